/*
 * Keeps saved names in a single two-column SQLite table, created on first open; getAllContacts
 * reads every row back as SaveName objects. Any version upgrade drops and recreates the table, so
 * stored names do not survive it.
 */
package com.priberio.photocollage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priberio.photocollage.models.SaveName;

import java.util.ArrayList;
import java.util.List;

/**
 * A small table of saved names (id, name).
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saveName.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "savename";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so rows inserted without an id get
        // one assigned.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Every saved name, in id order.
     */
    public List<SaveName> getAllContacts() {
        List<SaveName> names = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Columns are requested as id then name, so the cursor reads the id at index 0 and the
        // name at index 1.
        Cursor cursor = db.query(TABLE_NAME, new String[]{KEY_ID, KEY_NAME}, null, null, null, null, KEY_ID);
        try {
            while (cursor.moveToNext()) {
                SaveName saveName = new SaveName(cursor.getString(1));
                saveName.setId(cursor.getInt(0));
                names.add(saveName);
            }
        } finally {
            // Closed in finally so an exception while reading does not leave the cursor open.
            cursor.close();
        }
        return names;
    }
}
