/*
 * Drawer toggle for the main screen that swaps the toolbar title as the drawer moves: title while
 * open, defaultTitle once closed.
 */
package com.evvira.memecreator;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    DrawerToggle(final MainActivity activity, final Activity hostActivity, final DrawerLayout dl, final Toolbar tb, final int openRes, final int closeRes) {
        // The base class links the toolbar's navigation button to the drawer layout.
        super(hostActivity, dl, tb, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(final View view) {
        super.onDrawerClosed(view);
        activity.getSupportActionBar().setTitle(activity.defaultTitle);
        // Invalidating rebuilds the options menu so it can match the new drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.getSupportActionBar().setTitle(activity.title);
        activity.invalidateOptionsMenu();
    }
}
