package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The top and bottom phrases of a meme.
 */
public class FrasesMeme implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FrasesMemeCreator();

    private final String top;
    private final String bottom;

    FrasesMeme(Parcel in) {
        top = in.readString();
        bottom = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(top);
        dest.writeString(bottom);
    }
}
