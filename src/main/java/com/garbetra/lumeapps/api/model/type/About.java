/*
 * Gson-mapped business profile, passable in a Parcel: contact strings, links, hours, description,
 * address, image, a locations id and a latitude and longitude pair. Besides Lombok's accessors, it
 * turns each phone number into an HTML tel: link for display, or an empty string when there is no
 * number.
 */
package com.garbetra.lumeapps.api.model.type;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class About implements Parcelable {

    @SerializedName("phone") private String phone;
    @SerializedName("phoneAlt") private String phoneAlt;
    @SerializedName("email") private String email;
    @SerializedName("facebookURL") private String facebookURL;
    @SerializedName("twitterURL") private String twitterURL;
    @SerializedName("website") private String website;
    @SerializedName("hours") private String hours;
    @SerializedName("description") private String description;
    @SerializedName("address") private String address;
    @SerializedName("imageURL") private String imageURL;
    /**
     * These three are primitives, so when the JSON omits them they stay 0. A zero coordinate
     * therefore cannot be told apart from a missing one.
     */
    @SerializedName("locationsId") private long locationsId;
    @SerializedName("latitude") private double latitude;
    @SerializedName("longitude") private double longitude;

    /**
     * Ten strings, then one long, then two doubles, matching writeToParcel; the long and the
     * doubles come after every string.
     */
    private About(Parcel in) {
        phone = in.readString();
        phoneAlt = in.readString();
        email = in.readString();
        facebookURL = in.readString();
        twitterURL = in.readString();
        website = in.readString();
        hours = in.readString();
        description = in.readString();
        address = in.readString();
        imageURL = in.readString();
        locationsId = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(phoneAlt);
        dest.writeString(email);
        dest.writeString(facebookURL);
        dest.writeString(twitterURL);
        dest.writeString(website);
        dest.writeString(hours);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeString(imageURL);
        dest.writeLong(locationsId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static Parcelable.Creator<About> CREATOR = new Parcelable.Creator<About>() {

        @Override
        public About createFromParcel(Parcel in) {
            return new About(in);
        }

        @Override
        public About[] newArray(int size) {
            return new About[size];
        }
    };

    public String getPhoneHtml() {
        return toHtml(phone);
    }

    public String getPhoneAltHtml() {
        return toHtml(phoneAlt);
    }

    /**
     * Returns "" for null or empty input. Otherwise the number is HTML-escaped in both the href
     * and the visible text: "+1 555" gives <a href="tel:+1 555">+1 555</a>, while an & in it would
     * become &amp;.
     */
    private static String toHtml(String phone) {
        return TextUtils.isEmpty(phone) ? "" : "<a href=\"tel:" + TextUtils.htmlEncode(phone) + "\">" + TextUtils.htmlEncode(phone) + "</a>";
    }
}
