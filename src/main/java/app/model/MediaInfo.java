/*
 * Carries an image's title, description, two URLs, album name and primary photo across a Parcel.
 * The public empty constructor makes an instance to fill field by field, while the private Parcel
 * constructor is reached only through CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder for six strings that are moved through a Parcel.
 */
public class MediaInfo implements Parcelable {
    public String title;
    public String description;
    public String thumbnailUrl;
    public String imageUrl;
    public String albumName;
    public String primaryPhoto;

    public MediaInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbnailUrl);
        dest.writeString(imageUrl);
        dest.writeString(albumName);
        dest.writeString(primaryPhoto);
    }

    /**
     * Field order must match writeToParcel exactly, because values are read by position and not by
     * name; a null string written there comes back as null.
     */
    private MediaInfo(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.thumbnailUrl = in.readString();
        this.imageUrl = in.readString();
        this.albumName = in.readString();
        this.primaryPhoto = in.readString();
    }

    /**
     * Android finds the reading path through this public static field named CREATOR, and newArray
     * sizes arrays for typed lists.
     */
    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
