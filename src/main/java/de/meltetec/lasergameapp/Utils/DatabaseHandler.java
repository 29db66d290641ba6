package de.meltetec.lasergameapp.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.meltetec.lasergameapp.model.ServerResults.DatabaseResult;

/**
 * Stores server results keyed by code. KEY_CODE holds the code string and KEY_JSON holds the
 * JSON.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "resultsManager";

    // Results table name
    private static final String TABLE_RESULTS = "results";

    // Results Table Columns names
    private static final String KEY_CODE = "name";
    private static final String KEY_JSON = "phone_number";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // KEY_CODE is the primary key, so there is one row per code. insert() reports a duplicate
        // by returning -1 and keeps the existing row.
        String CREATE_RESULTS_TABLE = "CREATE TABLE " + TABLE_RESULTS + "("
                + KEY_CODE + " STRING PRIMARY KEY," + KEY_JSON + " TEXT" + ")";
        db.execSQL(CREATE_RESULTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS);

        // Create tables again
        onCreate(db);
    }

    // Adding new Result
    public void saveResult(DatabaseResult result) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CODE, result.getCodeString());
        values.put(KEY_JSON, result.getJson());

        // Inserting Row
        db.insert(TABLE_RESULTS, null, values);
        // The connection is closed after each save; the next call opens it again.
        db.close(); // Closing database connection
    }

    // Getting single Result
    public DatabaseResult getDatabaseResult(String code) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RESULTS, new String[]{KEY_CODE,
                        KEY_JSON}, KEY_CODE + "=?",
                new String[]{String.valueOf(code)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Expects a row for code. With none, the cursor has no current row and reading column 0
        // throws. The cursor is closed either way.
        try {
            return new DatabaseResult(cursor.getString(0), cursor.getString(1));
        } finally {
            cursor.close();
        }
    }

}
