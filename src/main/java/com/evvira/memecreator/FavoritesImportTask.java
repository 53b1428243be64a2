/*
 * Reads meme ids from a text file and marks each as a favorite in the database, optionally
 * clearing all favorites first. Afterwards the main activity's category is refreshed whether or
 * not the import worked, and a toast reports the outcome. A read error picks between a generic
 * failure message and a file-not-found message.
 */
package com.evvira.memecreator;

import android.widget.Toast;

import com.evvira.memecreator.database.MemeDao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

class FavoritesImportTask implements Runnable {

    final ImportClickListener importer;
    final String filePath;

    FavoritesImportTask(final ImportClickListener importer, final String filePath) {
        this.importer = importer;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        boolean imported = false;
        try {
            final BufferedReader reader = new BufferedReader(new FileReader(filePath));

            final MemeDao mdao = new MemeDao(importer.activity.getApplicationContext(), false);

            mdao.open();

            // The checkbox from the import dialog decides whether existing favorites are wiped
            // before the new ones are set.
            if (importer.checkBox.isChecked()) {
                mdao.resetFavorites();
            }

            String line = null;

            // Each line holds a plain decimal id.
            while ((line = reader.readLine()) != null) {
                try {
                    // A line such as "12" marks meme 12; lines like " 12", "abc" or an empty line
                    // throw and are skipped.
                    mdao.updateFavorite(Long.parseLong(line), "S");
                } catch (NumberFormatException e) {
                    // skip the line
                }
            }

            mdao.close();

            reader.close();
            imported = true;
        } catch (IOException e) {
            // A file that exists but failed to read gets the generic message; a missing file gets
            // the not-found one.
            if (new File(filePath).exists()) {
                Toast.makeText(importer.activity.getApplicationContext(), importer.activity.getText(R.string.import_message_ko) + " " + filePath, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(importer.activity.getApplicationContext(), importer.activity.getText(R.string.import_message_ko_not_exists) + " " + filePath, Toast.LENGTH_LONG).show();
            }
        }

        // Called on success and failure alike, before the success toast.
        importer.activity.updateMemeCategory(null);

        if (imported) {
            Toast.makeText(importer.activity.getApplicationContext(), filePath + " " + importer.activity.getText(R.string.import_message_ok), Toast.LENGTH_LONG).show();
        }
    }

}
