/*
 * Gson-mapped catalog entry that can cross a Parcel: title, price, image URL and description, all
 * kept as strings. Lombok supplies the accessors and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Product implements Parcelable {

    @SerializedName("title") private String title;
    @SerializedName("price") private String price;
    @SerializedName("imageUrl") private String imageUrl;
    @SerializedName("description") private String description;

    /**
     * Reads the four strings in the order writeToParcel writes them. A change to the order in one
     * method must be made in the other, or values land in the wrong fields.
     */
    private Product(Parcel in) {
        title = in.readString();
        price = in.readString();
        imageUrl = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(imageUrl);
        dest.writeString(description);
    }

    public static Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {

        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
