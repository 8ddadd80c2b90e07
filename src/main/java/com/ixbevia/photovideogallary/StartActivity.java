/*
 * Shows the start layout, whose single button leads on to MainActivity2. That makes this screen a
 * one-way step before the home screen. It holds no state of its own and reads nothing from the
 * intent that started it.
 */
package com.ixbevia.photovideogallary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixbevia.photovideogallary.Activity.MainActivity2;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity2's back press starts a new StartActivity, so this one is closed here;
                // back on that new one then leaves the app.
                startActivity(new Intent(StartActivity.this, MainActivity2.class));
                finish();
            }
        });
    }
}
