/*
 * On click, sets the main activity's searching flag to true; nothing here ever clears it.
 */
package com.evvira.memecreator;

import android.view.View;

class ClickFlagListener implements View.OnClickListener {

    final MainActivity activity;

    ClickFlagListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.searching = true;
    }
}
