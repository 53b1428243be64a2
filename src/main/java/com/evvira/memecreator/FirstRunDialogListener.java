/*
 * Dialog button that records in the given preferences that the first-run dialog has been seen, by
 * storing isFirstRun as false.
 */
package com.evvira.memecreator;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class FirstRunDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final SharedPreferences preferences;

    FirstRunDialogListener(final MainActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final SharedPreferences.Editor prefs = preferences.edit();
        // commit writes synchronously, so the flag is stored by the time onClick returns.
        prefs.putBoolean("isFirstRun", false).commit();
    }
}
