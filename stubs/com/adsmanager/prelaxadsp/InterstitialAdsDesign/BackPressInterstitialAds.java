// Stand-in for the cross-promotion library's back-press ad, not the real library:
// there is no ad, so it hands straight on to the listener.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

import android.app.Activity;

public class BackPressInterstitialAds {
    private final setOnBackPressListener listener;

    public BackPressInterstitialAds(Activity activity, setOnBackPressListener listener, String design) {
        this.listener = listener;
    }

    public void onBackPressed() {
        if (listener != null) {
            listener.onClick();
        }
    }
}
