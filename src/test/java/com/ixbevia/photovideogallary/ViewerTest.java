/*
 * Checks the full-screen image viewer and the crop and effect screens it opens. open writes three
 * pictures, p0 to p2, of a chosen size into DCIM/Trip and records them in f. It then opens that
 * folder's grid and taps a tile, so the viewer shows the matching page. menu opens the viewer's
 * overflow popup and picks an action, and saved finds the single JPEG an edit wrote next to the
 * originals.
 */
package com.ixbevia.photovideogallary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixbevia.photovideogallary.Activity.ImageEditActivity;
import com.ixbevia.photovideogallary.Activity.ListOfHiddenImageActivity;
import com.ixbevia.photovideogallary.Activity.ListOfImagesActivity;
import com.ixbevia.photovideogallary.Other_Class.Glob;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7 and 8: the image viewer, crop and effects. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Filled by open, with index i holding p<i>.jpg; tests use it to check paths and whether files
     * still exist.
     */
    private final File[] f = new File[3];

    @Before
    public void setUp() {
        Host.setUp();
    }

    /** Three w x h pictures in DCIM/Trip; the viewer as opened by tapping grid position pos. */
    private ImageEditActivity open(int w, int h, int pos) throws Exception {
        for (int i = 0; i < 3; i++) {
            f[i] = Host.image("DCIM/Trip/p" + i + ".jpg", w, h);
        }
        ListOfImagesActivity list = Host.start(ListOfImagesActivity.class,
                new Intent(Host.app(), ListOfImagesActivity.class).putExtra("name", "Trip"));
        Host.tap((GridView) list.findViewById(R.id.gvFolderImages), pos);
        return (ImageEditActivity) Host.next();
    }

    private static void menu(ImageEditActivity v, int id) {
        Host.click(v, R.id.ivMoreForSingleImage);
        Host.menu(id);
    }

    private static ViewPager pager(ImageEditActivity v) {
        return (ViewPager) v.findViewById(R.id.viewPager);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void slideShowHidesHeaderWrapsFromTheLastToTheFirstAfterThreeSecondsAndBackStopsIt() throws Exception {
        // The viewer opens on the last page, 2, so the next slide must wrap to 0.
        ImageEditActivity v = open(8, 8, 2);
        View header = v.findViewById(R.id.llTopHeaderContainer);
        menu(v, R.id.menuSlideShow);
        // The header hides while the slide show runs.
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(2, pager(v).getCurrentItem());
        long t = System.currentTimeMillis();
        // The show advances on real time, so the loop sleeps and idles in 50 ms steps. It stops
        // after at most 70 rounds, or 3.5 s, or as soon as the page leaves 2.
        for (int i = 0; i < 70 && pager(v).getCurrentItem() == 2; i++) {
            Thread.sleep(50);
            Host.idle();
        }
        assertEquals(0, pager(v).getCurrentItem());
        // More than 2.5 s had to pass before the wrap, which matches a step of about three
        // seconds.
        assertTrue(System.currentTimeMillis() - t > 2500);
        // Back stops the show and brings the header back without closing the viewer.
        v.onBackPressed();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertFalse(v.isFinishing());
        // a slide show left running stops with the screen
        menu(v, R.id.menuSlideShow);
        // The activity is destroyed directly. Waiting 3.5 s, longer than one step, and then idling
        // shows that no page change follows.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(v);
        Thread.sleep(3500);
        Host.idle();
        assertEquals(0, pager(v).getCurrentItem());
    }

    @Test
    public void detailsShowPathTypeAndSizeThenOkCloses() throws Exception {
        menu(open(8, 8, 2), R.id.menuDetails);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(f[2].getPath(), text(d, R.id.tvImagePath));
        // For the 8x8 JPEG the dialog reads type "jpg" and size "0".
        assertEquals("jpg", text(d, R.id.tvImageType));
        assertEquals("0", text(d, R.id.tvImageSize));
        d.findViewById(R.id.tvOk).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void renameGivesInputDotJpgInTheSameFolderOrToastsWhenItCannot() throws Exception {
        ImageEditActivity v = open(8, 8, 0);
        menu(v, R.id.menuRename);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etRenameFile)).setText("no/such");
        // A name holding a separator points into a folder that does not exist, so the rename
        // fails, toasts and leaves p0 in place.
        d.findViewById(R.id.btnRename).performClick();
        assertEquals("Something Went Wrong...", ShadowToast.getTextOfLatestToast());
        assertTrue(f[0].exists());
        menu(v, R.id.menuRename);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etRenameFile)).setText("beach");
        // The typed name gets .jpg appended, the file stays in its folder and the dialog closes.
        d.findViewById(R.id.btnRename).performClick();
        assertEquals("Rename File Successfully...", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(f[0].getParentFile(), "beach.jpg").exists());
        assertFalse(f[0].exists());
        assertFalse(d.isShowing());
        // The details then show the new path, so the viewer follows the renamed file.
        menu(v, R.id.menuDetails);
        assertEquals(new File(f[0].getParentFile(), "beach.jpg").getPath(),
                text(ShadowDialog.getLatestDialog(), R.id.tvImagePath));
    }

    @Test
    public void hideMovesThePictureToTheHiddenImagesOrKeepsItWhenItCannot() throws Exception {
        ImageEditActivity v = open(8, 8, 1);
        File hidden = new File(Host.root() + Glob.strHiddenImageFolderName, "p1.jpg");
        // A directory named p1.jpg where the hidden copy belongs makes the first hide fail, so the
        // picture stays and the viewer stays open.
        hidden.mkdirs();
        menu(v, R.id.menuHide);
        assertTrue(f[1].exists());
        assertFalse(v.isFinishing());
        // With the block removed, hiding succeeds, the source is gone and the viewer finishes.
        hidden.delete();
        menu(v, R.id.menuHide);
        assertFalse(f[1].exists());
        assertTrue(v.isFinishing());
        assertTrue(hidden.isFile());
        // The hidden list, opened on the hidden folder's name, must show exactly the moved
        // picture.
        Host.start(ListOfHiddenImageActivity.class, new Intent(Host.app(), ListOfHiddenImageActivity.class)
                .putExtra("name", Glob.strHiddenImageFolderName));
        assertEquals(1, ListOfHiddenImageActivity.imageList.size());
        assertEquals(hidden.getPath(), ListOfHiddenImageActivity.imageList.get(0).strImagePath);
    }

    @Test
    public void setAsWallpaperSetsThePictureHalvedWhileASideStaysAtLeastTheScreens() throws Exception {
        ImageEditActivity v = open(30, 12, 0);
        menu(v, R.id.menuSetAsWallpaper);
        Bitmap wall = shadowOf(WallpaperManager.getInstance(Host.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // A 30x12 picture, already smaller than the screen on both sides, is set unchanged.
        assertEquals(30, wall.getWidth());
        assertEquals(12, wall.getHeight());
        // a 1600x1200 photo on the 320x470 screen
        Host.image("DCIM/Trip/p0.jpg", 1600, 1200);
        menu(v, R.id.menuSetAsWallpaper);
        wall = shadowOf(WallpaperManager.getInstance(Host.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Halving goes on while a side stays at least the screen's: 1600x1200 becomes 800x600 and
        // then 400x300, where 400 is still at least 320. Halving again to 200x150 would leave both
        // sides below 320x470, so it stops at 400x300.
        assertEquals(400, wall.getWidth());
        assertEquals(300, wall.getHeight());
    }

    @Test
    public void shareOffersThePicturesContentUri() throws Exception {
        menu(open(8, 8, 2), R.id.menuShare);
        Intent share = Host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The expected URI is the media store row for p2, found by its _data path, not a file URI.
        try (Cursor c = Host.app().getContentResolver().query(images, new String[]{"_id"}, "_data = ?",
                new String[]{f[2].getPath()}, null)) {
            c.moveToFirst();
            assertEquals(ContentUris.withAppendedId(images, c.getLong(0)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void cropSavesACentredSquareBesideTheOriginal() throws Exception {
        ImageEditActivity v = open(40, 20, 1);
        // Opening the crop screen finishes the viewer.
        menu(v, R.id.menuCrop);
        assertTrue(v.isFinishing());
        Host.click(Host.next(), R.id.btnCrop);
        File out = saved("_crop_");
        Bitmap b = BitmapFactory.decodeFile(out.getPath());
        // A 40x20 picture crops to a 20x20 square, the length of its shorter side, while the
        // original stays.
        assertEquals(20, b.getWidth());
        assertEquals(20, b.getHeight());
        assertTrue(f[1].exists());
        assertEquals("Saved to " + out.getPath(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics make bitmaps hold real pixels, so the saved colours can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grayEffectSavesAGreyCopyBesideTheOriginal() throws Exception {
        menu(open(16, 16, 0), R.id.menuEffects);
        Activity e = Host.next();
        Host.click(e, R.id.btnGray);
        Host.click(e, R.id.btnSave);
        File out = saved("_effect_");
        // Reads the pixel at the centre of the 16x16 picture.
        int p = BitmapFactory.decodeFile(out.getPath()).getPixel(8, 8);
        // The source is a strong red, so channels within 3 of each other show that the grey effect
        // was applied, with the tolerance allowing for JPEG rounding.
        assertTrue(Math.abs(Color.red(p) - Color.green(p)) <= 3 && Math.abs(Color.green(p) - Color.blue(p)) <= 3);
        assertTrue(f[0].exists());
        assertEquals("Saved to " + out.getPath(), ShadowToast.getTextOfLatestToast());
    }

    /** The one new JPEG in the pictures' folder whose name holds tag. */
    private File saved(String tag) {
        // Filters the pictures' folder by tag and .jpg ending, and exactly one match must exist,
        // so a second save or none fails here.
        File[] out = f[0].getParentFile().listFiles((dir, name) -> name.contains(tag) && name.endsWith(".jpg"));
        assertEquals(1, out.length);
        return out[0];
    }
}
