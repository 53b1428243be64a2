/*
 * Shows the activity's current preview bitmap in all three preview image views, so the three views
 * share the same bitmap object.
 */
package com.evvira.memecreator;

class FontPreviewUpdater implements Runnable {

    final FontConfigActivity activity;

    FontPreviewUpdater(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.preview1.setImageBitmap(activity.bitmap);
        activity.preview2.setImageBitmap(activity.bitmap);
        activity.preview3.setImageBitmap(activity.bitmap);
    }
}
