/*
 * An image block whose content is an Image. Writing comes from AbstractType, and this class adds
 * only the reading constructor and CREATOR.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageType extends AbstractType<Image> {

    public ImageType() {
    }

    private ImageType(Parcel in) {
        // The superclass constructor gets both the parcel and Image.class, the class of this
        // block's content.
        super(in, Image.class);
    }

    public static Parcelable.Creator<ImageType> CREATOR = new Parcelable.Creator<ImageType>() {
        @Override
        public ImageType createFromParcel(Parcel source) {
            return new ImageType(source);
        }

        @Override
        public ImageType[] newArray(int size) {
            return new ImageType[size];
        }
    };
}
