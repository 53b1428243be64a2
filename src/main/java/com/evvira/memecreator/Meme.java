package com.evvira.memecreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meme of the catalogue, or a user-made one whose picture another app shared in. favorite is
 * the favourite flag, "S" or "N".
 */
public class Meme implements Parcelable {

    public static final Parcelable.Creator<Meme> CREATOR = new MemeCreator();

    private final long id;
    private final String name;
    private String favorite;
    private final char type;
    private final char newMeme;
    /** The address of a shared-in picture; null for a meme of the catalogue. */
    private final String imagePath;

    public Meme(long id, String name, String favorite, char type, char newMeme) {
        this(id, name, favorite, type, newMeme, null);
    }

    /** A user-made meme of the picture at imagePath. */
    Meme(String imagePath) {
        this(0, "", "N", 'U', 'N', imagePath);
    }

    private Meme(long id, String name, String favorite, char type, char newMeme, String imagePath) {
        this.id = id;
        this.name = name;
        this.favorite = favorite;
        this.type = type;
        this.newMeme = newMeme;
        this.imagePath = imagePath;
    }

    Meme(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), (char) in.readInt(),
                (char) in.readInt(), in.readString());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public char getType() {
        return type;
    }

    public boolean isNew() {
        return newMeme == 'S';
    }

    /** The picture and its thumbnail share this name, under memes/ and memes/thumbnails/. */
    public String getThumbnailFileName() {
        return id + ".png";
    }

    public boolean isUserMade() {
        return imagePath != null;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(favorite);
        dest.writeInt(type);
        dest.writeInt(newMeme);
        dest.writeString(imagePath);
    }
}
