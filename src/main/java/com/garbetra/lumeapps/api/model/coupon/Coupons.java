/*
 * Gson-mapped wrapper around the "coupons" JSON array, passable in a Parcel.
 */
package com.garbetra.lumeapps.api.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Coupons implements Parcelable {

    @SerializedName("coupons") private ArrayList<Coupon> coupons;

    private Coupons(Parcel in) {
        // writeList writes each Coupon as a Parcelable, and Coupon's class loader lets the read
        // find its CREATOR. A null list round-trips as null.
        coupons = in.readArrayList(Coupon.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(coupons);
    }

    public static Parcelable.Creator<Coupons> CREATOR = new Parcelable.Creator<Coupons>() {

        @Override
        public Coupons createFromParcel(Parcel in) {
            return new Coupons(in);
        }

        @Override
        public Coupons[] newArray(int size) {
            return new Coupons[size];
        }
    };
}
