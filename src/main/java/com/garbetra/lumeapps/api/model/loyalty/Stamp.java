/*
 * Records one stamp placed on a card: the moment it was given and its qrcode string. Lombok
 * generates the accessors, equals, hashCode, toString and the no-args constructor that Gson and
 * Java serialization can use. The Parcel constructor reads the date first and then the qrcode,
 * matching writeToParcel.
 */
package com.garbetra.lumeapps.api.model.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Stamp implements Serializable, Parcelable {

    @SerializedName("date") private Calendar date;
    @SerializedName("qrcode") private String qrcode;

    private Stamp(Parcel in) {
        // The Calendar is read through Java serialization, so a null date comes back as null.
        date = (Calendar) in.readSerializable();
        qrcode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(date);
        parcel.writeString(qrcode);
    }

    public static Parcelable.Creator<Stamp> CREATOR = new Parcelable.Creator<Stamp>() {

        @Override
        public Stamp createFromParcel(Parcel parcel) {
            return new Stamp(parcel);
        }

        @Override
        public Stamp[] newArray(int i) {
            return new Stamp[i];
        }
    };

}
