/*
 * Parcelable size and embed markup of a video, with Lombok accessors. Gson fills it from "width",
 * "height" and "html", and it travels nested inside Video's parcel.
 */
package com.garbetra.lumeapps.api.model.type.custom.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class VideoInfo implements Parcelable {

    @SerializedName("width") private int width;
    @SerializedName("height") private int height;
    @SerializedName("html") private String html;

    /**
     * Two ints and then a string, the order writeToParcel uses. Fields missing from the JSON stay
     * at 0 for the ints and null for html.
     */
    private VideoInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        html = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(html);
    }

    public static Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {

        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
