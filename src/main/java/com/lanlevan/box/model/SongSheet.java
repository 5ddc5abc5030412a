/*
 * Identifies a song list by its name alone: equals, hashCode and the parcel form all use only that
 * string. The four constants cover the fixed screens, while custom and category sheets are built
 * with their own names. A sheet passed through a Parcel comes back as a new object, so recognising
 * one of the constants needs equals, never ==.
 */
package com.lanlevan.box.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list of songs, known by its name: a custom sheet, a category, or one of the named sheets
 * below (their names are the titles of their screens). Two sheets with the same name are equal.
 */
public class SongSheet implements Parcelable {
    public static final SongSheet TOP = new SongSheet("Top");
    public static final SongSheet FAVORITE = new SongSheet("Favorite");
    public static final SongSheet DOWNLOAD = new SongSheet("Download");
    public static final SongSheet RECENTLY_PLAYED = new SongSheet("Recently Played");

    private String name;

    public SongSheet(String name) {
        this.name = name;
    }

    /**
     * The name; for a category sheet it is the category the songs are requested by.
     */
    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SongSheet other = (SongSheet) o;
        // A null name equals only another null name, and hashCode gives 0 for it to stay
        // consistent with this.
        return name != null ? name.equals(other.name) : other.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written, and createFromParcel reads it back in the same single step.
        dest.writeString(name);
    }

    public static final Creator<SongSheet> CREATOR = new Creator<SongSheet>() {
        @Override
        public SongSheet createFromParcel(Parcel source) {
            return new SongSheet(source.readString());
        }

        @Override
        public SongSheet[] newArray(int size) {
            return new SongSheet[size];
        }
    };
}
