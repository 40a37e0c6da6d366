/*
 * A video block whose content is a Video. Writing comes from AbstractType, and this class adds the
 * reading constructor and CREATOR.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoType extends AbstractType<Video> {

    public VideoType() {
    }

    private VideoType(Parcel in) {
        // Video.class goes to the superclass constructor with the parcel, naming the content's
        // class.
        super(in, Video.class);
    }

    public static Parcelable.Creator<VideoType> CREATOR = new Parcelable.Creator<VideoType>() {
        @Override
        public VideoType createFromParcel(Parcel source) {
            return new VideoType(source);
        }

        @Override
        public VideoType[] newArray(int size) {
            return new VideoType[size];
        }
    };
}
