// Stand-in for the device's media store (a host part, not Android's MediaProvider): answers the app's
// MediaStore image and video queries from an in-memory SQLite table, filled by the media-scan broadcast.
package host;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Keeps an in-memory SQLite table of image and video files and answers MediaStore queries from it.
 * onCreate builds the helper that scanFile and query share and registers the broadcast receiver,
 * so it must run before either. Each matching broadcast passes its path to scanFile, which adds,
 * replaces or deletes that path's row. query turns the Uri into a media type and filters by it
 * plus the caller's selection. Writes through the resolver change nothing, so a file is listed
 * only once a broadcast has named it.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No name: the table lives in memory only.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _data is UNIQUE, so CONFLICT_REPLACE in scanFile swaps a rescanned path's old
                // row for a new one; the new row gets a fresh AUTOINCREMENT _id, so the file's
                // content Uri changes after a rescan.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " bucket_id TEXT, bucket_display_name TEXT, media_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() != null) {
                    scanFile(intent.getData().getPath());
                }
            }
        };
        IntentFilter f = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Only file: Uris match, which is what Uri.fromFile gives in ShadowMediaScannerConnection;
        // getPath then yields the plain path stored as _data.
        f.addDataScheme("file");
        Context app = getContext().getApplicationContext();
        // Apps targeting Android 14 or later must pass an export flag for a runtime receiver, and
        // that flag exists only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, f, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, f);
        }
        return true;
    }

    // An existing image or video is added (or replaced); a missing file is dropped.
    private void scanFile(String path) {
        if (path == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        File file = new File(path);
        if (!file.exists()) {
            db.delete(TABLE, "_data = ?", new String[]{path});
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot, lowercased: "IMG.JPG" gives "jpg", and a
        // name with no dot gives an empty string.
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        String mediaType;
        if (mime != null && mime.startsWith("image/")) {
            mediaType = "image";
        } else if (mime != null && mime.startsWith("video/")) {
            mediaType = "video";
        } else {
            // Files whose extension maps to no image or video type are not stored.
            return;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", path);
        // bucket_id is the decimal hashCode of the lowercased parent path, so folders whose names
        // differ only in letter case share one bucket.
        values.put("bucket_id", parent == null ? "" : String.valueOf(parent.getPath().toLowerCase().hashCode()));
        values.put("bucket_display_name", parent == null ? "" : parent.getName());
        values.put("media_type", mediaType);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String mediaType;
        // MediaStore's external image and video Uris have the paths /external/images/media and
        // /external/video/media, which these substrings tell apart; any other Uri gets a null
        // cursor.
        if (path.contains("/images/")) {
            mediaType = "image";
        } else if (path.contains("/video/")) {
            mediaType = "video";
        } else {
            return null;
        }
        // The media type comes first, then the caller's own selection and arguments.
        String where = "media_type = ?";
        // Blank selections are dropped, and a caller's selection is wrapped in parentheses so an
        // OR inside it cannot bypass the media type test: "_data = ?" with {"/a.jpg"} on an images
        // Uri becomes "media_type = ? AND (_data = ?)" with {"image", "/a.jpg"}.
        if (selection != null && selection.trim().length() > 0) {
            where += " AND (" + selection + ")";
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = mediaType;
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return helper.getReadableDatabase().query(TABLE, projection, where, args, null, null, sortOrder);
    }

    /**
     * getType returns null, and writes are ignored: insert gives null, and delete and update
     * report zero rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
