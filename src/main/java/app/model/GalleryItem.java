/*
 * Parcelable record of one gallery entry, made of seven strings and a ContentType that are written
 * and read back in one fixed field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItem implements Parcelable {

    public String name;
    public ContentType type;
    public String url;
    public String thumbUrl;
    public String albumId;
    public String summary;
    public String favCount;
    public String pageUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel holds values by
     * position, so moving or adding a field on only one side shifts every later value.
     */
    public GalleryItem(Parcel in) {
        this.name = in.readString();
        // The type is nested as its own Parcelable, and ContentType's class loader lets its
        // CREATOR be found to rebuild it.
        this.type = in.readParcelable(ContentType.class.getClassLoader());
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.albumId = in.readString();
        this.summary = in.readString();
        this.favCount = in.readString();
        this.pageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeParcelable records the class name before the enum's ordinal, and readParcelable
        // uses that name to find the creator.
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.albumId);
        dest.writeString(this.summary);
        dest.writeString(this.favCount);
        dest.writeString(this.pageUrl);
    }

    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel source) {
            return new GalleryItem(source);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
