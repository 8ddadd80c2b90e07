/*
 * Gives the tests one place to prepare the emulated device and to act as the user. setUp readies
 * storage, a media content provider and inline background tasks, and resets app statics. image and
 * video write files under the storage root and announce them. start, next and nextIntent launch
 * screens the way the system would, and click, tap, longPress, menu and answer stand for the
 * user's taps. Nearly every step ends with idle, which runs the main looper's queued work so that
 * effects posted by the app are visible before the caller asserts.
 */
package com.ixbevia.photovideogallary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.ixbevia.photovideogallary.Activity.HiddenFilesActivity;
import com.ixbevia.photovideogallary.Activity.HiddenVideoActivity;
import com.ixbevia.photovideogallary.Activity.ListOfHiddenImageActivity;
import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Other_Class.Glob;

import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The host's part for the tests (storage, media store stand-in, starting the screens the app asks
 * for) and the user's taps.
 */
final class Host {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Mounted storage, an empty media store, background tasks run in line; app statics as at launch. */
    static void setUp() {
        // Without a mounted state the app would find no external storage to list or write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Queries against the media authority, such as MediaStore image and video lookups, go to
        // MediaStoreProvider, which starts empty in every test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // AsyncTasks run on the thread that executes them, so their results are ready when the
        // triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics are set back to their launch values so a test does not inherit flags or
        // lists left by an earlier test in the same run.
        ANAMInterstitialAd.RequestFlag = false;
        MainActivity2.blnIsFromForgotPassword = false;
        HiddenFilesActivity.blnIsVideo = false;
        ListOfHiddenImageActivity.blnIsFromHidden = false;
        HiddenVideoActivity.blnIsFromHiddenVideo = false;
        Glob.fileList.clear();
        Glob.intViewPagerPosition = 0;
    }

    static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** A picture of the given size under the storage root, announced to the media store. */
    static File image(String path, int width, int height) throws Exception {
        File file = new File(root(), path);
        file.getParentFile().mkdirs();
        // The bitmap is a solid colour, and the JPEG written from it keeps the requested size,
        // e.g. 40x30.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The scan comes after the stream is closed, so the announced file is complete.
        scan(file);
        return file;
    }

    /** A file of a few bytes (a video) under the storage root, announced to the media store. */
    static File video(String path) throws Exception {
        File file = new File(root(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The path's own bytes give each video small, distinct content, e.g. 12 bytes for
            // "Movies/a.mp4".
            out.write(path.getBytes());
        }
        scan(file);
        return file;
    }

    /**
     * The scan broadcast is delivered only when the looper runs, hence the idle before returning.
     */
    static void scan(File file) {
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper until none is left, including posted messages
        // and broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start, resume and becoming visible, and idle
        // then runs anything it posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen the app asked for, or null. */
    static Intent nextIntent() {
        // Idling first lets handlers that post a startActivity record it. getNextStartedActivity
        // removes the intent it returns, so each call yields the next request.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the next screen the app asked for, as Android would. */
    static Activity next() throws Exception {
        Intent intent = nextIntent();
        if (intent == null) {
            return null;
        }
        // The class is looked up from the intent's component and started with that same intent, so
        // extras such as "name" reach it.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(cls, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void tap(GridView grid, int position) {
        // The item view is built fresh from the adapter with no recycled view and is not attached
        // to the grid, and the position doubles as the row id.
        View item = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(item, position, position);
        idle();
    }

    static void longPress(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        // The long-click listener is called directly, without the grid's gesture handling, and the
        // looper is not idled afterwards.
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, position, position);
    }

    /** Picks an item of the popup menu shown last. */
    static void menu(int id) {
        // Works only after something has shown a popup: findItem picks the entry by menu id, and
        // the listener runs as if the user chose it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    /** Presses a button of the dialog shown last. */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // The latest dialog must be a support AlertDialog, and which is one of the
        // DialogInterface.BUTTON_ constants.
        idle();
    }

    static void confirm() {
        // Presses the positive button of the last dialog, the one the confirmations in these tests
        // act on.
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
