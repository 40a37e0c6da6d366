/*
 * Holds the paging cursor for a feed request: the account, the feed type and an until marker, each
 * taken from JSON by Gson. Lombok supplies the accessors, toString and the no-args constructor.
 * The hand-written equals and hashCode take the place of Lombok's versions. Parcel order is
 * account, feedType, until.
 */
package com.garbetra.lumeapps.api.model.facebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class FbPaging implements Parcelable, Serializable {

    @SerializedName("facebook_account") private String account;
    @SerializedName("facebook_feed_type") private String feedType;
    @SerializedName("until") private String until;

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    private FbPaging(Parcel in) {
        account = in.readString();
        feedType = in.readString();
        until = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(account);
        parcel.writeString(feedType);
        parcel.writeString(until);
    }

    public static Parcelable.Creator<FbPaging> CREATOR = new Parcelable.Creator<FbPaging>() {

        @Override
        public FbPaging createFromParcel(Parcel in) {
            return new FbPaging(in);
        }

        @Override
        public FbPaging[] newArray(int size) {
            return new FbPaging[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Compares all three strings with TextUtils.equals, which treats two nulls as equal, so
        // two cursors with no fields set are equal.
        return o instanceof FbPaging &&
                TextUtils.equals(this.account, ((FbPaging) o).account) &&
                TextUtils.equals(this.feedType, ((FbPaging) o).feedType) &&
                TextUtils.equals(this.until, ((FbPaging) o).until);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal cursors give equal hashes;
        // null entries add 0 inside Arrays.hashCode.
        return Arrays.hashCode(new Object[] { account, feedType, until });
    }
}
