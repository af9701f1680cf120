/*
 * Two-value content kind that crosses a Parcel as its ordinal int; reading maps that int back
 * through values(), so the constant order must stay fixed.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum ContentType implements Parcelable {
    NORMAL, ADS;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<ContentType> CREATOR = new Creator<ContentType>() {
        @Override
        public ContentType createFromParcel(Parcel source) { return ContentType.values()[source.readInt()]; }

        @Override
        public ContentType[] newArray(int size) { return new ContentType[size]; }
    };
}
