/*
 * Dialog button handler that only cancels the dialog it belongs to, closing it with no other
 * action.
 */
package com.evvira.memecreator;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
