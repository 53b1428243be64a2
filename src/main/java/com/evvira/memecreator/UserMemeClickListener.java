/*
 * Starts JoinMemesActivity for one already saved meme, passing "IMAGEN" under "TIPO", "VERTICAL"
 * under "ORIENTACION" and the clicked meme under "SAVED".
 */
package com.evvira.memecreator;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the clicked item of the user memes list in JoinMemesActivity.
 */
class UserMemeClickListener implements AdapterView.OnItemClickListener {

    final ListUserMemesActivity activity;

    UserMemeClickListener(ListUserMemesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, JoinMemesActivity.class);
        intent.putExtra("TIPO", "IMAGEN");
        intent.putExtra("ORIENTACION", "VERTICAL");
        // position indexes userMemes directly, so the list must follow the order the list view
        // shows, and its items must be Parcelable for the cast.
        intent.putExtra("SAVED", (Parcelable) activity.userMemes.get(position));
        activity.startActivity(intent);
    }
}
