/*
 * Puts the joined bitmap into the result image view and makes that view visible.
 */
package com.evvira.memecreator;

import android.view.View;

class JoinResultShowTask implements Runnable {

    final JoinMemesActivity activity;

    JoinResultShowTask(JoinMemesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.joinImageView.setImageBitmap(activity.bitmap);
        activity.joinImageView.setVisibility(View.VISIBLE);
    }
}
