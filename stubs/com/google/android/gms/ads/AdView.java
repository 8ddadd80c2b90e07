// Stand-in for the Google Mobile Ads banner AdView, not the real SDK: it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real AdView needs the size and unit id set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // No ad service here: the banner stays empty.
    public void loadAd(AdRequest adRequest) {
    }
}
