/*
 * Gson-mapped coupon with text fields, a redemption code and a validity period, passable in a
 * Parcel or by Java serialization. Lombok supplies the accessors and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.coupon;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Coupon implements Parcelable, Serializable {

    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("imageUrl") private String imageUrl;
    @SerializedName("conditions") private String conditions;
    @SerializedName("code") private String code;
    @SerializedName("startDate") private Date startDate;
    @SerializedName("endDate") private Date endDate;
    /**
     * Marked transient, so Gson and Java serialization both skip it. writeToParcel does not write
     * it either, so after any of those round trips it is null and must be loaded again.
     */
    private transient Bitmap bitmap;

    private Coupon(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        conditions = in.readString();
        code = in.readString();
        // Both dates go as Java-serialized objects, start before end as written; a null date
        // survives as null.
        startDate = (Date) in.readSerializable();
        endDate = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(conditions);
        dest.writeString(code);
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
    }

    public static Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {

        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
