/*
 * Latitude and longitude pair that Gson fills from JSON and that can be passed in a Parcel or by
 * Java serialization. Lombok generates the accessors and the no-argument constructor that the
 * private Parcel constructor would otherwise hide.
 */
package com.garbetra.lumeapps.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Coordinate implements Parcelable, Serializable {

    @SerializedName("latitude") private double latitude;
    @SerializedName("longitude") private double longitude;

    /**
     * Reads the two doubles in the order writeToParcel writes them; swapping either side alone
     * would silently exchange latitude and longitude.
     */
    private Coordinate(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {

        @Override
        public Coordinate createFromParcel(Parcel in) {
            return new Coordinate(in);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };
}
