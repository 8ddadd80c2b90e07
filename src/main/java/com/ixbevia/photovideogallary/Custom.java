/*
 * Holds the ad unit ids as mutable statics and offers two banner builders and a connectivity test.
 * Each banner helper creates a new ad view, appends it to the given container and starts loading
 * it. Calling a helper twice on the same container therefore adds a second banner. The network
 * check is a separate call that the caller makes first.
 */
package com.ixbevia.photovideogallary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Ad unit ids, banner helpers and the network check used before asking for an ad.
 */
public class Custom {

    // Placeholder ids (the test formats from the SDK docs), not ids of a published app
    public static String facebook_Interstitial_id = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String facebook_Banner_id = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String google_Interstitial_id = "ca-app-pub-3940256099942544/1033173712";
    public static String google_Banner_id = "ca-app-pub-3940256099942544/6300978111";

    // True when there is an active network, connected or connecting
    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no default network is active, and that case gives
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Facebook Audience Network banner, added to the container and loaded
    public static void NativeBannerAdd(Context context, LinearLayout adContainer) {
        // The placement id is read from the static field at call time, so changing
        // facebook_Banner_id beforehand changes which placement is requested.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, facebook_Banner_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    // AdMob banner, added to the container and loaded
    public static void BannerAdd(Context context, LinearLayout adContainer) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(google_Banner_id);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
