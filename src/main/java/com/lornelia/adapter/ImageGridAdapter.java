/*
 * Shows each drawable resource id in the array as a grid cell 96 dp high, holding a 48 dp image
 * and an optional caption below it.
 */
package com.lornelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A grid of pictures: the main menu's entries (cloud PC, system, forum, shop) and its skins.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Integer[] images;
    private final Context context;

    public ImageGridAdapter(Integer[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A picture with its name below it (the string "grid_" + the picture's name, when there is one). */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call, and convertView is not reused.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (96 * density)));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setImageResource(images[position]);
        cell.addView(image, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        // The caption's string id is built from the drawable's entry name, so a drawable named
        // shop looks up the string grid_shop. getIdentifier returns 0 when no such string exists,
        // and the cell then has no caption.
        int name = context.getResources().getIdentifier("grid_" + context.getResources().getResourceEntryName(images[position]),
                "string", context.getPackageName());
        if (name != 0) {
            TextView caption = new TextView(context);
            caption.setText(name);
            caption.setTextColor(Color.WHITE);
            caption.setGravity(Gravity.CENTER);
            cell.addView(caption);
        }
        return cell;
    }
}
