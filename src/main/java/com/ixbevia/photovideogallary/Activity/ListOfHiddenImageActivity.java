/*
 * Shows in a grid every MediaStore image whose path contains the text in the "name" extra, and
 * lets the user select several to move, copy, share or delete. loadImageList fills the static
 * imageList, and a grid tap either toggles that index in the static selectedImagePosition or opens
 * ImageEditActivity at it. Every menu action reads the selected indexes against imageList. Move
 * and copy first show a folder chooser built by bindDirectory from all image buckets. Picking a
 * row runs an AsyncTask that copies the files off the UI thread through copy_paste, and a move
 * then deletes the sources on the UI thread. Each file written or deleted is passed to
 * refreshGallery.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ixbevia.photovideogallary.Adapter.DirectoryAdapter;
import com.ixbevia.photovideogallary.Adapter.HiddenImageListAdapter;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.MyAnimationUtils;
import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

import net.igenius.customcheckbox.CustomCheckBox;

/**
 * Shows the images under the folder named by the "name" extra (the hidden image folder). A
 * long press turns on multi-select, and the edit button then offers move, copy, share and delete
 * for the selected items.
 */
public class ListOfHiddenImageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Tiles shown by the grid, rebuilt on create and on every resume. Being public and static it
     * can be read from outside this activity, and every entry in selectedImagePosition is an index
     * into it.
     */
    public static ArrayList<Album> imageList;
    /**
     * Grid positions picked in multi-select mode. Every action treats each entry as an index into
     * imageList.
     */
    public static ArrayList<Integer> selectedImagePosition;
    /**
     * Set to true just before the editor is opened from a tap; nothing in this class sets it back
     * to false.
     */
    public static boolean blnIsFromHidden;
    private GridView gvFolderImages;
    private HiddenImageListAdapter imageListAdapter;
    private ImageView ivBackForListOfImages;
    private PopupMenu popup;
    /**
     * Decides whether a grid tap toggles selection or opens the editor, and whether back only
     * clears the selection or leaves the screen.
     */
    private boolean blnIsMultiSelectOn = false;
    private ImageView ivEdit;
    private ListView lvDirectoryList;
    /**
     * One chooser row per image bucket. The move and copy tasks take their target folder from the
     * row at the tapped position.
     */
    private ArrayList<Album> directoryList;
    private LinearLayout llDirectotyContainer;
    private ImageView ivCloseDirectoryChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_hidden_images);
        Custom.NativeBannerAdd(ListOfHiddenImageActivity.this,(LinearLayout)findViewById(R.id.native_banner_ad_container));
        blnIsMultiSelectOn = false;
        // Both lists are created before loadImageList and before any tap can reach them. onResume
        // follows onCreate in the lifecycle, so the MediaStore query runs a second time straight
        // away.
        selectedImagePosition = new ArrayList<>();
        imageList = new ArrayList<>();
        imageList.clear();
        bindView();
        loadImageList();
    }

    private void loadImageList() {
        String foldername = getIntent().getStringExtra("name");
        Uri allImagesuri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The null projection returns all columns. The pattern matches the folder text anywhere in
        // the full path, so a name of "Hidden" matches both /sdcard/Hidden/a.jpg and
        // /sdcard/Pics/NotHidden/b.jpg.
        Cursor cursor = getContentResolver().query(allImagesuri, null, "_data like ? ", new String[]{"%" + foldername + "%"}, null);
        Album image;
        // Holds paths, so a bucket id is never found in it and every image gets a tile of its own.
        ArrayList<String> imagePaths = new ArrayList<>();
        // Cleared so that a reload on resume replaces the tiles instead of appending to them.
        imageList.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                image = new Album();
                image.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                if (imagePaths.contains(image.id)) {
                    imageList.get(imagePaths.indexOf(image.id)).count++;
                } else {
                    image.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    image.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    image.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows whose file is no longer on disk are skipped, so stale MediaStore
                    // entries get no tile.
                    if (new File(image.strImagePath).exists()) {
                        imageList.add(image);
                        imagePaths.add(image.strImagePath);
                    }
                }
            }
            cursor.close();
        }
        // A new adapter is built and set on each load.
        imageListAdapter = new HiddenImageListAdapter(imageList,ListOfHiddenImageActivity.this);
        gvFolderImages.setAdapter(imageListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (blnIsMultiSelectOn) {
            CustomCheckBox cb = (CustomCheckBox) view.findViewById(R.id.cbIsImageSelected);
            // Toggle: a tile already selected is dropped and its look restored; otherwise it is
            // added and marked.
            if (selectedImagePosition.contains(position)) {
                // The Object cast calls remove(Object), which drops the value. remove(int) would
                // treat the position as an index, so with a selection of [5], removing position 5
                // would throw.
                selectedImagePosition.remove((Object) position);
                view.setBackgroundResource(R.drawable.gridviewitem);
                cb.setChecked(false);
                cb.setVisibility(View.GONE);
            } else {
                selectedImagePosition.add(position);
                view.setBackgroundResource(R.drawable.gridviewitemselected);
                cb.setChecked(true);
                cb.setVisibility(View.VISIBLE);
            }
        } else {
            // The tapped index reaches the editor twice, in Glob.intViewPagerPosition and as a
            // string extra.
            Intent intent = new Intent(ListOfHiddenImageActivity.this, ImageEditActivity.class);
            blnIsFromHidden = true;
            Glob.intViewPagerPosition = position;
            intent.putExtra("position", String.valueOf(position));
            startActivity(intent);
        }
    }

    private void bindView() {
        gvFolderImages = (GridView) findViewById(R.id.gvFolderImages);
        gvFolderImages.setOnItemClickListener(this);
        ivBackForListOfImages = (ImageView) findViewById(R.id.ivBackForListOfImages);
        ivBackForListOfImages.setOnClickListener(this);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(this);
        lvDirectoryList = (ListView) findViewById(R.id.lvDirectoryList);
        llDirectotyContainer = (LinearLayout) findViewById(R.id.llDirectotyContainer);
        ivCloseDirectoryChooser = (ImageView) findViewById(R.id.ivCloseDirectoryChooser);
        ivCloseDirectoryChooser.setOnClickListener(this);
        // Which task runs depends on the Glob flags set by the chosen menu item. The position is a
        // row of directoryList, not of the grid.
        lvDirectoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Glob.blnMove) {
                    new ShowDialogMove(position).execute();
                } else if (Glob.blnCopy) {
                    new ShowDialogCopy(position).execute();
                }
            }
        });
        // A long press only turns multi-select on and shows the edit button; the pressed tile is
        // not added to the selection. Returning true consumes the press, so onItemClick does not
        // also fire for it.
        gvFolderImages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                blnIsMultiSelectOn = true;
                gvFolderImages.setOnItemClickListener(ListOfHiddenImageActivity.this);
                ivEdit.setVisibility(View.VISIBLE);
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The chooser is slid down, but the same press still goes on to the checks below.
        if (llDirectotyContainer.getVisibility() == View.VISIBLE) {
            MyAnimationUtils.SlideDown(llDirectotyContainer, ListOfHiddenImageActivity.this);
        }
        // The first back press in multi-select mode clears the selection and hides the edit
        // button. Only a press outside that mode leaves for MainActivity2.
        if (blnIsMultiSelectOn) {
            blnIsMultiSelectOn = false;
            ivEdit.setVisibility(View.INVISIBLE);
            selectedImagePosition.clear();
            imageListAdapter.notifyDataSetChanged();
        } else {
            // super.onBackPressed finishes this activity, and MainActivity2 is then started in its
            // place.
            super.onBackPressed();
            startActivity(new Intent(ListOfHiddenImageActivity.this, MainActivity2.class));
            finish();
            selectedImagePosition.clear();
            imageListAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackForListOfImages:
                onBackPressed();
                break;
            case R.id.ivCloseDirectoryChooser:
                MyAnimationUtils.SlideDown(llDirectotyContainer, ListOfHiddenImageActivity.this);
                break;
            case R.id.ivEdit:
                // Setting the flag here means the onBackPressed calls at the end of share, delete
                // and move clear the selection instead of leaving the screen.
                blnIsMultiSelectOn = true;
                popup = new PopupMenu(ListOfHiddenImageActivity.this, ivEdit);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.image_edit_options, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuMove:
                                Glob.blnMove = true;
                                Glob.blnCopy = false;
                                // Move and copy use the same chooser; the Glob flags set just
                                // above tell its row listener which task to start.
                                bindDirectory(lvDirectoryList, llDirectotyContainer);
                                break;
                            case R.id.menuCopy:
                                Glob.blnMove = false;
                                Glob.blnCopy = true;
                                bindDirectory(lvDirectoryList, llDirectotyContainer);
                                break;
                            case R.id.menuMoveToHidden:
                                if (selectedImagePosition.size() > 0) {
                                    for (int j = 0; j < selectedImagePosition.size(); j++) {
                                        File fileImage = new File(imageList.get(selectedImagePosition.get(j)).strImagePath);
                                        String basePath = fileImage.getAbsolutePath();
                                        String filename = fileImage.getName();
                                        File fileDest = new File(basePath, "." + filename);
                                        String filedestPath = fileDest.getPath();
                                        Log.e("filedestPath", filedestPath);
                                    }
                                } else {
                                    Toast.makeText(ListOfHiddenImageActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menuShare:
                                // Share and delete need at least one selected tile; with none,
                                // only a toast is shown.
                                if (selectedImagePosition.size() > 0) {
                                    share();
                                } else {
                                    Toast.makeText(ListOfHiddenImageActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menuDelete:
                                if (selectedImagePosition.size() > 0) {
                                    deleteDialog();
                                } else {
                                    Toast.makeText(ListOfHiddenImageActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
                break;
        }
    }

    /**
     * Sends one file URI per selected index, in selection order, through the system chooser.
     */
    private void share() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.putExtra(Intent.EXTRA_SUBJECT, "Selected files to share.");
        share.setType("image/*");
        ArrayList<Uri> uris = new ArrayList<>();
        for (int j = 0; j < selectedImagePosition.size(); j++) {
            File fileImage = new File(imageList.get(selectedImagePosition.get(j)).strImagePath);
            Uri uri = Uri.fromFile(fileImage);
            uris.add(uri);
        }
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(share, "Select App From List"));
        // Multi-select is on while the menu is in use, so this call clears the selection and stays
        // on the screen.
        onBackPressed();
    }

    /**
     * Asks before deleting. Both buttons end with onBackPressed, which leaves multi-select mode.
     */
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListOfHiddenImageActivity.this);
        builder.setTitle("Confirmation ?");
        builder.setMessage("Are you sure you want to delete this files ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // highest positions first, so removals don't shift the remaining ones
                Collections.sort(selectedImagePosition, Collections.reverseOrder());
                // With a selection of [1,4] sorted to [4,1], removing index 4 first leaves index 1
                // still pointing at the same image. An entry is removed only when its file existed
                // and was deleted.
                for (int j = 0; j < selectedImagePosition.size(); j++) {
                    File fileImage = new File(imageList.get(selectedImagePosition.get(j)).strImagePath);
                    if (fileImage.exists()) {
                        if (fileImage.delete()) {
                            // The scan is requested before the removal, because it reads the path
                            // from the entry at that index.
                            refreshGallery(imageList.get(selectedImagePosition.get(j)).strImagePath);
                            imageList.remove((int) selectedImagePosition.get(j));
                        }
                    }
                }
                // The selection is cleared only after the loop, because the loop reads its
                // indexes.
                imageListAdapter.notifyDataSetChanged();
                selectedImagePosition.clear();
                onBackPressed();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Groups every MediaStore image by BUCKET_ID. The first row seen for a bucket gives its name,
     * cover id and sample path, and each later row only increments that folder's count, so three
     * images in one bucket make one row whose count was incremented twice. Unlike loadImageList,
     * rows are not checked against the disk. The chooser slides up once the adapter is set.
     */
    private void bindDirectory(ListView lvDirectoryList, final LinearLayout llDirectotyContainer) {
        Album folder;
        directoryList = new ArrayList<>();
        directoryList.clear();
        // Only the four columns read below are requested.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, null);
        ArrayList<String> bucketIds = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                folder = new Album();
                folder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                if (bucketIds.contains(folder.id)) {
                    directoryList.get(bucketIds.indexOf(folder.id)).count++;
                } else {
                    folder.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    folder.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    folder.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    directoryList.add(folder);
                    bucketIds.add(folder.id);
                }
            }
            cursor.close();
        }
        DirectoryAdapter directoryAdapter = new DirectoryAdapter(directoryList, ListOfHiddenImageActivity.this);
        lvDirectoryList.setAdapter(directoryAdapter);
        MyAnimationUtils.SlideUp(llDirectotyContainer, ListOfHiddenImageActivity.this);
    }

    /**
     * Moves the selected images into the chosen folder: it copies them in the background, then
     * deletes the sources on the UI thread.
     */
    public class ShowDialogMove extends AsyncTask {
        public int position;
        private ProgressDialog progressDialog;
        private String destPath;

        public ShowDialogMove(int position) {
            this.position = position;
            // The folder is the bucket's sample path with its final slash and file name cut off,
            // so /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera.
            destPath = directoryList.get(position).strImagePath.substring(0, directoryList.get(position).strImagePath.lastIndexOf("/"));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ListOfHiddenImageActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Copying Your Files");
            // A non-cancelable dialog keeps the screen blocked until onPostExecute dismisses it,
            // so the selection cannot change while the background work reads it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            ArrayList<String> newSource = new ArrayList<>();
            // Source paths are gathered from the selection and imageList before any file is
            // copied.
            for (int k = 0; k < selectedImagePosition.size(); k++) {
                newSource.add(imageList.get(selectedImagePosition.get(k)).strImagePath);
            }
            return copy_paste(newSource, destPath);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The result is copy_paste's list of source paths that failed to copy.
            ArrayList failed = (ArrayList) o;
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), failed.isEmpty() ? "Files Moved To " + destPath : "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            // highest positions first, so removals don't shift the remaining ones
            Collections.sort(selectedImagePosition, Collections.reverseOrder());
            // Sources are deleted only after the background copy has finished, and this runs on
            // the UI thread so the list and adapter can be touched. An image that was not copied,
            // or is in the target folder already, is kept.
            for (int j = 0; j < selectedImagePosition.size(); j++) {
                File fileImage = new File(imageList.get(selectedImagePosition.get(j)).strImagePath);
                // copyFile returns without writing when source and target are the same file, so
                // that file is not reported as failed. The parent check keeps it from being
                // deleted, which would lose its only copy.
                if (fileImage.exists() && !failed.contains(fileImage.getPath()) && !fileImage.getParent().equals(destPath)) {
                    if (fileImage.delete()) {
                        refreshGallery(fileImage.getPath());
                        imageList.remove((int) selectedImagePosition.get(j));
                    }
                }
            }
            imageListAdapter.notifyDataSetChanged();
            selectedImagePosition.clear();
            // Multi-select is still on here, so this leaves selection mode rather than the screen.
            onBackPressed();
        }
    }

    /**
     * Same flow as the move task but without deleting anything, so imageList and the selection are
     * left unchanged.
     */
    public class ShowDialogCopy extends AsyncTask {
        public int position;
        private ProgressDialog progressDialog;
        private String destPath;

        public ShowDialogCopy(int position) {
            this.position = position;
            destPath = directoryList.get(position).strImagePath.substring(0, directoryList.get(position).strImagePath.lastIndexOf("/"));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ListOfHiddenImageActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Copying Your Files");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            ArrayList<String> newSource = new ArrayList<>();
            for (int k = 0; k < selectedImagePosition.size(); k++) {
                newSource.add(imageList.get(selectedImagePosition.get(k)).strImagePath);
            }
            return copy_paste(newSource, destPath);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // Only the result list decides the message: an empty list of failed sources means
            // every source was copied.
            Toast.makeText(getApplicationContext(), ((ArrayList) o).isEmpty() ? "Files Copied To " + destPath : "Something Went Wrong...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each source lands in newPath under its own name, and an existing file there is overwritten.
     * The try sits inside the loop, so one failing item does not stop the rest; the failed paths
     * are returned.
     */
    public ArrayList<String> copy_paste(ArrayList<String> source, String newPath) {
        // Collects each source path whose copy threw, in input order. An empty result means every
        // item was copied.
        ArrayList<String> failed = new ArrayList<>();
        int len = source.size();
        for (int i = 0; i < len; i++) {
            try {
                File s = new File(source.get(i));
                File tosave = new File(newPath, s.getName());
                // A directory is copied as a folder of the same name under newPath. Source /a/Dir
                // with child x.jpg and newPath /b calls copyFileOrDirectory("/a/Dir/x.jpg",
                // "/b/Dir"), which writes /b/Dir/x.jpg. Errors inside that call are caught there
                // and never reach the failed list.
                if (s.isDirectory()) {
                    for (String child : s.list()) {
                        copyFileOrDirectory(new File(s, child).getPath(), tosave.getPath());
                    }
                } else {
                    copyFile(s, tosave);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed.add(source.get(i));
            }
        }
        return failed;
    }

    /**
     * Recursively copies srcDir into dstDir under its own name. Any exception is caught and
     * printed here, so the caller cannot tell whether the copy succeeded.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    copyFileOrDirectory(new File(src, files[i]).getPath(), dst.getPath());
                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one file's bytes over destFile, creating any missing parent folders first, then asks
     * the media scanner to index the new file.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        // A file copied onto itself would be truncated by the output stream.
        if (sourceFile.equals(destFile))
            return;
        // Missing parent folders are created so the output stream can open the target inside a
        // folder that did not exist.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // The whole source is transferred in a single call, starting at offset 0 of the
            // target.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Each channel is closed only if it was opened, so a failure while opening the source
            // leaves nothing open.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        // The scan is requested only after both channels are closed, so the scanner sees the
        // finished file.
        refreshGallery(destFile.getPath());
        Log.e("galleryRefreshed", "galleryRefreshed");
    }

    /**
     * Broadcasts a media scan request for the file URI, so MediaStore picks up a copied file or
     * drops a deleted one. It is called after every copy and after each successful delete.
     */
    public void refreshGallery(String strImagePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(strImagePath)));
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadImageList();
    }

}
