/*
 * Gson-mapped location with name, address, phone, opening hours, description and an optional
 * Coordinate, passable in a Parcel. Lombok supplies the accessors and the no-argument constructor.
 */
package com.garbetra.lumeapps.api.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.Coordinate;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Local implements Parcelable {

    @SerializedName("name") private String name;
    @SerializedName("address") private String address;
    @SerializedName("phone") private String phone;
    @SerializedName("hour") private String hour;
    @SerializedName("description") private String description;
    @SerializedName("coordinate") private Coordinate coordinate;

    private Local(Parcel in) {
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        hour = in.readString();
        description = in.readString();
        // The nested Coordinate goes last. writeParcelable records its class, so Coordinate's
        // class loader resolves its CREATOR, and a null coordinate reads back as null.
        coordinate = in.readParcelable(Coordinate.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(hour);
        dest.writeString(description);
        dest.writeParcelable(coordinate, flags);
    }

    public static Parcelable.Creator<Local> CREATOR = new Parcelable.Creator<Local>() {

        @Override
        public Local createFromParcel(Parcel in) {
            return new Local(in);
        }

        @Override
        public Local[] newArray(int size) {
            return new Local[size];
        }
    };
}
