/*
 * Parcelable video entry from the API, with Lombok accessors: a source string, a remote id and a
 * nested VideoInfo.
 */
package com.garbetra.lumeapps.api.model.type.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.type.custom.video.VideoInfo;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class Video implements Parcelable {

    @SerializedName("source") private String source;
    @SerializedName("remote_id") private String remoteId;
    @SerializedName("videoInfo") private VideoInfo videoInfo;

    /**
     * Fields must be read in the order writeToParcel writes them: source, remoteId, then
     * videoInfo. Swapping the two string reads would silently exchange their values, since both
     * are plain strings.
     */
    private Video(Parcel in) {
        source = in.readString();
        remoteId = in.readString();
        videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(remoteId);
        // flags are passed through, so VideoInfo is written under the same conditions as this
        // object.
        dest.writeParcelable(videoInfo, flags);
    }

    public static Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {

        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
