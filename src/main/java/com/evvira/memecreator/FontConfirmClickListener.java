/*
 * Sends the edited text configuration back to the caller. It reuses the intent that launched the
 * activity, adds the configuration under the extra "text", sets RESULT_OK and finishes.
 */
package com.evvira.memecreator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FontConfirmClickListener implements View.OnClickListener {

    final FontConfigActivity activity;

    FontConfirmClickListener(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtra("text", activity.textConfig);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
