/*
 * Shows a folder's images from MediaStore in a grid. The list and the selected positions are kept
 * in static fields that other screens read. A tap either opens the viewer or toggles a tile's
 * selection. The edit popup dispatches the actions: move and copy open a folder chooser whose row
 * tap starts a background copy task; move to hidden copies into a fixed folder; share and delete
 * act at once. The move tasks delete the originals afterwards on the UI thread through
 * removeSelected, which also refreshes the grid and leaves multi-select through onBackPressed. The
 * list is reloaded on every onResume.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.ixbevia.photovideogallary.Adapter.ImageListAdapter;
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
 * The images of the folder named by the "name" extra. A tap opens the viewer; a long press turns
 * on multi-select, and the edit button then offers move, copy, move to hidden, share and delete.
 */
public class ListOfImagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    // Static: ImageEditActivity pages over imageList, ImageListAdapter reads the selection.
    public static ArrayList<Album> imageList;
    /**
     * Positions in imageList, in the order they were tapped; removeSelected sorts them from
     * highest to lowest before removing. They are Integer objects, so removing one by value needs
     * the (Object) cast.
     */
    public static ArrayList<Integer> selectedImagePosition;
    private ImageListAdapter imageListAdapter;
    private GridView gvFolderImages;
    private ImageView ivBackForListOfImages;
    private PopupMenu popup;
    /**
     * Turned on by a long press or the edit button, and turned off only in onBackPressed.
     */
    private boolean blnIsMultiSelectOn = false;
    private ImageView ivEdit;
    private ListView lvDirectoryList;
    /**
     * Rebuilt each time the chooser opens; a chooser row's position indexes this list.
     */
    private ArrayList<Album> directoryList;
    private LinearLayout llDirectotyContainer;
    private ImageView ivCloseDirectoryChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_hidden_images);
        Custom.NativeBannerAdd(ListOfImagesActivity.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));
        blnIsMultiSelectOn = false;
        // Both static lists are replaced on every creation, so they belong to the newest instance
        // of this screen.
        selectedImagePosition = new ArrayList<>();
        imageList = new ArrayList<>();
        bindView();
        // The list itself is loaded in onResume.
    }

    private void loadImageList() {
        // The extra is matched as a substring anywhere in the file path. A name of "Camera"
        // therefore also matches files under ".../Camera2/".
        String foldername = getIntent().getStringExtra("name");
        // A null projection returns every column, and a null sort order leaves the order to the
        // provider.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like ? ", new String[]{"%" + foldername + "%"}, null);
        // Cleared in place rather than replaced, so the static reference the viewer pages over
        // stays the same object.
        imageList.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                album.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                album.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // one tile per image file still on disk
                if (new File(album.strImagePath).exists()) {
                    imageList.add(album);
                }
            }
            cursor.close();
        }
        // A new adapter on every load binds the grid to the freshly read list.
        imageListAdapter = new ImageListAdapter(imageList, ListOfImagesActivity.this);
        gvFolderImages.setAdapter(imageListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (blnIsMultiSelectOn) {
            CustomCheckBox cb = (CustomCheckBox) view.findViewById(R.id.cbIsImageSelected);
            if (selectedImagePosition.contains(position)) {
                // The (Object) cast selects remove(Object), which removes the value. With [5],
                // remove(int) would try index 5 instead.
                selectedImagePosition.remove((Object) position);
                // The tapped tile is restyled directly here, without going through the adapter.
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
            // The viewer reads this screen's list unless the hidden flag is set.
            ListOfHiddenImageActivity.blnIsFromHidden = false;
            // The tapped index goes both to Glob.intViewPagerPosition and to the "position" extra.
            Glob.intViewPagerPosition = position;
            Intent intent = new Intent(ListOfImagesActivity.this, ImageEditActivity.class);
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
        lvDirectoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup menu sets exactly one of these flags before the chooser opens.
                if (Glob.blnMove) {
                    // A new task is created for each tap, because an AsyncTask instance runs only
                    // once.
                    new ShowDialogMove(position).execute();
                } else if (Glob.blnCopy) {
                    new ShowDialogCopy(position).execute();
                }
            }
        });
        gvFolderImages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press only turns the mode on and does not select the pressed tile.
                // Returning true keeps the same press from also firing onItemClick.
                blnIsMultiSelectOn = true;
                ivEdit.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closing the chooser does not end the method: the check below still runs. With
        // multi-select on, one press closes both the chooser and the mode; with it off, the screen
        // closes too.
        if (llDirectotyContainer.getVisibility() == View.VISIBLE) {
            MyAnimationUtils.SlideDown(llDirectotyContainer, ListOfImagesActivity.this);
        }
        // While multi-select is on, back only leaves that mode and clears the selection.
        if (blnIsMultiSelectOn) {
            blnIsMultiSelectOn = false;
            ivEdit.setVisibility(View.INVISIBLE);
            selectedImagePosition.clear();
            // The tiles redraw so none looks selected.
            imageListAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackForListOfImages:
                finish();
                break;
            case R.id.ivCloseDirectoryChooser:
                MyAnimationUtils.SlideDown(llDirectotyContainer, ListOfImagesActivity.this);
                break;
            case R.id.ivEdit:
                // The edit button also sets the mode, so the popup's actions apply to the current
                // selection.
                blnIsMultiSelectOn = true;
                popup = new PopupMenu(ListOfImagesActivity.this, ivEdit);
                popup.getMenuInflater().inflate(R.menu.image_edit_options, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuMove:
                                Glob.blnMove = true;
                                Glob.blnCopy = false;
                                // Move and copy do not check for an empty selection. With nothing
                                // selected the chooser still opens, and the task copies nothing
                                // and reports success.
                                bindDirectory(lvDirectoryList, llDirectotyContainer);
                                break;
                            case R.id.menuCopy:
                                Glob.blnMove = false;
                                Glob.blnCopy = true;
                                bindDirectory(lvDirectoryList, llDirectotyContainer);
                                break;
                            case R.id.menuMoveToHidden:
                                if (selectedImagePosition.size() > 0) {
                                    new ShowDialogMoveToHidden().execute();
                                } else {
                                    Toast.makeText(ListOfImagesActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menuShare:
                                if (selectedImagePosition.size() > 0) {
                                    share();
                                } else {
                                    Toast.makeText(ListOfImagesActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menuDelete:
                                if (selectedImagePosition.size() > 0) {
                                    deleteDialog();
                                } else {
                                    Toast.makeText(ListOfImagesActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
                break;
        }
    }

    private void share() {
        Intent share = new Intent();
        // The selected files are sent as file URIs built from their paths, in the order they were
        // selected.
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.putExtra(Intent.EXTRA_SUBJECT, "Selected files to share.");
        share.setType("image/*");
        ArrayList<Uri> uris = new ArrayList<>();
        for (int j = 0; j < selectedImagePosition.size(); j++) {
            uris.add(Uri.fromFile(new File(imageList.get(selectedImagePosition.get(j)).strImagePath)));
        }
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(share, "Select App From List"));
        // Multi-select is on, so this only clears the selection.
        onBackPressed();
    }

    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListOfImagesActivity.this);
        builder.setTitle("Confirmation ?");
        builder.setMessage("Are you sure you want to delete this files ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null keepFolder never equals a parent path, and an empty notCopied excludes
                // nothing, so every selected file that still exists is deleted.
                removeSelected(null, new ArrayList());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" also leaves multi-select and clears the selection.
                onBackPressed();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Deletes the selected files (except any already in keepFolder, the target of a move into
     * their own folder, and any in notCopied) and drops their tiles, highest position first so
     * the rest stay valid.
     */
    private void removeSelected(String keepFolder, ArrayList notCopied) {
        // Descending order: [2, 7, 4] becomes [7, 4, 2]. Removing 7 first leaves positions 4 and 2
        // pointing at the same images. Removing 2 first would shift 4 and 7 down by one.
        Collections.sort(selectedImagePosition, Collections.reverseOrder());
        for (int j = 0; j < selectedImagePosition.size(); j++) {
            File fileImage = new File(imageList.get(selectedImagePosition.get(j)).strImagePath);
            // Kept are files already gone, files already in keepFolder (which copyFile skipped as
            // copies onto themselves) and files whose copy failed; their tiles stay in the grid.
            if (fileImage.exists() && !fileImage.getParent().equals(keepFolder) && !notCopied.contains(fileImage.getPath())) {
                // A tile is removed only when the file was really deleted.
                if (fileImage.delete()) {
                    refreshGallery(fileImage.getPath());
                    // The int cast selects remove(int), which removes by index.
                    imageList.remove((int) selectedImagePosition.get(j));
                }
            }
        }
        imageListAdapter.notifyDataSetChanged();
        selectedImagePosition.clear();
        // Multi-select is still on, so this leaves the mode. After a move the chooser is still
        // showing, so the same call also slides it down.
        onBackPressed();
    }

    /**
     * One row per image bucket; the first row seen for a bucket gives its name, cover and path.
     */
    private void bindDirectory(ListView lvDirectoryList, LinearLayout llDirectotyContainer) {
        directoryList = new ArrayList<>();
        // Scans every image in external storage in one pass and reads only the four columns used
        // below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, null);
        ArrayList<String> bucketIds = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album folder = new Album();
                folder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                // bucketIds matches directoryList index for index, so indexOf finds the row to
                // update. Each further image in a known bucket adds one to that row's count.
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
        lvDirectoryList.setAdapter(new DirectoryAdapter(directoryList, ListOfImagesActivity.this));
        // The chooser slides up over the grid; tapping a row starts the chosen task.
        MyAnimationUtils.SlideUp(llDirectotyContainer, ListOfImagesActivity.this);
    }

    private ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (int k = 0; k < selectedImagePosition.size(); k++) {
            // Positions are turned into paths in selection order when this is called, which
            // happens from doInBackground.
            paths.add(imageList.get(selectedImagePosition.get(k)).strImagePath);
        }
        return paths;
    }

    public class ShowDialogCopy extends AsyncTask {
        /**
         * Protected so the move subclasses can dismiss it in their own onPostExecute.
         */
        protected ProgressDialog progressDialog;
        protected String destPath;

        public ShowDialogCopy(int position) {
            // the folder of the chosen bucket's first image
            this(new File(directoryList.get(position).strImagePath).getParent());
        }

        /**
         * Takes the destination folder directly; ShowDialogMoveToHidden uses this with its fixed
         * folder.
         */
        ShowDialogCopy(String destPath) {
            this.destPath = destPath;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ListOfImagesActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Copying Your Files");
            // Not cancelable, so the grid cannot be used while files are copying.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The result is the list of failed paths, which reaches onPostExecute as o on the UI
            // thread.
            return copy_paste(selectedPaths(), destPath);
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            // Any single failure gives the generic message, even when the other files were copied.
            // A copy never deletes anything.
            Toast.makeText(getApplicationContext(), ((ArrayList) o).isEmpty() ? "Files Copied To " + destPath : "Something Went Wrong...", Toast.LENGTH_SHORT).show();
        }
    }

    // A copy whose originals are deleted once it has ended
    public class ShowDialogMove extends ShowDialogCopy {

        public ShowDialogMove(int position) {
            super(position);
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), ((ArrayList) o).isEmpty() ? "Files Moved To " + destPath : "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            // The failed paths go in as notCopied, so their originals survive. destPath goes in as
            // keepFolder, so files already in the target folder are not deleted.
            removeSelected(destPath, (ArrayList) o);
        }
    }

    public class ShowDialogMoveToHidden extends ShowDialogCopy {

        public ShowDialogMoveToHidden() {
            // The folder name starts with "/" itself.
            super(Environment.getExternalStorageDirectory().getAbsolutePath() + Glob.strHiddenImageFolderName);
        }

        @Override
        protected void onPostExecute(Object o) {
            progressDialog.dismiss();
            // Same removal rules as a move: failed copies and files already in the hidden folder
            // are kept.
            Toast.makeText(getApplicationContext(), ((ArrayList) o).isEmpty() ? "Files Moved To Hidden Directory" : "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            removeSelected(destPath, (ArrayList) o);
        }
    }

    /**
     * Copies each file into newPath under its own name; one failing file does not stop the rest.
     * Returns the paths that failed.
     */
    public ArrayList<String> copy_paste(ArrayList<String> source, String newPath) {
        // Each path is tried on its own; a failure is recorded and the loop goes on.
        ArrayList<String> failed = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            try {
                File s = new File(source.get(i));
                // A file with the same name already in newPath is overwritten.
                copyFile(s, new File(newPath, s.getName()));
            } catch (Exception e) {
                e.printStackTrace();
                failed.add(source.get(i));
            }
        }
        return failed;
    }

    public void copyFile(File sourceFile, File destFile) throws IOException {
        // A file copied onto itself would be truncated by the output stream.
        if (sourceFile.equals(destFile))
            return;
        // The hidden folder or any missing target is created on first use. If mkdirs fails,
        // opening the output stream throws, and copy_paste counts the path as failed.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Copies from position 0 for the source's full size, channel to channel.
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Both channels are closed even when the transfer throws; the exception still reaches
            // copy_paste.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        // The new file is announced only after a successful copy, so it shows up in gallery
        // queries.
        refreshGallery(destFile.getPath());
    }

    public void refreshGallery(String strImagePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(strImagePath)));
        // Used both after creating and after deleting a file, so MediaStore can catch up with the
        // disk.
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here (also on first start), so back from the viewer shows the folder as it is now.
        loadImageList();
    }
}
