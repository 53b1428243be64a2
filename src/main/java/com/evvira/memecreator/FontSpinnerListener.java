package com.evvira.memecreator;

import android.view.View;
import android.widget.AdapterView;

class FontSpinnerListener implements AdapterView.OnItemSelectedListener {

    final FontConfigActivity activity;

    FontSpinnerListener(FontConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's initial selection, made while activity.initialFontSelection is true, is
        // ignored. The flag is then cleared, so later selections update the font and preview.
        if (!activity.initialFontSelection) {
            activity.textConfig.fontFile = activity.fontFiles[position];
            activity.textConfig.fontIndex = position;
            activity.drawTextPreview();
        }
        activity.initialFontSelection = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
