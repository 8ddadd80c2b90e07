/*
 * Lets the user reset the four-digit password, gated by the security number stored in the
 * "MY_PREF" shared preferences. onCreate chooses which fields to show from whether a number is
 * stored, and onClick runs a two-step flow. While MainActivity2.blnIsFromForgotPassword is true, a
 * matching security number reveals the password fields and clears that flag. On later clicks, a
 * matching number plus two equal four-character passwords are written back under "MY_NUMBER" and
 * "MY_PASSWORD". Both a successful save and the back icon start MainActivity2 and finish this
 * activity.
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

import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.R;

public class LockActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The trimmed text of etSecurityNumber is used both to verify against the stored number and as
     * the value written back on save.
     */
    private EditText etSecurityNumber, etNewEnterPassword, etConfirmEnterPassword;
    private Button btnSetNewPassword;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private LinearLayout llSetNewPasswordContainer;
    private ImageView ivBackForLockActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock);

        // The ad containers are looked up by id in the layout set just above, so setContentView
        // must run before these calls.
        Custom.NativeBannerAdd(LockActivity.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));
        Custom.BannerAdd(LockActivity.this, (LinearLayout) findViewById(R.id.banner_ad_container));

        //calling bindview function
        bindView();

        // Read here only to choose the initial field visibility; onClick re-reads the preferences
        // on every click, so it always sees the latest committed values.
        sharedPreferences = getSharedPreferences("MY_PREF", MODE_PRIVATE);

        // An empty "MY_NUMBER" (the default when the key was never written) means no security
        // number exists yet, so all three fields show. Otherwise only the number field shows until
        // it is verified. The two button labels differ, but onClick never reads them.
        if (sharedPreferences.getString("MY_NUMBER", "").equals("")) {
            etSecurityNumber.setVisibility(View.VISIBLE);
            etNewEnterPassword.setVisibility(View.VISIBLE);
            etConfirmEnterPassword.setVisibility(View.VISIBLE);
            btnSetNewPassword.setText("Ok");
        } else {
            etSecurityNumber.setVisibility(View.VISIBLE);
            etNewEnterPassword.setVisibility(View.GONE);
            etConfirmEnterPassword.setVisibility(View.GONE);
            btnSetNewPassword.setText("Set");
        }
    }

    private void bindView() {
        etSecurityNumber = (EditText) findViewById(R.id.etSecurityNumber);
        etNewEnterPassword = (EditText) findViewById(R.id.etNewEnterPassword);
        etConfirmEnterPassword = (EditText) findViewById(R.id.etConfirmEnterPassword);
        btnSetNewPassword = (Button) findViewById(R.id.btnSetNewPassword);
        btnSetNewPassword.setOnClickListener(this);
        llSetNewPasswordContainer = (LinearLayout) findViewById(R.id.llSetNewPasswordContainer);
        ivBackForLockActivity = (ImageView) findViewById(R.id.ivBackForLockActivity);
        ivBackForLockActivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetNewPassword:
                // Verification step, taken because MainActivity2 sets this static flag when its
                // forgot-password button opens this screen.
                if (MainActivity2.blnIsFromForgotPassword) {
                    // Any trimmed length other than 4 is rejected before the preferences are read;
                    // for example "123" or "12345" only shows the toast.
                    if (etSecurityNumber.getText().toString().trim().length() == 0 || etSecurityNumber.getText().toString().trim().length() != 4) {
                        Toast.makeText(LockActivity.this, "Incorrect Security Number", Toast.LENGTH_SHORT).show();
                    } else {
                        if (getSharedPreferences("MY_PREF", MODE_PRIVATE).getString("MY_NUMBER", "").equals(etSecurityNumber.getText().toString().trim())) {

                            // Verified: the password fields appear, and clearing the shared flag
                            // below makes the next click take the save branch instead.
                            etSecurityNumber.setVisibility(View.VISIBLE);
                            etNewEnterPassword.setVisibility(View.VISIBLE);
                            etConfirmEnterPassword.setVisibility(View.VISIBLE);

                            // change boolean blnIsFromForgotPassword to false
                            MainActivity2.blnIsFromForgotPassword = false;
                        } else {
                            Toast.makeText(LockActivity.this, "Incorrect Security Number", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                else {
                    // With no stored number, this click only keeps all three fields visible;
                    // nothing is saved on this path.
                    if (getSharedPreferences("MY_PREF", MODE_PRIVATE).getString("MY_NUMBER", "").equals("")) {
                        etNewEnterPassword.setVisibility(View.VISIBLE);
                        etConfirmEnterPassword.setVisibility(View.VISIBLE);
                        etSecurityNumber.setVisibility(View.VISIBLE);
                    } else if (getSharedPreferences("MY_PREF", MODE_PRIVATE).getString("MY_NUMBER", "").equals(etSecurityNumber.getText().toString().trim())) {
                        // The typed number must equal the stored one. It is written back unchanged
                        // below, so this path changes only the password.
                        etNewEnterPassword.setVisibility(View.VISIBLE);
                        etConfirmEnterPassword.setVisibility(View.VISIBLE);
                        etSecurityNumber.setVisibility(View.VISIBLE);
                        // Saving needs both password fields to trim to exactly four characters and
                        // to be equal. For example "1234"/"1234" passes, while "1234"/"1243" or
                        // "123"/"123" shows the toast and saves nothing.
                        if ((etNewEnterPassword.getText().toString().trim().length() != 4 ||
                                etNewEnterPassword.getText().toString().trim().length() == 0 || etConfirmEnterPassword.getText().toString().trim().length() != 4 || etConfirmEnterPassword.getText().toString().trim().length() != 4) ||
                                !etNewEnterPassword.getText().toString().trim().equals(etConfirmEnterPassword.getText().toString().trim())) {
                            Toast.makeText(LockActivity.this, "Enter Proper Password", Toast.LENGTH_SHORT).show();
                        } else {
                            // commit writes synchronously, so the new values are stored before
                            // MainActivity2 starts.
                            editor = getSharedPreferences("MY_PREF", MODE_PRIVATE).edit();
                            editor.putString("MY_NUMBER", etSecurityNumber.getText().toString().trim());
                            editor.putString("MY_PASSWORD", etNewEnterPassword.getText().toString().trim());
                            editor.commit();
                            //Navigate to Main Activity

                            startActivity(new Intent(LockActivity.this, MainActivity2.class));
                            // Finishing removes this screen, so pressing back in the new
                            // MainActivity2 does not return here.
                            finish();
                        }
                    }
                }
                break;

            // Leaves without saving. blnIsFromForgotPassword keeps whatever value it has at this
            // point.
            case R.id.ivBackForLockActivity:
                //Navigate To Main Activity
                startActivity(new Intent(LockActivity.this, MainActivity2.class));
                finish();
                break;
        }
    }
}
