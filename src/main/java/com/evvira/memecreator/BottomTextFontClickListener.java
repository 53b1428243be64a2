/*
 * Opens the font settings screen for the bottom text, passing the current text and screen metrics,
 * and expects its result under request code 3.
 */
package com.evvira.memecreator;

import android.content.Intent;
import android.view.View;

class BottomTextFontClickListener implements View.OnClickListener {

    final MemeImageActivity activity;

    BottomTextFontClickListener(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Copies the editors' contents into activity fields first, so bottomText holds what is
        // typed now.
        activity.readTextFromEditors();
        final Intent intent = new Intent(activity, FontConfigActivity.class);
        intent.putExtra("Text", activity.bottomText);
        intent.putExtra("density", activity.scaledDensity);
        intent.putExtra("height", activity.screenHeight);
        intent.putExtra("width", activity.screenWidth);
        activity.startActivityForResult(intent, 3);
    }
}
