/*
 * Envelope of an API answer: Gson fills a success flag, a message and a payload of type T. The
 * same three values travel through a Parcel in a fixed order.
 */
package com.garbetra.lumeapps.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GenericResponse<T> implements Parcelable {

    @SerializedName("success") private boolean success;
    @SerializedName("message") private String message;
    @SerializedName("data") private T data;

    public GenericResponse() {
    }

    @SuppressWarnings("unchecked")
    protected GenericResponse(Parcel in) {
        // success is stored as one byte, 1 for true and 0 for false, because writeToParcel writes
        // it with writeByte.
        success = in.readByte() == 1;
        message = in.readString();
        data = (T) in.readValue(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeValue(data);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
