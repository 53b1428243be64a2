/*
 * Reads and updates rows of M_MEME, where MCA_FAVORITO holds S for favorites and N otherwise. The
 * constructor makes a DatabaseHelper and opens its file, copying the asset if needed; open must
 * then be called to get the handle the queries use. Both list queries close that handle when done,
 * so open must be called again before another query or update on the same instance.
 */
package com.evvira.memecreator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvira.memecreator.Meme;

import java.util.ArrayList;
import java.util.List;

public class MemeDao {
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    /**
     * Order fixes the cursor indexes readMeme uses: 0 id, 1 description, 2 favorite flag, 3 type,
     * 4 new flag.
     */
    private String[] columns = {"ID_MEME", "DES_MEME", "MCA_FAVORITO", "TIPO_MEME", "NEW_MEME"};

    public MemeDao(Context context, boolean createDatabase) {
        helper = new DatabaseHelper(context, createDatabase);
        helper.openDatabase();
    }


    /**
     * TIPO_MEME and NEW_MEME are cut to their first character, so both must hold at least one
     * character.
     */
    private Meme readMeme(Cursor cursor) {
        return new Meme(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3).charAt(0), cursor.getString(4).charAt(0));
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void updateFavorite(long idMeme, String newValue) {
        ContentValues values = new ContentValues();
        values.put("MCA_FAVORITO", newValue);
        // idMeme is a long, so the built clause is a plain number comparison; an id with no row
        // updates nothing.
        database.update("M_MEME", values, "ID_MEME = " + idMeme, null);
    }

    public void close() {
        helper.close();
    }

    public List getAllMemes() {
        List list = new ArrayList();
        // Sorted by DES_MEME; the database is closed afterwards, so this instance needs open
        // again.
        Cursor cursor = database.query("M_MEME", this.columns, null, null, null, null, "DES_MEME");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(readMeme(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return list;
    }

    public void resetFavorites() {
        ContentValues values = new ContentValues();
        values.put("MCA_FAVORITO", "N");
        // A null where clause clears the flag on every row.
        database.update("M_MEME", values, null, null);
    }

    public List getFavoriteMemes() {
        List list = new ArrayList();
        Cursor cursor = database.query("M_MEME", this.columns, "MCA_FAVORITO=?",
                new String[]{"S"}, null, null, "DES_MEME");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(readMeme(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return list;
    }
}
