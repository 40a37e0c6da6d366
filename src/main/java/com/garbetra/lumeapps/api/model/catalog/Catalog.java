/*
 * Gson-mapped list of products that can be passed whole in a Parcel.
 */
package com.garbetra.lumeapps.api.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Catalog implements Parcelable {

    @SerializedName("products") private ArrayList<Product> products;

    private Catalog(Parcel in) {
        // writeList stores each Product as a Parcelable, so Product's class loader is given here
        // to find its CREATOR. A list written as null reads back as null.
        products = in.readArrayList(Product.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(products);
    }

    public static Parcelable.Creator<Catalog> CREATOR = new Parcelable.Creator<Catalog>() {

        @Override
        public Catalog createFromParcel(Parcel in) {
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };
}
