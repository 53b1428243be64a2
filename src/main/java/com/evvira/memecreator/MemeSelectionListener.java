/*
 * Keeps the list activity's selectedMemes in step with one row's checkbox: checking adds the row's
 * meme once, unchecking removes it.
 */
package com.evvira.memecreator;

import android.widget.CompoundButton;

import java.util.ArrayList;

class MemeSelectionListener implements CompoundButton.OnCheckedChangeListener {

    final MemeListAdapter adapter;
    final UserMeme meme;

    MemeSelectionListener(final MemeListAdapter adapter, final UserMeme meme) {
        this.adapter = adapter;
        this.meme = meme;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Ignore events from recycled rows that now show a different meme
        if (buttonView.getTag().equals(meme.getId())) {
            if (isChecked) {
                // Checking an already selected meme adds nothing, so no id appears twice.
                if (! adapter.isMemeSelected(meme.getId())) {
                    // Adds this row's object itself; isMemeSelected later matches it by id.
                    adapter.listActivity.selectedMemes.add(meme);
                }
            } else {
                // Unchecking builds a fresh list without every entry equal to this meme and swaps
                // it in, so code still holding the old list keeps the old contents.
                ArrayList newSelectedMemes = new ArrayList<>();
                for (int i = 0; i < adapter.listActivity.selectedMemes.size(); i++) {
                    if (! adapter.listActivity.selectedMemes.get(i).equals(meme)) {
                        newSelectedMemes.add(adapter.listActivity.selectedMemes.get(i));
                    }
                }
                adapter.listActivity.selectedMemes = newSelectedMemes;
            }
        }
    }
}
