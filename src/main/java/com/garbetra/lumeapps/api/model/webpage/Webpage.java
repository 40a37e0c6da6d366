/*
 * Parcelable holder for a page URL, which Gson reads from "url". WebpageFragment loads it, and the
 * parcel carries only that string.
 */
package com.garbetra.lumeapps.api.model.webpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Webpage implements Parcelable {

    @SerializedName("url") private String url;

    private Webpage(Parcel in) {
        // Mirrors writeToParcel's single writeString, so a null url comes back from the parcel as
        // null.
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

    public static Parcelable.Creator<Webpage> CREATOR = new Parcelable.Creator<Webpage>() {

        @Override
        public Webpage createFromParcel(Parcel in) {
            return new Webpage(in);
        }

        @Override
        public Webpage[] newArray(int size) {
            return new Webpage[size];
        }
    };
}
