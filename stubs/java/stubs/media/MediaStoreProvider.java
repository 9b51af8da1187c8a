// Stand-in for the device's media store: a ContentProvider for the "media" authority over a folder of image files.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Answers image queries from the files under root: each subfolder is a bucket named after it, and
 * images lying in root itself form a bucket named after root. Columns: _id, _data (file path),
 * bucket_display_name, date_added (file time in seconds). A sort order naming date_added with DESC
 * gives the newest first; ties go by path. With no root, the device has no images.
 */
public class MediaStoreProvider extends ContentProvider {
    public static File root;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{"_id", "_data", "bucket_display_name", "date_added"};
        List<File> files = new ArrayList<>();
        if (root != null) {
            collect(root, files);
            File[] subs = root.listFiles();
            if (subs != null) {
                for (File sub : subs) {
                    if (sub.isDirectory()) collect(sub, files);
                }
            }
        }
        final boolean newestFirst = sortOrder != null
                && sortOrder.toUpperCase(Locale.US).contains("DESC");
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byDate = Long.compare(a.lastModified() / 1000, b.lastModified() / 1000);
                if (byDate != 0) return newestFirst ? -byDate : byDate;
                return a.getPath().compareTo(b.getPath());
            }
        });

        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    case "_id": row[c] = i + 1; break;
                    case "_data": row[c] = f.getAbsolutePath(); break;
                    case "bucket_display_name": row[c] = f.getParentFile().getName(); break;
                    case "date_added": row[c] = f.lastModified() / 1000; break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Adds the image files lying directly in dir. */
    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                out.add(f);
            }
        }
    }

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
