/*
 * Parcelable creator for TextConfig: rebuilds one from a parcel through its Parcel constructor and
 * allocates typed arrays, each call going through a public helper.
 */
package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

final class TextConfigCreator implements Parcelable.Creator<TextConfig> {
    @Override
    public TextConfig createFromParcel(final Parcel source) {
        return readTextConfig(source);
    }

    public TextConfig readTextConfig(final Parcel source) {
        return new TextConfig(source);
    }

    @Override
    public TextConfig[] newArray(final int size) {
        return newTextConfigArray(size);
    }

    public TextConfig[] newTextConfigArray(final int size) {
        return new TextConfig[size];
    }
}
