/*
 * Parcelable holder for one string, which Gson reads from "text", with Lombok accessors; the
 * Parcel carries just that string, so reading and writing take a single call each.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Text implements Parcelable {

    @SerializedName("text") private String text;

    private Text(Parcel in) {
        // A null text written by writeString comes back as null.
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {

        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
