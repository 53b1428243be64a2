/*
 * Keeps a prebuilt SQLite file, copied from the app's assets, as the app database, and rebuilds it
 * when the version saved in preferences differs from DATABASE_VERSION. Constructing with create
 * set runs createDatabase. It checks the file, compares the stored db_version, and then either
 * recopies the asset or runs migrateData. migrateData saves favorites and user memes through
 * MemeDao and UserMemeDao, deletes the file, recopies it and writes the saved rows back.
 * copyDatabaseFromAssets is where db_version is recorded, so a successful recopy also marks the
 * file current. close releases both the handle from openDatabase and the one SQLiteOpenHelper
 * keeps.
 */
package com.evvira.memecreator.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvira.memecreator.Meme;
import com.evvira.memecreator.UserMeme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private String databaseName;
    private String databasePath;
    private String databaseDir;
    private String assetPath;

    private final Context context;

    /**
     * Passed to SQLiteOpenHelper, whose empty onUpgrade changes nothing; the check that matters
     * compares it with the db_version preference in createDatabase.
     */
    private static final int DATABASE_VERSION = 14;

    /**
     * Handle opened by openDatabase, separate from the one getWritableDatabase returns; null until
     * openDatabase runs.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context contexto, boolean create) {
        super(contexto, "meme.sqlite", null, DATABASE_VERSION);
        this.context = contexto;
        databaseDir = context.getApplicationInfo().dataDir + "/databases";
        databaseName = "meme.sqlite";
        databasePath = databaseDir + "/" + databaseName;
        assetPath = "database/meme.sqlite";
        // The DAOs built inside migrateData pass false here, so no version check runs and a
        // migration never starts another.
        if (create) {
            createDatabase();
        }
    }

    /**
     * Force fit version database
     *
     * @param actDBVersion db_version stored in the preferences
     */
    private void migrateData(int actDBVersion) {
        // Only stores from version 4 on get favorites and user memes restored. Lower versions get
        // the asset file with nothing carried over.
        if (actDBVersion >= 4) {

            // Created with create false so this helper does not rerun createDatabase;
            // getFavoriteMemes closes its database itself before dao.close.
            MemeDao dao = new MemeDao(context, false);
            dao.open();
            List<Meme> memesFavoritos = dao.getFavoriteMemes();
            dao.close();

            // Stays null for stored versions 4 to 7, or when reading fails before any assignment,
            // and the restore step below then skips user memes.
            List<UserMeme> userMemes = null;
            try {
                // Versions 8 to 11 are read without CUSTOM_FILE; from 12 up the next block
                // replaces this list with the full read, so version 9 takes only this branch while
                // 13 runs both and keeps the second result.
                if (actDBVersion > 7) {

                    UserMemeDao userDao = new UserMemeDao(context, false);
                    userDao.open();
                    userMemes = userDao.getAllLegacyUserMemes();
                    userDao.close();

                }

                if (actDBVersion > 11) {

                    UserMemeDao userDao = new UserMemeDao(context, false);
                    userDao.open();
                    userMemes = userDao.getAllUserMemesIncludingDeleted();
                    userDao.close();

                }
            } catch (Exception e) {
                // Errors are only logged: the rebuild goes on and restores whatever list was
                // assigned before the failure.
                Log.e("MEME-CREATOR", "Error al actualizar los usermemes");
            }

            // borra la base de datos
            if (!context.getDatabasePath("meme.sqlite").delete())
                Log.w("MEME-CREATOR", "Unable to update database");

            // y la vuelve a crear desde el fichero
            copyDatabase();

            // 	con los datos anteriores grabados en variables
            dao = new MemeDao(context, false);
            dao.open();
            // Favorites are matched by id only, so a meme id absent from the new asset updates no
            // row.
            for (int i = 0; i < memesFavoritos.size(); i++) {
                //grabar los memes favoritos
                dao.updateFavorite((memesFavoritos.get(i)).getId(), "S");
            }

            dao.close();
            if (userMemes != null) {

                // insertUserMeme writes DELETED as read, so soft-deleted rows saved from version
                // 12 up come back still marked deleted.
                UserMemeDao userDao = new UserMemeDao(context, false);

                userDao.open();
                for (UserMeme userMeme : userMemes) {
                    userDao.insertUserMeme(userMeme);
                }
                userDao.close();
            }
        }
    }

    /**
     * Tries a read-write open; any exception, not only a missing file, counts as absent, which
     * makes openDatabase recopy the asset.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            Log.w("MEME-CREATOR", "La BBDD no existe" + databasePath + " " + e.getMessage());
            return false;
        }
        db.close();
        Log.w("MEME-CREATOR", "La BBDD EXISTE:" + databasePath);
        return true;
    }

    /**
     * Copy database from assets
     *
     * @throws IOException
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = context.getAssets().open(assetPath);
        // Creamos el directorio de la BBDD si es necesario
        File directorio = new File(databaseDir);
        // Creates the databases directory on a first run when it does not exist yet.
        if (!directorio.exists()) directorio.mkdirs();

        // Abrimos la BBDD vacia como fichero de salida
        Log.d("MEME-CREATOR", "Creando fichero vacío INICIO");
        File dbFile = new File(databasePath);
        if (!dbFile.exists()) {
            dbFile.delete();
            Log.d("MEME-CREATOR", "Borrando fichero");
            dbFile.createNewFile();
            Log.d("MEME-CREATOR", "Creando un fichero nuevo");
        }
        Log.d("MEME-CREATOR", "Creando fichero vacío FIN");

        // FileOutputStream truncates an existing file, so the old database is fully replaced, not
        // merged.
        OutputStream myOutput = new FileOutputStream(databasePath);
        // Transferimos los bytes desde el fichero de entrada al de salida
        byte[] buffer = new byte[1024];
        Log.d("MEME-CREATOR", "Copia fichero BBDD INICIO");
        int length;
        // read returns -1 at end of stream, ending the loop; each pass copies up to 1024 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        Log.d("MEME-CREATOR", "Copia fichero BBDD FIN");
        // Liberamos los streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

        SharedPreferences p = context.getSharedPreferences("DBHelper", Context.MODE_PRIVATE);
        // commit writes synchronously, so a check run right after already sees the new version.
        p.edit().putInt("db_version", DATABASE_VERSION).commit();
    }

    private void createDatabase() {
        // A missing file skips all checks; openDatabase later copies the asset, which also sets
        // db_version.
        boolean dbExist = databaseExists();
        if (dbExist) {
            SharedPreferences p = context.getSharedPreferences("DBHelper", Context.MODE_PRIVATE);
            // Default 0 means no version was ever saved, which lands in the below-4 case and
            // forces a fresh copy.
            int dbVersion = p.getInt("db_version", 0);
            Log.d("MEME-CREATOR", "dbVersion prefs: " + dbVersion);
            Log.d("MEME-CREATOR", "DATABASE_VERSION const: " + DATABASE_VERSION);
            // Any difference, including a stored value above 14, triggers the rebuild.
            if (DATABASE_VERSION != dbVersion) {
                // borra la base de datos
                if (dbVersion < 4) {//solo antes de la version 4
                    if (!context.getDatabasePath("meme.sqlite").delete())
                        Log.w("MEME-CREATOR", "Unable to update database");
                    // y la vuelve a crear desde el fichero
                    copyDatabase();
                }

                migrateData(dbVersion);
            }
        }
    }

    /**
     * IO errors are logged, not thrown, so callers go on even if the file was not written, and
     * db_version then stays unchanged.
     */
    public void copyDatabase() {
        try {
            Log.d("MEME-CREATOR", "Copiando BBDD INICIO");
            copyDatabaseFromAssets();
            Log.d("MEME-CREATOR", "Copiando BBDD FIN");
        } catch (IOException e) {
            Log.e("MEME-CREATOR", e.getMessage());
        }
    }

    public void openDatabase() {
        if (!databaseExists()){
            copyDatabase();
        }
        // NO_LOCALIZED_COLLATORS alone still opens read-write, since OPEN_READWRITE is zero.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {
        // The null check covers a helper whose openDatabase never ran.
        if (database != null) database.close();
        super.close();
    }

    /**
     * Empty because the tables and data come from the asset copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
