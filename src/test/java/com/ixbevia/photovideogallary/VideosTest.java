/*
 * Checks the video album screen, a folder's video grid and the player against small files written
 * to storage. Each test starts with a.mp4 and b.mp4 in Movies and c.mp4 in DCIM. list opens the
 * Movies folder. select opens a fresh list, enters selection mode, toggles the given positions and
 * opens the edit menu. toFolder picks a menu action and then a row of the folder chooser.
 */
package com.ixbevia.photovideogallary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixbevia.photovideogallary.Activity.*;
import com.ixbevia.photovideogallary.Other_Class.Glob;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 10 and 11: video albums, a folder's videos, the player. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    File a, b, c;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        a = Host.video("Movies/a.mp4");
        b = Host.video("Movies/b.mp4");
        c = Host.video("DCIM/c.mp4");
    }

    ListOfVideoActivity list() {
        return Host.start(ListOfVideoActivity.class, new Intent(Host.app(), ListOfVideoActivity.class).putExtra("name", "Movies"));
    }

    GridView grid(ListOfVideoActivity l) {
        return l.findViewById(R.id.gvFolderVideos);
    }

    /**
     * Each call starts a new list screen. With no positions, selection mode is left on with
     * nothing chosen.
     */
    ListOfVideoActivity select(int... positions) {
        ListOfVideoActivity l = list();
        Host.longPress(grid(l), 0);
        for (int p : positions) Host.tap(grid(l), p);
        Host.click(l, R.id.ivEdit);
        return l;
    }

    /**
     * Returns the visibility of a tile's check box, read from a fresh adapter view so it reflects
     * the current selection.
     */
    int check(ListOfVideoActivity l, int p) {
        return grid(l).getAdapter().getView(p, null, grid(l)).findViewById(R.id.cbIsVideoSelected).getVisibility();
    }

    void toFolder(ListOfVideoActivity l, int menu, int row) {
        Host.menu(menu);
        ListView lv = l.findViewById(R.id.lvDirectoryList);
        // Unlike ImagesTest, a real row view from the chooser's adapter is passed along with the
        // row's position and id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Host.idle();
    }

    @Test
    public void videosButtonShowsOneTilePerFolderAndATapOpensItsVideos() throws Exception {
        Host.click(Host.start(MainActivity2.class), R.id.btn_video);
        VideoActivity v = (VideoActivity) Host.next();
        GridView g = v.findViewById(R.id.gvAlbum);
        // Two folders hold videos: tile 1 reads DCIM, and tapping tile 0 opens Movies.
        assertEquals(2, g.getAdapter().getCount());
        TextView name = g.getAdapter().getView(1, null, g).findViewById(R.id.tvFolderName);
        assertEquals("DCIM", name.getText().toString());
        Host.tap(g, 0);
        Intent next = Host.nextIntent();
        assertEquals(ListOfVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Movies", next.getStringExtra("name"));
    }

    @Test
    public void tapPlaysTheTappedVideo() throws Exception {
        // Tile 1 is b, and the player must be given b's path.
        Host.tap(grid(list()), 1);
        PlayVideoActivity p = (PlayVideoActivity) Host.next();
        VideoView vv = p.findViewById(R.id.videoView);
        assertEquals(b.getPath(), shadowOf(vv).getVideoPath());
    }

    @Test
    public void moveToHiddenMovesTheFileIntoTheHiddenFolder() {
        ListOfVideoActivity l = select(0);
        Host.menu(R.id.menuMoveToHidden);
        assertTrue(new File(Host.root() + Glob.strHiddenVideoFolderName, "a.mp4").exists());
        assertFalse(a.exists());
        // After the move one tile remains and the edit button hides, so selection mode has ended
        // while the screen stays open.
        assertEquals(1, grid(l).getAdapter().getCount());
        assertEquals(View.INVISIBLE, l.findViewById(R.id.ivEdit).getVisibility());
        assertFalse(l.isFinishing());
    }

    @Test
    public void shareSendsTheSelectedFiles() {
        select(0, 1);
        Host.menu(R.id.menuShare);
        Intent chooser = Host.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Both selected files arrive as file URIs in position order.
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAfterConfirmRemovesHighestFirst() throws Exception {
        // Adding d makes the folder a, b, d, so positions 0 and 2 are a and d.
        File d = Host.video("Movies/d.mp4");
        ListOfVideoActivity l = select(0, 2);
        Host.menu(R.id.menuDelete);
        Host.confirm();
        assertFalse(a.exists());
        assertFalse(d.exists());
        assertTrue(b.exists());
        assertEquals(1, grid(l).getAdapter().getCount());
        assertEquals(b.getPath(), ListOfVideoActivity.videoList.get(0).strImagePath);
    }

    @Test
    public void moveAndCopyGoToTheTappedFolder() {
        // Chooser row 1 is DCIM, c's folder, and the copy leaves a where it was.
        toFolder(select(0), R.id.menuCopy, 1);
        assertTrue(new File(c.getParent(), "a.mp4").exists());
        assertTrue(a.exists());
        // select opens a fresh list, here with b at position 1, and moving b leaves one tile.
        ListOfVideoActivity l = select(1);
        toFolder(l, R.id.menuMove, 1);
        assertTrue(new File(c.getParent(), "b.mp4").exists());
        assertFalse(b.exists());
        assertEquals(1, grid(l).getAdapter().getCount());
    }

    @Test
    public void moveKeepsTheVideoWhenTheCopyFailsOrTheFolderIsItsOwn() {
        long size = a.length();
        // A directory named a.mp4 in DCIM keeps the copy from being written, so the move must
        // toast the failure and keep a.
        new File(c.getParent(), "a.mp4").mkdir();
        toFolder(select(0), R.id.menuMove, 1);
        assertEquals("Something Went Wrong...", ShadowToast.getTextOfLatestToast());
        // Comparing lengths shows that a was neither removed nor truncated.
        assertEquals(size, a.length());
        ListOfVideoActivity l = select(0);
        // Row 0 is a's own Movies folder, and moving there keeps a intact and both tiles listed.
        toFolder(l, R.id.menuMove, 0);
        assertEquals(size, a.length());
        assertEquals(2, grid(l).getAdapter().getCount());
    }

    @Test
    public void emptySelectionToastsAndBackLeavesSelectionMode() {
        ListOfVideoActivity l = select();
        Host.menu(R.id.menuShare);
        // As asserted, Share's empty-selection toast speaks of an image and Delete's of a video.
        assertEquals("Please Select Image First", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
        Host.menu(R.id.menuDelete);
        assertEquals("Please Select Video First", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        Host.tap(grid(l), 0);
        // A tap in selection mode shows the tile's check box, and a second tap hides it.
        assertEquals(View.VISIBLE, check(l, 0));
        Host.tap(grid(l), 0);
        assertEquals(View.GONE, check(l, 0));
        Host.tap(grid(l), 1);
        // The first back leaves selection mode and clears b's check without closing the screen,
        // and the second back closes it.
        l.onBackPressed();
        assertFalse(l.isFinishing());
        assertEquals(View.GONE, check(l, 1));
        assertEquals(View.INVISIBLE, l.findViewById(R.id.ivEdit).getVisibility());
        l.onBackPressed();
        assertTrue(l.isFinishing());
    }
}
