/*
 * Shows a list of images full screen in a ViewPager and runs actions on the page currently shown:
 * slide show, crop, details, effects, hide, rename, set as wallpaper and share. The image list is
 * the same list object held by ListOfHiddenImageActivity or ListOfImagesActivity, so renames and
 * removals made here change that list too. The starting page comes from Glob.intViewPagerPosition,
 * and every page change is written back there. Hiding copies files into the hidden folder with
 * copy_paste and copyFile, and deletes an original only when its copy succeeded. refreshGallery
 * broadcasts each new, renamed or deleted path to the media scanner.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbevia.photovideogallary.Adapter.CustomPagerAdapter;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen pager over an image list shared with ListOfHiddenImageActivity or ListOfImagesActivity,
 * with a popup menu of actions that act on the page currently shown.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to the path of the current page just before CropActivity is started; the same path also
     * goes into the intent extra.
     */
    public static String strSource;
    private ImageView ivBackForImageEditActivity, ivMoreForSingleImage;
    private ViewPager viewPager;
    /**
     * Index the slide show advances from. It starts at the Glob position and afterwards only the
     * slide-show step changes it.
     */
    private int intSelectedImagePostion;
    private CustomPagerAdapter customPagerAdapter;
    private PopupMenu popup;
    private TextView tvImagePath, tvImageType, tvImageSize;
    private TextView tvOk;
    private Dialog dialog;
    /**
     * Indexes into imageList that ShowDialogForHideFiles hides; it must be filled before that task
     * runs and is cleared when the task ends.
     */
    public static ArrayList<Integer> selectedImagePosition;
    private EditText etRenameFile;
    private Button btnRename;
    private LinearLayout llTopHeaderContainer;
    /**
     * Created on the main thread in onCreate, so runnables posted to it from the Timer's thread
     * run on the main thread, where the pager may be touched.
     */
    private Handler handler;
    private Runnable runnable;
    private Timer swipeTimer;
    private boolean blnIsSlideShowEnabled = false;
    /**
     * After onCreate this refers to the list object owned by the list activity, not to a copy.
     */
    private ArrayList<Album> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        handler = new Handler();

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_ad_container);
        Custom.BannerAdd(this, adContainer);


        blnIsSlideShowEnabled = false;

        imageList = new ArrayList<Album>();
        imageList.clear();

        // The flag picks which list is shown; onBackPressed resets it to false when this screen is
        // left.
        if (ListOfHiddenImageActivity.blnIsFromHidden) {
            imageList = ListOfHiddenImageActivity.imageList;
        } else {
            imageList = ListOfImagesActivity.imageList;
        }
        intSelectedImagePostion = Glob.intViewPagerPosition;

        //binding all elements
        bindView();

        customPagerAdapter = new CustomPagerAdapter(this, imageList);
        viewPager.setAdapter(customPagerAdapter);
        viewPager.setCurrentItem(intSelectedImagePostion);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int intViewPagerPosition) {
                // Keeping Glob in step with the visible page lets the next opening of this screen
                // start on the last page viewed.
                Glob.intViewPagerPosition = intViewPagerPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a slide-show step already queued on the handler when the screen goes to the
        // background.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the current slide-show step once, three seconds after the screen comes back.
        handler.postDelayed(runnable, 3*1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A slide show still running stops with the screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    private void bindView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        ivBackForImageEditActivity = (ImageView) findViewById(R.id.ivBackForImageEditActivity);
        ivBackForImageEditActivity.setOnClickListener(this);
        ivMoreForSingleImage = (ImageView) findViewById(R.id.ivMoreForSingleImage);
        ivMoreForSingleImage.setOnClickListener(this);

        llTopHeaderContainer = (LinearLayout) findViewById(R.id.llTopHeaderContainer);
    }

    @Override
    public void onClick(View view) {

        // One listener serves the header icons and the buttons inside the details and rename
        // dialogs, told apart by view id.
        switch (view.getId()) {
            case R.id.ivMoreForSingleImage:
                popup = new PopupMenu(ImageEditActivity.this, ivMoreForSingleImage);
                popup.getMenuInflater().inflate(R.menu.image_edit_options_for_single_image, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.menuSlideShow:
                                // While this flag is true, back ends the slide show and restores
                                // the header instead of leaving the screen.
                                blnIsSlideShowEnabled = true;
                                llTopHeaderContainer.setVisibility(View.GONE);

                                runnable = new Runnable() {
                                    public void run() {
                                        // The counter is kept apart from the pager's page, so
                                        // swiping by hand does not move it. With 5 images and a
                                        // start at 3 it runs 4, then wraps round to 0.
                                        if (intSelectedImagePostion == imageList.size() - 1) {
                                            intSelectedImagePostion = -1;
                                        }
                                        viewPager.setCurrentItem(intSelectedImagePostion = intSelectedImagePostion + 1, true);
                                    }
                                };

                                // The timer fires on its own thread, first after 3 s and then
                                // every 3 s; each tick only posts the step to the main-thread
                                // handler.
                                swipeTimer = new Timer();
                                swipeTimer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        handler.post(runnable);
                                    }
                                }, 3000, 3000);
                                break;

                            case R.id.menuCrop:
                                // Menu actions always read the pager's current item, not
                                // intSelectedImagePostion, so they act on the page the user sees.
                                strSource = imageList.get(viewPager.getCurrentItem()).strImagePath;
                                Intent intent = new Intent(ImageEditActivity.this, CropActivity.class);
                                intent.putExtra(Glob.cropImageUri, strSource);
                                startActivity(intent);
                                // This screen closes once the crop screen is opened.
                                finish();
                                break;

                            case R.id.menuDetails:
                                dialog = new Dialog(ImageEditActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(dialog.getWindow().getAttributes());
                                // The details dialog is sized to the full display width and
                                // height.
                                lp.width = displaymetrics.widthPixels;
                                lp.height = displaymetrics.heightPixels;
                                lp.gravity = Gravity.CENTER;
                                dialog.getWindow().setAttributes(lp);
                                dialog.setContentView(R.layout.single_image_details);
                                tvImagePath = (TextView) dialog.findViewById(R.id.tvImagePath);
                                tvImageType = (TextView) dialog.findViewById(R.id.tvImageType);
                                tvImageSize = (TextView) dialog.findViewById(R.id.tvImageSize);
                                tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                                tvOk.setOnClickListener(ImageEditActivity.this);
                                // The type line comes from the extension of the file's uri; for a
                                // path ending in photo.jpg it shows jpg.
                                tvImagePath.setText(imageList.get(viewPager.getCurrentItem()).strImagePath);

                                //To get Extension
                                tvImageType.setText(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(
                                        new File(imageList.get(viewPager.getCurrentItem()).strImagePath)).toString()));

                                // Integer division gives whole megabytes rounded down: 3,500,000
                                // bytes become 3417, then 3, and any file under 1 MB shows 0.
                                tvImageSize.setText(String.valueOf(new File(imageList.get(viewPager.getCurrentItem()).strImagePath).length() / 1024 / 1024));
                                dialog.create();
                                dialog.show();
                                break;

                            case R.id.menuEffects:
                                startActivity(new Intent(ImageEditActivity.this, ImageEffectActivity.class)
                                        .putExtra(Glob.strImageEffectUri, imageList.get(viewPager.getCurrentItem()).strImagePath));
                                break;

                            case R.id.menuHide:
                                // With a single path in the list, an empty failed list means
                                // exactly that this one copy succeeded.
                                ArrayList<String> list = new ArrayList<String>();
                                list.add(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                // The copy goes first and the original is deleted after it, unless
                                // it failed or the picture is in the hidden folder already. The
                                // gallery refresh and the exit happen only if the delete succeeds.
                                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + Glob.strHiddenImageFolderName;
                                ArrayList<String> failed = copy_paste(list, path);
                                File file = new File(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                // copyFile returns at once when source and destination are the
                                // same file, so a picture already in the hidden folder yields no
                                // failure; the parent check then keeps it from being deleted.
                                if (file.exists() && failed.isEmpty() && !file.getParent().equals(path)) {
                                    if (file.delete()) {
                                        refreshGallery(file.getPath());
                                        // After a successful hide the pager is not updated; the
                                        // screen is left through onBackPressed, which also resets
                                        // blnIsFromHidden.
                                        onBackPressed();
                                    }
                                }
                                break;

                            case R.id.menuRename:
                                renameFileDialog();
                                break;

                            case R.id.menuSetAsWallpaper:
                                // The page index is taken now, so the background task decodes the
                                // page that was showing when the item was picked.
                                new setImageAsWallapaperDialog(viewPager.getCurrentItem()).execute();
                                break;

                            case R.id.menuShare:
                                shareImage(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                break;
                        }
                        // Every item, known or not, is reported as handled.
                        return true;
                    }
                });
                popup.show();
                break;

            case R.id.ivBackForImageEditActivity:
                onBackPressed();
                // finish follows onBackPressed, so this icon closes the screen even when
                // onBackPressed only ended a slide show.
                finish();
                break;

            case R.id.tvOk:
                dialog.dismiss();
                break;

            case R.id.btnRename:
                // The typed name replaces the file name and the extension is always .jpg:
                // /sdcard/DCIM/a.png with input b becomes /sdcard/DCIM/b.jpg.
                String strInputRename = etRenameFile.getText().toString();
                File oldFile = new File(imageList.get(viewPager.getCurrentItem()).strImagePath);
                String removedLastname = imageList.get(viewPager.getCurrentItem()).strImagePath.substring(0, imageList.get(viewPager.getCurrentItem()).strImagePath.lastIndexOf("/"));
                File newFile = new File(removedLastname, strInputRename + ".jpg");
                boolean success = oldFile.renameTo(newFile);
                if (success) {
                    oldFile.delete();
                    Toast.makeText(this, "Rename File Successfully...", Toast.LENGTH_SHORT).show();
                    // Writing the new path into the shared Album keeps the pager and the list
                    // screen pointing at the renamed file.
                    imageList.get(viewPager.getCurrentItem()).strImagePath = newFile.getPath();
                    // Both paths are broadcast so the scanner drops the old entry and indexes the
                    // new one.
                    refreshGallery(oldFile.getPath());
                    refreshGallery(newFile.getPath());
                } else {
                    Toast.makeText(this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                }
                // The rename dialog closes whether the rename worked or not.
                dialog.dismiss();
                break;
        }
    }

    /**
     * Each entry is copied into the destination folder under its own name. A folder's children go
     * into destination/name. A failing entry is logged, skipped and returned, and the loop goes on
     * with the rest.
     */
    public ArrayList<String> copy_paste(ArrayList<String> fileList, String destinationFolder_Path) {
        // Paths are collected as given in fileList, so a caller can test membership with the same
        // strings.
        ArrayList<String> failed = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            try {
                File source = new File(fileList.get(i));
                File destination = new File(destinationFolder_Path, source.getName());
                // For a folder, its children go into destination/name through copyFileOrDirectory,
                // which catches its own errors; only an exception raised here, such as listing a
                // folder that returns null, puts the folder in the failed list.
                if (source.isDirectory()) {
                    String[] files = source.list();
                    for (String file : files) {

                        //construct the src and dest file structure
                        File srcFile = new File(source, file);
                        //recursive copy
                        copyFileOrDirectory(srcFile.getPath(), destination.getPath());
                    }
                } else {
                    copyFile(source, destination);
                }
            } catch (Exception error) {
                error.printStackTrace();
                failed.add(fileList.get(i));
            }
        }
        return failed;
    }

    /**
     * Parent folders and an empty file are made first. FileOutputStream truncates an existing
     * file, so a file already at the destination is overwritten. Errors are logged and reach the
     * caller.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // A file copied onto itself would be truncated by the output stream.
        if (sourceFile.equals(destFile))
            return;
        // Missing parent folders are created first, so a destination such as the hidden folder
        // need not exist beforehand.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                // Copies source.size() bytes starting at position 0 of the destination channel.
                destination.transferFrom(source, 0, source.size());
            } finally {
                // The finally block closes both channels even when the transfer throws, and a null
                // check covers a stream that never opened.
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
            // only a completed copy is announced to the media scanner
            refreshGallery(destFile.getPath());
            Log.e("galleryRefreshed", "galleryRefreshed");
        } catch (Throwable e) {
            e.printStackTrace();
            // Rethrowing lets copy_paste catch the error and record the path as failed.
            throw e;
        }
    }

    /**
     * Copies src into dstDir/name, recursing into folders so the tree is rebuilt under dstDir.
     * Each file goes through copyFile; any exception is only logged, so callers get no signal that
     * part of a tree failed.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) {

        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());

            if (src.isDirectory()) {

                String[] files = src.list();
                for (String file : files) {
                    //construct the src and dest file structure
                    File srcFile = new File(src, file);
                    //recursive copy
                    copyFileOrDirectory(srcFile.getPath(), dst.getPath());
                }
            } else {
                //if file, then copy it
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the shared dialog field, so the btnRename click dismisses this dialog. It is as wide
     * as the display and a third of its height.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void renameFileDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_file);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);
        etRenameFile = (EditText) dialog.findViewById(R.id.etRenameFile);
        btnRename = (Button) dialog.findViewById(R.id.btnRename);
        // The rename itself happens in onClick under btnRename, which reads etRenameFile.
        btnRename.setOnClickListener(this);
        dialog.create();
        dialog.show();
    }

    private void shareImage(String strFileName) {
        // The file is scanned first so the share intent carries the content uri the scanner
        // returns; the file name goes along as text.
        MediaScannerConnection.scanFile(ImageEditActivity.this, new String[]{strFileName}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, new File(path).getName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(Intent.createChooser(shareIntent, "Share Using"));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // First back press during a slide show stops it: the queued step is removed, the timer
        // cancelled and the header shown again.
        if (blnIsSlideShowEnabled) {
            blnIsSlideShowEnabled = false;
            llTopHeaderContainer.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacks(runnable);
                swipeTimer.cancel();
            }
            return;
        }

        super.onBackPressed();
        // Resetting the flag makes the next opening of this screen use ListOfImagesActivity's list
        // unless the hidden list sets it again.
        ListOfHiddenImageActivity.blnIsFromHidden = false;
        finish();
    }

    /**
     * Sets the image at the given index as wallpaper on a background thread, with a
     * non-cancellable progress dialog shown from start to end.
     */
    private class setImageAsWallapaperDialog extends AsyncTask {
        private ProgressDialog progressDialog;
        private int position;

        public setImageAsWallapaperDialog(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Because the dialog cannot be cancelled, the user waits until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(ImageEditActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Your image is setting as wallpaper...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(ImageEditActivity.this);

            //get screen height and width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            try {
                BitmapFactory.Options bitmapFactory = new BitmapFactory.Options();
                bitmapFactory.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The size is read first; the picture is then decoded in ARGB_8888, halved as long
                // as a side stays at least the screen's, so a camera photo fits in memory.
                bitmapFactory.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageList.get(position).strImagePath, bitmapFactory);
                bitmapFactory.inSampleSize = 1;
                // For a 4000x3000 photo on a 1080x1920 screen: at sample size 1, 4000/2 = 2000 is
                // at least 1080, so it becomes 2; at 2, 4000/4 = 1000 and 3000/4 = 750 are both
                // below, so the loop stops and decodes 2000x1500.
                while (bitmapFactory.outWidth / (bitmapFactory.inSampleSize * 2) >= displayWidth
                        || bitmapFactory.outHeight / (bitmapFactory.inSampleSize * 2) >= displayHeight) {
                    bitmapFactory.inSampleSize *= 2;
                }
                bitmapFactory.inJustDecodeBounds = false;
                Bitmap bmpToSet = BitmapFactory.decodeFile(imageList.get(position).strImagePath, bitmapFactory);
                // A file that cannot be decoded leaves the wallpaper as it is.
                if (bmpToSet != null) {
                    myWallpaperManager.setBitmap(bmpToSet);
                }
                // The suggested size is half the display in each direction, 540x960 on a 1080x1920
                // screen.
                myWallpaperManager.suggestDesiredDimensions(displayWidth / 2, displayHeight / 2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread after doInBackground returns, whether or not the wallpaper
            // was set.
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the media scanner to rescan one file, so the system gallery adds, updates or removes
     * that path.
     */
    public void refreshGallery(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

    /**
     * Hides the images whose indexes are in selectedImagePosition. The copy runs in the
     * background, and the deletes of the copied ones run on the main thread after it.
     */
    public class ShowDialogForHideFiles extends AsyncTask {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImageEditActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Hidding File");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            ArrayList<String> fileList = new ArrayList<>();
            // Indexes are read in the order they were selected; sorting waits for onPostExecute.
            for (int intI = 0; intI < selectedImagePosition.size(); intI++) {
                fileList.add(imageList.get(selectedImagePosition.get(intI)).strImagePath);
            }

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + Glob.strHiddenImageFolderName;
            // The list of paths that failed to copy becomes the argument o of onPostExecute.
            return copy_paste(fileList, path);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Highest position first, so removals don't shift the remaining ones
            Collections.sort(selectedImagePosition, Collections.<Integer>reverseOrder());
            for (int intI = 0; intI < selectedImagePosition.size(); intI++) {
                File file = new File(imageList.get(selectedImagePosition.get(intI)).strImagePath);
                // An original is deleted only if it still exists and its path is not in the failed
                // list returned by copy_paste.
                if (file.exists() && !((ArrayList) o).contains(file.getPath())) {
                    if (file.delete()) {
                        refreshGallery(file.getPath());
                        // intValue() makes Java pick remove(int), which drops by index;
                        // remove(Integer) would look for an Album equal to that Integer.
                        imageList.remove(selectedImagePosition.get(intI).intValue());
                    }
                }
            }
            selectedImagePosition.clear();
            progressDialog.dismiss();
            // Leaves the screen once the hidden files are removed from the shared list.
            onBackPressed();
        }
    }
}
