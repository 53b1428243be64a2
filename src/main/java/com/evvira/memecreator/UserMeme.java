package com.evvira.memecreator;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved meme, one row of M_USER_MEMES: createdAt is ID_MEME, name is FILE_NAME, typeCode is
 * DELETED, sourceCode is CUSTOM, modifiedAt is ID and imageUri is CUSTOM_FILE.
 */
public class UserMeme implements Parcelable {

    public static final Parcelable.Creator<UserMeme> CREATOR = new UserMemeCreator();

    private final TextConfig topConfig;
    private final TextConfig bottomConfig;
    private final long createdAt;
    private final String name;
    private final String typeCode;
    private final String sourceCode;
    private final long modifiedAt;
    private final String imageUri;

    public UserMeme(TextConfig topConfig, TextConfig bottomConfig, long createdAt, String name,
                    String typeCode, String sourceCode, long modifiedAt, String imageUri) {
        this.topConfig = topConfig;
        this.bottomConfig = bottomConfig;
        this.createdAt = createdAt;
        this.name = name;
        this.typeCode = typeCode;
        this.sourceCode = sourceCode;
        this.modifiedAt = modifiedAt;
        this.imageUri = imageUri;
    }

    /** The record of a joined picture saved at fileName; its top text carries the joined name. */
    UserMeme(String fileName, String joinedName) {
        this(new TextConfig(TextConfig.TYPE_TOP, joinedName, 0, Color.WHITE, Color.BLACK, 0, 0, ""),
                new TextConfig(TextConfig.TYPE_BOTTOM, "", 0, Color.WHITE, Color.BLACK, 0, 0, ""),
                0L, fileName, "N", "N", 0L, "");
    }

    UserMeme(Parcel in) {
        this((TextConfig) in.readParcelable(TextConfig.class.getClassLoader()),
                (TextConfig) in.readParcelable(TextConfig.class.getClassLoader()), in.readLong(),
                in.readString(), in.readString(), in.readString(), in.readLong(), in.readString());
    }

    public TextConfig getTopConfig() {
        return topConfig;
    }

    public TextConfig getBottomConfig() {
        return bottomConfig;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public String getImageUri() {
        return imageUri;
    }

    /**
     * The same meme with the same texts and styles, whatever its file and row id, so that saving
     * it again finds the record already there.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserMeme)) {
            return false;
        }
        UserMeme u = (UserMeme) o;
        return createdAt == u.createdAt && topConfig.equals(u.topConfig)
                && bottomConfig.equals(u.bottomConfig)
                && String.valueOf(sourceCode).equals(String.valueOf(u.sourceCode))
                && String.valueOf(imageUri).equals(String.valueOf(u.imageUri));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topConfig, flags);
        dest.writeParcelable(bottomConfig, flags);
        dest.writeLong(createdAt);
        dest.writeString(name);
        dest.writeString(typeCode);
        dest.writeString(sourceCode);
        dest.writeLong(modifiedAt);
        dest.writeString(imageUri);
    }
}
