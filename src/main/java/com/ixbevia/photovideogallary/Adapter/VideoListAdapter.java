/*
 * Binds a caller-owned list of Album to square grid tiles that show a Glide thumbnail. Each tile's
 * selected look is read from ListOfVideoActivity's static selection on every bind. Because the
 * adapter keeps the caller's list rather than a copy, changes to that list show after
 * notifyDataSetChanged.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixbevia.photovideogallary.Activity.ListOfVideoActivity;
import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.R;
import com.ixbevia.photovideogallary.View.CustomSquareFrameLayout;
import com.ixbevia.photovideogallary.View.CustomSquareImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * Multi-select grid of videos inside a folder, the videos twin of ImageListAdapter. Selection
 * lives in ListOfVideoActivity.selectedImagePosition and is keyed by position.
 */
public class VideoListAdapter extends BaseAdapter {

    /**
     * The caller's list itself; getCount, getItem and getView all read it live.
     */
    ArrayList<Album> albumArrayList;

    Context context;

    public VideoListAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Follows the current size of the shared list on every call.
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder on every call that is never stored as a tag. It only groups the view
        // lookups below, which run again even for a recycled row.
        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null) {
            // Only a fresh row is inflated; a recycled one goes straight to the lookups below.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
        }

        viewHolder.ivVideoIcon = (CustomSquareImageView) convertView.findViewById(R.id.ivVideoIcon);
        viewHolder.llVideoListItemContainer = (CustomSquareFrameLayout) convertView.findViewById(R.id.llVideoListItemContainer);
        viewHolder.cbIsVideoSelected = (CustomCheckBox) convertView.findViewById(R.id.cbIsVideoSelected);

        // Square cells one third of the screen width
        viewHolder.ivVideoIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        // On a 1080-pixel-wide screen this gives 360 by 360. Integer division drops the remainder,
        // so a width of 1081 also gives 360.
        viewHolder.ivVideoIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        // Glide decodes a frame from the local video file
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).thumbnail(0.1f).into(viewHolder.ivVideoIcon);

        // Both branches set everything, as a recycled row keeps the previous item's look
        if (ListOfVideoActivity.selectedImagePosition.contains(position)) {
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden box takes no space in an unselected tile.
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            viewHolder.cbIsVideoSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Package-level fields, set only inside getView.
     */
    public class ViewHolder {
        CustomSquareFrameLayout llVideoListItemContainer;
        CustomSquareImageView ivVideoIcon;
        CustomCheckBox cbIsVideoSelected;
    }

}
