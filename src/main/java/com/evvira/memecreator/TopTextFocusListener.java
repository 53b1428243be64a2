/*
 * When the top-text field gains focus, clears the text lock and starts a background reload of the
 * meme image; losing focus is ignored.
 */
package com.evvira.memecreator;

import android.view.View;

class TopTextFocusListener implements View.OnFocusChangeListener {

    final MemeImageActivity activity;

    TopTextFocusListener(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            if (activity.textLocked) {
                activity.textLocked = false;
            }
            activity.loadMemeInBackground();
        }
    }
}
