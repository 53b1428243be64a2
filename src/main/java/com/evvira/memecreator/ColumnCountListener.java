/*
 * Layout observer that fills in the meme grid's column count from the grid's measured width, the
 * first time that width fits at least one cell.
 */
package com.evvira.memecreator;

import android.view.ViewTreeObserver;

class ColumnCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;

    ColumnCountListener(final MainActivity activity) {
        this.activity = activity;
    }

    // Sets the grid's column count once its width is known
    @Override
    public void onGlobalLayout() {
        if (activity.memeAdapter.getNumColumns() == 0) {
            // Width divided by one cell plus its gap, floored: a width of 1080 with size 300 and
            // spacing 20 gives 3 whole columns.
            final int columnCount =
                    (int) Math.floor(activity.albumGrid.getWidth() /
                            (activity.photoSize + activity.photoSpacing));

            // A grid narrower than one cell gives 0, which leaves the count unset for the next
            // layout pass.
            if (columnCount > 0) {
                activity.memeAdapter.setNumColumns(columnCount);
            }
        }
    }
}
