/*
 * Holds one countdown's display data, filled by Gson from the JSON keys in its annotations, and
 * moves it between Android components through a Parcel or Java serialization. The private Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * always change together. Timing is kept as raw epoch-millisecond longs. isVisible compares
 * startMoment with the current time, and getRemain works out the seconds left from endMoment
 * without using the stored remaining value.
 */
package com.garbetra.lumeapps.api.model.countdown;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("unused")
public class Countdown implements Parcelable, Serializable {

    @SerializedName("background_image") private String background;
    @SerializedName("countdown_title") private String title;
    @SerializedName("countdown_description") private String description;
    /**
     * Stored and returned as given; getRemain never reads this field, so the two values can
     * disagree.
     */
    @SerializedName("remaining") private long remaining;
    @SerializedName("startMoment") private long startMoment;
    @SerializedName("endMoment") private long endMoment;
    @SerializedName("background_image_ended") private String backgroundEnded;
    @SerializedName("countdown_description_ended") private String descriptionEnded;

    public Countdown() {

    }

    /**
     * Reads eight values in the same order and with the same types that writeToParcel writes them;
     * any mismatch would shift every later field.
     */
    private Countdown(Parcel in) {
        background = in.readString();
        title = in.readString();
        description = in.readString();
        remaining = in.readLong();
        startMoment = in.readLong();
        endMoment = in.readLong();
        backgroundEnded = in.readString();
        descriptionEnded = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(background);
        out.writeString(title);
        out.writeString(description);
        out.writeLong(remaining);
        out.writeLong(startMoment);
        out.writeLong(endMoment);
        out.writeString(backgroundEnded);
        out.writeString(descriptionEnded);
    }

    /**
     * The platform finds this creator by reflection when unparceling, so it has to stay public,
     * static and named CREATOR.
     */
    public static Parcelable.Creator<Countdown> CREATOR = new Parcelable.Creator<Countdown>() {

        @Override
        public Countdown createFromParcel(Parcel in) {
            return new Countdown(in);
        }

        @Override
        public Countdown[] newArray(int size) {
            return new Countdown[size];
        }
    };

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getRemaining() {
        return remaining;
    }

    /**
     * True once startMoment, read as epoch milliseconds, lies strictly before the current moment.
     * A startMoment of 0, the default when JSON leaves it out, counts as already started.
     */
    public boolean isVisible() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(startMoment));
        return cal.before(Calendar.getInstance());
    }

    /**
     * Returns whole seconds until endMoment, using integer division that truncates toward zero.
     * With endMoment 90500 ms ahead it returns 90. Once the end has passed the result is negative:
     * 2500 ms past gives -2.
     */
    public long getRemain() {
        return (endMoment - System.currentTimeMillis()) / 1000;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public long getStartMoment() {
        return startMoment;
    }

    public void setStartMoment(long startMoment) {
        this.startMoment = startMoment;
    }

    public long getEndMoment() {
        return endMoment;
    }

    public void setEndMoment(long endMoment) {
        this.endMoment = endMoment;
    }

    public String getBackgroundEnded() {
        return backgroundEnded;
    }

    public void setBackgroundEnded(String backgroundEnded) {
        this.backgroundEnded = backgroundEnded;
    }

    public String getDescriptionEnded() {
        return descriptionEnded;
    }

    public void setDescriptionEnded(String descriptionEnded) {
        this.descriptionEnded = descriptionEnded;
    }
}
