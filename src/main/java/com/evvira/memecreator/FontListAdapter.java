/*
 * Spinner adapter that shows each font file name in its own typeface. getView and getDropDownView
 * both go through bindView, which inflates or reuses a row, loads the font from the assets
 * "fonts/" folder and sets a readable label.
 */
package com.evvira.memecreator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FontListAdapter extends ArrayAdapter {
    private String[] fonts;
    private int layoutResId;
    private Context context;
    TextView label;
    Typeface typeface;

    public FontListAdapter(Context context, int layoutResourceId, String[] fonts) {
        super(context, layoutResourceId, fonts);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.fonts = fonts;
    }

    public View bindView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when none is recycled, and a reused row just gets its typeface
        // and text replaced.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        label = (TextView) convertView.findViewById(R.id.tv_font_list);
        // A Typeface is created from the asset on every bind, even when the same position is bound
        // again.
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fonts[position]);
        label.setTypeface(typeface);
        label.setTextColor(Color.BLACK);
        // Example: "My_Font.TTF" becomes "My Font". Only the exact spellings .TTF and .ttf are
        // removed, and they are removed wherever they appear in the name.
        label.setText(fonts[position].replace(".TTF", "").replace(".ttf", "").replace("_", " "));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
