/*
 * Routes a tap on a list item to the main activity's drawer action for that position; the id
 * argument is not consulted.
 */
package com.evvira.memecreator;

import android.view.View;
import android.widget.AdapterView;

class MemeClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MemeClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        activity.performDrawerAction(position);
    }
}
