/*
 * The incoming height spec is ignored, so the view's height comes from the same constraint as its
 * width, which keeps grid rows as tall as the columns are wide.
 */
package com.ixbevia.photovideogallary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that is always as high as it is wide.
 */
public class CustomSquareImageView extends ImageView {

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
