/*
 * Maps a selected navigation position to a meme category: positions 0 to 7 set currentCategory to
 * a one-letter code and show the matching list, position 8 opens the user's saved memes, and any
 * other position does nothing.
 */
package com.evvira.memecreator;

import android.view.View;
import android.widget.AdapterView;

class NavigationSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    NavigationSelectListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        switch (position) {
            // The order of cases must match the order of entries in the navigation list; position
            // 3, for example, sets 'D' and shows dMemes.
            case 0:
                activity.currentCategory = 'A';
                activity.showMemes(activity.allMemes, false);
                break;
            case 1:
                activity.currentCategory = 'E';
                activity.showMemes(activity.eMemes, false);
                break;
            case 2:
                activity.currentCategory = 'C';
                activity.showMemes(activity.cMemes, false);
                break;
            case 3:
                activity.currentCategory = 'D';
                activity.showMemes(activity.dMemes, false);
                break;
            case 4:
                activity.currentCategory = 'R';
                activity.showMemes(activity.rMemes, false);
                break;
            case 5:
                activity.currentCategory = 'O';
                activity.showMemes(activity.oMemes, false);
                break;
            case 6:
                activity.currentCategory = 'F';
                activity.showMemes(activity.favoriteMemes, false);
                break;
            case 7:
                activity.currentCategory = 'N';
                activity.showMemes(activity.newMemes, false);
                break;
            case 8:
                // currentCategory is left unchanged here, so it still names the previously shown
                // category.
                activity.openUserMemes();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView parent) { }
}
