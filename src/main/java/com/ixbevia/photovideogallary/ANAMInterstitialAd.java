/*
 * Shows one interstitial per request and then, if asked, opens a screen. Loading starts with
 * Facebook's ad. Only Facebook's onError hands the same arguments to AdMob, so at most one ad is
 * shown per request. Both networks end in finishRequest, whether their ad is closed or AdMob fails
 * to load. The ad objects sit in static fields, so each new request replaces the previous
 * request's objects.
 */
package com.ixbevia.photovideogallary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial shown before a screen opens: Facebook first, AdMob when Facebook fails. The screen
 * opens when the ad is closed or when both fail. RequestFlag is true meanwhile, so callers open the
 * screen directly instead of asking again.
 */
public class ANAMInterstitialAd {

    /**
     * Set at the start of every request, and this class clears it only in finishRequest. While
     * either network is still loading or showing, it stays true, even across the switch from
     * Facebook to AdMob.
     */
    public static boolean RequestFlag = false;
    /**
     * Static so the anonymous listener can call show on the very instance it loaded.
     */
    private static com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * AdMob fallback instance, created only after Facebook reports an error.
     */
    private static InterstitialAd interstitial;

    // Same as loadANAMInterstitialAd; MainActivity2 calls it at start with "Fail" to only show an ad
    public static void loadANAMInterstitialAdLoaded(Context context, Activity activity, Class<?> cls, String strStart) {
        loadANAMInterstitialAd(context, activity, cls, strStart);
    }

    // strStart "True" opens cls from activity once the ad is over; any other value only shows the ad
    public static void loadANAMInterstitialAd(final Context context, final Activity activity, final Class<?> cls, final String strStart) {
        // Raised before loading starts, because loadAd returns at once and the outcome arrives
        // later through the listener.
        RequestFlag = true;
        interstitialAd = new com.facebook.ads.InterstitialAd(context, Custom.facebook_Interstitial_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The user closing a shown Facebook ad is the only way this listener ends the
                // request.
                finishRequest(activity, cls, strStart);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Facebook failure passes the request on to AdMob; nothing is finished here, so
                // the flag stays up.
                displayAdMobInAd(context, activity, cls, strStart);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                // The ad is shown as soon as it arrives, with no separate show step, so it appears
                // over whatever screen is in front then.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private static void displayAdMobInAd(Context context, final Activity activity, final Class<?> cls, final String strStart) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(Custom.google_Interstitial_id);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finishRequest(activity, cls, strStart);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                // With both networks failing, the request ends without an ad, and for "True" the
                // screen still opens.
                finishRequest(activity, cls, strStart);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                interstitial.show();
            }
        });
        // A plain request with no extra targeting; the result again comes back through the
        // listener above.
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    // The request is over: clear the flag and open the screen when asked to
    private static void finishRequest(Activity activity, Class<?> cls, String strStart) {
        RequestFlag = false;
        // Exact, case-sensitive match, so "True" opens cls while "true" or "Fail" do not.
        if (strStart.equals("True")) {
            activity.startActivity(new Intent(activity, cls));
        }
    }
}
