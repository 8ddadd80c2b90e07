/*
 * Shows the entries of the shared Glob.fileList in a grid and lets the user play, share, delete or
 * unhide the selected ones. onCreate clears that list, starts ShowDialog to walk the hidden-video
 * folder in the background, and binds the adapter to the same list object, which ShowDialog
 * refreshes when the walk ends. A long press turns on multi-select, after which taps toggle grid
 * positions in selectedImagePosition, and the popup behind ivMore acts on those positions.
 * Unhiding copies each selected file into the app folder on external storage through
 * ShowDialogCopy and deletes an original only when its copy is not in the failure list. Back
 * leaves multi-select when it is on, and otherwise returns to MainActivity2.
 */
package com.ixbevia.photovideogallary.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import com.ixbevia.photovideogallary.Adapter.HiddenVideoListAdapter;
import com.ixbevia.photovideogallary.Custom;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.MyAnimationUtils;
import com.ixbevia.photovideogallary.Other_Class.Filewalker;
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
 * Implements the item-click listener for taps once multi-select has been entered, and the click
 * listener for the back and more buttons.
 */
public class HiddenVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View
        .OnClickListener
{
    private GridView gvHiddenVideo;
    private ImageView ivBackForHiddenVideoActivity, ivMore;
    /**
     * Static, so the adapter and the lists below outlive one instance and are replaced on each
     * onCreate.
     */
    public static HiddenVideoListAdapter hiddenVideoListAdapter;
    public static ArrayList<Album> videoList;
    private Filewalker filewalker;
    /**
     * Set by a long press or by opening the ivMore menu, and cleared by onBackPressed and
     * ShowDialogUnHide.
     */
    private boolean blnIsMultiSelectOn = false;

    /**
     * Grid positions, that is indices into videoList, in tap order; each appears at most once
     * because a second tap removes it.
     */
    public static ArrayList<Integer> selectedImagePosition;
    private LinearLayout llDirectotyContainer;

    private PopupMenu popup;
    private ListView lvDirectoryList;
    private ArrayList<Album> directoryList;
    /**
     * Set true just before each player launch from this screen and reset to false in onCreate.
     */
    public static boolean blnIsFromHiddenVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_video);
        Custom.NativeBannerAdd(HiddenVideoActivity.this, (LinearLayout) findViewById(R.id.native_banner_ad_container));

        bindView();

        // A fresh list per onCreate drops any selection left by an earlier instance.
        selectedImagePosition = new ArrayList<Integer>();
        blnIsFromHiddenVideo = false;
        filewalker = new Filewalker();

        // Cleared before the walk so a reopened screen does not keep entries from the previous
        // visit.
        Glob.fileList.clear();
        ShowDialog showDialog = new ShowDialog();
        // execute returns at once; onPostExecute is posted to the main thread, which is still
        // inside onCreate, so the adapter set below exists before it runs.
        showDialog.execute();

        // Plain assignment, so videoList and Glob.fileList are one list and changes through either
        // show in the grid.
        videoList = Glob.fileList;

        hiddenVideoListAdapter = new HiddenVideoListAdapter(videoList, HiddenVideoActivity.this);
        gvHiddenVideo.setAdapter(hiddenVideoListAdapter);

        // First tap handler: plays the tapped position with no online check. It is replaced by the
        // activity's own handler after the first long press.
        gvHiddenVideo.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                blnIsFromHiddenVideo = true;
                Intent intent = new Intent(HiddenVideoActivity.this, PlayVideoActivity.class);
                Glob.intViewPagerPosition = position;
                // The position travels three ways: as two string extras and in
                // Glob.intViewPagerPosition.
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("viewPagerPosition", String.valueOf(position));
                startActivity(intent);
            }
        });

        gvHiddenVideo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Long press switches the grid into multi-select mode
                blnIsMultiSelectOn = true;
                // This listener is never restored, so after multi-select ends, taps go through
                // onItemClick's online check instead of playing directly.
                gvHiddenVideo.setOnItemClickListener(HiddenVideoActivity.this);
                ivMore.setVisibility(View.VISIBLE);

                // Returning true consumes the long press so no click follows; the pressed item
                // itself is not selected.
                return true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (blnIsMultiSelectOn)
        {
            CustomCheckBox cbIsVideoSelected = (CustomCheckBox) view.findViewById(R.id.cbIsVideoSelected);

            if (selectedImagePosition.contains(position))
            {
                // Integer.valueOf makes this remove(Object), which drops the value; with selection
                // [7, 3], tapping position 3 removes the 3 rather than the element at index 3.
                selectedImagePosition.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
                cbIsVideoSelected.setChecked(false);
                cbIsVideoSelected.setVisibility(View.GONE);
            }
            else
            {
                selectedImagePosition.add(position);
                view.setBackgroundResource(R.drawable.gridviewitemselected);
                cbIsVideoSelected.setChecked(true);
                cbIsVideoSelected.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            blnIsFromHiddenVideo = true;
            // When online, the user is first offered the store page; offline, the player opens
            // directly.
            if (isOnline())
            {
                openAlertDialog(position);
            }
            else
            {
                Intent intent = new Intent(HiddenVideoActivity.this, PlayVideoActivity.class);
                Glob.intViewPagerPosition = position;
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("viewPagerPosition", String.valueOf(position));
                startActivity(intent);
            }
        }
    }


    /**
     * Yes opens a store page, No plays the tapped position; both buttons dismiss the dialog
     * afterwards.
     */
    private void openAlertDialog(final int position)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HiddenVideoActivity.this);
        alertDialog.setTitle("Download Indian Video Player");
        alertDialog.setMessage("Do you want to try our Indian Video Player ?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=menhair.hdvideoplayer")));
                }
                catch (ActivityNotFoundException anfe)
                {
                    // Reached when no installed app can handle the store link.
                    Toast.makeText(HiddenVideoActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(HiddenVideoActivity.this, PlayVideoActivity.class);
                Glob.intViewPagerPosition = position;
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("viewPagerPosition", String.valueOf(position));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        alertDialog.create();
        alertDialog.show();
    }


    public boolean isOnline()
    {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network; a connection still being set
        // up counts as online.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Must run before any view field is used; the activity itself receives the clicks of the back
     * and more buttons.
     */
    private void bindView()
    {
        gvHiddenVideo = (GridView) findViewById(R.id.gvHiddenVideo);
        ivBackForHiddenVideoActivity = (ImageView) findViewById(R.id.ivBackForHiddenVideoActivity);
        ivBackForHiddenVideoActivity.setOnClickListener(this);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        llDirectotyContainer = (LinearLayout) findViewById(R.id.llDirectotyContainer);
        lvDirectoryList = (ListView) findViewById(R.id.lvDirectoryList);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.ivBackForHiddenVideoActivity:
                onBackPressed();
                break;
            case R.id.ivMore:
                // Opening the menu also turns multi-select on, so the onBackPressed calls made
                // after share, delete and unhide only leave selection mode.
                blnIsMultiSelectOn = true;
                popup = new PopupMenu(HiddenVideoActivity.this, ivMore);
                // Inflate the menu from xml
                popup.getMenuInflater().inflate(R.menu.video_edit_options, popup.getMenu());

                // Setting menu item click listener for the popup menu
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        int id = item.getItemId();
                        switch (id)
                        {
                            case R.id.menuShare:
                                // Share and delete need at least one selected position; unhide
                                // starts its task without this check.
                                if (selectedImagePosition.size() > 0)
                                {
                                    share();
                                }
                                else
                                {
                                    Toast.makeText(HiddenVideoActivity.this, "Please Select Image First",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menuDelete:
                                if (selectedImagePosition.size() > 0)
                                {
                                    deleteDialog();
                                }
                                else
                                {
                                    Toast.makeText(HiddenVideoActivity.this, "Please Select Image First",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menuunHide:
                                ShowDialogCopy showDialogCopy = new ShowDialogCopy();
                                showDialogCopy.execute();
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
     * Copies each source into destPath under its own name. A directory's contents go into
     * destPath/<dirName>/, for example /x/clip.mp4 becomes destPath/clip.mp4 and /x/d/a.mp4
     * becomes destPath/d/a.mp4. A failure on one source, including a null listing, is caught,
     * logged and returned, and the loop moves on to the next source.
     */
    public ArrayList<String> copy_paste(final ArrayList<String> srcPaths, String destPath)
    {
        ArrayList<String> failed = new ArrayList<>();
        for (int i = 0; i < srcPaths.size(); i++)
        {
            try
            {
                File src = new File(srcPaths.get(i));
                File dest = new File(destPath, src.getName());
                if (src.isDirectory())
                {
                    String files[] = src.list();
                    // src.list() returns null on an I/O error; the loop then throws
                    // NullPointerException, which the catch below records. Errors inside
                    // copyFileOrDirectory are caught there and never reach this list.
                    for (String file : files)
                    {
                        String srcFile = new File(src, file).getPath();
                        copyFileOrDirectory(srcFile, dest.getPath());
                    }
                }
                else
                {
                    copyFile(src, dest);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                failed.add(srcPaths.get(i));
            }
        }
        return failed;
    }

    /**
     * Recursively copies srcDir into dstDir under its own name: /x/d with dstDir /out makes
     * /out/d, and its child /x/d/a.mp4 recurses with /out/d as dstDir to give /out/d/a.mp4. Any
     * exception, including a null listing, is printed and ends that branch silently.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir)
    {
        try
        {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory())
            {
                String files[] = src.list();
                for (String file : files)
                {
                    String src1 = new File(src, file).getPath();
                    copyFileOrDirectory(src1, dst.getPath());
                }
            }
            else
            {
                copyFile(src, dst);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders and the target file, then overwrites its contents in one
     * transferFrom call starting at offset 0. Errors reach the caller; those after the channels
     * open are printed first.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException
    {
        // The targets built in this class are always new File(dir, name), so getParentFile is
        // non-null here.
        if (!destFile.getParentFile().exists())
        {
            destFile.getParentFile().mkdirs();
        }

        if (!destFile.exists())
        {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try
        {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // FileOutputStream opened without append truncates an existing target first, so
            // writing from position 0 leaves exactly the source's bytes.
            destination.transferFrom(source, 0, source.size());

            // Closing here lets the media scan below see a complete file; the second close in
            // finally has no effect, since closing an already closed channel does nothing.
            if (source != null)
            {
                source.close();
            }

            if (destination != null)
            {
                destination.close();
            }

            refreshGallery(destFile.getPath());
            Log.e("galleryRefreshed","galleryRefreshed");

        }
        catch (Throwable t)
        {
            t.printStackTrace();
            // Rethrowing a Throwable compiles under the method's IOException clause because only
            // IOException or unchecked exceptions can come from the try block.
            throw t;
        }
        finally
        {
            if (source != null)
            {
                source.close();
            }
            if (destination != null)
            {
                destination.close();
            }
        }
    }


    private void share()
    {
        // Sends every selected video as a file URI in selection order through a chooser.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Selected files to share.");


        shareIntent.setType("video/*");
        ArrayList<Uri> files = new ArrayList<Uri>();
        for (int i = 0; i < selectedImagePosition.size(); i++)
        {
            File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
            Uri uri = Uri.fromFile(file);
            files.add(uri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(shareIntent, "Select App From List"));
        // Runs right after the chooser starts; with multi-select on, it only clears the selection
        // and keeps this screen.
        onBackPressed();
    }


    @Override
    public void onBackPressed()
    {
        // The directory panel is slid away first, and the back handling below still runs in the
        // same press.
        if (llDirectotyContainer.getVisibility() == View.VISIBLE)
        {
            MyAnimationUtils.SlideDown(llDirectotyContainer, HiddenVideoActivity.this);
        }
        if (blnIsMultiSelectOn)
        {
            // Leaving multi-select consumes the press; the adapter is asked to redraw rows whose
            // background and checkbox onItemClick changed directly.
            blnIsMultiSelectOn = false;
            ivMore.setVisibility(View.INVISIBLE);
            selectedImagePosition.clear();
            hiddenVideoListAdapter.notifyDataSetChanged();
        }
        else
        {
            // super.onBackPressed finishes this activity; MainActivity2 is then started
            // explicitly.
            super.onBackPressed();
            startActivity(new Intent(HiddenVideoActivity.this, MainActivity2.class));
            finish();
            selectedImagePosition.clear();
            hiddenVideoListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the media scanner to rescan one path; it is called after files are created and after
     * they are deleted so the media index matches the disk.
     */
    public void refreshGallery(String path)
    {
        Intent intent =
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        sendBroadcast(intent);
    }

    /**
     * Yes deletes each selected file that exists and removes its entry; either button then leaves
     * selection mode.
     */
    private void deleteDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HiddenVideoActivity.this);
        alertDialog.setTitle("Confirmation ?");
        alertDialog.setMessage("Are you sure you want to delete this files ?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Remove from the highest position down so the remaining positions stay valid
                Collections.sort(selectedImagePosition, Collections.<Integer>reverseOrder());
                // With selection [2, 5] sorted to [5, 2], index 5 goes first and index 2 is still
                // the same item; ascending order would shift item 6 into index 5 before its turn.
                for (int i = 0; i < selectedImagePosition.size(); i++)
                {
                    File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
                    if (file.exists())
                    {
                        if (file.delete())
                        {
                            refreshGallery(videoList.get(selectedImagePosition.get(i)).strImagePath);
                            // intValue makes this remove(int), so the element at that index is
                            // removed, not an equal object. An entry stays when its file is
                            // missing or delete fails.
                            videoList.remove(selectedImagePosition.get(i).intValue());
                        }
                    }
                }
                hiddenVideoListAdapter.notifyDataSetChanged();
                selectedImagePosition.clear();
                // Multi-select is still on here, so this call just resets selection mode.
                onBackPressed();
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                onBackPressed();
                dialog.dismiss();
            }
        });
        alertDialog.create();
        alertDialog.show();
    }


    /**
     * Unhides by renaming each selected file into the app folder instead of copying it, then
     * leaves multi-select itself rather than through onBackPressed.
     */
    public class ShowDialogUnHide extends AsyncTask
    {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HiddenVideoActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Unhiding Selected Files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            for (int i = 0; i < selectedImagePosition.size(); i++)
            {
                File from = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                // Target is the app folder on external storage with the file's own name.
                File dir = new File(sdcard + "/" + Glob.app_name, from.getName());
                from.renameTo(dir);

                // Both paths are scanned so the index drops the old location and adds the new one.
                refreshGallery(from.getPath());
                refreshGallery(dir.getPath());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            for (int i = 0; i < selectedImagePosition.size(); i++)
            {
                videoList.remove(selectedImagePosition.get(i));
            }

            hiddenVideoListAdapter.notifyDataSetChanged();
            selectedImagePosition.clear();
            ivMore.setVisibility(View.INVISIBLE);
            blnIsMultiSelectOn = false;
            progressDialog.dismiss();
        }
    }


    /**
     * Unhides by copy then delete: copy_paste runs off the main thread, and originals are removed
     * on the main thread only after the copy loop has ended.
     */
    public class ShowDialogCopy extends AsyncTask
    {
        private ProgressDialog progressDialog;
        public int position;
        /**
         * Computed once when the task object is created.
         */
        private String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Glob.app_name;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HiddenVideoActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Unhiding Your Files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            ArrayList<String> srcPaths = new ArrayList<>();
            for (int i = 0; i < selectedImagePosition.size(); i++)
            {
                // Paths are gathered in selection order and compared as strings against the
                // failure list later.
                srcPaths.add(videoList.get(selectedImagePosition.get(i)).strImagePath);
            }
            // The failure list returned here becomes the argument of onPostExecute.
            return copy_paste(srcPaths, destPath);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            ArrayList failed = (ArrayList) o;
            progressDialog.dismiss();
            // Shown once the copy loop ends: success only when every copy succeeded.
            Toast.makeText(HiddenVideoActivity.this, failed.isEmpty() ? "Files Unhide successfully" : "Something Went Wrong...", Toast.LENGTH_SHORT).show();

            // The originals that were copied go only now that the copy has ended, highest
            // position first
            Collections.sort(selectedImagePosition, Collections.<Integer>reverseOrder());
            // Example: selection {1, 4} where copying item 4 fails gives failed = [path of 4], the
            // error toast, item 1 deleted and removed, and item 4 kept in place.
            for (int i = 0; i < selectedImagePosition.size(); i++)
            {
                File file = new File(videoList.get(selectedImagePosition.get(i)).strImagePath);
                // Originals whose copy failed stay on disk and in the grid.
                if (file.exists() && !failed.contains(file.getPath()))
                {
                    if (file.delete())
                    {
                        refreshGallery(file.getPath());
                        videoList.remove(selectedImagePosition.get(i).intValue());
                    }
                }
            }
            hiddenVideoListAdapter.notifyDataSetChanged();
            selectedImagePosition.clear();
            // Multi-select was turned on by opening the menu, so this only resets selection mode.
            onBackPressed();
        }
    }


    /**
     * Loads the hidden folder behind a progress dialog that cannot be cancelled, then refreshes
     * the grid.
     */
    private class ShowDialog extends AsyncTask
    {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HiddenVideoActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading Hidden Images");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // The folder name is appended directly to the storage root with no separator added.
            filewalker.walk(Environment.getExternalStorageDirectory().getAbsolutePath() + Glob
                    .strHiddenVideoFolderName);
            return null;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // Runs on the main thread after the walk, so the grid re-reads the shared list once
            // the walk has ended.
            hiddenVideoListAdapter.notifyDataSetChanged();
        }
    }
}
