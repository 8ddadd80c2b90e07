/*
 * Shows a grid of the videos whose MediaStore path contains the folder name passed in the "name"
 * extra, and lets the user play, share, delete, copy, move or hide them. A tap plays the video
 * unless a long press or the edit button has turned on multi-select; in that mode taps build
 * selectedImagePosition, a list of indexes into the static videoList. The edit menu acts on that
 * selection. Move and copy first open a folder chooser built from every video bucket and set the
 * shared Glob flags that decide which background task runs when a folder is tapped. Move and hide
 * copy files through copy_paste off the main thread, then delete the originals and tell the media
 * scanner about each change. Delete, share, move and hide all end by calling onBackPressed, which
 * clears the selection and leaves multi-select mode.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import com.ixbevia.photovideogallary.Adapter.VideoListAdapter;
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
 * Acts as the grid's item click listener and also as the click listener for the back, edit and
 * close-chooser buttons, which onClick tells apart by view id.
 */
public class ListOfVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Holds the videos shown in the grid, one Album per file. Every stored value in
     * selectedImagePosition is an index into this list. Because it is public static it outlives
     * any single instance, and onCreate builds it again.
     */
    public static ArrayList<Album> videoList;
    public static VideoListAdapter videoListAdapter;
    /**
     * Holds the grid positions picked in multi-select mode, in tap order. They are stored as
     * Integer objects so that they can be removed by value.
     */
    public static ArrayList<Integer> selectedImagePosition;
    private PopupMenu popup;
    /**
     * When true, grid taps toggle selection instead of starting playback. A long press or the edit
     * button sets it, and onBackPressed clears it.
     */
    private boolean blnIsMultiSelectOn = false;
    /**
     * Holds the video buckets offered as move or copy targets. The position tapped in
     * lvDirectoryList indexes into this list.
     */
    private ArrayList<Album> directoryList;
    private ListView lvDirectoryList;
    private ImageView ivBackForListOfImages;
    private GridView gvFolderVideos;
    private ImageView ivEdit;
    private LinearLayout llDirectotyContainer;
    private ImageView ivCloseDirectoryChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_video);

        LinearLayout linearLayout = findViewById(R.id.native_banner_ad_container);
        Custom.NativeBannerAdd(ListOfVideoActivity.this,linearLayout);

        blnIsMultiSelectOn = false;
        // Creating fresh lists here keeps the selection and videos of an earlier instance from
        // carrying over through the static fields.
        selectedImagePosition = new ArrayList<>();
        videoList = new ArrayList<>();
        videoList.clear();

        // bindView must run first, because loadVideoList attaches its adapter to gvFolderVideos
        // and that view is only looked up in bindView.
        bindView();
        loadVideoList();
    }

    /**
     * Fills videoList from the MediaStore and shows it in the grid. For example, with name
     * "Camera" the path "/storage/emulated/0/DCIM/Camera/a.mp4" matches, and so does any other
     * path that contains "Camera", such as one inside a folder named "OldCamera".
     */
    private void loadVideoList()
    {
        String folderName = getIntent().getStringExtra("name");

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.DATA + " like ? ";
        // The folder name is wrapped in % so any video whose file path contains it matches. A
        // missing "name" extra is concatenated as the text "null". Any % or _ inside the name also
        // act as LIKE wildcards.
        String[] selectionArgs = new String[]{"%" + folderName + "%"};
        // A null projection returns all columns. A null sort order leaves the row order to the
        // provider, and that order becomes the grid order.
        Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);

        ArrayList<String> videoPaths = new ArrayList<>();

        videoList.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.id = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));

                // videoPaths and videoList grow in step. videoPaths holds paths, so a bucket id is
                // never found in it and every video gets a tile of its own.
                if (videoPaths.contains(album.id)) {
                    videoList.get(videoPaths.indexOf(album.id)).count += 1;
                    continue;
                }

                album.name = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                album.coverId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                album.strImagePath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA));

                // HiddenFilesActivity.blnIsVideo is a static flag owned by that other screen. When
                // it is set, only files whose name starts with a dot are listed; otherwise every
                // existing video is listed. In both cases, rows whose file is missing from disk
                // are skipped.
                if (HiddenFilesActivity.blnIsVideo) {
                    if (new File(album.strImagePath).exists() && new File(album.strImagePath).getName().startsWith(".")) {
                        videoList.add(album);
                        videoPaths.add(album.strImagePath);
                    }
                } else {
                    if (new File(album.strImagePath).exists()) {
                        videoList.add(album);
                        videoPaths.add(album.strImagePath);
                    }
                }
            }
            cursor.close();
        }
        // A new adapter is built on each load, and the static videoListAdapter is pointed at it so
        // that later notifyDataSetChanged calls refresh this grid.
        videoListAdapter = new VideoListAdapter(videoList, this);
        gvFolderVideos.setAdapter(videoListAdapter);
    }

    /**
     * In multi-select mode a tap toggles the tile's selection, its background and its checkbox.
     * Otherwise it opens PlayVideoActivity at the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int intViewPagerPosition, long id)
    {
        if (blnIsMultiSelectOn) {
            CustomCheckBox cbIsVideoSelected = view.findViewById(R.id.cbIsVideoSelected);

            if (selectedImagePosition.contains(intViewPagerPosition)) {
                // The cast makes this call remove(Object), which drops the matching value.
                // remove(int) would instead drop whatever entry sits at that index.
                selectedImagePosition.remove((Integer) intViewPagerPosition);
                view.setBackgroundResource(R.drawable.gridviewitem);
                cbIsVideoSelected.setChecked(false);
                cbIsVideoSelected.setVisibility(View.GONE);
            } else {
                selectedImagePosition.add(intViewPagerPosition);
                view.setBackgroundResource(R.drawable.gridviewitemselected);
                cbIsVideoSelected.setChecked(true);
                cbIsVideoSelected.setVisibility(View.VISIBLE);
            }

        } else {
            // Both branches start PlayVideoActivity in the same way, so the network state does not
            // change what happens.
            if (isOnline()) {
                Intent startVideoPlayerActivity = new Intent(ListOfVideoActivity.this, PlayVideoActivity.class);
                // The position is passed in three places: in Glob.intViewPagerPosition, and as a
                // string in both the "position" and the "viewPagerPosition" extras.
                Glob.intViewPagerPosition = intViewPagerPosition;
                startVideoPlayerActivity.putExtra("position", String.valueOf(intViewPagerPosition));
                startVideoPlayerActivity.putExtra("viewPagerPosition", String.valueOf(intViewPagerPosition));
                startActivity(startVideoPlayerActivity);
            } else {
                Intent startVideoPlayerActivity = new Intent(ListOfVideoActivity.this, PlayVideoActivity.class);
                Glob.intViewPagerPosition = intViewPagerPosition;
                startVideoPlayerActivity.putExtra("position", String.valueOf(intViewPagerPosition));
                startVideoPlayerActivity.putExtra("viewPagerPosition", String.valueOf(intViewPagerPosition));
                startActivity(startVideoPlayerActivity);
            }
        }
    }

    /**
     * Returns true when the active network is connected or still connecting, and false when there
     * is no active network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void openAlertDialog(final int intViewPagerPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Download Multiple Video Player. ");
        builder.setMessage("Do you want to try our Multiple Video Player At Same Time ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.videoplayer&hl=en")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(ListOfVideoActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent startVideoPlayerActivity = new Intent(ListOfVideoActivity.this, PlayVideoActivity.class);
                Glob.intViewPagerPosition = which;
                startVideoPlayerActivity.putExtra("position", String.valueOf(which));
                startVideoPlayerActivity.putExtra("viewPagerPosition", String.valueOf(which));
                startActivity(startVideoPlayerActivity);
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Looks up the views and wires up their listeners. The directory list reads the shared
     * Glob.blnMove and Glob.blnCopy flags, which the edit menu sets, to choose between a move task
     * and a copy task for the tapped folder.
     */
    private void bindView()
    {
        gvFolderVideos = findViewById(R.id.gvFolderVideos);
        gvFolderVideos.setOnItemClickListener(this);

        ivBackForListOfImages = findViewById(R.id.ivBackForListOfImages);
        ivBackForListOfImages.setOnClickListener(this);

        ivEdit = findViewById(R.id.ivEdit);
        ivEdit.setOnClickListener(this);


        lvDirectoryList = findViewById(R.id.lvDirectoryList);
        llDirectotyContainer = findViewById(R.id.llDirectotyContainer);

        ivCloseDirectoryChooser = findViewById(R.id.ivCloseDirectoryChooser);
        ivCloseDirectoryChooser.setOnClickListener(this);

        lvDirectoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // If neither flag is set, tapping a folder does nothing.
                if (Glob.blnMove) {
                    new ShowDialogMove(position).execute();
                } else if (Glob.blnCopy) {
                    new ShowDialogCopy(position).execute();
                }
            }
        });

        gvFolderVideos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int intViewPagerPosition, long id)
            {
                // A long press only turns on multi-select and shows the edit button; it does not
                // select the pressed tile. Returning true consumes the event, so no ordinary click
                // follows it.
                blnIsMultiSelectOn = true;
                gvFolderVideos.setOnItemClickListener(ListOfVideoActivity.this);
                ivEdit.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    /**
     * Steps back one level. An open folder chooser is slid down first. Then multi-select mode is
     * left if it is on; otherwise the screen closes. Both can happen on one press, which is why
     * share, delete and the move tasks call this to hide the chooser and end selection together.
     */
    @Override
    public void onBackPressed()
    {
        if (llDirectotyContainer.getVisibility() == View.VISIBLE) {
            MyAnimationUtils.SlideDown(llDirectotyContainer, ListOfVideoActivity.this);
        }

        if (blnIsMultiSelectOn) {
            blnIsMultiSelectOn = false;
            ivEdit.setVisibility(View.INVISIBLE);
            // After the selection is cleared, notifying the adapter redraws the grid.
            selectedImagePosition.clear();
            videoListAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
            finish();
            // These lines still run after finish, because finish only schedules the close.
            selectedImagePosition.clear();
            videoListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBackForListOfImages:
                finish();
                break;

            case R.id.ivCloseDirectoryChooser:
                MyAnimationUtils.SlideDown(llDirectotyContainer, ListOfVideoActivity.this);
                break;

            case R.id.ivEdit:
                // Pressing edit also forces multi-select on. Because of this, the menu actions can
                // call onBackPressed to leave that mode rather than close the screen.
                blnIsMultiSelectOn = true;

                popup = new PopupMenu(ListOfVideoActivity.this, ivEdit);
                popup.getMenuInflater().inflate(R.menu.image_edit_options, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        switch (item.getItemId())
                        {
                            case R.id.menuMoveToHidden:
                                new ShowDialogMoveToHidden().execute();
                                break;
                            case R.id.menuShare:
                                // Share and delete stop here with a toast when nothing is
                                // selected.
                                if (selectedImagePosition.size() <= 0) {
                                    Toast.makeText(ListOfVideoActivity.this, "Please Select Image First", Toast.LENGTH_LONG).show();
                                } else {
                                    share();
                                }
                                break;
                            case R.id.menuDelete:
                                if (selectedImagePosition.size() <= 0) {
                                    Toast.makeText(ListOfVideoActivity.this, "Please Select Video First", Toast.LENGTH_LONG).show();
                                } else {
                                    deleteDialog();
                                }
                                break;

                            case R.id.menuMove:
                                // Only one of the two flags is set at a time. The folder chooser's
                                // item listener reads them once the user picks a destination.
                                Glob.blnMove = true;
                                Glob.blnCopy = false;

                                bindDirectory(lvDirectoryList, llDirectotyContainer);
                                break;

                            case R.id.menuCopy:
                                Glob.blnMove = false;
                                Glob.blnCopy = true;

                                bindDirectory(lvDirectoryList, llDirectotyContainer);
                                break;
                        }
                        return true;
                    }

                });
                popup.show();
                break;
        }
    }

    /**
     * Sends the selected videos to an app the user picks, as file URIs in selection order, and
     * then leaves multi-select mode.
     */
    private void share() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE); // it's not ACTION_SEND
        intent.putExtra(Intent.EXTRA_SUBJECT, "Selected files to share.");
        intent.setType("video/*");
        ArrayList<Uri> files = new ArrayList<Uri>();

        for (int i = 0; i < selectedImagePosition.size(); i++) {
            // Each selected position is looked up in videoList, so the selection must still match
            // the current list.
            File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
            Uri uri = Uri.fromFile(file);
            files.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(intent, "Select App From List"));
        // Runs right after the chooser is started and clears the selection on this screen.
        onBackPressed();
    }

    /**
     * Asks for confirmation before deleting the selected files. "Yes" deletes each file, tells the
     * media scanner and drops its tile. "No" deletes nothing. Both answers leave multi-select mode
     * through onBackPressed.
     */
    private void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation ?");
        builder.setMessage("Are you sure you want to delete this files ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.e("selectedPosition", String.valueOf(selectedImagePosition.size()));
                Log.e("videoListSize", String.valueOf(videoList.size()));
                // Remove from the highest position down so the remaining positions stay valid
                Collections.sort(selectedImagePosition, Collections.<Integer>reverseOrder());
                // For example, the selection [1, 4] becomes [4, 1]. Removing index 4 first means
                // index 1 still points at the same video it did before.
                for (int i = 0; i < selectedImagePosition.size(); i++) {
                    File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
                    if (file.exists()) {
                        if (file.delete()) {
                            // The path is read from the list before the entry is removed. Only a
                            // file that was actually deleted loses its tile; a file that could not
                            // be deleted stays listed.
                            refreshGallery(videoList.get(selectedImagePosition.get(i)).strImagePath);
                            videoList.remove((int) selectedImagePosition.get(i));
                        }
                    }
                }
                videoListAdapter.notifyDataSetChanged();
                selectedImagePosition.clear();
                onBackPressed();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Lists every video bucket on external storage as one row. Here bucketIds runs in step
     * with directoryList, so a repeat row only increments that bucket's count.
     */
    private void bindDirectory(ListView lvDirectoryList, LinearLayout llDirectoryContainer)
    {
        directoryList = new ArrayList<Album>();
        directoryList.clear();

        // Only four columns are fetched. Rows arrive in the provider's order, which decides which
        // video becomes a bucket's first entry and therefore whose path is stored for that bucket.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA}, null, null, null);
        ArrayList<String> bucketIds = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album album = new Album();

                album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                if (bucketIds.contains(album.id)) {
                    directoryList.get(bucketIds.indexOf(album.id)).count += 1;
                    continue;
                }

                album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                album.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                album.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                directoryList.add(album);
                bucketIds.add(album.id);
            }
            cursor.close();
        }
        DirectoryAdapter albumAdapter = new DirectoryAdapter(directoryList, this);

        lvDirectoryList.setAdapter(albumAdapter);
        // The chooser panel slides into view only after its adapter has been set.
        MyAnimationUtils.SlideUp(llDirectoryContainer, ListOfVideoActivity.this);
    }

    /**
     * Copies each path into dest_path under its own name. Folders are copied recursively. A
     * failure on one item is logged and the loop goes on with the next; the failed paths are
     * returned.
     */
    public ArrayList<String> copy_paste(ArrayList<String> selectedFilePath, String dest_path)
    {
        ArrayList<String> failed = new ArrayList<>();
        for (int i = 0; i < selectedFilePath.size(); i++) {
            try {
                File oldFile = new File(selectedFilePath.get(i));
                File newFile = new File(dest_path, oldFile.getName());

                // For a folder, each child is copied through copyFileOrDirectory into
                // dest_path/<folder name>; for example, folder "A" holding "x.mp4" ends up as
                // dest_path/A/x.mp4. That helper catches its own errors, so a folder is added to
                // failed only when listing it throws, for example when list() returns null.
                if (oldFile.isDirectory()) {
                    for (String child : oldFile.list()) {
                        copyFileOrDirectory(new File(oldFile, child).getPath(), newFile.getPath());
                    }
                } else {
                    // If copying a file fails here, copyFile throws an IOException, and the catch
                    // below adds the path to failed.
                    copyFile(oldFile, newFile);
                }

            } catch (Exception e) {
                e.printStackTrace();
                failed.add(selectedFilePath.get(i));
            }
        }
        return failed;
    }

    /**
     * Recursive form of the copy. Folders are recreated by name under dest_path and walked, and
     * files go through copyFile. Exceptions are printed and swallowed here, so callers get no sign
     * that a copy failed.
     */
    public void copyFileOrDirectory(String path, String dest_path)
    {
        try {
            File oldFile = new File(path);
            File newFile = new File(dest_path, oldFile.getName());

            if (oldFile.isDirectory()) {
                for (String child : oldFile.list()) {
                    copyFileOrDirectory(new File(oldFile, child).getPath(), newFile.getPath());
                }
            } else {
                copyFile(oldFile, newFile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyFile(File sourceFile, File destFile) throws IOException
    {
        // A file copied onto itself would be truncated by the output stream.
        if (sourceFile.equals(destFile))
            return;
        // Missing parent folders are created, and a missing target file is created empty before
        // the copy. An existing file at destFile is overwritten, because FileOutputStream
        // truncates it when it opens.
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        // Copy failures are logged and reach the caller; the gallery is refreshed only after a
        // successful copy
        try {
            FileChannel source = new FileInputStream(sourceFile).getChannel();
            FileChannel destination = null;
            try {
                destination = new FileOutputStream(destFile).getChannel();
                destination.transferFrom(source, 0, source.size());
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                // The media scanner is told about the new file only after both channels have been
                // closed.
                refreshGallery(destFile.getPath());
                Log.e("galleryRefreshed", "galleryRefreshed");
            } catch (Throwable e) {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                // Both channels are closed before the error is passed up. Java's precise rethrow
                // lets a Throwable caught here be rethrown under the IOException throws clause.
                throw e;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Asks the media scanner to rescan one path, so that the MediaStore picks up a new copy or
     * drops a deleted file.
     */
    public void refreshGallery(String path)
    {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Moves the selected videos: it copies them into the chosen bucket's folder in the background,
     * then deletes the originals on the main thread.
     */
    public class ShowDialogMove extends AsyncTask
    {
        private ProgressDialog progressDialog;
        public int position;
        private String destPath;

        public ShowDialogMove(int intListOfFolderPosition)
        {
            position = intListOfFolderPosition;
            // destPath is the parent folder of the bucket's stored video path; for example,
            // "/storage/emulated/0/Movies/a.mp4" gives "/storage/emulated/0/Movies".
            destPath = directoryList.get(intListOfFolderPosition).strImagePath.substring(0, directoryList.get(intListOfFolderPosition).strImagePath.lastIndexOf("/"));
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ListOfVideoActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Copying Your Files");
            // The dialog is not cancelable, so the user cannot dismiss it while files are being
            // copied.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            ArrayList<String> srcPaths = new ArrayList<>();

            // Source paths are gathered from the selection when the task runs, on the background
            // thread.
            for (int i = 0; i < selectedImagePosition.size(); i++) {
                srcPaths.add(videoList.get(selectedImagePosition.get(i)).strImagePath);
            }

            return copy_paste(srcPaths, destPath);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            ArrayList failed = (ArrayList) o;

            progressDialog.dismiss();
            // If any item failed, an error message replaces the success toast, but the items that
            // did copy are still moved below.
            Toast.makeText(ListOfVideoActivity.this, failed.isEmpty() ? "Files Moved To " + destPath : "Something Went Wrong...", Toast.LENGTH_LONG).show();

            // Remove from the highest position down so the remaining positions stay valid. A
            // video that was not copied, or is in the target folder already, is kept.
            Collections.sort(selectedImagePosition, Collections.<Integer>reverseOrder());
            for (int i = 0; i < selectedImagePosition.size(); i++) {
                File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
                // For example, a video already in destPath would be copied onto itself, which
                // copyFile skips. Deleting that video here would lose it, and the parent check
                // prevents that.
                if (file.exists() && !failed.contains(file.getPath()) && !file.getParent().equals(destPath)) {
                    if (file.delete()) {
                        refreshGallery(file.getPath());
                        videoList.remove((int) selectedImagePosition.get(i));
                    }
                }
            }

            videoListAdapter.notifyDataSetChanged();
            selectedImagePosition.clear();
            // Hides the folder chooser and leaves multi-select mode in a single call.
            onBackPressed();
        }
    }

    /**
     * Copies the selected videos into the chosen bucket's folder in the background, just as
     * ShowDialogMove does, but deletes nothing and leaves the selection and the grid unchanged.
     */
    public class ShowDialogCopy extends AsyncTask
    {
        private ProgressDialog progressDialog;
        public int position;
        private String destPath;

        public ShowDialogCopy(int intListOfFolderPosition)
        {
            position = intListOfFolderPosition;
            destPath = directoryList.get(intListOfFolderPosition).strImagePath.substring(0, directoryList.get(intListOfFolderPosition).strImagePath.lastIndexOf("/"));
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ListOfVideoActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Copying Your Files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            ArrayList<String> srcPaths = new ArrayList<>();

            for (int i = 0; i < selectedImagePosition.size(); i++) {
                srcPaths.add(videoList.get(selectedImagePosition.get(i)).strImagePath);
            }

            return copy_paste(srcPaths, destPath);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // The toast reports success only when no item failed. Because onBackPressed is not
            // called here, the chooser stays open and multi-select stays on.
            Toast.makeText(ListOfVideoActivity.this, ((ArrayList) o).isEmpty() ? "Files Copied To " + destPath : "Something Went Wrong...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the selected videos by copying them into the hidden folder and then deleting the
     * originals, working like ShowDialogMove with a fixed target.
     */
    public class ShowDialogMoveToHidden extends AsyncTask
    {
        private ProgressDialog progressDialog;
        /**
         * The path is the external storage root joined to Glob.strHiddenVideoFolderName with no
         * separator added, so the name must include its own leading slash to form a subfolder.
         */
        private String hiddenPath = Environment.getExternalStorageDirectory().getAbsolutePath() + Glob.strHiddenVideoFolderName;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ListOfVideoActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Copying Your Files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            ArrayList<String> srcPaths = new ArrayList<>();

            for (int i = 0; i < selectedImagePosition.size(); i++) {
                srcPaths.add(videoList.get(selectedImagePosition.get(i)).strImagePath);
            }

            // If the hidden folder does not exist yet, copyFile creates it through mkdirs on the
            // first file.
            return copy_paste(srcPaths, hiddenPath);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            ArrayList failed = (ArrayList) o;
            progressDialog.dismiss();
            Toast.makeText(ListOfVideoActivity.this, failed.isEmpty() ? "Files Moved To Hidden Directory" : "Something Went Wrong...", Toast.LENGTH_LONG).show();

            // Remove from the highest position down so the remaining positions stay valid. A
            // video that was not copied, or is in the hidden folder already, is kept.
            Collections.sort(selectedImagePosition, Collections.<Integer>reverseOrder());
            for (int i = 0; i < selectedImagePosition.size(); i++) {
                File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
                if (file.exists() && !failed.contains(file.getPath()) && !file.getParent().equals(hiddenPath)) {
                    if (file.delete()) {
                        refreshGallery(file.getPath());
                        videoList.remove((int) selectedImagePosition.get(i));
                    }
                }
            }

            videoListAdapter.notifyDataSetChanged();
            selectedImagePosition.clear();
            // Leaves multi-select mode. No folder chooser is open in this flow, so only the
            // selection is affected.
            onBackPressed();
        }
    }
}
