/*
 * On each tab switch, has the activity redo the highlight on its tab host. The tab id passed in is
 * not used.
 */
package com.evvira.memecreator;

import android.widget.TabHost;

class FontTabChangeListener implements TabHost.OnTabChangeListener {

    final FontConfigActivity activity;

    FontTabChangeListener(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.highlightSelectedTab(activity.tabHost);
    }
}
