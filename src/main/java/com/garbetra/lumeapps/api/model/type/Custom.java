/*
 * Holds a mixed list of content blocks under the JSON key "data", each block an AbstractType
 * subclass, and parcels the whole list at once.
 */
package com.garbetra.lumeapps.api.model.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.type.custom.AbstractType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Custom implements Parcelable {

    @SerializedName("data")
    private List<AbstractType<?>> data;

    public Custom() {
    }

    private Custom(Parcel in) {
        // readArrayList rebuilds each element from the class name that writeList stored with it,
        // using the AbstractType class loader to find that class. Every element class therefore
        // needs its own static CREATOR, as each shown subclass has.
        data = in.readArrayList(AbstractType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
    }

    public static Creator<Custom> CREATOR = new Creator<Custom>() {
        @Override
        public Custom createFromParcel(Parcel source) {
            return new Custom(source);
        }

        @Override
        public Custom[] newArray(int size) {
            return new Custom[size];
        }
    };
}
