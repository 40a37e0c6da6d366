/*
 * A list block whose content is a Text, parcelled by AbstractType. This class adds only the
 * reading constructor and CREATOR.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * ListType declares no fields, so callSuper makes equality depend wholly on the AbstractType
 * fields.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ListType extends AbstractType<Text> {
    public ListType() {
    }

    private ListType(Parcel in) {
        super(in, Text.class);
    }

    public static Parcelable.Creator<ListType> CREATOR = new Parcelable.Creator<ListType>() {
        @Override
        public ListType createFromParcel(Parcel source) {
            return new ListType(source);
        }

        @Override
        public ListType[] newArray(int size) {
            return new ListType[size];
        }
    };
}
