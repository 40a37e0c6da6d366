/*
 * Response typed to a TwFeed payload that can be rebuilt from an Android Parcel: CREATOR calls the
 * protected constructor, which hands the Parcel to the parent constructor.
 */
package com.garbetra.lumeapps.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.twitter.TwFeed;

public class TwitterResponse extends GenericResponse<TwFeed> {

    protected TwitterResponse(Parcel in) {
        super(in);
    }

    public static Parcelable.Creator<TwitterResponse> CREATOR = new Parcelable.Creator<TwitterResponse>() {

        @Override
        public TwitterResponse createFromParcel(Parcel in) {
            return new TwitterResponse(in);
        }

        @Override
        public TwitterResponse[] newArray(int size) {
            // Only allocates an array of the given size whose slots are all null.
            return new TwitterResponse[size];
        }
    };
}
