/*
 * Parcelable creator for UserMeme that rebuilds an instance through its Parcel constructor and
 * allocates typed arrays, each via a public helper method.
 */
package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

final class UserMemeCreator implements Parcelable.Creator<UserMeme> {
    @Override
    public UserMeme createFromParcel(final Parcel source) {
        return readUserMeme(source);
    }

    public UserMeme readUserMeme(final Parcel source) {
        return new UserMeme(source);
    }

    @Override
    public UserMeme[] newArray(final int size) {
        return newUserMemeArray(size);
    }

    public UserMeme[] newUserMemeArray(final int size) {
        return new UserMeme[size];
    }
}
