/*
 * A text block whose content is a Text. Writing comes from AbstractType, and this class adds only
 * the reading constructor and CREATOR.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class TextType extends AbstractType<Text> {
    public TextType() {
    }

    private TextType(Parcel in) {
        // Text.class names the content's class for the superclass constructor.
        super(in, Text.class);
    }

    public static Parcelable.Creator<TextType> CREATOR = new Parcelable.Creator<TextType>() {
        @Override
        public TextType createFromParcel(Parcel source) {
            return new TextType(source);
        }

        @Override
        public TextType[] newArray(int size) {
            return new TextType[size];
        }
    };
}
