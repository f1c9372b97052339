/*
 * Lists only the playlist entries whose URL was shared from the long-press menu.
 */
package com.midetra.mj.fragments;

import com.midetra.mj.parser.M3UItem;

public class SharedFragment extends AllFragment {

    public static SharedFragment newInstance() {
        return new SharedFragment();
    }

    @Override
    boolean keeps(M3UItem item) {
        return urls("shared").contains(item.url);
    }
}
