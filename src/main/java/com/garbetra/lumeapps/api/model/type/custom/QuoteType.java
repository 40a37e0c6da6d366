/*
 * A quote block whose content is a Quote object. Writing comes from AbstractType, and this class
 * adds the reading constructor and CREATOR.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteType extends AbstractType<Quote> {

    public QuoteType() {
    }

    private QuoteType(Parcel in) {
        // Quote.class goes to the superclass constructor along with the parcel, naming the
        // content's class.
        super(in, Quote.class);
    }

    public static Parcelable.Creator<QuoteType> CREATOR = new Parcelable.Creator<QuoteType>() {
        @Override
        public QuoteType createFromParcel(Parcel source) {
            return new QuoteType(source);
        }

        @Override
        public QuoteType[] newArray(int size) {
            return new QuoteType[size];
        }
    };
}
