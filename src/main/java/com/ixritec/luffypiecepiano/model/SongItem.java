package com.ixritec.luffypiecepiano.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of the list. Its stored best score and stars are read into it by whoever shows it.
 */
public class SongItem implements Parcelable {
    public int musicRes;
    public String title;
    public float speed;
    public int bestScore;
    public int stars;

    public SongItem() {
    }

    protected SongItem(Parcel in) {
        musicRes = in.readInt();
        title = in.readString();
        speed = in.readFloat();
        bestScore = in.readInt();
        stars = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(musicRes);
        dest.writeString(title);
        dest.writeFloat(speed);
        dest.writeInt(bestScore);
        dest.writeInt(stars);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Rebuilds a plain SongItem, also for the anonymous subclasses that MainActivity makes. */
    public static final Creator<SongItem> CREATOR = new Creator<SongItem>() {
        @Override
        public SongItem createFromParcel(Parcel in) {
            return new SongItem(in);
        }

        @Override
        public SongItem[] newArray(int size) {
            return new SongItem[size];
        }
    };
}
