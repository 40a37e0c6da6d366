/*
 * Gson-mapped Facebook post with its creation time, text and link fields, and like and comment
 * counts, passable in a Parcel. Lombok supplies the accessors and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class FbFeedItem implements Parcelable {

    @SerializedName("created") private Calendar created;
    @SerializedName("type") private String type;
    @SerializedName("message") private String message;
    @SerializedName("name") private String name;
    @SerializedName("description") private String description;
    @SerializedName("picture") private String picture;
    @SerializedName("link") private String link;
    @SerializedName("permalink") private String permalink;
    /**
     * Primitive counts stay 0 when the JSON leaves them out or sets them to null.
     */
    @SerializedName("likes") private int likes;
    @SerializedName("comments") private int comments;

    /**
     * Unlike most models here, the Calendar comes first. It is read as a serialized object before
     * the seven strings and two ints, matching writeToParcel's order; any other order shifts every
     * later field.
     */
    private FbFeedItem(Parcel in) {
        created = (Calendar) in.readSerializable();
        type = in.readString();
        message = in.readString();
        name = in.readString();
        description = in.readString();
        picture = in.readString();
        link = in.readString();
        permalink = in.readString();
        likes = in.readInt();
        comments = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(created);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(picture);
        dest.writeString(link);
        dest.writeString(permalink);
        dest.writeInt(likes);
        dest.writeInt(comments);
    }

    public static Parcelable.Creator<FbFeedItem> CREATOR = new Parcelable.Creator<FbFeedItem>() {

        @Override
        public FbFeedItem createFromParcel(Parcel in) {
            return new FbFeedItem(in);
        }

        @Override
        public FbFeedItem[] newArray(int size) {
            return new FbFeedItem[size];
        }
    };
}
