package com.ixbevia.photovideogallary.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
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

public class ImageEffectActivity extends AppCompatActivity implements View.OnClickListener {

    private String strImagePath;
    private Bitmap bitmap;
    private ImageView ivEffectImage;
    // Identity until an effect is picked, so Save then writes the picture unchanged.
    private ColorMatrix colorMatrix = new ColorMatrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);

        strImagePath = getIntent().getStringExtra(Glob.strImageEffectUri);
        bitmap = BitmapFactory.decodeFile(strImagePath);

        ivEffectImage = findViewById(R.id.ivEffectImage);
        ivEffectImage.setImageBitmap(bitmap);

        findViewById(R.id.btnGray).setOnClickListener(this);
        findViewById(R.id.btnSepia).setOnClickListener(this);
        findViewById(R.id.btnInvert).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGray:
                colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                break;
            case R.id.btnSepia:
                colorMatrix = new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case R.id.btnInvert:
                colorMatrix = new ColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case R.id.btnSave:
                save();
                return;
        }
        ivEffectImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private void save() {
        // The picture is drawn through the picked filter onto a new bitmap of the same size.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);

        // Saved beside the original as "<name>_effect_<millis>.jpg"; the original stays.
        File source = new File(strImagePath);
        String name = source.getName();
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        File destFile = new File(source.getParentFile(), name + "_effect_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(destFile);
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            return;
        }
        refreshGallery(destFile.getPath());
        Toast.makeText(this, "Saved to " + destFile.getPath(), Toast.LENGTH_LONG).show();
    }

    public void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }
}
