/*
 * Shows the entries of the stored M3U playlist as a list, plays one on tap, and on long press
 * offers to toggle it as a favourite or to share it. Subclasses only narrow which entries keeps()
 * admits. load() clears items and streams the playlist file through M3UParser with this fragment
 * as the handler, so every parsed entry passes keeps() before it is added; it then rebuilds the
 * adapter. Favourite and shared URLs are kept as string sets in private preferences: onClick
 * writes them and the subclasses' keeps() reads them. Lists reload on resume, when the tab becomes
 * visible, and after each dialog choice.
 */
package com.midetra.mj.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midetra.mj.parser.M3UHandler;
import com.midetra.mj.parser.M3UHead;
import com.midetra.mj.parser.M3UItem;
import com.midetra.mj.parser.M3UParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllFragment extends ListFragment implements M3UHandler, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {

    /**
     * Backs the adapter directly, so its indexes match the list positions passed to clicks and
     * long presses.
     */
    List<M3UItem> items = new ArrayList<>();
    /**
     * Entry last long-pressed, read when the dialog choice arrives in onClick.
     */
    M3UItem pressed;

    public static AllFragment newInstance() {
        return new AllFragment();
    }

    // The other tabs keep the entries whose URL is in their set
    boolean keeps(M3UItem item) {
        return true;
    }

    SharedPreferences prefs() {
        return getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    Set<String> urls(String name) {
        // Works on a copy, because the set that getStringSet returns must not be modified, and a
        // fresh set is what gets saved back.
        return new HashSet<>(prefs().getStringSet(name, new HashSet<String>()));
    }

    void load() {
        items.clear();
        try {
            FileInputStream input = new FileInputStream(new File(getActivity().getFilesDir(), "MideTra/MideTra.m3u"));
            new M3UParser().parse(input, this);
            input.close();
        } catch (Exception e) {
            // A missing or unreadable file keeps only the entries parsed before the failure,
            // possibly none, and the adapter is still set below.
            Log.e("Error: ", e.getMessage());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onReadEXTM3U(M3UHead head) {
    }

    @Override
    public void onReadEXTINF(M3UItem item) {
        if (keeps(item)) items.add(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        getListView().setOnItemLongClickListener(this);
        load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check stops load from running before the fragment has its activity and
        // view. The reload picks up favourites or shares changed from another tab while this one
        // stayed resumed.
        if (isVisibleToUser && isResumed()) load();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(items.get(position).url), "video/*"));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        pressed = items.get(position);
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"Favoris", "Partager"}, this).show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 toggles favorites: if remove finds the URL it is taken out, otherwise it is
        // added. Choice 1 opens a share chooser with the title and URL and adds the URL to shared,
        // which never removes it.
        String name = which == 0 ? "favorites" : "shared";
        Set<String> urls = urls(name);
        if (which == 1) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
            startActivity(Intent.createChooser(send.putExtra(Intent.EXTRA_TEXT, pressed.title + " " + pressed.url), "Partager"));
            urls.add(pressed.url);
        } else if (!urls.remove(pressed.url)) {
            urls.add(pressed.url);
        }
        // Saved before load, so the filtered tabs' keeps sees the new set.
        prefs().edit().putStringSet(name, urls).commit();
        load();
    }
}
