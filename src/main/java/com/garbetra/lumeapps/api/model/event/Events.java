/*
 * Gson-mapped wrapper around the "events" JSON list, passable in a Parcel.
 */
package com.garbetra.lumeapps.api.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Events implements Parcelable {

    @SerializedName("events") private List<Event> events;

    private Events(Parcel in) {
        // writeList writes each Event as a Parcelable, so Event's class loader is given to find
        // its CREATOR. The List field reads back as an ArrayList, or as null if it was written as
        // null.
        events = in.readArrayList(Event.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(events);
    }

    public static Parcelable.Creator<Events> CREATOR = new Parcelable.Creator<Events>() {

        @Override
        public Events createFromParcel(Parcel in) {
            return new Events(in);
        }

        @Override
        public Events[] newArray(int size) {
            return new Events[size];
        }
    };
}
