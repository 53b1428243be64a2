/*
 * Parcelable creator that rebuilds a Meme from a parcel through its Parcel constructor and
 * allocates typed Meme arrays, each through a public helper method.
 */
package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

final class MemeCreator implements Parcelable.Creator<Meme> {
    @Override
    public Meme createFromParcel(final Parcel source) {
        return readMeme(source);
    }

    public Meme readMeme(final Parcel source) {
        return new Meme(source);
    }

    @Override
    public Meme[] newArray(final int size) {
        return newMemeArray(size);
    }

    public Meme[] newMemeArray(final int size) {
        return new Meme[size];
    }
}
