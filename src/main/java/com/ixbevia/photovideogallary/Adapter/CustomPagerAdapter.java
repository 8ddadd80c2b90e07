/*
 * Supplies ViewPager pages, one image per Album. instantiateItem inflates pager_item, loads the
 * album's file path into its ImageView with Glide, adds the page to the container and returns that
 * same view as the page key. isViewFromObject then matches pages by identity, and destroyItem
 * removes the key view.
 */
package com.ixbevia.photovideogallary.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    private final ArrayList<Album> imageList;

    public CustomPagerAdapter(Context context, ArrayList<Album> imageList) {
        mContext = context;
        this.imageList = imageList;
        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // Reads the live size of the caller's list, so the caller must call notifyDataSetChanged
        // after changing that list.
        return imageList.size();
    }

    /**
     * The key returned by instantiateItem is the inflated pager_item root. The cast in destroyItem
     * requires that root to be a LinearLayout.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivPagerItem);
        // strImagePath must be non-null, because new File(null) throws NullPointerException.
        Glide.with(mContext).load(new File(imageList.get(position).strImagePath)).into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
