/*
 * Gson-mapped news-feed entry, passable in a Parcel or by Java serialization: a short and a full
 * description, image, author, publication time and link. Lombok supplies the accessors and the
 * no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class FeedItem implements Parcelable, Serializable {

    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("image") private String image;
    @SerializedName("author") private String author;
    @SerializedName("pubDate") private Calendar pubDate;
    @SerializedName("fullDescription") private String fullDescription;
    @SerializedName("link") private String link;

    private FeedItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        image = in.readString();
        author = in.readString();
        // The publication Calendar sits between the author and fullDescription strings, as in
        // writeToParcel. Reading it at any other point would hand a string slot to
        // readSerializable and misread the rest.
        pubDate = (Calendar) in.readSerializable();
        fullDescription = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(author);
        dest.writeSerializable(pubDate);
        dest.writeString(fullDescription);
        dest.writeString(link);
    }

    public static Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>() {

        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };
}
