/*
 * Opens the font settings screen for the top text with the current text and screen metrics,
 * expecting a result under request code 2.
 */
package com.evvira.memecreator;

import android.content.Intent;
import android.view.View;

class TopTextFontClickListener implements View.OnClickListener {

    final MemeImageActivity activity;

    TopTextFontClickListener(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Refreshes topText from the editors first so the screen gets what is typed now.
        activity.readTextFromEditors();
        final Intent intent = new Intent(activity, FontConfigActivity.class);
        intent.putExtra("Text", activity.topText);
        intent.putExtra("density", activity.scaledDensity);
        intent.putExtra("height", activity.screenHeight);
        intent.putExtra("width", activity.screenWidth);
        activity.startActivityForResult(intent, 2);
    }
}
