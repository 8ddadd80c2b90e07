/*
 * Both methods run a 300 ms vertical TranslateAnimation measured in fractions of the view's own
 * height, where 1f is one full height below and 0f is its laid-out place.
 */
package com.ixbevia.photovideogallary;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bottom panel (the folder chooser) in and out.
 */
public class MyAnimationUtils {

    private static final long DURATION = 300;

    // Shows the view, sliding up from its own height below
    public static void SlideUp(View view, Context context) {
        // Visibility is set first so the view is laid out and drawn while it slides in.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    // Slides the view down; it is GONE at once, the animation only draws its way out
    public static void SlideDown(View view, Context context) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        // The order matters: the animation must already be attached when the view turns GONE, or
        // nothing would draw its exit.
        view.setVisibility(View.GONE);
    }
}
