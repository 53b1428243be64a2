/*
 * Turns seek bar progress into a text size and redraws the preview on every change.
 */
package com.evvira.memecreator;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FontConfigActivity activity;

    FontSizeSeekListener(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sizes go up in steps of 5 from 10: progress 0 gives 10 and progress 4 gives 30.
        activity.textConfig.textSize = 10 + (progress * 5);
        activity.drawTextPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
