/*
 * Saves the joined bitmap as a JPEG and records it in the user memes database, unless a matching
 * record whose file still exists is already there. It builds the path and name from the activity
 * and looks for a match through a UserMemeDao. When needed it writes the file, inserts the record
 * and asks the media scanner to pick up the file. The DAO is then closed.
 */
package com.evvira.memecreator;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.evvira.memecreator.database.UserMemeDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class SaveJoinedMemeTask implements Runnable {

    final JoinMemesActivity activity;

    SaveJoinedMemeTask(JoinMemesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        boolean save = false;
        String fileName = activity.createOutputPath();
        UserMeme u = new UserMeme(fileName, activity.buildJoinedName());
        UserMemeDao userMemeDao = new UserMemeDao(activity.getApplicationContext(), false);
        userMemeDao.open();
        // An existing record whose file still exists is reused: nothing is written and outputPath
        // points at that file. If its file is gone, the record is deleted by its id
        // and the image is written again.
        UserMeme result = userMemeDao.findUserMeme(u);
        if (result != null) {
            File f = new File(result.getName());
            Log.d("MEME-CREATOR", activity.outputPath);
            Log.d("MEME-CREATOR", result.getName() + f.exists());
            if (f.exists()) {
                // outputPath switches to the stored file, so later use of it, such as sharing,
                // finds the copy that exists.
                activity.outputPath = result.getName();
                // The toast shows the new path, not the stored path that was kept.
                Toast.makeText(activity.getApplicationContext(),
                        activity.getText(R.string.toast_not_saved) + " " + fileName, Toast.LENGTH_LONG).show();
            } else {
                userMemeDao.deleteUserMeme(result.getId());
                save = true;
            }
        } else {
            save = true;
        }
        if (save) {
            OutputStream fOut = null;
            try {

                File file = new File(fileName);
                fOut = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality. The record is inserted only after the
                // stream is flushed and closed, so a failed write adds no record.
                activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                userMemeDao.insertUserMeme(u);
                Toast.makeText(activity.getApplicationContext(),
                        activity.getText(R.string.toast_save) + " " + fileName, Toast.LENGTH_LONG).show();

                new MediaScanNotifier(activity.getApplicationContext(), file);

            } catch (Exception e) {
                // On failure only a log entry is made and no toast is shown.
                Log.e("MEME-CREATOR", "Error al guardar el fichero." + e.getMessage());
            }
        }
        userMemeDao.close();
    }
}
