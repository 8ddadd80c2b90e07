/*
 * Measures with the width spec in both directions, so the height follows the resolved width: in a
 * grid column 120 px wide the frame becomes 120 by 120, whatever height the layout asks for.
 */
package com.ixbevia.photovideogallary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that is always as high as it is wide.
 */
public class CustomSquareFrameLayout extends FrameLayout {

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
