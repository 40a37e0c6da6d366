/*
 * Describes a loyalty program as delivered by the API: the stamps needed, an interval, a
 * description and terms, image URLs, a validity window held as Calendars, and a stamps list typed
 * only as Serializable. It moves between components by Parcel or Java serialization, and the
 * private constructor must read the fields in the same order writeToParcel writes them. Two
 * helpers turn the start and end dates into numeric dates with the year, formatted by DateUtils
 * for the device's locale and time zone. They return null when a date is missing.
 */
package com.garbetra.lumeapps.api.model.loyalty;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("unused")
public class LoyaltyCard implements Parcelable, Serializable {

    @SerializedName("number_stamps") private int numberStamps;
    @SerializedName("interval") private int interval;
    @SerializedName("description") private String description;
    @SerializedName("startMoment") private Calendar startMoment;
    @SerializedName("endMoment") private Calendar endMoment;
    @SerializedName("terms") private String terms;
    @SerializedName("stampImageURL") private String stampImageURL;
    @SerializedName("imageURL") private String imageURL;
    /**
     * The element type is left open; writeList tags each element by its runtime type when
     * parcelling.
     */
    @SerializedName("stamps") private List<Serializable> stamps;

    public LoyaltyCard() {

    }

    private LoyaltyCard(Parcel in) {
        numberStamps = in.readInt();
        interval = in.readInt();
        description = in.readString();
        // Both Calendars go through Java serialization inside the Parcel, in start-then-end order,
        // and either may be null.
        startMoment = (Calendar) in.readSerializable();
        endMoment = (Calendar) in.readSerializable();
        terms = in.readString();
        stampImageURL = in.readString();
        imageURL = in.readString();
        // Rebuilds the list as an ArrayList from the per-element tags that writeList stored.
        stamps = in.readArrayList(Serializable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numberStamps);
        dest.writeInt(interval);
        dest.writeString(description);
        dest.writeSerializable(startMoment);
        dest.writeSerializable(endMoment);
        dest.writeString(terms);
        dest.writeString(stampImageURL);
        dest.writeString(imageURL);
        dest.writeList(stamps);
    }

    public static Parcelable.Creator<LoyaltyCard> CREATOR = new Parcelable.Creator<LoyaltyCard>() {

        @Override
        public LoyaltyCard createFromParcel(Parcel source) {
            return new LoyaltyCard(source);
        }

        @Override
        public LoyaltyCard[] newArray(int size) {
            return new LoyaltyCard[size];
        }
    };

    public int getNumberStamps() {
        return numberStamps;
    }

    public void setNumberStamps(int numberStamps) {
        this.numberStamps = numberStamps;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Calendar getStartMoment() {
        return startMoment;
    }

    public void setStartMoment(Calendar startMoment) {
        this.startMoment = startMoment;
    }

    public Calendar getEndMoment() {
        return endMoment;
    }

    public void setEndMoment(Calendar endMoment) {
        this.endMoment = endMoment;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getStampImageURL() {
        return stampImageURL;
    }

    public void setStampImageURL(String stampImageURL) {
        this.stampImageURL = stampImageURL;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public List<Serializable> getStamps() {
        return stamps;
    }

    public void setStamps(List<Serializable> stamps) {
        this.stamps = stamps;
    }

    /**
     * Returns null without using context when startMoment is absent. Otherwise it formats the
     * epoch milliseconds as a numeric date that includes the year.
     */
    public String getStartMomentFormatted(Context context) {
        return startMoment == null ? null : DateUtils.formatDateTime(context, startMoment.getTimeInMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * Works the same way as getStartMomentFormatted, applied to endMoment.
     */
    public String getEndMomentFormatted(Context context) {
        return endMoment == null ? null : DateUtils.formatDateTime(context, endMoment.getTimeInMillis(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
    }
}
