/*
 * Sets the text stroke width straight from the seek bar progress and redraws the preview on every
 * change, including changes made from code.
 */
package com.evvira.memecreator;

import android.widget.SeekBar;

class FontParamSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FontConfigActivity activity;

    FontParamSeekListener(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.textConfig.strokeWidth = progress;
        activity.drawTextPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
