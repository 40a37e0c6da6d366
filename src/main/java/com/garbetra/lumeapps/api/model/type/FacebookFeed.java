/*
 * Names a Facebook account and a feed type, both plain strings read from the JSON keys
 * "facebook_account" and "facebook_feed_type", and parcels the two. @Data adds accessors and
 * value-based equals.
 */
package com.garbetra.lumeapps.api.model.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class FacebookFeed implements Parcelable {

    @SerializedName("facebook_account")
    private String account;

    @SerializedName("facebook_feed_type")
    private String type;

    public FacebookFeed() {
    }

    private FacebookFeed(Parcel in) {
        // Reads in the same order writeToParcel writes, account and then type. Both values are
        // strings, so changing the order on one side only would swap them without any error.
        account = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(type);
    }

    public static Creator<FacebookFeed> CREATOR = new Creator<FacebookFeed>() {
        @Override
        public FacebookFeed createFromParcel(Parcel source) {
            return new FacebookFeed(source);
        }

        @Override
        public FacebookFeed[] newArray(int size) {
            return new FacebookFeed[size];
        }
    };
}
