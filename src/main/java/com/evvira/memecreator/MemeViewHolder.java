/*
 * Holds the three child views of one grid cell so MemeGridAdapter can rebind a recycled view
 * without looking them up again.
 */
package com.evvira.memecreator;

import android.widget.ImageView;
import android.widget.TextView;

class MemeViewHolder {
    TextView label;
    ImageView favouriteView;
    SquaredImageView thumbnail;
    final MemeGridAdapter owner;

    public MemeViewHolder(MemeGridAdapter owner) {
        this.owner = owner;
        // This square view is only a default. The adapter replaces it with the inflated one before
        // the holder is used.
        thumbnail = new SquaredImageView(owner.appContext);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    public ImageView getThumbnail() {
        return thumbnail;
    }


    public void setFavouriteView(ImageView favouriteView) {
        this.favouriteView = favouriteView;
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    public void setThumbnail(SquaredImageView thumbnail) {
        this.thumbnail = thumbnail;
    }

    public TextView getLabel() {

        return label;
    }

    public ImageView getFavouriteView() {
        return favouriteView;
    }
}
