/*
 * Dialog button that exports favorites to a fixed FAV.TXT under the external Pictures/Meme Creator
 * folder.
 */
package com.evvira.memecreator;

import android.content.DialogInterface;
import android.os.Environment;

class ExportClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExportClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String filePath = Environment.getExternalStorageDirectory() + "/Pictures/Meme Creator/FAV.TXT";

        // Click callbacks run on the UI thread, so runOnUiThread executes the export immediately
        // and synchronously.
        activity.runOnUiThread(new FavoritesExportTask(this, filePath));
    }
}
