/*
 * Closes the font configuration screen with RESULT_CANCELED, so no text configuration goes back to
 * the caller.
 */
package com.evvira.memecreator;

import android.app.Activity;
import android.view.View;

class FontCancelClickListener implements View.OnClickListener {

    final FontConfigActivity activity;

    FontCancelClickListener(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
