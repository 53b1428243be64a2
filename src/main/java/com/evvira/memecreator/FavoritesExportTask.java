/*
 * Writes the id of every favorite meme to a text file, one decimal id per line, then reports
 * success or failure with a toast that names the path.
 */
package com.evvira.memecreator;

import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileWriter;

class FavoritesExportTask implements Runnable {

    final ExportClickListener exporter;
    final String filePath;

    FavoritesExportTask(final ExportClickListener exporter, final String filePath) {
        this.exporter = exporter;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            final BufferedWriter favwriter = new BufferedWriter(new FileWriter(filePath));

            for (int i = 0; i < exporter.activity.favoriteMemes.size(); i++) {
                favwriter.write(Long.toString(((Meme) exporter.activity.favoriteMemes.get(i)).getId()) + "\n");
            }

            favwriter.close();

            Toast.makeText(exporter.activity.getApplicationContext(), filePath + " " + exporter.activity.getText(R.string.export_message_ok), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("MEME-CREATOR", "ERROR al hacer el export: " + filePath + " " + e.getMessage());
            Toast.makeText(exporter.activity.getApplicationContext(), exporter.activity.getText(R.string.export_message_ko) + " " + filePath, Toast.LENGTH_LONG).show();
        }

    }
}
