/*
 * Closes the settings screen on click by finishing its activity.
 */
package com.evvira.memecreator;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    CloseClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
