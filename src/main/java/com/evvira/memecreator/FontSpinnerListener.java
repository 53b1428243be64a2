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
        // While activity.visible is true the selection is ignored. The flag is then cleared, so
        // only that one event is skipped and later selections update the font and preview.
        if (!activity.visible) {
            activity.textConfig.fontFile = activity.fontFiles[position];
            activity.textConfig.offset = position;
            activity.drawTextPreview();
        }
        activity.visible = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
