/*
 * Home screen with five buttons that open the image, video, hidden-file, set-password and lock
 * screens. Each opens either through ANAMInterstitialAd or directly, depending on
 * ANAMInterstitialAd.RequestFlag. On creation it requests camera and storage permissions, places
 * banner ads, and preloads an interstitial when a network is available. It also stores the display
 * size in static fields and builds a navigation drawer. It owns the static blnIsFromForgotPassword
 * flag that LockActivity reads and clears, and back navigation goes to StartActivity, optionally
 * after a back-press interstitial.
 */
package com.ixbevia.photovideogallary.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.photovideogallary.ANAMInterstitialAd;
import com.ixbevia.photovideogallary.Adapter.DrawerItemCustomAdapter;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.R;
import com.ixbevia.photovideogallary.SkipActivity;
import com.ixbevia.photovideogallary.StartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity2 extends AppCompatActivity {

    // Drawer Part
    public static int[] drawer_icons = {R.drawable.images, R.drawable.videos,R.drawable.hidden_icon, R.drawable.set_password,
            R.drawable.forgot_password};

    private ListView mDrawerList;
    /**
     * Created in setupDrawerToggle. onPostCreate and onOptionsItemSelected dereference it, so
     * setupDrawerToggle must run during onCreate.
     */
    ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Holds the current title; setTitle updates it and pushes it to the support action bar.
     */
    private CharSequence mTitle;

    /**
     * Paired by index with drawer_icons, and both arrays go to DrawerItemCustomAdapter, so adding
     * an entry to one needs a matching entry at the same position in the other.
     */
    private String[] titleArray = {"Images", "Videos", "HiddenFiles", "Set Password","Forgot Password"};
    Toolbar toolbar;

    /**
     * Request code for the single batched permission request; onRequestPermissionsResult acts only
     * on this value.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 300;
    private static final String TAG = "MainActivity2";
    /**
     * Public statics assigned in onCreate from the default display, in pixels; they hold 0 until
     * this activity has been created once.
     */
    public static int ScreenHieght, ScreenWidth;
    /**
     * Static and shared across activities. The forgot-password button sets it to true before
     * LockActivity opens; LockActivity takes its verification step while it is true and sets it
     * back to false once the number matches.
     */
    public static boolean blnIsFromForgotPassword = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        // The request is asynchronous: onCreate carries on building the UI, and the user's answer
        // arrives in onRequestPermissionsResult. The boolean result is ignored here.
        checkAndRequestPermissions();


        Custom.NativeBannerAdd(MainActivity2.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));
        Custom.BannerAdd(getApplicationContext(), (LinearLayout) findViewById(R.id.banner_ad_container));

        if (Custom.isNetworkAvailable(getApplicationContext()) ) {
        ANAMInterstitialAd.loadANAMInterstitialAdLoaded(MainActivity2.this,MainActivity2.this, SkipActivity.class ,"Fail");
        }

        findViewById(R.id.btn_image).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // When RequestFlag is false, navigation is handed to ANAMInterstitialAd along with
                // the target class; when it is true, the target starts directly. Every button
                // below repeats this pattern.
                if (!ANAMInterstitialAd.RequestFlag)
                    ANAMInterstitialAd.loadANAMInterstitialAd(MainActivity2.this,MainActivity2.this, ImageActivity.class,"True");
                else {
                    Intent intent = new Intent(MainActivity2.this, ImageActivity.class);
                    startActivity(intent);
                }


            }
        });


        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (!ANAMInterstitialAd.RequestFlag)
                    ANAMInterstitialAd.loadANAMInterstitialAd(MainActivity2.this,MainActivity2.this, VideoActivity.class,"True");
                else {
                    Intent intent = new Intent(MainActivity2.this, VideoActivity.class);
                    startActivity(intent);
                }


            }
        });

        findViewById(R.id.btn_hidden).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (!ANAMInterstitialAd.RequestFlag)
                    ANAMInterstitialAd.loadANAMInterstitialAd(MainActivity2.this,MainActivity2.this, HiddenFilesActivity.class,"True");
                else {
                    Intent intent = new Intent(MainActivity2.this, HiddenFilesActivity.class);
                    startActivity(intent);
                }


            }
        });

        findViewById(R.id.btn_set_pwd).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!ANAMInterstitialAd.RequestFlag)
                    ANAMInterstitialAd.loadANAMInterstitialAd(MainActivity2.this,MainActivity2.this, SetPasswordActivity.class ,"True");
                else {
                    Intent intent = new Intent(MainActivity2.this, SetPasswordActivity.class);
                    startActivity(intent);
                }


            }
        });

        findViewById(R.id.btn_forgot).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (!ANAMInterstitialAd.RequestFlag) {
                    ANAMInterstitialAd.loadANAMInterstitialAd(MainActivity2.this,MainActivity2.this, LockActivity.class ,"True");
                    // Set in both branches so LockActivity treats this visit as forgot-password.
                    // In the direct branch, setting it after startActivity still works, because
                    // the new activity is created later on the main thread.
                    blnIsFromForgotPassword = true;
                }
                else {
                    Intent intent = new Intent(MainActivity2.this, LockActivity.class);
                    startActivity(intent);
                    blnIsFromForgotPassword = true;
                }

            }
        });


        // Read on every onCreate, so the values follow the current orientation; a rotation that
        // recreates the activity swaps width and height.
        ScreenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ScreenHieght = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();


        // DrawerUI Part
        mTitle = getTitle();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerList = (ListView) findViewById(R.id.lv_drawer);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        // setupDrawerToggle needs mDrawerLayout already assigned, and the toggle must exist before
        // the next line registers it as the drawer listener.
        setupDrawerToggle();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Declared final so the item-click listener can reach it. Clicking a drawer row only marks
        // it as selected; no navigation happens from the drawer.
        final DrawerItemCustomAdapter drawerItemCustomAdapter = new DrawerItemCustomAdapter(MainActivity2.this, titleArray, drawer_icons);
        mDrawerList.setAdapter(drawerItemCustomAdapter);


        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // notifyDataSetChanged redraws the rows so the adapter can render the newly
                // selected position.
                drawerItemCustomAdapter.setSelectedPosition(position);
                drawerItemCustomAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //All Permission Addes
    private boolean checkAndRequestPermissions() {
        // Collects only the permissions not yet granted, in the order write, read, camera, and
        // requests them in one batch. Returns true only when all three are already granted; an
        // empty list means no request is made.
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int wtite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (wtite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When the OurAppDatabaseAdapter lookup returns nonzero, the back press goes through
        // BackPressInterstitialAds, whose listener callback opens StartActivity. Otherwise
        // StartActivity opens at once. Either way this activity finishes, and the default back
        // handling is never invoked.
        if (new OurAppDatabaseAdapter(MainActivity2.this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(MainActivity2.this, new setOnBackPressListener() {
                @Override
                public void onClick() {

                    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, "08").onBackPressed();
        }else {

            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            startActivity(intent);
            finish();
        }
    }


        /**
         * The same listener serves both buttons; it tells them apart by the which argument
         * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
         */
        private void showDialogOK (String message, DialogInterface.OnClickListener okListener){
            new AlertDialog.Builder(MainActivity2.this)
                    .setMessage(message)
                    .setPositiveButton("OK", okListener)
                    .setNegativeButton("Cancel", okListener)
                    .create()
                    .show();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onRequestPermissionsResult ( int requestCode, @NonNull String[]permissions,
        @NonNull int[]grantResults){
            // Any other request code is ignored.
            switch (requestCode) {
                case REQUEST_ID_MULTIPLE_PERMISSIONS:
                    // The map is pre-filled with all three as granted, so a permission absent from
                    // the results (one already granted and therefore not requested) counts as
                    // granted. The loop then overwrites entries with the actual results. Example:
                    // if only CAMERA was requested and denied, WRITE and READ stay granted and
                    // CAMERA becomes denied, so the else branch runs.
                    Map<String, Integer> perms = new HashMap<>();
                    perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                    perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                    // Fill the map with the results
                    if (grantResults.length > 0) {
                        // Reached only for a non-empty results array; an empty one, which Android
                        // delivers when the request is interrupted, skips every check below.
                        for (int i = 0; i < permissions.length; i++)
                            perms.put(permissions[i], grantResults[i]);
                        // Check for all permissions
                        if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Log.d(TAG, "Camera & Storage permission granted");
                        } else {
                            // shouldShowRequestPermissionRationale is true for a permission denied
                            // earlier without "never ask again", so the dialog can usefully ask
                            // again. If it is false for all three, the only remaining route is the
                            // settings toast.
                            Log.d(TAG, "Some permissions are not granted ask again ");
                            //permission is denied (and "never ask again" is not checked), so ask again explaining the usage of permission
                            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity2.this, Manifest.permission.CAMERA) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(MainActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                    ActivityCompat.shouldShowRequestPermissionRationale(MainActivity2.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showDialogOK("Permission required for this app", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                switch (i) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // Re-enters checkAndRequestPermissions, which
                                                        // requests only the permissions still missing; its
                                                        // answer arrives back in this callback.
                                                        checkAndRequestPermissions();
                                                        break;
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        break;
                                                }
                                            }
                                        });
                            }
                            //permission is denied (and never ask again is checked)
                            else {
                                Toast.makeText(MainActivity2.this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
            }


        }


        @Override
        public boolean onOptionsItemSelected (MenuItem item){

            // Lets the drawer toggle consume the home-button tap, which opens or closes the
            // drawer, before the default menu handling.
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }

            return super.onOptionsItemSelected(item);
        }

        @Override
        public void setTitle (CharSequence title){
            mTitle = title;
            getSupportActionBar().setTitle(mTitle);
        }

        @Override
        protected void onPostCreate (Bundle savedInstanceState){

            super.onPostCreate(savedInstanceState);
            // Called after state restoration so the drawer indicator matches whether the drawer is
            // currently open.
            mDrawerToggle.syncState();
        }

        void setupDrawerToggle () {
            // Both content-description arguments use R.string.app_name, so the open and close
            // accessibility labels are the same text.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
            mDrawerToggle.syncState();
        }

        @Override
        public void onPause () {
            super.onPause();
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
        }


}
