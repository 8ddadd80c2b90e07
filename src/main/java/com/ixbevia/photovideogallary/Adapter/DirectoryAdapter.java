/*
 * Adapter that shows each Album's name in a directort_list_item row, reusing the recycled row view
 * when one is passed in.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.R;

import java.util.ArrayList;

public class DirectoryAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference, so changes to it show on the next bind.
     */
    ArrayList<Album> arrayListDirectory;

    Context context;

    public DirectoryAdapter(ArrayList<Album> arrayListDirectory, Context context) {
        this.arrayListDirectory = arrayListDirectory;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayListDirectory.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListDirectory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.directort_list_item, null);
        }

        viewHolder.ivDirectoryIcon = (ImageView) convertView.findViewById(R.id.ivDirectoryIcon);
        viewHolder.tvDirectoryName = (TextView) convertView.findViewById(R.id.tvDirectoryName);

        // Every bind sets the text, which overwrites the name a recycled row showed before.
        viewHolder.tvDirectoryName.setText(arrayListDirectory.get(position).name);

        return convertView;
    }

    public class ViewHolder {
        ImageView ivDirectoryIcon;
        TextView tvDirectoryName;
    }

}
