/*
 * Holds a quoted passage and its citation, which Gson reads from the keys "text" and "cite", and
 * parcels both as strings, cite first. Lombok adds only getters and setters here, so equality
 * stays by identity.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Quote implements Parcelable {

    @SerializedName("cite")
    private String cite;

    @SerializedName("text")
    private String text;



    public Quote() {
    }

    private Quote(Parcel in) {
        // Matches writeToParcel's order, cite and then text. A mismatch would swap the two strings
        // without any error.
        cite = in.readString();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cite);
        dest.writeString(text);
    }

    public static Creator<Quote> CREATOR = new Creator<Quote>() {
        @Override
        public Quote createFromParcel(Parcel source) {
            return new Quote(source);
        }

        @Override
        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}
