/*
 * Drawer menu adapter built from two parallel arrays: titles gives each row's text and imageId
 * gives its icon, both at the same index. selectedPosition picks the single row that gets the
 * border1 background. Every other row is set transparent.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbevia.photovideogallary.R;

public class DrawerItemCustomAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by all instances and overwritten by each constructor call.
     */
    private static LayoutInflater inflater = null;
    int[] imageId;
    Context mContext;
    String[] titles;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public DrawerItemCustomAdapter(Context ctx, String[] name, int[] images) {
        imageId = images;
        mContext = ctx;
        titles = name;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The row count comes from titles alone. If images is shorter, imageId[position] in
        // getView throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    public Object getItem(int position) {

        // Returns the position itself rather than the title.
        return position;
    }

    /**
     * Sets the highlighted row. The change shows only when rows are next bound.
     */
    public void setSelectedPosition(int position) {

        selectedPosition = position;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // A fresh row is inflated on every call and convertView is never used, so no state carries
        // over between rows.
        rowView = inflater.inflate(R.layout.layout_drawer_item, null);

        holder.tv_title = (TextView) rowView.findViewById(R.id.tv_title);
        holder.im_icon = (ImageView) rowView.findViewById(R.id.im_icon);
        holder.flmain = (LinearLayout) rowView.findViewById(R.id.flmain);

        holder.tv_title.setText(titles[position]);
        holder.im_icon.setImageResource(imageId[position]);

        // Example: with selectedPosition 2 and four rows, row 2 gets border1 and rows 0, 1 and 3
        // turn transparent. Both branches set a background.
        if (selectedPosition == position) {
            holder.flmain.setBackgroundResource(R.drawable.border1);
        } else {
            holder.flmain.setBackgroundColor(Color.TRANSPARENT);
        }

        return rowView;
    }

    public class Holder {
        LinearLayout flmain;
        ImageView im_icon;
        TextView tv_title;
    }

}
