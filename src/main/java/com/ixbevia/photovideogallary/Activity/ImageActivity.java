/*
 * Groups every image in the device's external media store into albums keyed by bucket id, shows
 * them in a grid, and opens ListOfImagesActivity with the tapped album's name. With a network
 * connection, a tap first tries a Facebook interstitial, then falls back to an AdMob interstitial
 * if that errors. The album opens when the shown ad is dismissed or closed, or when AdMob fails to
 * load. The album list is built once in onCreate and read by grid position from every ad callback.
 * Back navigation goes to MainActivity2, routed through BackPressInterstitialAds when the database
 * adapter reports a nonzero value.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.photovideogallary.Adapter.HiddenFolderListAdapter;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ImageActivity extends Activity {
    /**
     * Albums in first-seen bucket order, so a grid position indexes straight into this list, and
     * mListIds holds the same order.
     */
    private ArrayList<Album> mAlbumsList;
    private GridView gvAlbum;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_images);
        LinearLayout native_ad = findViewById(R.id.native_banner_ad_container);
        Custom.NativeBannerAdd(ImageActivity.this, native_ad);

        mAlbumsList = new ArrayList<>();
        mAlbumsList.clear();
        gvAlbum = findViewById(R.id.gvAlbum);

        // No selection or sort order is given, so every external image is read and album order
        // follows the cursor's row order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);

        // Bucket ids in the same order as mAlbumsList, used to group images by folder
        ArrayList<String> mListIds = new ArrayList<>();

        // When the query returns null, no adapter is set and the grid stays empty, so the click
        // handler has no positions to look up.
        if (cursor != null) {

            while (cursor.moveToNext()) {

                Album album = new Album();
                album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                // Example: rows in buckets A, B, A give two albums, and the third row only adds
                // one to A's count. Both contains and indexOf scan linearly, so cost grows with
                // albums times images.
                if (mListIds.contains(album.id)) {
                    mAlbumsList.get(mListIds.indexOf(album.id)).count += 1;
                } else {
                    // Name, cover id and path come only from the first row seen in a bucket, so
                    // that image is the album's cover.
                    album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    album.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    album.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    mAlbumsList.add(album);
                    mListIds.add(album.id);
                }
            }
            cursor.close();

            gvAlbum.setAdapter(new HiddenFolderListAdapter(mAlbumsList, ImageActivity.this));
        }

        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Glob.intCount++;
                // Online taps go through the ad chain before the album opens. Offline taps open it
                // at once.
                if (Custom.isNetworkAvailable(ImageActivity.this)) {
                    loadFBInterstitialAd(position);
                } else {
                    // Only the album name is passed on, under the "name" extra.
                    startActivity(new Intent(getApplicationContext(), ListOfImagesActivity.class).putExtra("name", mAlbumsList.get(position).name));
                }
            }
        });

        findViewById(R.id.iv_backpress).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A new ad object replaces the field on each tap. The final position is captured so that
     * whichever callback fires later opens the album that was tapped.
     */
    public void loadFBInterstitialAd(final int position) {
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial_id);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Navigation waits until the user closes the shown ad.
                startActivity(new Intent(getApplicationContext(), ListOfImagesActivity.class).putExtra("name", mAlbumsList.get(position).name));

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // A Facebook load error hands the same position to the AdMob path, so the tap
                // still leads somewhere.
                displayAdMobInAd(position);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, with no separate show step elsewhere.
                if (interstitialAd.isAdLoaded() && interstitialAd != null) {
                    interstitialAd.show();

                }
                Log.e("FB", "Add Loaded");

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });

        // Loading is asynchronous, and the listener above drives everything that follows.
        interstitialAd.loadAd();
    }

    /**
     * Both catch blocks only print, so execution carries on to the second try block.
     */
    public void displayAdMobInAd(final int position) {
        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial_id);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from here on is swallowed, and then no callback opens the album.
        try {
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(getApplicationContext(), ListOfImagesActivity.class).putExtra("name", mAlbumsList.get(position).name));

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load still opens the album, so the tap isn't lost when no ad can be
                    // shown.
                    startActivity(new Intent(getApplicationContext(), ListOfImagesActivity.class).putExtra("name", mAlbumsList.get(position).name));

                    Log.e("AM", "Add Error");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // As on the Facebook path, the ad is shown as soon as it has loaded.
                    if (interstitial.isLoaded() && interstitial != null) {
                        interstitial.show();
                    }
                }


                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onBackPressed() {

        // A nonzero value from the database adapter hands navigation to BackPressInterstitialAds,
        // whose listener performs the same move to MainActivity2. Otherwise the move happens
        // directly.
        if (new OurAppDatabaseAdapter(this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    // Finishing removes this activity from the back stack, so back from
                    // MainActivity2 does not return to this grid.
                    finish();
                }
            }, "08").onBackPressed();

        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
            finish();
        }

    }

}
