/*
 * Holds the style of one meme text as a parcelable value, so it can travel in intents between
 * activities and nested inside UserMeme. The parcel constructor reads the eight fields in exactly
 * the order writeToParcel writes them. equals compares every field, and passes the two strings
 * through String.valueOf so that null texts or font files compare without throwing.
 */
package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Style of one meme text: its words, size, fill and outline colours, outline width, font index
 * and font file.
 */
public class TextConfig implements Parcelable {

    /**
     * Values for type. No getter exposes type, but equals compares it and the parcel carries it.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_BOTTOM = 1;

    /**
     * Parcel uses this creator to rebuild instances, including when UserMeme reads its two nested
     * configs.
     */
    public static final Parcelable.Creator<TextConfig> CREATOR = new TextConfigCreator();

    int type;
    String text;
    int textSize;
    int fillColor;
    int strokeColor;
    int strokeWidth;
    /** Position of fontFile in FontConfigActivity.fontFiles. */
    int fontIndex;
    String fontFile;

    public TextConfig(int type, String text, int textSize, int fillColor, int strokeColor,
                      int strokeWidth, int fontIndex, String fontFile) {
        this.type = type;
        this.text = text;
        this.textSize = textSize;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.fontIndex = fontIndex;
        this.fontFile = fontFile;
    }

    /**
     * Reads in the write order: type, text, size, fill, stroke colour, stroke width, font index,
     * font file. Any change to writeToParcel must be matched here, or fields shift into one
     * another.
     */
    TextConfig(Parcel in) {
        this(in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt(), in.readString());
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public String getFontFile() {
        return fontFile;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextConfig)) {
            return false;
        }
        TextConfig t = (TextConfig) o;
        // Ints are compared directly and strings through String.valueOf, so a null text on both
        // sides counts as equal.
        return type == t.type && textSize == t.textSize && fillColor == t.fillColor
                && strokeColor == t.strokeColor && strokeWidth == t.strokeWidth
                && fontIndex == t.fontIndex && String.valueOf(text).equals(String.valueOf(t.text))
                && String.valueOf(fontFile).equals(String.valueOf(t.fontFile));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the parcel constructor above.
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeInt(textSize);
        dest.writeInt(fillColor);
        dest.writeInt(strokeColor);
        dest.writeInt(strokeWidth);
        dest.writeInt(fontIndex);
        dest.writeString(fontFile);
    }
}
