/*
 * Gson-mapped album picture that can cross a Parcel, with a small and a normal rendition, each
 * given as URL, width and height. Lombok supplies the accessors and the no-argument constructor
 * that the private Parcel constructor would otherwise hide.
 */
package com.garbetra.lumeapps.api.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class AlbumItem implements Parcelable {

    @SerializedName("id") private String id;
    @SerializedName("smallUrl") private String smallUrl;
    @SerializedName("smallWidth") private int smallWidth;
    @SerializedName("smallHeight") private int smallHeight;
    @SerializedName("normalUrl") private String normalUrl;
    @SerializedName("normalWidth") private int normalWidth;
    @SerializedName("normalHeight") private int normalHeight;

    /**
     * Field order must match writeToParcel exactly. Parcel stores values by position, so
     * reordering one side only would read a URL slot as a width and misread every later value.
     */
    private AlbumItem(Parcel in) {
        id = in.readString();
        smallUrl = in.readString();
        smallWidth = in.readInt();
        smallHeight = in.readInt();
        normalUrl = in.readString();
        normalWidth = in.readInt();
        normalHeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(smallUrl);
        dest.writeInt(smallWidth);
        dest.writeInt(smallHeight);
        dest.writeString(normalUrl);
        dest.writeInt(normalWidth);
        dest.writeInt(normalHeight);
    }

    public static Parcelable.Creator<AlbumItem> CREATOR = new Parcelable.Creator<AlbumItem>() {

        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
