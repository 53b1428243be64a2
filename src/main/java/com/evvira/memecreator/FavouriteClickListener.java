/*
 * Toggles the favourite flag of the meme at one grid position when its icon is clicked. The flag
 * flips between "S" and "N", the icon is swapped and a toast names the meme. The meme is then
 * passed to MainActivity.updateMemeCategory, so the adapter's activity must be a MainActivity.
 */
package com.evvira.memecreator;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class FavouriteClickListener implements View.OnClickListener {

    final MemeGridAdapter adapter;
    final int position;

    FavouriteClickListener(MemeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageView iv = (ImageView) v;
        // The position is read at click time, so this acts on whatever meme the list holds at that
        // index when the click happens.
        Meme m = (Meme) adapter.memes.get(position);
        // Any value other than "S" counts as not favourite, so a click turns it into "S".
        if (m.getFavorite().equals("S")) {
            m.setFavorite("N");
            iv.setImageResource(R.drawable.ic_not_favourite);
            Toast.makeText(adapter.appContext,
                    m.getName() + " " + adapter.appContext.getText(R.string.del_fav),
                    Toast.LENGTH_SHORT).show();
        } else {
            iv.setImageResource(R.drawable.ic_favourite);
            m.setFavorite("S");
            Toast.makeText(adapter.appContext,
                    m.getName() + " " + adapter.appContext.getText(R.string.add_fav),
                    Toast.LENGTH_SHORT).show();
        }
        iv.invalidate();
        iv.refreshDrawableState();

        ((MainActivity) adapter.activity).updateMemeCategory(m);
    }
}
