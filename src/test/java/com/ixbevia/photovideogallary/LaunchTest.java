/*
 * Follows launch from SplashActivity to SkipActivity, then StartActivity and the home screen
 * MainActivity2, including back presses and the offline path. Every test starts from Host.setUp.
 */
package com.ixbevia.photovideogallary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixbevia.photovideogallary.Activity.MainActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: launch, the skip and start screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void launchTriesAnAdThenOpensSkipAndSavesTheFirstTimeFlag() {
        // Robolectric reports an active network by default, so this takes the online launch path.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SkipActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first-time flag is stored as the string "false" once the splash hands over.
        assertEquals("false", new AppPrefs(Host.app()).getIsFirstTimeLoading());
    }

    @Test
    public void backOnSplashBeforeTheAdsFailOpensNothingLater() {
        // Only create runs, and back is pressed before any queued work runs, so no screen may be
        // requested even after Host.nextIntent idles.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        splash.onBackPressed();
        assertNull(Host.nextIntent());
    }

    @Test
    public void offlineLaunchOpensSkipAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The intent is read without idling, so the request to open Skip must already exist when
        // create returns.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("false", new AppPrefs(Host.app()).getIsFirstTimeLoading());
    }

    @Test
    public void skipThenStartOpensHomeAndBackComesToStartThenLeaves() throws Exception {
        SkipActivity skip = Host.start(SkipActivity.class);
        Host.click(skip, R.id.btnSkip);
        StartActivity start = (StartActivity) Host.next();
        Host.click(start, R.id.btnStart);
        MainActivity2 home = (MainActivity2) Host.next();
        // Back on home asks for StartActivity again and finishes home.
        home.onBackPressed();
        StartActivity again = (StartActivity) Host.next();
        assertTrue(home.isFinishing());
        // Back on StartActivity closes it.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
