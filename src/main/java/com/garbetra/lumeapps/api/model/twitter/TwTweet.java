/*
 * Gson-mapped tweet with its author names, profile image, creation time, text and permalink,
 * passable in a Parcel. Lombok supplies the accessors and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class TwTweet implements Parcelable {

    @SerializedName("id") private String id;
    @SerializedName("byName") private String byName;
    @SerializedName("profileImage") private String profileImage;
    @SerializedName("name") private String name;
    @SerializedName("created") private Calendar created;
    @SerializedName("text") private String text;
    @SerializedName("screenName") private String screenName;
    @SerializedName("permalink") private String permalink;

    private TwTweet(Parcel in) {
        id = in.readString();
        byName = in.readString();
        profileImage = in.readString();
        name = in.readString();
        // The creation Calendar is the fifth value, read as a serialized object between the name
        // and text strings exactly as writeToParcel writes it. A null Calendar survives as null,
        // and every field after it depends on this position.
        created = (Calendar) in.readSerializable();
        text = in.readString();
        screenName = in.readString();
        permalink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(byName);
        dest.writeString(profileImage);
        dest.writeString(name);
        dest.writeSerializable(created);
        dest.writeString(text);
        dest.writeString(screenName);
        dest.writeString(permalink);
    }

    public static Parcelable.Creator<TwTweet> CREATOR = new Parcelable.Creator<TwTweet>() {

        @Override
        public TwTweet createFromParcel(Parcel in) {
            return new TwTweet(in);
        }

        @Override
        public TwTweet[] newArray(int size) {
            return new TwTweet[size];
        }
    };
}
