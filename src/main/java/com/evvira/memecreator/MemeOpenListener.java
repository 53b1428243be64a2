/*
 * Opens the meme image screen for the tapped grid item, passing the chosen meme as a Parcelable
 * extra.
 */
package com.evvira.memecreator;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class MemeOpenListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    final List memes;
    
    MemeOpenListener(final MainActivity activity, final List memes) {
        this.activity = activity;
        this.memes = memes;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final Intent imageIntent = new Intent(activity, MemeImageActivity.class);
        // The position is taken from the view itself rather than the position argument and used as
        // an index into memes, so both must list items in the same order.
        int selectedPosition = parent.getPositionForView(view);

        imageIntent.putExtra("Meme", (Parcelable)memes.get(selectedPosition));
        activity.startActivity(imageIntent);
    }
}
