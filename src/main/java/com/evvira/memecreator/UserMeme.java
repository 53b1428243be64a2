/*
 * Carries a saved meme: its two text styles, the catalogue meme id, file name, deleted and custom
 * flags, row id and custom picture. It moves between activities as a parcel, writing its two
 * TextConfigs first as nested parcelables and then the scalars. Its equals compares content and
 * ignores the file name, row id and deleted flag.
 */
package com.evvira.memecreator;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved meme, one row of M_USER_MEMES, whose columns its fields name; name is FILE_NAME.
 */
public class UserMeme implements Parcelable {

    public static final Parcelable.Creator<UserMeme> CREATOR = new UserMemeCreator();

    private final TextConfig topConfig;
    private final TextConfig bottomConfig;
    private final long memeId;
    private final String name;
    private final String deleted;
    private final String custom;
    private final long id;
    private final String customFile;

    public UserMeme(TextConfig topConfig, TextConfig bottomConfig, long memeId, String name,
                    String deleted, String custom, long id, String customFile) {
        this.topConfig = topConfig;
        this.bottomConfig = bottomConfig;
        this.memeId = memeId;
        this.name = name;
        this.deleted = deleted;
        this.custom = custom;
        this.id = id;
        this.customFile = customFile;
    }

    /** The record of a joined picture saved at fileName; its top text carries the joined name. */
    UserMeme(String fileName, String joinedName) {
        // A joined picture has no catalogue meme or row yet, so both ids are 0 and both flags are
        // "N". The bottom text is empty, and both styles have size and stroke width 0 and an empty
        // font file.
        this(new TextConfig(TextConfig.TYPE_TOP, joinedName, 0, Color.WHITE, Color.BLACK, 0, 0, ""),
                new TextConfig(TextConfig.TYPE_BOTTOM, "", 0, Color.WHITE, Color.BLACK, 0, 0, ""),
                0L, fileName, "N", "N", 0L, "");
    }

    UserMeme(Parcel in) {
        // The TextConfig class loader lets the parcel find TextConfig's CREATOR. The two configs
        // are read first, then the long, three strings, the long and the last string, mirroring
        // writeToParcel.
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

    public long getMemeId() {
        return memeId;
    }

    public String getName() {
        return name;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getCustom() {
        return custom;
    }

    public long getId() {
        return id;
    }

    public String getCustomFile() {
        return customFile;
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
        // The deleted flag is not compared, so a deleted record matches a kept one with the same
        // content. topConfig and bottomConfig must be non-null here, or equals throws. custom and
        // customFile go through String.valueOf so that nulls compare.
        return memeId == u.memeId && topConfig.equals(u.topConfig)
                && bottomConfig.equals(u.bottomConfig)
                && String.valueOf(custom).equals(String.valueOf(u.custom))
                && String.valueOf(customFile).equals(String.valueOf(u.customFile));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested configs go first, before the scalars, because the parcel constructor reads
        // them in that order.
        dest.writeParcelable(topConfig, flags);
        dest.writeParcelable(bottomConfig, flags);
        dest.writeLong(memeId);
        dest.writeString(name);
        dest.writeString(deleted);
        dest.writeString(custom);
        dest.writeLong(id);
        dest.writeString(customFile);
    }
}
