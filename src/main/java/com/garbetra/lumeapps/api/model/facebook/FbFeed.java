/*
 * Wraps one page of feed data so it can be parcelled or serialized as a unit: a company object, a
 * paging cursor and a list of items. The nested objects are written as Parcelables and the list
 * with writeList, and the private constructor reads them back in that same order, using each
 * type's class loader.
 */
package com.garbetra.lumeapps.api.model.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class FbFeed implements Parcelable, Serializable {

    @SerializedName("company") private FbCompany company;
    @SerializedName("paging") private FbPaging paging;
    @SerializedName("content") private List<FbFeedItem> content;

    public FbFeed() {

    }

    private FbFeed(Parcel in) {
        // The element type's class loader lets the Parcel rebuild the nested object.
        // readParcelable gives back null when null was written.
        company = in.readParcelable(FbCompany.class.getClassLoader());
        paging = in.readParcelable(FbPaging.class.getClassLoader());
        // readArrayList rebuilds the list from the per-element type tags that writeList stored,
        // and returns null when a null list was written.
        content = in.readArrayList(FbFeedItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(company, 0);
        parcel.writeParcelable(paging, 0);
        // writeList tags each element by its runtime type, so every item has to be a value a
        // Parcel can write, such as a Parcelable.
        parcel.writeList(content);
    }

    public static Parcelable.Creator<FbFeed> CREATOR = new Parcelable.Creator<FbFeed>() {

        @Override
        public FbFeed createFromParcel(Parcel in) {
            return new FbFeed(in);
        }

        @Override
        public FbFeed[] newArray(int size) {
            return new FbFeed[size];
        }
    };

    public FbCompany getCompany() {
        return company;
    }

    public void setCompany(FbCompany company) {
        this.company = company;
    }

    public FbPaging getPaging() {
        return paging;
    }

    public void setPaging(FbPaging paging) {
        this.paging = paging;
    }

    public List<FbFeedItem> getContent() {
        return content;
    }

    public void setContent(List<FbFeedItem> content) {
        this.content = content;
    }
}
