/*
 * Creates or changes the password and four-digit security number kept in the "MY_PREF" shared
 * preferences. The button label doubles as state. "SET" means the entry fields are active, and
 * onClick validates them and saves. "OK" means a password already exists, so onClick first checks
 * the typed security number against "MY_NUMBER" and then switches the label to "SET". A save
 * writes the password, the number and "MY_ISPASSWORDSET", opens MainActivity2 through
 * ANAMInterstitialAd or directly, and finishes; back always leads to MainActivity2.
 */
package com.ixbevia.photovideogallary.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.InterstitialAdsDesign.BackPressInterstitialAds;
import com.adsmanager.prelaxadsp.InterstitialAdsDesign.setOnBackPressListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.ixbevia.photovideogallary.ANAMInterstitialAd;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.R;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etNewEnterPassword, etConfirmEnterPassword, etSecurityNumber;
    private Button btnSetNewPassword;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ImageView ivBackForSetPasswordActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        Custom.NativeBannerAdd(SetPasswordActivity.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));
        Custom.BannerAdd(SetPasswordActivity.this, (LinearLayout) findViewById(R.id.banner_ad_container));

        //calling bindView() function
        bindView();
        sharedPreferences = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        // Setup mode applies only when both keys are empty, which is their "" default when never
        // written. If either one is stored, the user must verify the security number first.
        if (sharedPreferences.getString("MY_NUMBER", "").equals("") && sharedPreferences.getString("MY_PASSWORD", "").equals("")) {
            etNewEnterPassword.setVisibility(View.VISIBLE);
            etConfirmEnterPassword.setVisibility(View.VISIBLE);
            etSecurityNumber.setVisibility(View.VISIBLE);
            btnSetNewPassword.setText("SET");

        } else {
            etNewEnterPassword.setVisibility(View.GONE);
            etConfirmEnterPassword.setVisibility(View.GONE);
            etSecurityNumber.setVisibility(View.VISIBLE);
            // onClick reads this label to choose the verification branch, so it must stay
            // consistent with the "SET" comparison there.
            btnSetNewPassword.setText("OK");
        }
    }

    private void bindView() {
        etNewEnterPassword = (EditText) findViewById(R.id.etNewEnterPassword);
        etConfirmEnterPassword = (EditText) findViewById(R.id.etConfirmEnterPassword);
        etSecurityNumber = (EditText) findViewById(R.id.etSecurityNumber);
        btnSetNewPassword = (Button) findViewById(R.id.btnSetNewPassword);
        ivBackForSetPasswordActivity = (ImageView) findViewById(R.id.ivBackForSetPasswordActivity);
        ivBackForSetPasswordActivity.setOnClickListener(this);
        btnSetNewPassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetNewPassword:
                // The label is compared in upper case, so "set" and "SET" both select the save
                // branch; any other text falls into verification.
                if (btnSetNewPassword.getText().toString().toUpperCase().equals("SET")) {
                    // Each field must trim to exactly four characters. The checks run in order —
                    // new password, confirmation, security number — and the first failure puts an
                    // error on that field and stops.
                    if (etNewEnterPassword.getText().toString().trim().length() != 0 && etNewEnterPassword.getText().toString().trim().length() == 4) {
                        if (etConfirmEnterPassword.getText().toString().trim().length() != 0 && etConfirmEnterPassword.getText().toString().trim().length() == 4) {
                            if (etSecurityNumber.getText().toString().trim().length()==0 || etSecurityNumber.getText().toString().trim().length() != 4){
                                etSecurityNumber.setError("Enter Proper Number");
                            }else{
                                // Compared after trimming, so "1234" and "1234 " match. "1234"
                                // against "4321" shows the toast and saves nothing.
                                if (!etNewEnterPassword.getText().toString().trim().equals(etConfirmEnterPassword.getText().toString().trim())) {
                                    Toast.makeText(SetPasswordActivity.this, "Password doesn't match", Toast.LENGTH_SHORT).show();
                                } else {
                                    // After verification the security number field stays editable,
                                    // so whatever is typed there replaces the stored number along
                                    // with the password.
                                    editor = sharedPreferences.edit();
                                    editor.putString("MY_PASSWORD", etNewEnterPassword.getText().toString().trim());
                                    editor.putString("MY_NUMBER", etSecurityNumber.getText().toString().trim());
                                    editor.putString("MY_ISPASSWORDSET", "true");
                                    // commit writes synchronously, so MainActivity2 and
                                    // LockActivity see the new values as soon as they read them.
                                    editor.commit();

                                    if (!ANAMInterstitialAd.RequestFlag)
                                        ANAMInterstitialAd.loadANAMInterstitialAd(SetPasswordActivity.this,SetPasswordActivity.this, MainActivity2.class,"True");
                                    else {
                                        Intent intent = new Intent(SetPasswordActivity.this, MainActivity2.class);
                                        startActivity(intent);
                                    }

                                    // Runs after either branch, so this screen does not stay on
                                    // the back stack.
                                    finish();
                                }
                            }
                        } else {
                            etConfirmEnterPassword.setError("Enter Proper Field");
                        }
                    } else {
                        etNewEnterPassword.setError("Enter Proper Field");
                    }
                } else {
                    // The trimmed input must equal the stored "MY_NUMBER". On a match the password
                    // fields appear and the label flips to "SET", so the next click validates and
                    // saves; the number field keeps its text.
                    if (etSecurityNumber.getText().toString().trim().equals(sharedPreferences.getString("MY_NUMBER", ""))) {
                        etNewEnterPassword.setVisibility(View.VISIBLE);
                        etConfirmEnterPassword.setVisibility(View.VISIBLE);
                        btnSetNewPassword.setText("SET");
                    } else {
                        Toast.makeText(SetPasswordActivity.this, "Incorrect Security Number...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ivBackForSetPasswordActivity:
                // Routed through onBackPressed so the back icon and the system back key behave the
                // same.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // A nonzero OurAppDatabaseAdapter lookup routes through BackPressInterstitialAds, whose
        // callback opens MainActivity2; otherwise MainActivity2 opens directly. Either way a new
        // MainActivity2 is started and this activity finishes.
        if (new OurAppDatabaseAdapter(SetPasswordActivity.this).getRecordFoundOrNot() != 0) {
            new BackPressInterstitialAds(SetPasswordActivity.this, new setOnBackPressListener() {
                @Override
                public void onClick() {

                    Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                    startActivity(intent);
                    finish();
                }
            }, "08").onBackPressed();
        }else {

            Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
            startActivity(intent);
            finish();
        }
    }
}
