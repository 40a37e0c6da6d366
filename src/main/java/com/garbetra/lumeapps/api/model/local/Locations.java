/*
 * Gson-mapped wrapper around the "locations" JSON list of Local entries, passable in a Parcel.
 */
package com.garbetra.lumeapps.api.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Locations implements Parcelable {

    @SerializedName("locations") private List<Local> locations;

    private Locations(Parcel in) {
        // writeList stores each Local as a Parcelable, so Local's class loader lets readArrayList
        // find its CREATOR. A null list reads back as null, and any other as an ArrayList.
        locations = in.readArrayList(Local.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(locations);
    }

    public static Parcelable.Creator<Locations> CREATOR = new Parcelable.Creator<Locations>() {

        @Override
        public Locations createFromParcel(Parcel in) {
            return new Locations(in);
        }

        @Override
        public Locations[] newArray(int size) {
            return new Locations[size];
        }
    };
}
