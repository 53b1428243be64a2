/*
 * Shares the current joined meme as image/jpeg through the system chooser. When activity.type is
 * "LISTA", the image is first saved or matched to an existing copy, the same way
 * SaveJoinedMemeTask does but without toasts, and outputPath is shared. For any other type, the
 * path of the already saved meme is shared directly.
 */
package com.evvira.memecreator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.evvira.memecreator.database.UserMemeDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class ShareJoinedMemeTask implements Runnable {

    final JoinMemesActivity activity;

    ShareJoinedMemeTask(JoinMemesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String fileName = activity.createOutputPath();
        String sharedPath;
        if (activity.type.equals("LISTA")) {
            boolean save = false;
            UserMeme u = new UserMeme(fileName, activity.buildJoinedName());
            UserMemeDao userMemeDao = new UserMemeDao(activity.getApplicationContext(), false);
            userMemeDao.open();
            UserMeme result = userMemeDao.findUserMeme(u);
            if (result != null) {
                File f = new File(result.getName());
                if (f.exists()) {
                    activity.outputPath = result.getName();
                } else {
                    // A record whose file is gone is deleted, so the insert below replaces it.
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
                    activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    userMemeDao.insertUserMeme(u);
                    new MediaScanNotifier(activity.getApplicationContext(), file);

                } catch (Exception e) {
                    // A file that could not be written is not shared.
                    Log.e("MEME-CREATOR", "Error al guardar el fichero." + e.getMessage());
                    // The DAO is closed here as well, because the return skips the close below.
                    userMemeDao.close();
                    return;
                }
            }
            userMemeDao.close();

            // outputPath is shared, not fileName, and in this method only the match branch sets
            // it.
            sharedPath = activity.outputPath;

        } else {
            sharedPath = activity.savedMeme.getName();
        }
        Uri uri = Uri.fromFile(new File(sharedPath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getText(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getText(R.string.shared_text));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        // createChooser asks the user to pick the target app each time, with the share string as
        // its title.
        activity.startActivity(Intent.createChooser(intent,
                activity.getResources().getText(R.string.ab_share)));
    }
}
