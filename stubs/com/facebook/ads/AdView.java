// Stand-in for the Facebook Audience Network banner AdView, not the real SDK: it loads nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    /**
     * Placement and size are ignored here; the real SDK uses them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    // No ad service here: the banner stays empty.
    public void loadAd() {
    }
}
