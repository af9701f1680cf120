/*
 * Stores favourites and downloaded files in one SQLite database behind a lazily created singleton
 * built on the application context. Callers pass a picture key as url: favourites are checked,
 * added and deleted by exact match, and downloads keep one row per key because the old row is
 * deleted before the new one is inserted. getLocalPath and getAllImagePaths read the download
 * locations back, the latter in insertion order. The tables are created by onCreate the first time
 * a readable or writable database is opened.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import xyz.veldavia.wallpapers.singleton.MyApplication;

/**
 * The app's one SQLite helper: favourite pictures ("favorites": url, original) and downloaded
 * files ("downloads": url, location). The url column holds the picture's albumId.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "wallpapers.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_DOWNLOADS = "downloads";

    private static DatabaseHelper instance;

    /**
     * Synchronized so that threads calling this at the same time share one instance. The first
     * call needs MyApplication's context to be available.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a helper. It holds the application context,
     * not an activity's.
     */
    private DatabaseHelper() {
        super(MyApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so calling addFavorite twice stores two rows.
        // removeFavorite then deletes both, because it matches every row with that url.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (url TEXT, original TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOADS + " (url TEXT, location TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String url) {
        // The url is passed as a selection argument, so quotes in it need no escaping.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITES, new String[]{"url"},
                "url = ?", new String[]{url}, null, null, null);
        // Any matching row counts, so duplicate rows still give true.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * Another spelling of isFavorite with the same result.
     */
    public boolean isFavourite(String url) {
        return isFavorite(url);
    }

    public void addFavorite(String url, String original) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("original", original);
        getWritableDatabase().insert(TABLE_FAVORITES, null, values);
    }

    public void removeFavorite(String url) {
        getWritableDatabase().delete(TABLE_FAVORITES, "url = ?", new String[]{url});
    }

    /** A picture downloaded again replaces its earlier row, so it is listed once. */
    public void addDownload(String url, String location) {
        // Deletes every earlier row for this url before inserting, so getLocalPath only ever sees
        // the newest location.
        getWritableDatabase().delete(TABLE_DOWNLOADS, "url = ?", new String[]{url});
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("location", location);
        getWritableDatabase().insert(TABLE_DOWNLOADS, null, values);
    }

    public boolean isDownloaded(String url) {
        return getLocalPath(url) != null;
    }

    /** The file the picture was downloaded to, or null when it was never downloaded. */
    public String getLocalPath(String url) {
        Cursor cursor = getReadableDatabase().query(TABLE_DOWNLOADS, new String[]{"location"},
                "url = ?", new String[]{url}, null, null, null);
        String location = null;
        // moveToFirst is false on an empty cursor, so location stays null for a picture that was
        // never downloaded.
        if (cursor.moveToFirst()) {
            location = cursor.getString(0);
        }
        cursor.close();
        return location;
    }

    /** Every downloaded file, oldest first; the downloads grid and the pager read this same list. */
    public ArrayList<String> getAllImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_DOWNLOADS, new String[]{"location"},
                null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }

    /**
     * The same list as getAllImagePaths, under another name.
     */
    public ArrayList<String> getAllLocation() {
        return getAllImagePaths();
    }
}
