/*
 * Callback interface with one method taking a head object and one taking an item object.
 */
package com.midetra.mj.parser;

public interface M3UHandler {

    void onReadEXTM3U(M3UHead head);

    void onReadEXTINF(M3UItem item);

}
