/*
 * Gson-mapped event with descriptive text, a start and end time held as Calendar, and an optional
 * Coordinate, passable in a Parcel or by Java serialization. Besides Lombok's accessors it offers
 * three formatting getters. Each returns null when its date is missing, so callers must handle
 * null.
 */
package com.garbetra.lumeapps.api.model.event;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.garbetra.lumeapps.api.model.Coordinate;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Event implements Parcelable, Serializable {

    @SerializedName("title") private String title;
    @SerializedName("imageURL") private String imageURL;
    @SerializedName("location") private String location;
    @SerializedName("address") private String address;
    @SerializedName("description") private String description;
    @SerializedName("website") private String website;
    @SerializedName("startDate") private Calendar startDate;
    @SerializedName("endDate") private Calendar endDate;
    @SerializedName("coordinate") private Coordinate coordinate;

    /**
     * Order mirrors writeToParcel: six strings, the two Calendars as serialized objects, then the
     * nested Coordinate, read with its own class loader so its CREATOR can be found.
     */
    private Event(Parcel in) {
        title = in.readString();
        imageURL = in.readString();
        location = in.readString();
        address = in.readString();
        description = in.readString();
        website = in.readString();
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        coordinate = in.readParcelable(Coordinate.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageURL);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(website);
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeParcelable(coordinate, flags);
    }

    public static Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {

        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getStartDateFormatted() {
        // Day and short month name in the default locale; a start on 5 March gives "05 Mar" in
        // English. A new formatter is built on each call.
        return startDate == null ? null : new SimpleDateFormat("dd MMM", Locale.getDefault()).format(startDate.getTime());
    }

    public String getStartTimeFormatted(Context context) {
        // Shows only the time of day, in 12- or 24-hour form as the given context's settings
        // choose.
        return startDate == null ? null : DateUtils.formatDateTime(context, startDate.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
    }

    public String getEndDateTimeFormatted(Context context) {
        // Numeric date with year, plus the time, laid out by the platform for the current locale.
        return endDate == null ? null : DateUtils.formatDateTime(context, endDate.getTimeInMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
