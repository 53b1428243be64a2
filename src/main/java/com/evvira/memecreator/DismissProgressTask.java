/*
 * Renders the meme, posts the new bitmap to the image view on the UI thread, then closes the
 * progress dialog if it is showing.
 */
package com.evvira.memecreator;

import android.util.Log;

class DismissProgressTask implements Runnable {

    final MemeImageActivity activity;

    DismissProgressTask(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.renderMeme();
        activity.runOnUiThread(new PreviewUpdater(this));
        // Errors while checking or cancelling the dialog are logged rather than thrown.
        try {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
        } catch (Exception e) {
            Log.e("MEME-CREATOR", "Error en el dialogo de MemeImageActivity: " + e.getMessage());
        }
    }
}
