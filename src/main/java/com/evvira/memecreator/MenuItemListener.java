/*
 * Dispatches toolbar menu taps in the meme editor: save, share, redraw, or rotate the image a
 * quarter turn either way before redrawing.
 */
package com.evvira.memecreator;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

class MenuItemListener implements Toolbar.OnMenuItemClickListener {

    final MemeImageActivity activity;

    MenuItemListener(final MemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        boolean returned = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                activity.saveMeme();
                break;
            case R.id.action_share:
                activity.shareMeme();
                break;
            case R.id.action_update:
                activity.loadMemeInBackground();
                break;
            // Rotation and reload share one try block, so a failing rotation skips the reload and
            // is only logged.
            case R.id.action_rotate_right:
                try {
                    // Positive 90 for the right turn; the left case passes -90.
                    activity.rotateImage(90);
                    activity.loadMemeInBackground();
                } catch (Exception e) {
                    Log.e("MEME-CREATOR", "Error girando imagen" + e.getMessage());
                }
                break;
            case R.id.action_rotate_left:
                try {
                    activity.rotateImage(-90);
                    activity.loadMemeInBackground();
                } catch (Exception e) {
                    Log.e("MEME-CREATOR", "Error girando imagen" + e.getMessage());
                }
                break;
            default:
                // Returning false marks the item unhandled, so other menu handlers can still
                // process it.
                returned = false;
                break;
        }
        return returned;
    }
}
