/*
 * Stand-in for the device's media store (authority "media"), which the host supplies: on a device
 * the system's provider takes the rows that SetRingtone inserts. It keeps the rows inserted, each
 * under its own id, and deletes those that match a selection of the form "column=?".
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, ++lastId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String column = selection.substring(0, selection.indexOf("=?")).trim();
        int deleted = 0;
        for (Iterator<ContentValues> row = rows.iterator(); row.hasNext(); ) {
            if (selectionArgs[0].equals(row.next().getAsString(column))) {
                row.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
