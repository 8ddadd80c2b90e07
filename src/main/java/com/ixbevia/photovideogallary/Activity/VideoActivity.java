/*
 * Builds a grid of video folders from the device media store and opens a folder's video list when
 * a cell is tapped. When the network is up, an interstitial ad is shown first. onCreate queries
 * every external video row and folds rows that share a bucket id into one Album, then hands the
 * list to HiddenFolderListAdapter. A tap while online goes to loadFBInterstitialAd, which falls
 * back to displayAdMobInAd on error. The ad callbacks for close, dismissal or failed load are what
 * start ListOfVideoActivity. A back press returns to MainActivity2, through a back-press ad when
 * the local record check is non-zero.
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
import com.ixbevia.photovideogallary.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class VideoActivity extends Activity {

    /**
     * AdMob fallback interstitial. Each displayAdMobInAd call creates a new one, and that call's
     * listener reads this field in onAdLoaded.
     */
    private InterstitialAd interstitial;
    private GridView gvAlbum;
    /*Facebook_Interstitial_Ad*/
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Holds one Album per distinct bucket id, in the order each bucket first appears in the
     * cursor. Grid tap positions index straight into this list.
     */
    private ArrayList<Album> mAlbumsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_videos);

        Custom.NativeBannerAdd(VideoActivity.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));
        mAlbumsList = new ArrayList<>();
        mAlbumsList.clear();
        gvAlbum = (GridView) findViewById(R.id.gvAlbum);
        // The projection asks for four columns only. The selection and sort order are null, so
        // every external video row comes back in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA}, null, null, null);

        // Kept parallel to mAlbumsList, so id_list.get(i) is the bucket id of mAlbumsList.get(i).
        // That lets indexOf find the album for a repeated bucket. Each lookup is a linear scan.
        ArrayList<String> id_list = new ArrayList<String>();
        // When the query returns null, no adapter is set and the grid stays empty, although the
        // click listener below is still attached.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album album = new Album();

                // Example: rows with bucket ids A, B, A produce two albums, A then B, and id_list
                // becomes [A, B]. The third row only increments A's count. The first row of a
                // bucket supplies its name, cover id and path.
                album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));

                if (id_list.contains(album.id)) {
                    mAlbumsList.get(id_list.indexOf(album.id)).count++;
                } else {
                    album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    album.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    album.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    mAlbumsList.add(album);
                    id_list.add(album.id);
                }
            }
            // Every value the grid needs has been copied into Album objects, so the cursor can be
            // closed before the adapter is built.
            cursor.close();
            gvAlbum.setAdapter(new HiddenFolderListAdapter(mAlbumsList, VideoActivity.this));
        }

        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // Online, navigation is left to the ad callbacks. Offline, the list opens at once.
                if (Custom.isNetworkAvailable(VideoActivity.this)) {
                    loadFBInterstitialAd(position);
                } else {
                    // The extra carries the bucket display name, not the bucket id, so folders
                    // with the same display name are indistinguishable to the next screen.
                    startActivity(new Intent(getApplicationContext(), ListOfVideoActivity.class).putExtra("name", mAlbumsList.get(position).name));
                }

                // Reset on every tap, whichever branch ran, and before any ad callback fires.
                HiddenFilesActivity.blnIsVideo = false;

            }
        });


        findViewById(R.id.iv_backpress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    /**
     * Creates a new Facebook interstitial with the id from Custom and starts an asynchronous load.
     * The captured position is used later, in the callbacks, to index mAlbumsList. Nothing
     * navigates until one of the listener callbacks runs.
     */
    public void loadFBInterstitialAd(final int position) {

        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Custom.facebook_Interstitial_id);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // The album opens only after the user closes the displayed ad.
                startActivity(new Intent(getApplicationContext(), ListOfVideoActivity.class).putExtra("name", mAlbumsList.get(position).name));

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                // Passes the same position on, so a failed Facebook load still ends in the album
                // opening, through the AdMob path.
                displayAdMobInAd(position);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (interstitialAd.isAdLoaded() && (interstitialAd != null)) {
                    // Shown as soon as it finishes loading, without waiting for any further user
                    // action.
                    interstitialAd.show();

                }
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }


    /**
     * AdMob fallback for the tapped album. It builds an interstitial with the id from Custom,
     * starts a load and attaches a listener. The listener shows the ad once it loads, and opens
     * ListOfVideoActivity either when the ad is closed or when it fails to load.
     */
    public void displayAdMobInAd(int position) {

        try {
            interstitial = new InterstitialAd(getApplicationContext());
            interstitial.setAdUnitId(Custom.google_Interstitial_id);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdRequest adRequestInterstitial = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequestInterstitial);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(getApplicationContext(), ListOfVideoActivity.class).putExtra("name", mAlbumsList.get(position).name));

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Opening the list on failure means the tap is not lost when neither ad
                    // network serves an ad.
                    startActivity(new Intent(getApplicationContext(), ListOfVideoActivity.class).putExtra("name", mAlbumsList.get(position).name));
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

                    // Shows the ad as soon as it has loaded.
                    if (interstitial.isLoaded() && (interstitial != null)) {
                        interstitial.show();
                    }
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

        // getRecordFoundOrNot chooses the path. A non-zero result routes the exit through the
        // back-press ad helper, whose onClick callback performs the navigation. Zero navigates
        // directly.
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(VideoActivity.this);

        if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
            BackPressInterstitialAds backPressInterstitialAds = new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    // Finishing removes this screen from the back stack, so backing out of
                    // MainActivity2 does not return here.
                    finish();
                }
            }, "08");
            backPressInterstitialAds.onBackPressed();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
            finish();
        }
    }

}
