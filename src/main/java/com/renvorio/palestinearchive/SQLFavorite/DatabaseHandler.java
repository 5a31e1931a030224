/*
 * Keeps favourite persons in a local SQLite table whose columns match MPsInof's fifteen fields.
 * COLUMNS drives both the schema built in onCreate and the read order in getAllContacts, so cursor
 * index i is COLUMNS[i]. Each add, delete and read opens the database and closes it before
 * returning.
 */
package com.renvorio.palestinearchive.SQLFavorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvorio.palestinearchive.Model.MPsInof;

import java.util.ArrayList;

// the favourite persons kept on the phone
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop the table, which loses every saved favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PsFavorites.db";
    private static final String TABLE_FAVORITES = "favorites";
    /**
     * getAllContacts reads these columns by position into the MPsInof constructor, so this order
     * must follow its parameters; the first entry becomes the key.
     */
    private static final String[] COLUMNS = {"id", "name", "father", "gfather", "family", "mother", "hae",
            "birth", "numage", "nahea", "mohafzacode", "areacode", "numhae", "numhome", "image"};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The loop starts at 1 because id is already declared, which gives "CREATE TABLE
        // favorites(id TEXT PRIMARY KEY,name TEXT,...,image TEXT)".
        String CREATE_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "(id TEXT PRIMARY KEY";
        for (int i = 1; i < COLUMNS.length; i++) {
            CREATE_TABLE += "," + COLUMNS[i] + " TEXT";
        }
        db.execSQL(CREATE_TABLE + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }

    public void addContact(MPsInof person) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", person.getId());
        values.put("name", person.getName());
        values.put("father", person.getFather());
        values.put("gfather", person.getGfather());
        values.put("family", person.getFamily());
        values.put("mother", person.getMother());
        values.put("hae", person.getHae());
        values.put("birth", person.getBirth());
        values.put("numage", person.getNumage());
        values.put("nahea", person.getNahea());
        values.put("mohafzacode", person.getMohafzacode());
        values.put("areacode", person.getAreacode());
        values.put("numhae", person.getNumhae());
        values.put("numhome", person.getNumhome());
        values.put("image", person.getImage());
        // CONFLICT_REPLACE makes re-adding an id overwrite its row, so a person is never stored
        // twice and a changed image replaces the old one.
        db.insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void deleteContact(MPsInof person) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the id is matched; deleting an id that is not stored changes nothing.
        db.delete(TABLE_FAVORITES, "id = ?", new String[]{person.getId()});
        db.close();
    }

    public ArrayList<MPsInof> getAllContacts() {
        ArrayList<MPsInof> contactList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite gives them, and an
        // empty table gives an empty list.
        Cursor c = db.query(TABLE_FAVORITES, COLUMNS, null, null, null, null, null);
        while (c.moveToNext()) {
            contactList.add(new MPsInof(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                    c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13),
                    c.getString(14)));
        }
        c.close();
        db.close();
        return contactList;
    }
}
