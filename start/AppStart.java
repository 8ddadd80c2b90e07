/*
 * Runs the app from SplashActivity in Robolectric and follows every activity it asks for until
 * none is pending. It then prints the class of the last screen and saves that screen's drawing as
 * target/screen.png. Only the host's setup is done, mounted storage and a media provider, with no
 * inline background tasks or static resets. The screen is 360x640 dp at xhdpi with native
 * graphics, so the picture holds real pixels.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ixbevia.photovideogallary.SplashActivity;

import host.MediaStoreProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the app in Robolectric, its host, doing the host's part and no more. It registers the
 * media store stand-in, launches SplashActivity, starts each activity that the app asks for until a
 * screen waits for the user, prints which screen that is and saves a picture of it as target/screen.png.
 * Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            // Running the looper first lets a screen request its successor before the check.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // No pending request means the current screen waits for the user.
            if (next == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Earlier screens are neither finished nor destroyed, and only the latest is kept.
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        System.out.println("Screen waiting for the user: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size: at xhdpi's factor of 2, 360x640 dp is
        // 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture saved as target/screen.png");
    }
}
