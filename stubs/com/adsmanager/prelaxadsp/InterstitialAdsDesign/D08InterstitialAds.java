// Stand-in for the cross-promotion library's full-screen ad dialog, not the real library.
// Only reached when the library holds records, which it never does here.
package com.adsmanager.prelaxadsp.InterstitialAdsDesign;

import android.app.Dialog;
import android.content.Context;

public class D08InterstitialAds extends Dialog {
    public D08InterstitialAds(Context context) {
        super(context);
    }

    public void setAnimationEnable(boolean animationEnable) {
    }

    public void setOnCloseListener(InterstitialAdsListener.OnCloseListener onCloseListener) {
    }
}
