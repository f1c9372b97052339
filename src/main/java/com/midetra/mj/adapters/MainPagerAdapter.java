/*
 * Supplies a ViewPager with three fixed tabs: a fresh fragment per tab from each fragment's
 * newInstance and a title from string resources. The position constants link getItem, getPageTitle
 * and getCount.
 */
package com.midetra.mj.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midetra.mj.R;
import com.midetra.mj.fragments.AllFragment;
import com.midetra.mj.fragments.FavoritesFragment;
import com.midetra.mj.fragments.SharedFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the number of position constants, since getCount returns it and the pager only
     * asks for positions 0 to NUM_ITEMS minus 1.
     */
    public static final int NUM_ITEMS = 3;
    public static final int ALL_POS = 0;
    public static final int SHARED_POS = 1;
    public static final int FAVORITES_POS = 2;
    private Context context;

    /**
     * The context is used only to resolve the tab titles.
     */
    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        // An unknown position returns null, and getCount keeps the pager from asking for one.
        Fragment fragment = null;

        switch (position) {
            case ALL_POS:
                fragment = AllFragment.newInstance();
                break;
            case SHARED_POS:
                fragment = SharedFragment.newInstance();
                break;
            case FAVORITES_POS:
                fragment = FavoritesFragment.newInstance();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An unknown position gets an empty title instead of null.
        String pageTitle = "";

        switch (position) {
            case ALL_POS:
                pageTitle = context.getString(R.string.all);
                break;
            case SHARED_POS:
                pageTitle = context.getString(R.string.shared);
                break;
            case FAVORITES_POS:
                pageTitle = context.getString(R.string.favorites);
                break;

            default:
                break;
        }

        return pageTitle;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }
}
