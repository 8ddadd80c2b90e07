/*
 * Grid adapter for hidden videos, with multi-selection drawn per cell. Each video_list_item cell
 * is a square one third of MainActivity2.ScreenWidth, filled by Glide from the album's file path.
 * Selection comes from the static HiddenVideoActivity.selectedImagePosition, which holds
 * positions. Selected cells get the gridviewitemselected background and a visible, checked box.
 * The rest get gridviewitem with the box hidden. Since selection is keyed by position, reordering
 * albumArrayList without updating that set would mark the wrong cells.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixbevia.photovideogallary.Activity.HiddenVideoActivity;
import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.R;
import com.ixbevia.photovideogallary.View.CustomSquareFrameLayout;
import com.ixbevia.photovideogallary.View.CustomSquareImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class HiddenVideoListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;

    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public HiddenVideoListAdapter(ArrayList<Album> albumArrayList, Context context) {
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
            // A new cell is inflated only when no recycled one is offered. The code below rebinds
            // every piece of state on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
        }

        viewHolder.ivVideoIcon = (CustomSquareImageView) convertView.findViewById(R.id.ivVideoIcon);
        viewHolder.llVideoListItemContainer = (CustomSquareFrameLayout) convertView.findViewById(R.id.llVideoListItemContainer);
        viewHolder.cbIsVideoSelected = (CustomCheckBox) convertView.findViewById(R.id.cbIsVideoSelected);

        // Both sides use the screen width, keeping the cell square. Example: a width of 720 gives
        // 240 by 240, three per row.
        viewHolder.ivVideoIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivVideoIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        // Glide shows a one-tenth-size copy while the full-size load is still in progress.
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).thumbnail(0.1f).into(viewHolder.ivVideoIcon);

        // The position is boxed to look it up in the set. Each branch sets background, check state
        // and visibility, so a recycled cell never keeps a stale selection. Selection changes are
        // drawn only on the next bind.
        if (HiddenVideoActivity.selectedImagePosition.contains(position)) {
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            viewHolder.cbIsVideoSelected.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        CustomSquareFrameLayout llVideoListItemContainer;
        CustomSquareImageView ivVideoIcon;
        CustomCheckBox cbIsVideoSelected;
    }

}
