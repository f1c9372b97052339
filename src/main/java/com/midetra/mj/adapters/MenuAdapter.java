/*
 * Fills a list of menu rows, each pairing a label from a string array resource with an icon at the
 * same index. getView reuses recycled row views and inflates a new one only when none is given.
 */
package com.midetra.mj.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midetra.mj.R;

public class MenuAdapter extends BaseAdapter {

    String[] menuOptions;
    private Context context;

    /**
     * Icons are matched to labels by index, so the option_menu array must have no more entries
     * than this array. Otherwise getView goes out of bounds.
     */
    int[] images = {R.drawable.ic_mic_grey600_24dp, R.drawable.ic_access_alarms_grey600_24dp, R.drawable.ic_photo_camera_grey600_24dp, R.drawable.ic_create_grey600_24dp};

    public MenuAdapter(Context context) {
        menuOptions = context.getResources().getStringArray(R.array.option_menu);
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuOptions.length;
    }

    @Override
    public Object getItem(int position) {
        return menuOptions[position];
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the custom layout, so only a null convertView needs
        // inflating. The text and icon are reset every time because a reused row still shows old
        // content.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.custom_row, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.textView1);
        ImageView imgIcone = convertView
                .findViewById(R.id.imageView1);
        tvTitle.setText(menuOptions[position]);
        imgIcone.setImageResource(images[position]);
        return convertView;
    }
}
