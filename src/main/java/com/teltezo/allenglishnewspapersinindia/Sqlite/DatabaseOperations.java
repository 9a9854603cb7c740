/*
 * Stores the rate-prompt state in a one-column SQLite table. Each write appends a row, reads
 * return the rows ordered by rowid so the newest state comes last, and deleteInformation empties
 * the table. Every helper takes the instance whose database it should use as an argument; the
 * tests pass the helper itself.
 */
package com.teltezo.allenglishnewspapersinindia.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the rate-prompt state: one table whose rows each hold a "count,mode,flag" string.
 */
public class DatabaseOperations extends SQLiteOpenHelper {

    private static final String TABLE_NAME="rate_us";
    private static final String INFORMATION="information";

    public DatabaseOperations(Context context) {
        // The schema version is 1 and onUpgrade is empty, so raising the version would leave the
        // existing table as it is.
        super(context, "rate_us.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + INFORMATION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All rows in the order they were written, the information column first.
     */
    public Cursor getInformation(DatabaseOperations dop) {
        // Ordering by rowid puts the latest insert last, which is why the test reader moves to the
        // final row to get the current state.
        return dop.getReadableDatabase().query(TABLE_NAME, new String[]{INFORMATION}, null, null, null, null, "rowid");
    }

    public void putInformation(DatabaseOperations dop, String information) {
        ContentValues values=new ContentValues();
        values.put(INFORMATION, information);
        // An insert never replaces a row, so the table gains one row per write until
        // deleteInformation clears it.
        dop.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public void deleteInformation(DatabaseOperations dop) {
        // A null where clause deletes every row.
        dop.getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
