/*
 * Menu entry whose content is an FbPaging object. Equality accepts only MenuItemFbFeed instances
 * and then compares the base fields, and CREATOR lets Android rebuild it from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.facebook.FbPaging;

public class MenuItemFbFeed extends AbstractMenuItem<FbPaging> implements Parcelable {

    public MenuItemFbFeed() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemFbFeed;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemFbFeed)) return false;
        MenuItemFbFeed other = (MenuItemFbFeed) o;
        // Calling canEqual on the other object keeps equality symmetric when a subclass narrows it
        // further.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Offsets the id-based hash by 59, so id 3 hashes to 62.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemFbFeed(Parcel in) {
        // FbPaging.class supplies the class loader for the content.
        super(in, FbPaging.class);
    }

    /**
     * Android finds this CREATOR field by name when reading the entry from a Parcel.
     */
    public static Creator<MenuItemFbFeed> CREATOR = new Creator<MenuItemFbFeed>() {
        public MenuItemFbFeed createFromParcel(Parcel in) {
            return new MenuItemFbFeed(in);
        }

        public MenuItemFbFeed[] newArray(int size) {
            return new MenuItemFbFeed[size];
        }
    };
}
