/*
 * Shows the activity's current meme bitmap in its image view; posted to the UI thread after
 * rendering.
 */
package com.evvira.memecreator;

class PreviewUpdater implements Runnable {

    final DismissProgressTask task;

    PreviewUpdater(final DismissProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.memeImageView.setImageBitmap(task.activity.bitmapMeme);
    }
}
