/*
 * Gson-mapped summary of a Facebook page, passable in a Parcel: name, image and cover values plus
 * a like count. Lombok supplies the accessors and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class FbCompany implements Parcelable {

    @SerializedName("name") private String name;
    @SerializedName("image") private String image;
    @SerializedName("cover") private String cover;
    /**
     * A primitive, so a missing or null JSON value leaves it at 0.
     */
    @SerializedName("likes") private int likes;

    /**
     * Three strings, then one int, in exactly the order writeToParcel writes them.
     */
    private FbCompany(Parcel in) {
        name = in.readString();
        image = in.readString();
        cover = in.readString();
        likes = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(cover);
        dest.writeInt(likes);
    }

    public static Parcelable.Creator<FbCompany> CREATOR = new Parcelable.Creator<FbCompany>() {

        @Override
        public FbCompany createFromParcel(Parcel in) {
            return new FbCompany(in);
        }

        @Override
        public FbCompany[] newArray(int size) {
            return new FbCompany[size];
        }
    };
}
