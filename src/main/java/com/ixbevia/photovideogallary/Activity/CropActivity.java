/*
 * Opens the picture named by the intent extra and, on the crop button, cuts the largest centred
 * square from it and saves that as a new JPEG beside the source. The decoded bitmap is kept in a
 * field from onCreate until the click. saveBeside is package-level and shared with
 * ImageEffectActivity, which saves its filtered picture through it.
 */
package com.ixbevia.photovideogallary.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    private String strImagePath;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        strImagePath = getIntent().getStringExtra(Glob.cropImageUri);
        // Decoded at full size, and the same bitmap is both shown and cropped, so the crop works
        // in the file's own pixels rather than the view's.
        bitmap = BitmapFactory.decodeFile(strImagePath);

        ImageView ivCropImage = findViewById(R.id.ivCropImage);
        ivCropImage.setImageBitmap(bitmap);
        findViewById(R.id.btnCrop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The largest square, centred: e.g. 1200x800 gives 800x800 from x = 200, y = 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Integer division rounds down: a 1201x800 picture has a difference of 401, giving x =
        // 200.
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, side, side);

        // On a failed save the screen stays open, so the user can press crop again.
        if (saveBeside(this, cropped, strImagePath, "_crop_")) {
            finish();
        }
    }

    /**
     * Writes bitmap as a JPEG beside the picture at strImagePath, as "<name><suffix><millis>.jpg"
     * (the original stays), announces it to the media scanner and says where it went.
     */
    static boolean saveBeside(Context context, Bitmap bitmap, String strImagePath, String suffix) {
        File source = new File(strImagePath);
        String name = source.getName();
        // The test is > 0 rather than >= 0, so a name that only starts with a dot, like
        // ".nomedia", stays whole, and "a.b.png" becomes "a.b".
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        // The millisecond stamp keeps repeated saves apart. The output is always named .jpg,
        // whatever the source type.
        File destFile = new File(source.getParentFile(), name + suffix + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(destFile);
            // Quality 100. JPEG stores no alpha, so any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Announcing the file lets MediaStore queries, such as the gallery's folder lists, find it
        // without a full rescan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        Toast.makeText(context, "Saved to " + destFile.getPath(), Toast.LENGTH_LONG).show();
        return true;
    }
}
