/*
 * Closing the search view triggers the activity's back handling; returning false lets the view
 * also close normally.
 */
package com.evvira.memecreator;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final MainActivity activity;

    SearchCloseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.onBackPressed();
        return false;
    }
}
