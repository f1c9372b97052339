/*
 * Lists only the playlist entries whose URL the user toggled into favorites.
 */
package com.midetra.mj.fragments;

import com.midetra.mj.parser.M3UItem;

public class FavoritesFragment extends AllFragment {

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    boolean keeps(M3UItem item) {
        return urls("favorites").contains(item.url);
    }
}
