package com.evvira.memecreator;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one row of the saved memes list.
 */
class MemeRowHolder {
    TextView titleView;
    TextView subtitleView;
    CheckBox checkBox;
    ImageView thumbnailView;
    final ListUserMemesActivity owner;

    MemeRowHolder(ListUserMemesActivity owner) {
        this.owner = owner;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public void setThumbnailView(ImageView thumbnailView) {
        this.thumbnailView = thumbnailView;
    }
}
