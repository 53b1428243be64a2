/*
 * Dialog button that imports favorites from the same fixed FAV.TXT path that the export writes.
 */
package com.evvira.memecreator;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;

class ImportClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    /**
     * Read by the import task to decide whether to clear existing favorites first.
     */
    final CheckBox checkBox;

    ImportClickListener(final MainActivity activity, final CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String filePath = Environment.getExternalStorageDirectory() + "/Pictures/Meme Creator/FAV.TXT";

        // Executes immediately, since click callbacks already run on the UI thread.
        activity.runOnUiThread(new FavoritesImportTask(this, filePath));
    }

}
