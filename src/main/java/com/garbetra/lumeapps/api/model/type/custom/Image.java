/*
 * Parcelable wrapper around one FileUrl, which Gson reads from "file". Lombok generates the
 * accessors and the no-arg constructor, and CREATOR rebuilds an instance through the private
 * Parcel constructor.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.type.FileUrl;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Image implements Parcelable {

    @SerializedName("file") private FileUrl file;

    private Image(Parcel in) {
        // Reads back the one value writeToParcel writes; FileUrl's class loader lets
        // readParcelable find its CREATOR.
        file = in.readParcelable(FileUrl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(file, flags);
    }

    public static Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {

        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
