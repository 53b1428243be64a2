/*
 * Stores each picked colour as the stroke colour in the activity's text configuration, then
 * redraws the preview.
 */
package com.evvira.memecreator;

class BorderColorCallback implements ValueCallback {

    final FontConfigActivity activity;

    BorderColorCallback(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int color) {
        activity.textConfig.strokeColor = color;
        activity.drawTextPreview();
    }
}
