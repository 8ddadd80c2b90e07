/*
 * Grid adapter for a folder's images, with multi-selection shown per cell. Each image_list_item
 * cell is a square one third of MainActivity2.ScreenWidth, filled by Glide from the album's file
 * path. The static ListOfImagesActivity.selectedImagePosition decides each cell's look. A listed
 * position shows the gridviewitemselected background and a visible, checked box. Any other
 * position shows gridviewitem and hides the box. Positions are the selection key, so that set has
 * to follow the current order of albumArrayList.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixbevia.photovideogallary.Activity.ListOfImagesActivity;
import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.R;
import com.ixbevia.photovideogallary.View.CustomSquareFrameLayout;
import com.ixbevia.photovideogallary.View.CustomSquareImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class ImageListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;

    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public ImageListAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
        options.inSampleSize = 4;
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
            // A new cell is inflated only when no recycled one is offered. All fields below are
            // rebound regardless.
            convertView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
        }

        viewHolder.ivImageIcon = (CustomSquareImageView) convertView.findViewById(R.id.ivImageIcon);
        viewHolder.llImageListItemContainer = (CustomSquareFrameLayout) convertView.findViewById(R.id.llImageListItemContainer);
        viewHolder.cbIsImageSelected = (CustomCheckBox) convertView.findViewById(R.id.cbIsImageSelected);

        // A third of the screen width on both sides. Example: 1440 gives 480 by 480, fitting three
        // per row.
        viewHolder.ivImageIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivImageIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        // A copy at one tenth of the target size appears first, then the full image replaces it.
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).thumbnail(0.1f).into(viewHolder.ivImageIcon);

        // contains receives the boxed position. Every branch resets background, check state and
        // visibility, which clears any selection a recycled cell carried. New selections are drawn
        // only when the grid rebinds.
        if (ListOfImagesActivity.selectedImagePosition.contains(position)) {
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsImageSelected.setChecked(true);
            viewHolder.cbIsImageSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsImageSelected.setChecked(false);
            viewHolder.cbIsImageSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        CustomSquareFrameLayout llImageListItemContainer;
        CustomSquareImageView ivImageIcon;
        CustomCheckBox cbIsImageSelected;
    }

}
