/*
 * A heading block whose content is a Text. Parcel writing comes from AbstractType, and this class
 * adds only the Parcel constructor and CREATOR.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * HeadingType has no fields of its own, so equality rests wholly on the AbstractType comparison
 * that callSuper brings in.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class HeadingType extends AbstractType<Text> implements Parcelable {

    public HeadingType() {
    }

    private HeadingType(Parcel in) {
        super(in, Text.class);
    }

    public static Creator<HeadingType> CREATOR = new Creator<HeadingType>() {
        @Override
        public HeadingType createFromParcel(Parcel source) {
            return new HeadingType(source);
        }

        @Override
        public HeadingType[] newArray(int size) {
            return new HeadingType[size];
        }
    };
}
