package com.evvira.memecreator;

import android.support.v7.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MainActivity activity;

    SearchQueryListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        return onQueryTextChange(query);
    }

    /**
     * Shows the memes of the current category whose names hold the text, in any case.
     */
    @Override
    public boolean onQueryTextChange(final String text) {
        final List found = new ArrayList();
        for (Object meme : activity.categoryMemes()) {
            if (((Meme) meme).getName().toLowerCase().contains(text.toLowerCase())) {
                found.add(meme);
            }
        }
        activity.showMemes(found, true);
        return true;
    }
}
