/*
 * List adapter for the user's saved memes, one row per meme with a thumbnail, its top and bottom
 * text, and a selection checkbox. Selection lives in the list activity's selectedMemes list, which
 * rows read through isMemeSelected and change through a MemeSelectionListener attached on each
 * bind. Row views are cached in a MemeRowHolder stored as the row's tag, so recycled rows skip
 * inflation and view lookups.
 */
package com.evvira.memecreator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MemeListAdapter extends BaseAdapter {

    /**
     * Owner of the selectedMemes and userMemes lists that getView and the selection listener read.
     */
    final ListUserMemesActivity listActivity;
    protected Activity context;
    /**
     * Sets the row count; getView takes each row's data from listActivity.userMemes at the same
     * position.
     */
    protected ArrayList memes;


    public MemeListAdapter(final ListUserMemesActivity listActivity, final Activity context,
                           final ArrayList memes) {
        super();
        this.listActivity = listActivity;
        this.context = context;
        this.memes = memes;
    }


    /**
     * A meme counts as selected when any selected entry has the same id, so the row id is
     * the identity key. Returns false when nothing is selected.
     */
    public boolean isMemeSelected(final long id) {
        boolean selected = false;

        for (UserMeme userMeme : (ArrayList<UserMeme>) listActivity.selectedMemes) {
            if (userMeme.getId() == id) {
                selected = true;
                break;
            }
        }


        return selected;
    }


    @Override
    public int getCount() {
        return memes.size();
    }

    @Override
    public Object getItem(int i) {
        return memes.get(i);
    }

    /**
     * Every row reports id 0; selection is tracked by the meme's row id instead.
     */
    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MemeRowHolder holder;
        View memeRow;

        if (convertView == null) {
            // First use of a row: inflate it and cache its child views in a holder kept in the
            // row's tag.
            holder = new MemeRowHolder(listActivity);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            memeRow = inflater.inflate(R.layout.list_user_memes_record, null);

            holder.setTitleView((TextView) memeRow.findViewById(R.id.tv_top_text_user_meme));
            holder.setSubtitleView((TextView) memeRow.findViewById(R.id.tv_bottom_text_user_meme));
            holder.setCheckBox((CheckBox) memeRow.findViewById(R.id.checkbox_select_usermeme));
            holder.setThumbnailView((ImageView) memeRow.findViewById(R.id.ImageViewUserMeme));

            memeRow.setTag(holder);
        } else {
            holder = (MemeRowHolder) convertView.getTag();
            memeRow = convertView;
        }

        UserMeme userMeme = (UserMeme) listActivity.userMemes.get(position);
        File uriImagen = new File(userMeme.getName());
        // getDimension returns pixels as a float; the cast drops the fraction, so 96.6 becomes 96.
        int imageSize = (int) context.getResources().getDimension(R.dimen.imageUserMemeSize);

        // Picasso loads the saved file off the UI thread and center-crops it to a square of
        // imageSize on each side.
        Picasso.with(listActivity.getApplicationContext())
                .load(uriImagen)
                .resize(imageSize, imageSize)
                .centerCrop()
                .into(holder.getThumbnailView());

        holder.getTitleView().setText(userMeme.getTopConfig().getText());
        holder.getSubtitleView().setText(userMeme.getBottomConfig().getText());
        // The tag is updated before setChecked. On a recycled row the previous listener is still
        // attached, sees a different id and ignores this change.
        holder.getCheckBox().setTag(userMeme.getId());
        holder.getCheckBox().setChecked(isMemeSelected(userMeme.getId()));
        // Each bind attaches a new listener bound to this row's meme, replacing the one from the
        // row's earlier use.
        holder.getCheckBox().setOnCheckedChangeListener(new MemeSelectionListener(this, userMeme));
        return memeRow;
    }
}
