/*
 * Gson-mapped album source that can be passed in a Parcel: an id plus which of three services it
 * comes from.
 */
package com.garbetra.lumeapps.api.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class AlbumMenu implements Parcelable {

    /**
     * Gson matches the constant names as written against the JSON "type" value, so they stay
     * lowercase.
     */
    public enum Type {
        flickr, facebook, instagram
    }

    @SerializedName("id") private String id;
    @SerializedName("type") private Type type;

    private AlbumMenu(Parcel in) {
        id = in.readString();
        // The enum travels as a Java-serialized object; a null type is written and read back as
        // null.
        type = (Type) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeSerializable(type);
    }

    public static Parcelable.Creator<AlbumMenu> CREATOR = new Parcelable.Creator<AlbumMenu>() {

        @Override
        public AlbumMenu createFromParcel(Parcel in) {
            return new AlbumMenu(in);
        }

        @Override
        public AlbumMenu[] newArray(int size) {
            return new AlbumMenu[size];
        }
    };
}
