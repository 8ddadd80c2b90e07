// Stand-in for the cross-promotion library's back-press callback, not the real library.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

public interface setOnBackPressListener {
    void onClick();
}
