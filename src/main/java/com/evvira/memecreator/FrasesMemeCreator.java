/*
 * Parcelable creator for FrasesMeme. createFromParcel builds the object through its Parcel
 * constructor, and newArray returns a FrasesMeme array of the requested size whose slots are null.
 */
package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

final class FrasesMemeCreator implements Parcelable.Creator {

    public FrasesMeme readFromParcel(Parcel in) {
        return new FrasesMeme(in);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public FrasesMeme[] createArray(int size) {
        return new FrasesMeme[size];
    }

}
