/*
 * Robolectric tests for the home screen, its drawer and permission handling, and the set-password
 * and forgot-password flows. Each test seeds or reads the MY_PREF file, whose MY_PASSWORD,
 * MY_NUMBER and MY_ISPASSWORDSET strings are what the password screens write and check. Screens
 * are driven by typing into EditTexts and clicking buttons. Results are read from toasts, field
 * errors, visibility, saved preferences and the next started intent.
 */
package com.ixbevia.photovideogallary;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbevia.photovideogallary.Activity.HiddenFilesActivity;
import com.ixbevia.photovideogallary.Activity.ImageActivity;
import com.ixbevia.photovideogallary.Activity.LockActivity;
import com.ixbevia.photovideogallary.Activity.MainActivity2;
import com.ixbevia.photovideogallary.Activity.SetPasswordActivity;
import com.ixbevia.photovideogallary.Activity.VideoActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 15 and 16: home, set password, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndPasswordTest {

    /**
     * The MY_PREF file is opened directly so tests can seed it and check what the screens save.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.setUp();
        prefs = Host.app().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Seeds a finished setup: PIN 1234, security number 5555 and the set flag. They are written
     * with commit() so they are stored before the screen starts.
     */
    private void setPassword() {
        prefs.edit().putString("MY_PASSWORD", "1234").putString("MY_NUMBER", "5555").putString("MY_ISPASSWORDSET", "true").commit();
    }

    /**
     * Launches home, presses one button and returns the screen that press started.
     */
    private static Activity fromHome(int button) throws Exception {
        Host.click(Host.start(MainActivity2.class), button);
        return Host.next();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity2 home = Host.start(MainActivity2.class);
        // ids and screens are parallel arrays: button i must start screens[i].
        int[] ids = {R.id.btn_image, R.id.btn_video, R.id.btn_hidden, R.id.btn_set_pwd, R.id.btn_forgot};
        Class<?>[] screens = {ImageActivity.class, VideoActivity.class, HiddenFilesActivity.class,
                SetPasswordActivity.class, LockActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Host.click(home, ids[i]);
            assertEquals(screens[i].getName(), Host.nextIntent().getComponent().getClassName());
        }
        // The forgot route is marked by a static field on MainActivity2, so it is checked on the
        // class itself after the clicks.
        assertTrue(MainActivity2.blnIsFromForgotPassword);
    }

    @Test
    public void drawerListsTheTitlesAndHighlightsATappedRow() {
        ListView list = Host.start(MainActivity2.class).findViewById(R.id.lv_drawer);
        String[] titles = {"Images", "Videos", "HiddenFiles", "Set Password", "Forgot Password"};
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        // Rows are rebuilt with getView after the click, so the border1 highlight on row 3 must
        // come from adapter state; row 0 must keep a different background.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Host.idle();
        View row = list.getAdapter().getView(3, null, list).findViewById(R.id.flmain);
        assertEquals(R.drawable.border1, shadowOf(row.getBackground()).getCreatedFromResId());
        View first = list.getAdapter().getView(0, null, list).findViewById(R.id.flmain);
        assertFalse(R.drawable.border1 == shadowOf(first.getBackground()).getCreatedFromResId());
    }

    @Test
    public void permissionsAskedThenRationaleOrSettingsToastWhenRefused() {
        MainActivity2 home = Host.start(MainActivity2.class);
        // onCreate requests camera and storage permissions together; the test replays a denial of
        // all of them.
        PermissionsRequest req = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(req.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)));
        int[] denied = new int[req.requestedPermissions.length];
        Arrays.fill(denied, PERMISSION_DENIED);
        // With the rationale flag on for CAMERA, a denial must show an explanation dialog and no
        // toast.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Permission required for this app", msg.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With the flag off, as after a permanent refusal, the same denial toasts to open settings
        // instead.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        home.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPasswordSavesItAndReturnsHome() throws Exception {
        // A matching 4-digit password and confirmation plus a 4-digit number are accepted. All
        // three preference strings are stored, and the screen returns home and finishes.
        Activity set = fromHome(R.id.btn_set_pwd);
        type(set, R.id.etNewEnterPassword, "1234");
        type(set, R.id.etConfirmEnterPassword, "1234");
        type(set, R.id.etSecurityNumber, "5555");
        Host.click(set, R.id.btnSetNewPassword);
        assertEquals("1234", prefs.getString("MY_PASSWORD", ""));
        assertEquals("5555", prefs.getString("MY_NUMBER", ""));
        assertEquals("true", prefs.getString("MY_ISPASSWORDSET", ""));
        assertEquals(MainActivity2.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void setPasswordRejectsShortPasswordMismatchAndShortNumber() {
        // Three invalid attempts in turn: a 2-digit password gets a field error, a mismatched pair
        // gets a toast, and a 2-digit number gets a field error. None of them saves anything or
        // starts a screen.
        SetPasswordActivity set = Host.start(SetPasswordActivity.class);
        type(set, R.id.etNewEnterPassword, "12");
        type(set, R.id.etConfirmEnterPassword, "1234");
        type(set, R.id.etSecurityNumber, "5555");
        Host.click(set, R.id.btnSetNewPassword);
        assertNotNull(((EditText) set.findViewById(R.id.etNewEnterPassword)).getError());
        // 1243 has a valid length but differs from the confirmation 1234.
        type(set, R.id.etNewEnterPassword, "1243");
        Host.click(set, R.id.btnSetNewPassword);
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());
        type(set, R.id.etNewEnterPassword, "1234");
        type(set, R.id.etSecurityNumber, "55");
        Host.click(set, R.id.btnSetNewPassword);
        assertNotNull(((EditText) set.findViewById(R.id.etSecurityNumber)).getError());
        assertTrue(prefs.getAll().isEmpty());
        assertNull(Host.nextIntent());
    }

    @Test
    public void onceSetTheSecurityNumberUnlocksAReset() {
        // With a password already set, the screen first asks only for the security number and
        // hides the new-password field.
        setPassword();
        SetPasswordActivity set = Host.start(SetPasswordActivity.class);
        View pwd = set.findViewById(R.id.etNewEnterPassword);
        TextView btn = set.findViewById(R.id.btnSetNewPassword);
        assertEquals(View.GONE, pwd.getVisibility());
        type(set, R.id.etSecurityNumber, "1111");
        Host.click(set, R.id.btnSetNewPassword);
        assertEquals("Incorrect Security Number...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pwd.getVisibility());
        // The stored number 5555 unlocks the reset: both password fields appear and the button
        // turns to SET for the next step.
        type(set, R.id.etSecurityNumber, "5555");
        Host.click(set, R.id.btnSetNewPassword);
        assertEquals(View.VISIBLE, pwd.getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.etConfirmEnterPassword).getVisibility());
        assertEquals("SET", btn.getText().toString());
    }

    @Test
    public void forgotPasswordSavesANewPasswordAndOpensHome() throws Exception {
        setPassword();
        // Forgot password from home opens LockActivity, which uses the same field ids as the set
        // screen; the new password stays hidden until the number matches.
        Activity lock = fromHome(R.id.btn_forgot);
        View pwd = lock.findViewById(R.id.etNewEnterPassword);
        assertEquals(View.GONE, pwd.getVisibility());
        type(lock, R.id.etSecurityNumber, "5555");
        Host.click(lock, R.id.btnSetNewPassword);
        assertEquals(View.VISIBLE, pwd.getVisibility());
        // The second click, now with a matching pair, saves 9876 over 1234 and goes home.
        type(lock, R.id.etNewEnterPassword, "9876");
        type(lock, R.id.etConfirmEnterPassword, "9876");
        Host.click(lock, R.id.btnSetNewPassword);
        assertEquals("9876", prefs.getString("MY_PASSWORD", ""));
        assertEquals(MainActivity2.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void forgotPasswordRejectsWrongNumberAndMismatchedPair() throws Exception {
        setPassword();
        Activity lock = fromHome(R.id.btn_forgot);
        type(lock, R.id.etSecurityNumber, "1111");
        Host.click(lock, R.id.btnSetNewPassword);
        // This toast lacks the trailing dots of SetPasswordActivity's, so the exact text tells the
        // two screens apart.
        assertEquals("Incorrect Security Number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lock.findViewById(R.id.etNewEnterPassword).getVisibility());
        type(lock, R.id.etSecurityNumber, "5555");
        Host.click(lock, R.id.btnSetNewPassword);
        type(lock, R.id.etNewEnterPassword, "9876");
        // 9876 and 9875 differ in the last digit, so the pair is refused, the old 1234 stays and
        // the screen stays open.
        type(lock, R.id.etConfirmEnterPassword, "9875");
        Host.click(lock, R.id.btnSetNewPassword);
        assertEquals("Enter Proper Password", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs.getString("MY_PASSWORD", ""));
        assertFalse(lock.isFinishing());
    }
}
