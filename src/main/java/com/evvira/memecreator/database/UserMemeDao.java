/*
 * Reads, inserts and soft-deletes rows of M_USER_MEMES, each holding the top and bottom text
 * settings of a saved meme. deleteUserMeme only sets DELETED to S and leaves the row in place.
 * getAllUserMemes and getUserMemesByMemeId return only rows with N. Two column lists exist because
 * the legacy read leaves out CUSTOM_FILE; migrateData in DatabaseHelper uses that read for stored
 * versions 8 to 11 and the full one from 12. As with MemeDao, open must run after construction and
 * before any query.
 */
package com.evvira.memecreator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvira.memecreator.TextConfig;
import com.evvira.memecreator.UserMeme;

import java.util.ArrayList;

public class UserMemeDao {

	private SQLiteDatabase database;
	/**
	 * Indexes 0 to 18, shared by both readers; CUSTOM_FILE is left out so the query also works on
	 * tables without that column.
	 */
	private String columns[] = { "ID_MEME", "FILE_NAME", "TOP_TEXT",
			"TOP_TEXT_SIZE", "TOP_TEXT_COLOR", "TOP_BORDER_SIZE",
			"TOP_BORDER_COLOR", "TOP_TEXT_FONT_NAME", "TOP_TEXT_FONT_NUMBER",
			"BOTTOM_TEXT", "BOTTOM_TEXT_SIZE", "BOTTOM_TEXT_COLOR",
			"BOTTOM_BORDER_SIZE", "BOTTOM_BORDER_COLOR",
			"BOTTOM_TEXT_FONT_NAME", "BOTTOM_TEXT_FONT_NUMBER", "CUSTOM",
			"DELETED", "ID" };
	/**
	 * The same list plus CUSTOM_FILE at index 19, which readUserMeme reads.
	 */
	private String columnsWithFile[] = { "ID_MEME", "FILE_NAME", "TOP_TEXT",
			"TOP_TEXT_SIZE", "TOP_TEXT_COLOR", "TOP_BORDER_SIZE",
			"TOP_BORDER_COLOR", "TOP_TEXT_FONT_NAME", "TOP_TEXT_FONT_NUMBER",
			"BOTTOM_TEXT", "BOTTOM_TEXT_SIZE", "BOTTOM_TEXT_COLOR",
			"BOTTOM_BORDER_SIZE", "BOTTOM_BORDER_COLOR",
			"BOTTOM_TEXT_FONT_NAME", "BOTTOM_TEXT_FONT_NUMBER", "CUSTOM",
			"DELETED", "ID", "CUSTOM_FILE" };
	private DatabaseHelper helper;

	public UserMemeDao(Context context, boolean createDatabase) {
		helper = new DatabaseHelper(context, createDatabase);
		helper.openDatabase();
	}

	/**
	 * TextConfig gets text, size and fill color, then border color (6 or 13) before border size (5
	 * or 12), and font number (8 or 15) before font name (7 or 14). UserMeme gets ID_MEME,
	 * FILE_NAME, DELETED (17), CUSTOM (16), ID (18), and a single space where readUserMeme passes
	 * CUSTOM_FILE.
	 */
	public UserMeme readLegacyUserMeme(Cursor cursor) {
		return new UserMeme(// TOP CONFIG
				new TextConfig(TextConfig.TYPE_TOP, cursor.getString(2),
						cursor.getInt(3), cursor.getInt(4), cursor.getInt(6),
						cursor.getInt(5), cursor.getInt(8), cursor
								.getString(7)),
				// BOTTOM CONFIG
				new TextConfig(TextConfig.TYPE_BOTTOM, cursor.getString(9),
						cursor.getInt(10), cursor.getInt(11), cursor.getInt(13),
						cursor.getInt(12), cursor.getInt(15), cursor
								.getString(14)), cursor.getLong(0),
				cursor.getString(1), cursor.getString(17),cursor.getString(16),cursor.getLong(18)," ");

	}
	
	/**
	 * ID_MEME holds getMemeId, so that is the key searched. Only non-deleted rows are checked,
	 * and the first equal one is returned, or null if none is.
	 */
	public UserMeme findUserMeme(UserMeme userMeme){
		ArrayList<UserMeme> userMemes = getUserMemesByMemeId(userMeme.getMemeId());
		for (int i=0;i<userMemes.size();i++){
			if (userMemes.get(i).equals(userMeme)){
				return userMemes.get(i);
			}
		}
		return null;
	}
	
	public ArrayList<UserMeme> getUserMemesByMemeId(long idMeme){
		ArrayList<UserMeme> list = new ArrayList<UserMeme>();
		// No sort order is given, so findUserMeme returns whichever equal row the database yields
		// first.
		Cursor cursor = database.query(
				"M_USER_MEMES",
				 columnsWithFile,
					// Quitamos los eliminados
				"DELETED=? and ID_MEME=?",
				new String[] { "N", Long.toString(idMeme) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UserMeme userMeme = readUserMeme(cursor);

			list.add(userMeme);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Same mapping as readLegacyUserMeme except that the last argument is CUSTOM_FILE from index
	 * 19, so the cursor must come from columnsWithFile.
	 */
	public UserMeme readUserMeme(Cursor cursor) {
		return new UserMeme(// TOP CONFIG
				new TextConfig(TextConfig.TYPE_TOP, cursor.getString(2),
						cursor.getInt(3), cursor.getInt(4), cursor.getInt(6),
						cursor.getInt(5), cursor.getInt(8), cursor
								.getString(7)),
				// BOTTOM CONFIG
				new TextConfig(TextConfig.TYPE_BOTTOM, cursor.getString(9),
						cursor.getInt(10), cursor.getInt(11), cursor.getInt(13),
						cursor.getInt(12), cursor.getInt(15), cursor
								.getString(14)), cursor.getLong(0),
				cursor.getString(1), cursor.getString(17),cursor.getString(16),cursor.getLong(18),cursor.getString(19));

	}

	public void close() {
		// Closes the handle from open, then the helper's own handle and any it keeps.
		database.close();
		helper.close();
	}

	/**
	 * Marca como borrado
	 * 
	 * @param userMemeId
	 *            id del registro
	 * 
	 */
	public void deleteUserMeme(long userMemeId) {
		ContentValues values = new ContentValues();
		values.put("DELETED", "S");
		// Matched on ID, the row key, not ID_MEME; an unknown id changes nothing.
		database.update("M_USER_MEMES", values, "ID = " + userMemeId, null);

	}

	public void insertUserMeme(UserMeme userMeme) {

		TextConfig topText = userMeme.getTopConfig();
		TextConfig bottomText = userMeme.getBottomConfig();

		// ID is never put, so the ID held by userMeme is not stored with the row.
		ContentValues values = new ContentValues();
		// ID_MEME takes getMemeId, the same value findUserMeme searches by.
		values.put("ID_MEME", userMeme.getMemeId());
		values.put("FILE_NAME", userMeme.getName());

		values.put("TOP_TEXT", topText.getText());
		values.put("TOP_TEXT_SIZE", topText.getTextSize());
		values.put("TOP_TEXT_COLOR", topText.getFillColor());
		values.put("TOP_BORDER_SIZE", topText.getStrokeWidth());
		values.put("TOP_BORDER_COLOR", topText.getStrokeColor());
		values.put("TOP_TEXT_FONT_NAME", topText.getFontFile());
		values.put("TOP_TEXT_FONT_NUMBER", topText.getFontIndex());

		values.put("BOTTOM_TEXT", bottomText.getText());
		values.put("BOTTOM_TEXT_SIZE", bottomText.getTextSize());
		values.put("BOTTOM_TEXT_COLOR", bottomText.getFillColor());
		values.put("BOTTOM_BORDER_SIZE", bottomText.getStrokeWidth());
		values.put("BOTTOM_BORDER_COLOR", bottomText.getStrokeColor());
		values.put("BOTTOM_TEXT_FONT_NAME", bottomText.getFontFile());
		values.put("BOTTOM_TEXT_FONT_NUMBER", bottomText.getFontIndex());

		values.put("CUSTOM", userMeme.getCustom());
		values.put("CUSTOM_FILE",userMeme.getCustomFile());

		// DELETED is filled from getDeleted, so a row shows in the DELETED=N queries only when it
		// returns "N".
		values.put("DELETED", userMeme.getDeleted());

		database.insert("M_USER_MEMES", null, values);
	}

	/**
	 * Obtenemos todos los usermemes no eliminados, incluyendo CUSTOM_FILE
	 */
	public ArrayList getAllUserMemes() {
		ArrayList list = new ArrayList();
		// Sorted by ID descending, with deleted rows left out.
		Cursor cursor = database.query("M_USER_MEMES", this.columnsWithFile, 
				// Quitamos los eliminados
				"DELETED=?", new String[] { "N" }, null, null, "ID DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UserMeme userMeme = readUserMeme(cursor);

			list.add(userMeme);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * Obtenemos todos los usermemes, sin la columna CUSTOM_FILE
	 */
	public ArrayList getAllLegacyUserMemes() {
		ArrayList list = new ArrayList();
		// No DELETED filter, so deleted rows are included and migrateData restores them with their
		// flag.
		Cursor cursor = database.query("M_USER_MEMES", this.columns, null, null,
				null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UserMeme userMeme = readLegacyUserMeme(cursor);
			list.add(userMeme);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * Obtenemos todos los usermemes, incluyendo CUSTOM_FILE y los eliminados
	 */
	public ArrayList getAllUserMemesIncludingDeleted() {
		ArrayList list = new ArrayList();
		// Reads every row with all 20 columns; migrateData uses this from stored version 12 on.
		Cursor cursor = database.query("M_USER_MEMES", this.columnsWithFile, null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			UserMeme userMeme = readUserMeme(cursor);
			list.add(userMeme);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
}
