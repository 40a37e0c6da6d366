/*
 * Gson-mapped holder of a single URL string, passable in a Parcel. Lombok supplies the accessors
 * and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class FileUrl implements Parcelable {

    @SerializedName("url") private String url;

    /**
     * Rebuilds the object from the one string writeToParcel writes; a null url round-trips as
     * null.
     */
    private FileUrl(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static Parcelable.Creator<FileUrl> CREATOR = new Parcelable.Creator<FileUrl>() {

        @Override
        public FileUrl createFromParcel(Parcel in) {
            return new FileUrl(in);
        }

        @Override
        public FileUrl[] newArray(int size) {
            return new FileUrl[size];
        }
    };
}
