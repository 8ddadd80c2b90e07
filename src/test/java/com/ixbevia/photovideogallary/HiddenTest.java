/*
 * Robolectric tests that drive HiddenFilesActivity through its PIN lock and its hidden image and
 * hidden video lists, on files created with Host under Host.root(). A test may seed a PIN in
 * MY_PREF, then launches the screen, clicks through it and follows the activity each click starts.
 * Lists are read through their grid adapters. Background work that runs as AsyncTasks is captured
 * with ShadowPausedAsyncTask.overrideExecutor, so a test runs it when it chooses and then idles
 * the main looper to deliver the result.
 */
package com.ixbevia.photovideogallary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.ixbevia.photovideogallary.Activity.HiddenFilesActivity;
import com.ixbevia.photovideogallary.Activity.ImageEditActivity;
import com.ixbevia.photovideogallary.Activity.PlayVideoActivity;
import com.ixbevia.photovideogallary.Activity.SetPasswordActivity;
import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.Other_Class.Glob;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-14: the hidden folder lock, hidden images, hidden videos. */
@RunWith(RobolectricTestRunner.class)
public class HiddenTest {
    /**
     * Both Glob folder names start with "/", so adding "/" gives a prefix that a file name
     * completes: IMG + "a.jpg" ends in "HiddenImages/a.jpg".
     */
    static final String IMG = Glob.strHiddenImageFolderName + "/", VID = Glob.strHiddenVideoFolderName + "/";
    static final String NONE = "Please Select Image First";

    @Before
    public void setUp() {
        Host.setUp();
    }

    /**
     * Seeds PIN 1234, security number 5678 and the set flag, committed synchronously so they are
     * stored before the screen starts and shows its lock.
     */
    static HiddenFilesActivity lock() {
        Host.app().getSharedPreferences("MY_PREF", 0).edit().putString("MY_PASSWORD", "1234")
                .putString("MY_NUMBER", "5678").putString("MY_ISPASSWORDSET", "true").commit();
        return Host.start(HiddenFilesActivity.class);
    }

    /**
     * Starts the screen with no PIN stored, so it opens straight onto the image or video choice.
     * It then clicks the given choice and returns the screen that click started.
     */
    static Activity open(int choice) throws Exception {
        Host.click(Host.start(HiddenFilesActivity.class), choice);
        return Host.next();
    }

    static void keys(Activity a, int... ids) {
        for (int id : ids) {
            Host.click(a, id);
        }
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static String pin(Activity a) {
        return ((EditText) a.findViewById(R.id.etEnterPassword)).getText().toString();
    }

    static String path(GridView g, int pos) {
        return ((Album) g.getAdapter().getItem(pos)).strImagePath;
    }

    /**
     * The video list and the image list use different grid ids; the video id is tried first, and
     * the image id is used when it is absent.
     */
    static GridView grid(Activity a) {
        return a.findViewById(a.findViewById(R.id.gvHiddenVideo) != null ? R.id.gvHiddenVideo : R.id.gvFolderImages);
    }

    @Test
    public void rightPinUnlocksTheImagesAndVideosChoice() {
        HiddenFilesActivity a = lock();
        assertEquals(View.VISIBLE, vis(a, R.id.llLockScreenContainer));
        assertEquals(View.GONE, vis(a, R.id.llImageVideoContainer));
        // 1-2-3-4 matches the seeded PIN, so OK swaps the lock container for the choice.
        keys(a, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btnOk);
        assertEquals(View.VISIBLE, vis(a, R.id.llImageVideoContainer));
        assertEquals(View.GONE, vis(a, R.id.llLockScreenContainer));
    }

    @Test
    public void wrongPinToastsAndStaysLockedAndDeleteErasesTheLastDigit() {
        HiddenFilesActivity a = lock();
        // 1-2-5 differs from 1234, so OK only toasts; the digits stay in the field, which is why
        // one delete leaves "12".
        keys(a, R.id.btn1, R.id.btn2, R.id.btn5, R.id.btnOk);
        assertEquals("Incorrect Password...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, vis(a, R.id.llLockScreenContainer));
        assertEquals(View.GONE, vis(a, R.id.llImageVideoContainer));
        keys(a, R.id.btnDelete);
        assertEquals("12", pin(a));
    }

    @Test
    public void forgotOpensSetPassword() {
        HiddenFilesActivity a = lock();
        keys(a, R.id.btnForgotPassword);
        assertEquals(SetPasswordActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutPasswordToastsAndShowsTheChoice() {
        HiddenFilesActivity a = Host.start(HiddenFilesActivity.class);
        assertEquals("Set Password For this Folder...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, vis(a, R.id.llImageVideoContainer));
        assertEquals(View.GONE, vis(a, R.id.llLockScreenContainer));
    }

    @Test
    public void imagesChoiceShowsHiddenImagesAndTapOpensTheViewerOnThatList() throws Exception {
        // Two pictures in the hidden image folder and one in DCIM; only the hidden two may reach
        // the grid, a before b.
        File a = Host.image(IMG + "a.jpg", 40, 30), b = Host.image(IMG + "b.jpg", 40, 30);
        Host.image("DCIM/c.jpg", 40, 30);
        GridView g = grid(open(R.id.llImageContainer));
        assertEquals(2, g.getAdapter().getCount());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), Arrays.asList(path(g, 0), path(g, 1)));
        // Tapping position 1 opens the viewer paged over the whole hidden list, starting on that
        // same page.
        Host.tap(g, 1);
        ImageEditActivity v = (ImageEditActivity) Host.next();
        ViewPager p = v.findViewById(R.id.viewPager);
        assertEquals(2, p.getAdapter().getCount());
        assertEquals(1, p.getCurrentItem());
        // Hide on a picture that is hidden already leaves it as it is
        long size = b.length();
        Host.click(v, R.id.ivMoreForSingleImage);
        Host.menu(R.id.menuHide);
        assertEquals(size, b.length());
    }

    @Test
    public void hiddenImagesCopyThenMoveToTheChosenFolder() throws Exception {
        File a = Host.image(IMG + "a.jpg", 40, 30), b = Host.image(IMG + "b.jpg", 40, 30);
        Host.image("DCIM/c.jpg", 40, 30);
        Activity l = open(R.id.llImageContainer);
        GridView g = grid(l);
        ListView d = l.findViewById(R.id.lvDirectoryList);
        // Long press only turns selection mode on without selecting anything, which the share
        // helper relies on; the tap then selects a.jpg.
        Host.longPress(g, 0);
        Host.tap(g, 0);
        Host.click(l, R.id.ivEdit);
        Host.menu(R.id.menuCopy);
        // Row 1 of the folder chooser must be DCIM, where c.jpg lives, so clicking row 1 sends the
        // copy there.
        assertEquals("DCIM", ((Album) d.getAdapter().getItem(1)).name);
        d.performItemClick(null, 1, 1);
        Host.idle();
        assertTrue(a.exists() && new File(Host.root(), "DCIM/a.jpg").exists());
        // These taps must leave only b.jpg selected: the checks below find a.jpg still hidden and
        // b.jpg moved to DCIM.
        Host.tap(g, 0);
        Host.tap(g, 1);
        Host.click(l, R.id.ivEdit);
        Host.menu(R.id.menuMove);
        d.performItemClick(null, 1, 1);
        Host.idle();
        assertFalse(b.exists());
        assertTrue(new File(Host.root(), "DCIM/b.jpg").exists());
        assertEquals(1, g.getAdapter().getCount());
        assertEquals(a.getPath(), path(g, 0));
    }

    @Test
    public void hiddenImagesMoveKeepsTheFileWhenTheCopyFailsOrTheFolderIsItsOwn() throws Exception {
        File a = Host.image(IMG + "a.jpg", 40, 30), c = Host.image("DCIM/c.jpg", 40, 30);
        // A directory named a.jpg in DCIM blocks the target path, so copying a.jpg there cannot
        // succeed.
        new File(c.getParent(), "a.jpg").mkdir();
        long size = a.length();
        Activity l = open(R.id.llImageContainer);
        GridView g = grid(l);
        ListView d = l.findViewById(R.id.lvDirectoryList);
        // Row 1 (DCIM, blocked) is tried first, then row 0; after each attempt a.jpg must keep its
        // original length.
        for (int row = 1; row >= 0; row--) {
            Host.longPress(g, 0);
            Host.tap(g, 0);
            Host.click(l, R.id.ivEdit);
            Host.menu(R.id.menuMove);
            d.performItemClick(null, row, row);
            Host.idle();
            assertEquals(size, a.length());
        }
        assertTrue(ShadowToast.showedToast("Something Went Wrong..."));
        assertEquals(1, g.getAdapter().getCount());
    }

    /** Share and Delete with nothing selected toast; then what Share offers with only item 1 selected. */
    private static ArrayList<Uri> shareAfterEmptySelection(Activity l, int more) {
        GridView g = grid(l);
        Host.longPress(g, 0);
        Host.click(l, more);
        ShadowToast.reset();
        Host.menu(R.id.menuShare);
        Host.menu(R.id.menuDelete);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
        // Selecting 0, then 1, then 0 again toggles item 0 off, leaving item 1.
        Host.tap(g, 0);
        Host.tap(g, 1);
        Host.tap(g, 0);
        Host.click(l, more);
        Host.menu(R.id.menuShare);
        // Share starts a chooser; the send intent it wraps sits in EXTRA_INTENT and carries the
        // file Uris in EXTRA_STREAM.
        Intent share = Host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void hiddenImagesShareGivesTheSelectionAndEmptySelectionToasts() throws Exception {
        Host.image(IMG + "a.jpg", 40, 30);
        File b = Host.image(IMG + "b.jpg", 40, 30);
        assertEquals(Arrays.asList(Uri.fromFile(b)), shareAfterEmptySelection(open(R.id.llImageContainer), R.id.ivEdit));
    }

    @Test
    public void hiddenImagesDeleteRemovesTheSelectedFromGridAndDisk() throws Exception {
        File a = Host.image(IMG + "a.jpg", 40, 30), b = Host.image(IMG + "b.jpg", 40, 30);
        File c = Host.image(IMG + "c.jpg", 40, 30);
        Activity l = open(R.id.llImageContainer);
        GridView g = grid(l);
        Host.longPress(g, 0);
        // Items 0 and 2 are a.jpg and c.jpg, so b.jpg in the middle is left.
        Host.tap(g, 0);
        Host.tap(g, 2);
        Host.click(l, R.id.ivEdit);
        Host.menu(R.id.menuDelete);
        // Delete asks first; after confirming, both files leave disk and grid, and b.jpg moves up
        // to position 0.
        Host.confirm();
        assertFalse(a.exists() || c.exists());
        assertTrue(b.exists());
        assertEquals(1, g.getAdapter().getCount());
        assertEquals(b.getPath(), path(g, 0));
    }

    @Test
    public void videosChoiceListsHiddenVideosAndTapPlaysIt() throws Exception {
        Host.video(VID + "a.mp4");
        Host.video(VID + "b.mp4");
        Host.video("Movies/c.mp4");
        // Queues the listing task instead of running it; the test runs it by hand once the screen
        // is open.
        ArrayList<Runnable> walk = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(walk::add);
        Activity h = open(R.id.llVideoContainer);
        GridView g = grid(h);
        // Running the task and then idling delivers its result on the main looper, which fills the
        // grid.
        walk.get(0).run();
        Host.idle();
        assertEquals(2, g.getCount());
        String p = path(g, 1);
        assertTrue(p.startsWith(new File(Host.root(), VID).getPath()));
        Host.tap(g, 1);
        PlayVideoActivity player = (PlayVideoActivity) Host.next();
        assertEquals(p, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        player.onBackPressed();
        // After multi-select is switched off a tap asks first; its "No" plays the tapped hidden video.
        Host.longPress(g, 0);
        // With multi-select on, back switches it off instead of closing the screen, so the grid
        // can still be tapped.
        h.onBackPressed();
        Host.tap(g, 0);
        Host.answer(DialogInterface.BUTTON_NEGATIVE);
        VideoView v = ((PlayVideoActivity) Host.next()).findViewById(R.id.videoView);
        assertEquals(path(g, 0), shadowOf(v).getVideoPath());
    }

    @Test
    public void deletingTwoOfThreeHiddenVideosLeavesTheThird() throws Exception {
        File[] f = {Host.video(VID + "a.mp4"), Host.video(VID + "b.mp4"), Host.video(VID + "c.mp4")};
        Activity h = open(R.id.llVideoContainer);
        GridView g = grid(h);
        // The path at position 1 is read before deleting, since positions shift as items go.
        String keep = path(g, 1);
        Host.longPress(g, 0);
        Host.tap(g, 0);
        Host.tap(g, 2);
        Host.click(h, R.id.ivMore);
        Host.menu(R.id.menuDelete);
        Host.confirm();
        assertEquals(1, g.getAdapter().getCount());
        assertEquals(keep, path(g, 0));
        // Only the kept file may still exist on disk; the other two must be gone.
        for (File x : f) {
            assertEquals(x.getPath().equals(keep), x.exists());
        }
    }

    /** Selects the first hidden video and unhides it. */
    private static void unhideFirst(Activity h) {
        GridView g = grid(h);
        Host.longPress(g, 0);
        Host.tap(g, 0);
        Host.click(h, R.id.ivMore);
        // Unhide runs as an AsyncTask; it is queued here and run by hand, and idling then delivers
        // its result.
        ArrayList<Runnable> copy = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(copy::add);
        Host.menu(R.id.menuunHide);
        copy.get(0).run();
        Host.idle();
    }

    @Test
    public void unhideMovesTheVideoToTheAppFolderOrKeepsItWhenTheCopyFails() throws Exception {
        Host.video(VID + "a.mp4");
        Host.video(VID + "b.mp4");
        Activity h = open(R.id.llVideoContainer);
        // The destination is the file of the same name in the Glob.app_name folder under the root.
        File from = new File(path(grid(h), 0)), to = new File(Host.root(), Glob.app_name + "/" + from.getName());
        // A directory at the destination makes the first unhide fail, so the source must survive
        // and a failure toast must appear.
        to.mkdirs();
        unhideFirst(h);
        assertEquals("Something Went Wrong...", ShadowToast.getTextOfLatestToast());
        assertTrue(from.exists());
        // With the directory gone, the second unhide copies the video out, deletes the source and
        // drops it from the grid.
        to.delete();
        unhideFirst(h);
        assertTrue(to.isFile());
        assertFalse(from.exists());
        assertEquals(1, grid(h).getAdapter().getCount());
    }

    @Test
    public void hiddenVideosShareGivesTheSelectionAndEmptySelectionToasts() throws Exception {
        Host.video(VID + "a.mp4");
        Host.video(VID + "b.mp4");
        Activity h = open(R.id.llVideoContainer);
        ArrayList<Uri> shared = shareAfterEmptySelection(h, R.id.ivMore);
        assertEquals(Arrays.asList(Uri.fromFile(new File(path(grid(h), 1)))), shared);
    }
}
