/*
 * Checks the image album screen and a folder's image grid against files written to storage. Each
 * test starts with a.jpg and b.jpg in DCIM/Trips and c.jpg in Pictures/Work, all 40x30 and
 * scanned. list opens ListOfImagesActivity for a folder given by its "name" extra. select enters
 * selection mode, toggles the given positions and opens the edit menu, after which a test picks an
 * action with Host.menu.
 */
package com.ixbevia.photovideogallary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevia.photovideogallary.Activity.ImageActivity;
import com.ixbevia.photovideogallary.Activity.ImageEditActivity;
import com.ixbevia.photovideogallary.Activity.ListOfImagesActivity;
import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Other_Class.Glob;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: image albums and the images of a folder. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    File a, b, c;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        a = Host.image("DCIM/Trips/a.jpg", 40, 30);
        b = Host.image("DCIM/Trips/b.jpg", 40, 30);
        c = Host.image("Pictures/Work/c.jpg", 40, 30);
    }

    static ListOfImagesActivity list(String name) {
        Intent i = new Intent(Host.app(), ListOfImagesActivity.class).putExtra("name", name);
        return Host.start(ListOfImagesActivity.class, i);
    }

    static GridView grid(ListOfImagesActivity l) {
        return l.findViewById(R.id.gvFolderImages);
    }

    /**
     * The long press on the first position only enters selection mode, and each tap toggles one
     * tile, so repeating a position unselects it. pos must hold at least one position.
     */
    static void select(ListOfImagesActivity l, int... pos) {
        Host.longPress(grid(l), pos[0]);
        for (int p : pos) {
            Host.tap(grid(l), p);
        }
        Host.click(l, R.id.ivEdit);
    }

    @Test
    public void imagesButtonShowsOneTilePerFolderAndATapOpensItsImages() throws Exception {
        // Home's image button asks for the album screen, which Host.next then starts.
        Host.click(Host.start(MainActivity2.class), R.id.btn_image);
        GridView g = ((ImageActivity) Host.next()).findViewById(R.id.gvAlbum);
        // There is one tile per folder holding images: Trips and Work.
        assertEquals(2, g.getCount());
        TextView name = g.getAdapter().getView(1, null, g).findViewById(R.id.tvFolderName);
        assertEquals("Work", name.getText().toString());
        Host.tap(g, 1);
        Intent next = Host.nextIntent();
        assertEquals(ListOfImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Work", next.getStringExtra("name"));
    }

    @Test
    public void folderGridShowsItsExistingImagesAndATapOpensTheViewerThere() throws Exception {
        // The picture is scanned and then deleted, so the media store still lists a path with no
        // file behind it, and the grid must skip it and show only a and b.
        Host.image("DCIM/Trips/gone.jpg", 40, 30).delete();
        // Unlike list, this keeps a controller so that the screen can be paused and resumed later.
        ActivityController<ListOfImagesActivity> ctl = Robolectric.buildActivity(ListOfImagesActivity.class,
                new Intent(Host.app(), ListOfImagesActivity.class).putExtra("name", "Trips")).setup();
        GridView g = grid(ctl.get());
        assertEquals(2, g.getCount());
        Host.tap(g, 1);
        ImageEditActivity viewer = (ImageEditActivity) Host.next();
        // Tapping tile 1 opens the viewer on page 1, the same picture.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        // back from the viewer after it hid b: the list is as it is now
        Host.click(viewer, R.id.ivMoreForSingleImage);
        Host.menu(R.id.menuHide);
        assertTrue(viewer.isFinishing());
        // Resuming reloads the list from storage, which leaves only a.
        ctl.pause().resume();
        Host.idle();
        assertEquals(1, g.getCount());
        assertEquals(a.getPath(), ListOfImagesActivity.imageList.get(0).strImagePath);
    }

    @Test
    public void copyAndMoveShowTheFolderChooserAndPutTheFilesInTheTappedFolder() {
        ListOfImagesActivity l = list("Trips");
        ListView dirs = l.findViewById(R.id.lvDirectoryList);
        select(l, 0);
        Host.menu(R.id.menuCopy);
        assertEquals(View.VISIBLE, l.findViewById(R.id.llDirectotyContainer).getVisibility());
        // Row 1 of the folder chooser is the Work folder, c's parent, and the row is chosen by
        // position with no row view passed.
        dirs.performItemClick(null, 1, 1);
        Host.idle();
        File copied = new File(c.getParent(), "a.jpg");
        assertTrue(copied.exists() && a.exists());
        // Removing the copy lets the exists check after the move prove that the move itself wrote
        // the file.
        copied.delete();
        // Only the menu is reopened, so the selection of a made before the copy is still in force
        // for the move.
        Host.click(l, R.id.ivEdit);
        Host.menu(R.id.menuMove);
        dirs.performItemClick(null, 1, 1);
        Host.idle();
        assertTrue(copied.exists());
        assertFalse(a.exists());
        assertEquals(1, grid(l).getCount());
    }

    @Test
    public void moveToHiddenPutsTheFileInTheHiddenFolderOrKeepsItWhenItCannot() {
        // mkdirs makes a directory named b.jpg where the hidden copy would go, so the first move
        // cannot create the file and must keep b.
        File hidden = new File(Host.root() + Glob.strHiddenImageFolderName, "b.jpg");
        hidden.mkdirs();
        ListOfImagesActivity l = list("Trips");
        select(l, 1);
        Host.menu(R.id.menuMoveToHidden);
        assertEquals("Something Went Wrong...", ShadowToast.getTextOfLatestToast());
        assertTrue(b.exists());
        // Deleting only that directory leaves the hidden folder in place for the second attempt,
        // which succeeds.
        hidden.delete();
        select(l, 1);
        Host.menu(R.id.menuMoveToHidden);
        assertTrue(hidden.isFile());
        assertFalse(b.exists());
        assertEquals(1, grid(l).getCount());
    }

    @Test
    public void shareOffersTheSelectedFiles() {
        select(list("Trips"), 0, 1);
        Host.menu(R.id.menuShare);
        Intent chooser = Host.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent sits inside the chooser as EXTRA_INTENT, with its streams listed as
        // file URIs in position order.
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksNoKeepsAndYesDeletesHighestFirst() throws Exception {
        // Adding d makes the folder a, b, d, so positions 0 and 2 are a and d, with b between
        // them.
        File d = Host.image("DCIM/Trips/d.jpg", 40, 30);
        ListOfImagesActivity l = list("Trips");
        select(l, 0);
        Host.menu(R.id.menuDelete);
        // The negative button leaves all three files and tiles.
        Host.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists());
        assertEquals(3, grid(l).getCount());
        select(l, 0, 2);
        Host.menu(R.id.menuDelete);
        Host.confirm();
        assertFalse(a.exists() || d.exists());
        assertTrue(b.exists());
        // Only b survives, at position 0. Removing positions 2 and then 0 from a, b, d leaves
        // exactly b.
        assertEquals(1, grid(l).getCount());
        assertEquals(b.getPath(), ListOfImagesActivity.imageList.get(0).strImagePath);
    }

    @Test
    public void tappingTwiceUnselectsAndShareOrDeleteWithNothingSelectedToast() {
        // Position 0 is toggled on and then off again, so the selection is empty.
        select(list("Trips"), 0, 0);
        Host.menu(R.id.menuShare);
        assertEquals("Please Select Image First", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
        // Clearing the toast record makes the next assertion see only the toast raised by Delete.
        ShadowToast.reset();
        Host.menu(R.id.menuDelete);
        assertEquals("Please Select Image First", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog was ever created.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
