// Stand-in for the device's media scanner (a host part, registered through robolectric.properties):
// scanFile announces each path to the media store stand-in, then calls back on the main thread with the
// content Uri that the store holds for that file (null when it holds none).
package host;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces MediaScannerConnection.scanFile. Each path is broadcast as a file: Uri, and then a
 * runnable posted to the main looper looks it up by exact _data, first among images and then among
 * videos, and passes the path with the Uri it found to the callback. mimeTypes is ignored. The
 * lookup finds the row only if the broadcast has been handled before the posted runnable runs.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    @Implementation
    protected static void scanFile(final Context context, String[] paths, String[] mimeTypes,
                                   final MediaScannerConnection.OnScanCompletedListener callback) {
        // One main-thread handler serves all paths, so callbacks arrive in the order of paths.
        Handler main = new Handler(Looper.getMainLooper());
        for (final String path : paths) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            // Posted after the broadcast, so the store has taken the file in before the lookup.
            main.post(new Runnable() {
                @Override
                public void run() {
                    Uri uri = find(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
                    if (uri == null) {
                        uri = find(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
                    }
                    if (callback != null) {
                        callback.onScanCompleted(path, uri);
                    }
                }
            });
        }
    }

    private static Uri find(Context context, Uri table, String path) {
        try (Cursor c = context.getContentResolver().query(table, new String[]{"_id"}, "_data = ?",
                new String[]{path}, null)) {
            return c != null && c.moveToFirst() ? ContentUris.withAppendedId(table, c.getLong(0)) : null;
        }
    }
}
