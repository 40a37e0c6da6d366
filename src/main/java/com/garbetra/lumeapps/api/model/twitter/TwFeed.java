/*
 * Holds one Twitter feed that Gson parses from JSON: the account under "account_info" and its
 * tweets under "tweets". It also carries the feed between Android components through a Parcel. The
 * Parcel constructor and writeToParcel must keep the same order, account first and then the tweet
 * list, or every later value would be read out of place.
 */
package com.garbetra.lumeapps.api.model.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TwFeed implements Parcelable, Serializable {

    @SerializedName("account_info")
    private TwAccount account;

    @SerializedName("tweets")
    private List<TwTweet> tweets;

    public TwFeed() {
    }

    private TwFeed(Parcel in) {
        // Passing TwAccount's class loader lets the parcel find TwAccount's creator when it
        // rebuilds the account.
        account = in.readParcelable(TwAccount.class.getClassLoader());
        tweets = in.createTypedArrayList(TwTweet.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, 0);
        dest.writeTypedList(tweets);
    }

    public static Creator<TwFeed> CREATOR = new Creator<TwFeed>() {
        @Override
        public TwFeed createFromParcel(Parcel source) {
            return new TwFeed(source);
        }

        @Override
        public TwFeed[] newArray(int size) {
            return new TwFeed[size];
        }
    };
}
