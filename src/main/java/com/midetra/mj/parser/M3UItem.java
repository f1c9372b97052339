/*
 * One playlist entry; its title is what list adapters display.
 */
package com.midetra.mj.parser;

public class M3UItem {

    public String title;
    public String url;

    @Override
    public String toString() {
        return title;
    }
}
