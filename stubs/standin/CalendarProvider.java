// Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks: the
// calendars, events and reminders tables in SQLite.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {
    private SQLiteOpenHelper db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), "calendar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT,"
                        + " account_type TEXT, calendar_displayName TEXT, visible INTEGER,"
                        + " calendar_access_level INTEGER, ownerAccount TEXT)");
                d.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                        + " eventLocation TEXT, description TEXT, dtstart INTEGER, dtend INTEGER,"
                        + " hasAlarm INTEGER, eventTimezone TEXT)");
                d.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER,"
                        + " method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static boolean hasId(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (hasId(uri)) {
            selection = "_id=?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.getReadableDatabase().query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (hasId(uri)) {
            selection = "_id=?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.getWritableDatabase().delete(table(uri), selection, args);
    }

    /**
     * The row id in an item URI is ignored here, so the selection alone picks the rows; the system
     * calendar provider updates only that row.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.getWritableDatabase().update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, where the system calendar provider returns a MIME type for its item
        // and directory URIs.
        return null;
    }
}
