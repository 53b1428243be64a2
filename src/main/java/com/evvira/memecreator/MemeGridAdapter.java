/*
 * Grid adapter for the meme catalogue. Each cell shows a thumbnail that Picasso loads from the
 * assets thumbnails folder, the meme's name and a favourite icon. Recycled cells reuse a
 * MemeViewHolder stored as the view's tag, and each bind attaches a new FavouriteClickListener
 * that reads this adapter's memes, appContext and activity. The column count is kept here and
 * pushed to MainActivity's grid, while the selected position is only stored and returned.
 */
package com.evvira.memecreator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

final class MemeGridAdapter extends BaseAdapter {

    /**
     * Must be a MainActivity, since both setNumColumns and FavouriteClickListener cast it.
     */
    final Activity activity;
    /**
     * Raw list that is cast to Meme on every read, so any other element type throws
     * ClassCastException.
     */
    final List memes;
    final Context appContext;
    private RelativeLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;
    private int photoSize;
    private int selectedPosition = 0;
    /** 0 until ColumnCountListener knows the grid's width. */
    private int numColumns = 0;

    public MemeGridAdapter(Activity activity, List memes) {
        super();
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        // The size in pixels of the square that every thumbnail is resized to.
        photoSize = appContext.getResources().getDimensionPixelSize(R.dimen.photo_size);
        this.memes = memes;
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public int getNumColumns() {
        return numColumns;
    }

    /** Stores the column count and gives it to the grid that shows this adapter. */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        ((MainActivity) activity).albumGrid.setNumColumns(numColumns);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Meme getMeme(int position) {
        return (Meme) memes.get(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return memes.size();
    }

    @Override
    public Object getItem(int position) {
        return getMeme(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemeViewHolder holder;

        if (convertView == null) {
            holder = new MemeViewHolder(this);
            convertView = inflater.inflate(R.layout.gallery_item, null);
            holder.setLabel((TextView) convertView.findViewById(R.id.tvMeme));
            holder.setThumbnail((SquaredImageView) convertView.findViewById(R.id.ivMeme));
            holder.setFavouriteView((ImageView) convertView.findViewById(R.id.iv_favourite));
            // The holder is kept as the tag so that a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MemeViewHolder) convertView.getTag();
        }

        Meme meme = getMeme(position);
        // Picasso cancels any earlier request for the same target view, so a late load for an old
        // position does not replace this thumbnail.
        Picasso.with(appContext).load("file:///android_asset/memes/thumbnails/" + meme.getThumbnailFileName()).resize(photoSize, photoSize).into(holder.getThumbnail());
        holder.getLabel().setText(meme.getName());
        ImageView iv_icon_fav = holder.getFavouriteView();
        // A new listener on every bind captures the current position, so a click acts on the meme
        // that the cell shows now.
        iv_icon_fav.setOnClickListener(new FavouriteClickListener(this, position));
        // The flag "S" marks a favourite and any other value shows the empty icon. Both branches
        // set the icon, so a recycled view never keeps a stale one.
        if (meme.getFavorite().equals("S")) {
            iv_icon_fav.setImageResource(R.drawable.ic_favourite);
        } else {
            iv_icon_fav.setImageResource(R.drawable.ic_not_favourite);
        }
        return convertView;

    }
}
