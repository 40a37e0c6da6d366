/*
 * Carries a single feed URL, read by Gson from the feed_url key, and passes it between components
 * through a Parcel. Unlike the other models here it is not Serializable, so the Parcel is its only
 * transport.
 */
package com.garbetra.lumeapps.api.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FeedUrl implements Parcelable {

    @SerializedName("feed_url") private String feedUrl;

    public FeedUrl() {
        
    }

    /**
     * Reads the one string that writeToParcel writes; a null URL comes back as null.
     */
    private FeedUrl(Parcel in) {
        feedUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(feedUrl);
    }

    public static Creator<FeedUrl> CREATOR = new Creator<FeedUrl>() {

        @Override
        public FeedUrl createFromParcel(Parcel in) {
            return new FeedUrl(in);
        }

        @Override
        public FeedUrl[] newArray(int size) {
            return new FeedUrl[size];
        }
    };

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
