/*
 * Saves the rendered meme as a JPEG and records it in the user-meme database, unless an identical
 * saved meme still has its file. A stored record whose file has vanished is deleted and replaced.
 * On a successful write the file is handed to the media scanner and a toast shows the path.
 */
package com.evvira.memecreator;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.evvira.memecreator.database.UserMemeDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class SaveMemeTask implements Runnable {

    final MemeImageActivity activity;

    SaveMemeTask(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String outputPath = activity.buildOutputPath(true);
        UserMeme userMeme;

        // User-made memes keep their source image path and flag "S"; others store "N" and an empty
        // path.
        if (activity.meme.isUserMade()) {
            userMeme = new UserMeme(activity.topText, activity.bottomText, activity.meme.getId(),
                    outputPath, "N", "S", 0L,
                    activity.meme.getImagePath());
        } else {
            userMeme = new UserMeme(activity.topText, activity.bottomText, activity.meme.getId(),
                    outputPath, "N", "N", 0L, "");
        }
        boolean save = false;

        final UserMemeDao userMemeDao = new UserMemeDao(activity.getApplicationContext(), activity.fromShare);

        userMemeDao.open();

        final UserMeme existingMeme = userMemeDao.findUserMeme(userMeme);

        // Match found with its file present: reuse that path for later steps and skip writing.
        if (existingMeme != null) {
            final File existingFile = new File(existingMeme.getName());
            Log.d("MEME-CREATOR", activity.outputPath);
            Log.d("MEME-CREATOR", existingMeme.getName() + existingFile.exists());
            if (existingFile.exists()) {
                activity.outputPath = existingMeme.getName();
                Toast.makeText(activity.getApplicationContext(),
                        activity.getText(R.string.toast_not_saved) + " " + outputPath,
                        Toast.LENGTH_LONG).show();
            } else {
                // The stale record whose file is gone is removed so the new insert does not
                // duplicate it.
                userMemeDao.deleteUserMeme(existingMeme.getId());
                save = true;
            }
        } else {
            save = true;
        }

        if (save) {
            try {
                final File file = new File(outputPath);

                final OutputStream outStream = new FileOutputStream(file);

                activity.bitmapMeme.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

                // Inserted only after the file is written, so a failed write leaves no record
                // pointing at a missing file.
                userMemeDao.insertUserMeme(userMeme);

                Toast.makeText(activity.getApplicationContext(),
                        activity.getText(R.string.toast_save) + " " + outputPath,
                        Toast.LENGTH_LONG).show();

                new MediaScanNotifier(activity.getApplicationContext(), file);
            } catch (Exception e) {
                Log.e("MEME-CREATOR", "Error al guardar el fichero." + e.getMessage());
            }
        }
        userMemeDao.close();
    }
}
