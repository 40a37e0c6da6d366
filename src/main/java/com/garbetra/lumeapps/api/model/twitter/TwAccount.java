/*
 * Gson-mapped Twitter profile summary, passable in a Parcel: image, name and screen name, plus
 * tweet, follower and following counts. Lombok supplies the accessors and the no-argument
 * constructor.
 */
package com.garbetra.lumeapps.api.model.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class TwAccount implements Parcelable {

    @SerializedName("profileImage") private String profileImage;
    @SerializedName("name") private String name;
    @SerializedName("screenName") private String screenName;
    /**
     * The three counts are primitives, so absent or null JSON values leave them at 0.
     */
    @SerializedName("tweets") private int tweets;
    @SerializedName("followers") private int followers;
    @SerializedName("following") private int following;

    /**
     * Three strings, then three ints, in the order writeToParcel uses. Swapping the counts on one
     * side only would show followers as tweets.
     */
    private TwAccount(Parcel in) {
        profileImage = in.readString();
        name = in.readString();
        screenName = in.readString();
        tweets = in.readInt();
        followers = in.readInt();
        following = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileImage);
        dest.writeString(name);
        dest.writeString(screenName);
        dest.writeInt(tweets);
        dest.writeInt(followers);
        dest.writeInt(following);
    }

    public static Parcelable.Creator<TwAccount> CREATOR = new Parcelable.Creator<TwAccount>() {

        @Override
        public TwAccount createFromParcel(Parcel in) {
            return new TwAccount(in);
        }

        @Override
        public TwAccount[] newArray(int size) {
            return new TwAccount[size];
        }
    };
}
