/*
 * Wraps one username string from the JSON key "username" and parcels it as a single string.
 * Lombok's @Data builds accessors, equals, hashCode and toString from that one field.
 */
package com.garbetra.lumeapps.api.model.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TwUsername implements Parcelable {

    @SerializedName("username")
    private String username;

    public TwUsername() {
    }

    private TwUsername(Parcel in) {
        // writeString accepts null and readString gives it back as null, so a missing username
        // survives the round trip.
        username = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
    }

    public static Creator<TwUsername> CREATOR = new Creator<TwUsername>() {
        @Override
        public TwUsername createFromParcel(Parcel source) {
            return new TwUsername(source);
        }

        @Override
        public TwUsername[] newArray(int size) {
            return new TwUsername[size];
        }
    };
}
