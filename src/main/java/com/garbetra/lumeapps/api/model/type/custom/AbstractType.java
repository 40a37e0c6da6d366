/*
 * Generic Parcelable base holding one Gson-read "data" value of type T. Subclasses pass their
 * class to the protected constructor, so readValue uses that class loader to undo the writeValue
 * in writeToParcel.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class AbstractType<T> implements Parcelable {

    @SerializedName("data")
    private T data;

    public AbstractType() {
    }

    @SuppressWarnings("unchecked")
    protected AbstractType(Parcel in, Class<T> clazz) {
        data = (T) in.readValue(clazz.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public T getData() {
        return data;
    }
}
