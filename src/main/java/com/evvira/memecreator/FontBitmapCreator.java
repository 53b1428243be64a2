/*
 * Allocates a new ARGB bitmap one screen wide and textMargin tall and binds it to the activity's
 * shared canvas. It then initialises and draws the preview, so both draw onto this new bitmap.
 */
package com.evvira.memecreator;

import android.graphics.Bitmap;

class FontBitmapCreator implements Runnable {

    final FontConfigActivity activity;

    FontBitmapCreator(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bitmap = Bitmap.createBitmap(activity.screenWidth, activity.textMargin, Bitmap.Config.ARGB_8888);
        activity.canvas.setBitmap(activity.bitmap);
        activity.initPreview();
        activity.drawTextPreview();
    }
}
