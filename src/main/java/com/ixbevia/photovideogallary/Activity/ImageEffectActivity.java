/*
 * Previews colour effects on the picture named by the intent extra and saves the chosen one as a
 * new JPEG beside it. Each effect button replaces colorMatrix outright, so effects never stack and
 * each starts from the original. The preview only puts a colour filter on the ImageView; the
 * decoded bitmap itself is never changed. Save redraws that bitmap through the current matrix and
 * passes the result to CropActivity.saveBeside.
 */
package com.ixbevia.photovideogallary.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;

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
                // A fresh matrix, so grey applied after sepia is pure grey and not a mix of the
                // two.
                colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                break;
            case R.id.btnSepia:
                // Each output channel is a weighted sum of input red, green and blue, and the last
                // row passes alpha through. For white, red comes to (0.393 + 0.769 + 0.189) * 255
                // ≈ 344, which the filter clamps to 255.
                colorMatrix = new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case R.id.btnInvert:
                // Each colour becomes 255 minus itself, for example (200, 50, 0) becomes (55, 205,
                // 255); alpha is kept.
                colorMatrix = new ColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case R.id.btnSave:
                save();
                // The return skips the filter update below, since saving leaves the preview as it
                // is.
                return;
        }
        ivEffectImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private void save() {
        // The picture is drawn through the picked filter onto a new bitmap of the same size.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawing at 0,0 onto a same-size ARGB_8888 bitmap covers it exactly. The paint applies
        // the matrix to each pixel while the source bitmap stays unfiltered, so another effect can
        // be picked and saved again.
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);

        // The boolean result is not used, and the screen stays open whether or not the save
        // worked.
        CropActivity.saveBeside(this, result, strImagePath, "_effect_");
    }
}
