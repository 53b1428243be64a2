/*
 * Writes the rendered meme to a JPEG, reusing an identical saved file if one exists, then opens
 * the system share chooser with it. The database record and media scan are added only when the
 * activity's sharedSaved flag is set. A write failure ends the task without sharing.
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

class ShareMemeTask implements Runnable {

    final MemeImageActivity activity;

    ShareMemeTask(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        final String outputPath = activity.buildOutputPath(false);
        UserMeme userMeme;

        if (activity.meme.isUserMade()) {
            userMeme = new UserMeme(activity.topText, activity.bottomText, activity.meme.getId(),
                    outputPath, "N", "S", 0L,
                    activity.meme.getImagePath());
        } else {
            userMeme = new UserMeme(activity.topText, activity.bottomText, activity.meme.getId(), outputPath, "N", "N", 0L, "");
        }
        boolean save = false;

        final UserMemeDao userMemeDao = new UserMemeDao(activity.getApplicationContext(), activity.fromShare);

        userMemeDao.open();

        final UserMeme existingMeme = userMemeDao.findUserMeme(userMeme);

        // A live match becomes the file to share, so nothing is rewritten.
        if (existingMeme != null) {
            final File existingFile = new File(existingMeme.getName());
            if (existingFile.exists()) {
                activity.outputPath = existingMeme.getName();
            } else {
                // Drop the record whose file is gone; a new file is written below.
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

                // Without sharedSaved the file is written only for sharing and gets neither a
                // record nor a scan.
                if (activity.sharedSaved) {
                    userMemeDao.insertUserMeme(userMeme);
                    new MediaScanNotifier(activity.getApplicationContext(), file);
                }
            } catch (Exception e) {
                // A file that could not be written is not shared.
                Log.e("MEME-CREATOR", "Error al guardar el fichero." + e.getMessage());
                // The DAO is closed before the early return, since the close further down is
                // skipped.
                userMemeDao.close();
                return;
            }
        }
        userMemeDao.close();
        // The shared file is whatever activity.outputPath holds; the reuse branch above points it
        // at the existing file.
        final String path = activity.outputPath;

        final Uri uri = Uri.fromFile(new File(path));
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getText(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getText(R.string.shared_text));
        // The file goes in as a file Uri in EXTRA_STREAM, typed image/jpeg; the chooser title
        // comes from ab_share.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getText(R.string.ab_share)));
    }
}
