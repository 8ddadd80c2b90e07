/*
 * Grid adapter for folder albums. Each cell's cover is sized from MainActivity2's static screen
 * dimensions, filled by Glide from the album's stored path, and labelled with the album name. The
 * static getMimeType helper maps a path's extension to a MIME type.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HiddenFolderListAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference. Positions index it directly.
     */
    ArrayList<Album> albumArrayList;

    Context context;

    public HiddenFolderListAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null) {
            // Inflated only when no recycled cell is offered. A recycled cell gets its size, image
            // and name set again below.
            convertView = LayoutInflater.from(context).inflate(R.layout.hidden_folder_list_item, null);
        }

        viewHolder.ivFolderIcon = (ImageView) convertView.findViewById(R.id.ivFolderIcon);
        viewHolder.tvFolderName = (TextView) convertView.findViewById(R.id.tvFolderName);
        viewHolder.ivIsImageOrVideo = (ImageView) convertView.findViewById(R.id.ivIsImageOrVideo);

        // The dimensions are read from MainActivity2's statics on every bind. Example: 1080 by
        // 1920 gives a 540 by 480 cover.
        viewHolder.ivFolderIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 2;
        viewHolder.ivFolderIcon.getLayoutParams().height = MainActivity2.ScreenHieght / 4;

        // The strImagePath of the album is loaded as a plain string path into the cover view.
        Glide.with(context).load(albumArrayList.get(position).strImagePath).into(viewHolder.ivFolderIcon);

        viewHolder.tvFolderName.setText(albumArrayList.get(position).name);

        return convertView;
    }

    /**
     * Takes the extension from the URL and looks it up in the platform MIME table. Example:
     * "clip.mp4" gives "mp4", which maps to "video/mp4". Returns null when the extension is not in
     * the table.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public class ViewHolder {
        ImageView ivFolderIcon;
        ImageView ivIsImageOrVideo;
        TextView tvFolderName;
    }

}
