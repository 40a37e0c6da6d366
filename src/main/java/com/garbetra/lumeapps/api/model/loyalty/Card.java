/*
 * Holds one user's loyalty card state: its id, device, content reference, the number of stamps
 * required, the stamps collected, and the redemption code and date. It moves between components by
 * Parcel or Java serialization, and the Parcel field order is shared by the private constructor
 * and writeToParcel. Three derived checks build on the fields. getNumberOfStampeds counts the
 * stamps actually held, isRedeemed looks at the redeem code, and isCompleted compares the
 * collected count with the required count.
 */
package com.garbetra.lumeapps.api.model.loyalty;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("unused")
public class Card implements Parcelable, Serializable {

    @SerializedName("id") private String id;
    @SerializedName("deviceId") private String deviceId;
    @SerializedName("contentId") private long contentId;
    /**
     * The target count; it is separate from the size of the stamps list, which holds the stamps
     * actually collected.
     */
    @SerializedName("numberOfStamps") private int numberOfStamps;
    @SerializedName("redeemCode") private String redeemCode;
    @SerializedName("redeemQRCode") private String redeemQRCode;
    @SerializedName("redeemDate") private Calendar redeemDate;
    @SerializedName("stamps") private List<Stamp> stamps;

    public Card() {
        
    }

    private Card(Parcel in) {
        id = in.readString();
        deviceId = in.readString();
        contentId = in.readLong();
        numberOfStamps = in.readInt();
        redeemCode = in.readString();
        redeemQRCode = in.readString();
        // The Calendar travels through Java serialization inside the Parcel, so a null redeem date
        // survives the round trip.
        redeemDate = (Calendar) in.readSerializable();
        // Stamp's class loader lets the Parcel rebuild each Stamp; the list comes back as an
        // ArrayList, or null if a null list was written.
        stamps = in.readArrayList(Stamp.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(deviceId);
        dest.writeLong(contentId);
        dest.writeInt(numberOfStamps);
        dest.writeString(redeemCode);
        dest.writeString(redeemQRCode);
        dest.writeSerializable(redeemDate);
        dest.writeList(stamps);
    }

    public static Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {

        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public int getNumberOfStamps() {
        return numberOfStamps;
    }

    public void setNumberOfStamps(int numberOfStamps) {
        this.numberOfStamps = numberOfStamps;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getRedeemQRCode() {
        return redeemQRCode;
    }

    public void setRedeemQRCode(String redeemQRCode) {
        this.redeemQRCode = redeemQRCode;
    }

    public Calendar getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(Calendar redeemDate) {
        this.redeemDate = redeemDate;
    }

    public List<Stamp> getStamps() {
        return stamps;
    }

    public void setStamps(List<Stamp> stamps) {
        this.stamps = stamps;
    }

    /**
     * Counts the stamps actually in the list and treats a null list as zero.
     */
    public int getNumberOfStampeds() {
        return stamps != null ? stamps.size() : 0;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either means the card is not redeemed.
     */
    public boolean isRedeemed() {
        return !TextUtils.isEmpty(redeemCode);
    }

    /**
     * Requires exact equality. With a target of 10, ten stamps gives true and eleven gives false.
     * A null list with a target of 0 also gives true.
     */
    public boolean isCompleted() {
        return getNumberOfStamps() == getNumberOfStampeds();
    }

}
