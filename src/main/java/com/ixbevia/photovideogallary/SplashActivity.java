/*
 * Splash screen that starts the ad and analytics SDKs and then tries to show one interstitial
 * before moving on to SkipActivity. With a network connection it loads a Facebook interstitial and
 * shows it as soon as it loads. If that fails it falls back to an AdMob interstitial. If that also
 * fails, a dialog ad from the ads library is shown, but only when its database reports records.
 * Every exit path starts SkipActivity, finishes this activity and, when the stored first-time
 * value is still blank or "true", sets it to "false". Without a network it skips the ads and goes
 * straight on.
 */
package com.ixbevia.photovideogallary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.D08InterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.InterstitialAdsListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.adsmanager.prelaxadsp.utils.SDKInitForServerData;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so that every ad listener below, and other classes, can reach the same preferences
     * object created in onCreate.
     */
    public static AppPrefs appPrefs;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Built with this app's package name and a fixed code; the instance is not kept, so only
        // its construction matters here.
        new SDKInitForServerData(this, "com.ixbevia.photovideogallary", "168");

        // Facebook, its event logger and Google Mobile Ads are all set up before any ad is
        // requested below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        MobileAds.initialize(this);

        appPrefs = new AppPrefs(this);
        try {
            // The network check decides between the ad chain and going straight to SkipActivity.
            // Any exception from either path is only printed, which can leave the splash open.
            if (Custom.isNetworkAvailable(this)) {
                loadFBInterstitialAd();
            } else {
                startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                finish();
                // The offline path always stores "false" as the first-time value.
                appPrefs.setIsFirstTimeLoading("false");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the waterfall. onAdLoaded shows the ad at once, dismissing it moves on, and onError
     * hands over to AdMob. Nothing else closes the splash on this path.
     */
    public void loadFBInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A stored value that is not "", " ", "isFirstTimeLoading" or "true" counts as
                // already set. Both branches open SkipActivity, and only the else branch also
                // writes "false". So after the first pass the value is "false" and the first
                // branch is taken.
                if (!appPrefs.getIsFirstTimeLoading().equals("") && !appPrefs.getIsFirstTimeLoading().equals(" ") && !appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") && !appPrefs.getIsFirstTimeLoading().equals("true")) {
                    startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this,SkipActivity.class));
                    finish();
                    appPrefs.setIsFirstTimeLoading("false");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB","Add Error");
                // The Facebook failure only leads to the AdMob attempt; the splash stays open
                // until that attempt ends.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown at once, so the ad appears over the splash with no extra delay.
                interstitialAd.show();
                Log.e("FB","Add Loaded");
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

    /**
     * Second step of the waterfall. Each AdMob outcome either shows the ad, moves on when it is
     * closed, or falls through to the library dialog or straight to SkipActivity.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getApplicationContext());
            // Defining the AdMob Ad Unit ID
            interstitial.setAdUnitId(Custom.google_Interstitial_id);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Creating an Ad AdRequest
            AdRequest adIRequest = new AdRequest.Builder().build();
            // Load ad into Interstitial Ad Loading
            interstitial.loadAd(adIRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Same first-time check as the Facebook dismissal, so closing either ad leaves
                    // the same stored value.
                    if (!appPrefs.getIsFirstTimeLoading().equals("") && !appPrefs.getIsFirstTimeLoading().equals(" ") && !appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") && !appPrefs.getIsFirstTimeLoading().equals("true")) {
                        startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                        finish();
                        appPrefs.setIsFirstTimeLoading("false");
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                    // Nothing is shown or opened once the user has left the splash screen
                    if (isFinishing()) {
                        return;
                    }
                    OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(SplashActivity.this);
                    // A nonzero record count picks the library's dialog ad. Otherwise the activity
                    // moves on at once with the same first-time handling.
                    if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
                        final D08InterstitialAds interstitialAds = new D08InterstitialAds(SplashActivity.this);
                        // Touches outside the dialog do not close it, so only the close listener
                        // or the back key below leaves this screen.
                        interstitialAds.setCanceledOnTouchOutside(false);
                        interstitialAds.setAnimationEnable(true);
                        interstitialAds.setOnCloseListener(new InterstitialAdsListener.OnCloseListener() {
                            @Override
                            public void onClick() {
                                interstitialAds.dismiss();
                                if (!appPrefs.getIsFirstTimeLoading().equals("") && !appPrefs.getIsFirstTimeLoading().equals(" ") && !appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") && !appPrefs.getIsFirstTimeLoading().equals("true")) {
                                    startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                                    finish();
                                    appPrefs.setIsFirstTimeLoading("false");
                                }
                            }
                        });
                        // The back key inside the dialog dismisses it and then does the same
                        // navigation as the close button.
                        interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    // Acting only on ACTION_UP runs the navigation once per press,
                                    // not again for the matching key-down event.
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        interstitialAds.dismiss();
                                        if (!appPrefs.getIsFirstTimeLoading().equals("") && !appPrefs.getIsFirstTimeLoading().equals(" ") && !appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") && !appPrefs.getIsFirstTimeLoading().equals("true")) {
                                            startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                                            finish();
                                        } else {
                                            startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                                            finish();
                                            appPrefs.setIsFirstTimeLoading("false");
                                        }
                                    }
                                }
                                // Returning false leaves the key event unconsumed, so the dialog's
                                // own key handling still receives it.
                                return false;
                            }
                        });
                        interstitialAds.show();
                    } else {
                        // Without the library dialog, the splash moves on as soon as AdMob fails.
                        if (!appPrefs.getIsFirstTimeLoading().equals("") && !appPrefs.getIsFirstTimeLoading().equals(" ") && !appPrefs.getIsFirstTimeLoading().equals("isFirstTimeLoading") && !appPrefs.getIsFirstTimeLoading().equals("true")) {
                            startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                            finish();

                        } else {
                            startActivity(new Intent(getApplicationContext(), SkipActivity.class));
                            finish();
                            appPrefs.setIsFirstTimeLoading("false");
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // Like the Facebook path, the AdMob ad is shown as soon as it loads.
                    interstitial.show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the splash without opening SkipActivity. Apart from the isFinishing
        // check in onAdFailedToLoad, pending ad callbacks are not told about it.
        finish();
    }
}
