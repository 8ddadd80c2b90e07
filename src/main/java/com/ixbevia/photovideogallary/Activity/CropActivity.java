package com.ixbevia.photovideogallary.Activity;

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
        bitmap = BitmapFactory.decodeFile(strImagePath);

        ImageView ivCropImage = findViewById(R.id.ivCropImage);
        ivCropImage.setImageBitmap(bitmap);
        findViewById(R.id.btnCrop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The largest square, centred: e.g. 1200x800 gives 800x800 from x = 200, y = 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, side, side);

        // Saved beside the original as "<name>_crop_<millis>.jpg"; the original stays.
        File source = new File(strImagePath);
        String name = source.getName();
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        File destFile = new File(source.getParentFile(), name + "_crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(destFile);
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            return;
        }
        refreshGallery(destFile.getPath());
        Toast.makeText(this, "Saved to " + destFile.getPath(), Toast.LENGTH_LONG).show();
        finish();
    }

    public void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }
}
