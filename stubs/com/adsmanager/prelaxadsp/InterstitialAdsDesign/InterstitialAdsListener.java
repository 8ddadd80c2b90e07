// Stand-in for the cross-promotion library's ad callbacks, not the real library.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

public interface InterstitialAdsListener {

    interface OnCloseListener {
        void onClick();
    }
}
