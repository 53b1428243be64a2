/*
 * Checks, under Robolectric, how the app's database is installed on a first start and upgraded
 * from older installs. writeOldDatabase builds a legacy meme.sqlite by hand and stores its version
 * under db_version in the DBHelper preferences. Each check then either launches the app or builds
 * a UserMemeDao with create=true. It then reads back the stored version, the favourites and the
 * user memes through helpers from the other test classes.
 */
package com.evvira.memecreator;

import static com.evvira.memecreator.MainActivityTest.launch;
import static com.evvira.memecreator.MainActivityTest.storedFavourites;
import static com.evvira.memecreator.MemeEditorTest.savedMemes;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvira.memecreator.database.UserMemeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Gives 0 when no version was ever stored.
     */
    static int storedVersion() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DBHelper", Context.MODE_PRIVATE)
                .getInt("db_version", 0);
    }

    /**
     * Writes the database of an older install: favourites 4 and 11, and a kept and a deleted
     * user meme, in the table with or without CUSTOM_FILE.
     */
    static void writeOldDatabase(int version, boolean customFile) {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("meme.sqlite");
        // The parent folder is created and any earlier file is removed, because one test writes
        // several old databases in turn.
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE M_MEME (ID_MEME INTEGER PRIMARY KEY, DES_MEME TEXT, MCA_FAVORITO TEXT, TIPO_MEME TEXT, NEW_MEME TEXT)");
        db.execSQL("INSERT INTO M_MEME VALUES (4, 'Old four', 'S', 'C', 'N'), (11, 'Old eleven', 'S', 'R', 'N'), (2, 'Old two', 'N', 'E', 'N')");
        // %1$s becomes TOP or BOTTOM in each column name. The prefix is written before the
        // template, so for TOP the first column comes out as "TOP_TEXT TEXT", followed by
        // TOP_TEXT_SIZE INTEGER, and so on.
        String text = "TEXT TEXT, %1$s_TEXT_SIZE INTEGER, %1$s_TEXT_COLOR INTEGER, %1$s_BORDER_SIZE INTEGER, "
                + "%1$s_BORDER_COLOR INTEGER, %1$s_TEXT_FONT_NAME TEXT, %1$s_TEXT_FONT_NUMBER INTEGER, ";
        db.execSQL("CREATE TABLE M_USER_MEMES (ID INTEGER PRIMARY KEY AUTOINCREMENT, ID_MEME INTEGER, FILE_NAME TEXT, TOP_"
                + String.format(text, "TOP") + "BOTTOM_" + String.format(text, "BOTTOM") + "CUSTOM TEXT, DELETED TEXT"
                + (customFile ? ", CUSTOM_FILE TEXT)" : ")"));
        String values = "(6, '/old/kept.jpg', 'kept', 30, -1, 2, -16777216, 'IMPACT.ttf', 8, 'below', 30, -1, 2, -16777216, 'IMPACT.ttf', 8, 'S', 'N'%s), "
                + "(9, '/old/gone.jpg', 'gone', 30, -1, 2, -16777216, 'IMPACT.ttf', 8, '', 30, -1, 2, -16777216, 'IMPACT.ttf', 8, 'N', 'S'%s)";
        db.execSQL("INSERT INTO M_USER_MEMES (ID_MEME, FILE_NAME, TOP_TEXT, TOP_TEXT_SIZE, TOP_TEXT_COLOR, TOP_BORDER_SIZE, "
                + "TOP_BORDER_COLOR, TOP_TEXT_FONT_NAME, TOP_TEXT_FONT_NUMBER, BOTTOM_TEXT, BOTTOM_TEXT_SIZE, BOTTOM_TEXT_COLOR, "
                + "BOTTOM_BORDER_SIZE, BOTTOM_BORDER_COLOR, BOTTOM_TEXT_FONT_NAME, BOTTOM_TEXT_FONT_NUMBER, CUSTOM, DELETED"
                + (customFile ? ", CUSTOM_FILE) VALUES " + String.format(values, ", 'content://picture'", ", ''")
                : ") VALUES " + String.format(values, "", "")));
        db.close();
        // commit writes synchronously, so the version is stored before the app or DAO reads it.
        context.getSharedPreferences("DBHelper", Context.MODE_PRIVATE).edit().putInt("db_version", version).commit();
    }

    @Test
    public void theFirstStartInstallsTheShippedDatabase() throws Exception {
        MainActivity activity = launch();
        // Version 14, 15 catalogue memes and favourites 2 and 7 are what a fresh install holds.
        assertEquals(14, storedVersion());
        assertEquals(15, activity.allMemes.size());
        assertEquals("2 7", storedFavourites());
    }

    @Test
    public void anUpgradeKeepsFavouritesAndUserMemes() throws Exception {
        writeOldDatabase(10, false);
        MainActivity activity = launch();
        assertEquals(14, storedVersion());
        assertEquals(15, activity.allMemes.size());
        // The old favourites 11 and 4 are listed ahead of the shipped 2 and 7.
        assertEquals("11 4 2 7", storedFavourites());
        // Both legacy rows are listed here, the deleted one second. Only the kept row is returned
        // when deleted rows are excluded.
        List legacy = savedMemes(true);
        assertEquals(2, legacy.size());
        UserMeme kept = (UserMeme) legacy.get(0);
        assertEquals("kept", kept.getTopConfig().getText());
        assertEquals(-16777216, kept.getTopConfig().getStrokeColor());
        assertEquals("S", ((UserMeme) legacy.get(1)).getDeleted());
        assertEquals(1, savedMemes(false).size());

        // A picture shared in creates its DAO with create=true too.
        writeOldDatabase(12, true);
        // Constructing the DAO with create=true is enough to run the upgrade, without launching an
        // activity.
        new UserMemeDao(RuntimeEnvironment.getApplication(), true);
        // The CUSTOM_FILE value written by a version 12 install survives on the kept row.
        assertEquals("content://picture", ((UserMeme) savedMemes(false).get(0)).getCustomFile());
        assertEquals(2, savedMemes(true).size());
        assertEquals("11 4 2 7", storedFavourites());

        // From version 4 on, the favourites are carried over.
        writeOldDatabase(4, false);
        new UserMemeDao(RuntimeEnvironment.getApplication(), true);
        assertEquals(14, storedVersion());
        assertEquals("11 4 2 7", storedFavourites());

        // Below version 4, or with no version stored, only a fresh copy is made.
        writeOldDatabase(3, true);
        new UserMemeDao(RuntimeEnvironment.getApplication(), true);
        // Version 3 drops the old user memes and favourites, leaving only the shipped 2 and 7.
        assertEquals(0, savedMemes(true).size());
        assertEquals("2 7", storedFavourites());
    }
}
