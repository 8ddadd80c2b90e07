/*
 * Runs the lock screen for the hidden folder and the chooser between hidden images and hidden
 * videos. onCreate reads two values from the "MY_PREF" preferences: whether a password is set, and
 * the stored password. These decide whether the numeric keypad is shown first or the image/video
 * chooser is shown straight away. Every click, from keypad digits, OK, delete, forgot-password and
 * the two chooser tiles, goes through the single onClick, which rebuilds the typed code from the
 * EditText each time. Leaving by back, a chooser tile or forgot-password always finishes this
 * activity after starting the next screen.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;

import java.util.ArrayList;

import util.android.textviews.FontTextView;

public class HiddenFilesActivity extends Activity implements View.OnClickListener {
    /**
     * Static flag read outside this class; this activity sets it to true just before opening the
     * hidden video list and never resets it.
     */
    public static boolean blnIsVideo = false;
    private LinearLayout llImageVideoContainer, llLockScreenContainer;
    private LinearLayout llImageContainer;
    private LinearLayout llVideoContainer;
    /**
     * Holds "MY_ISPASSWORDSET" and "MY_PASSWORD" as strings; both are only read here.
     */
    private SharedPreferences sharedPreferences;
    private EditText etEnterPassword;
    private FontTextView btnForgotPassword;
    private FontTextView btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnOk, btnDelete;
    private ArrayList<Album> mAlbumsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hidden_files);
        // Ad views are filled into their containers before any other view setup, so the ads load
        // whether or not the lock screen appears.
        Custom.NativeBannerAdd(HiddenFilesActivity.this,(LinearLayout)findViewById(R.id.native_banner_ad_container));
        Custom.BannerAdd(HiddenFilesActivity.this,(LinearLayout)findViewById(R.id.banner_ad_container));
        sharedPreferences = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        llImageVideoContainer = (LinearLayout) findViewById(R.id.llImageVideoContainer);
        llImageContainer = (LinearLayout) findViewById(R.id.llImageContainer);
        llVideoContainer = (LinearLayout) findViewById(R.id.llVideoContainer);

        llImageContainer.setOnClickListener(this);
        llVideoContainer.setOnClickListener(this);

        llLockScreenContainer = (LinearLayout) findViewById(R.id.llLockScreenContainer);
        etEnterPassword = (EditText) findViewById(R.id.etEnterPassword);
        btn0 = (FontTextView) findViewById(R.id.btn0);
        btn1 = (FontTextView) findViewById(R.id.btn1);
        btn2 = (FontTextView) findViewById(R.id.btn2);
        btn3 = (FontTextView) findViewById(R.id.btn3);
        btn4 = (FontTextView) findViewById(R.id.btn4);
        btn5 = (FontTextView) findViewById(R.id.btn5);
        btn6 = (FontTextView) findViewById(R.id.btn6);
        btn7 = (FontTextView) findViewById(R.id.btn7);
        btn8 = (FontTextView) findViewById(R.id.btn8);
        btn9 = (FontTextView) findViewById(R.id.btn9);
        btnOk = (FontTextView) findViewById(R.id.btnOk);
        btnDelete = (FontTextView) findViewById(R.id.btnDelete);
        btnForgotPassword = (FontTextView) findViewById(R.id.btnForgotPassword);

        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);

        // Boolean.parseBoolean is true only for "true", ignoring case, so a missing key (default
        // "false") or any other stored text skips the lock screen and leaves the chooser visible
        // with a prompt to set a password.
        if (Boolean.parseBoolean(sharedPreferences.getString("MY_ISPASSWORDSET", "false"))) {
            llLockScreenContainer.setVisibility(View.VISIBLE);
            llImageVideoContainer.setVisibility(View.GONE);

        } else {
            Toast.makeText(getApplicationContext(), "Set Password For this Folder...", Toast.LENGTH_SHORT).show();

            loadHiddenFiles();
        }

        findViewById(R.id.ivBackForListOfImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Starts a fresh album list and clears the shared Glob.fileList; any exception is logged under
     * the tag "exception" instead of stopping the activity.
     */
    private void loadHiddenFiles() {
        mAlbumsList = new ArrayList<>();
        mAlbumsList.clear();
        try {
            mAlbumsList = new ArrayList<>();
            loadImageList();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }



    /**
     * Empties the list held in Glob, so screens that read it afterwards start from no entries.
     */
    private void loadImageList() {
        Glob.fileList.clear();
    }

    /**
     * The EditText itself holds the code being typed. Each click reads its trimmed text, changes
     * it if needed, and writes it back at the end. Branches that must not rewrite the field return
     * early.
     */
    @Override
    public void onClick(View view) {
        // Reading the field on every click keeps the code in the EditText itself rather than in a
        // field, for example "12" plus a press of btn3 gives "123".
        String strPassword = etEnterPassword.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn0:
                // Appends the button's own label, so whatever text the layout shows on the key is
                // what gets added.
                strPassword += btn0.getText().toString();
                break;
            case R.id.btn1:
                strPassword += btn1.getText().toString();
                break;
            case R.id.btn2:
                strPassword += btn2.getText().toString();
                break;
            case R.id.btn3:
                strPassword += btn3.getText().toString();
                break;
            case R.id.btn4:
                strPassword += btn4.getText().toString();
                break;
            case R.id.btn5:
                strPassword += btn5.getText().toString();
                break;
            case R.id.btn6:
                strPassword += btn6.getText().toString();
                break;
            case R.id.btn7:
                strPassword += btn7.getText().toString();
                break;
            case R.id.btn8:
                strPassword += btn8.getText().toString();
                break;
            case R.id.btn9:
                strPassword += btn9.getText().toString();
                break;
            case R.id.btnOk:
                // An exact string match against the stored password reveals the chooser and hides
                // both the keypad and the input field.
                if (sharedPreferences.getString("MY_PASSWORD", "").equals(strPassword)) {
                    llImageVideoContainer.setVisibility(View.VISIBLE);
                    llLockScreenContainer.setVisibility(View.GONE);
                    etEnterPassword.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Incorrect Password...", Toast.LENGTH_SHORT).show();
                    // On a wrong code, returning here skips the write-back at the end, so the
                    // typed digits stay for editing.
                    return;
                }
                break;
            case R.id.btnDelete:
                // Backspace: on an empty field it only shows an error, one character clears the
                // field, and longer input loses its last character, for example "1234" becomes
                // "123".
                if (strPassword.length() == 0) {
                    etEnterPassword.setError("Please Enter Password");
                } else if (strPassword.length() == 1) {
                    etEnterPassword.setText("");
                } else {
                    etEnterPassword.setText(strPassword.substring(0, strPassword.length() - 1));
                }
                // Returns because the field was already updated above, and the write-back at the
                // end would undo the deletion.
                return;

            case R.id.btnForgotPassword:
                // Forgot-password opens the password-setting screen and closes this one, so the
                // user is not returned here by back.
                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));

                finish();

                break;

            case R.id.llImageContainer:
                // The hidden image list gets the folder name from Glob under the extra key "name".
                startActivity(new Intent(getApplicationContext(), ListOfHiddenImageActivity.class).putExtra("name", Glob.strHiddenImageFolderName));
                finish();
                break;

            case R.id.llVideoContainer:
                // Set before starting the video screen so that screen can read the flag once it
                // starts.
                blnIsVideo = true;
                startActivity(new Intent(getApplicationContext(), HiddenVideoActivity.class));
                finish();
                break;
        }

        // Write-back for digits and a correct OK: focus returns to the field and it shows the
        // updated code.
        etEnterPassword.requestFocus();
        etEnterPassword.setText("");
        etEnterPassword.setText(strPassword);
    }

    @Override
    public void onBackPressed() {
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(this);
        // A nonzero result from the ads database shows a back-press interstitial first, and its
        // listener then opens MainActivity2. Otherwise MainActivity2 opens at once. Both paths
        // finish this activity, so back never returns to the lock screen.
        if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0){
            BackPressInterstitialAds backPressInterstitialAds = new BackPressInterstitialAds(this, new setOnBackPressListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    finish();
                }
            }, "08");
            backPressInterstitialAds.onBackPressed();

        }else {
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));

            finish();
        }
    }
}
