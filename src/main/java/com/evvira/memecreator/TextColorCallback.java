/*
 * Stores each picked colour as the fill colour in the activity's text configuration, then redraws
 * the preview.
 */
package com.evvira.memecreator;

class TextColorCallback implements ValueCallback {

    final FontConfigActivity activity;

    TextColorCallback(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int color) {
        activity.textConfig.fillColor = color;
        activity.drawTextPreview();
    }
}
