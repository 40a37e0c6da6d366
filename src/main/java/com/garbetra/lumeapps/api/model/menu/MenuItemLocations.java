/*
 * Menu entry whose content is a Locations object. Equality is limited to MenuItemLocations
 * instances before the base field checks run, and CREATOR restores the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.local.Locations;

public class MenuItemLocations extends AbstractMenuItem<Locations> {

    public MenuItemLocations() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemLocations;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemLocations)) return false;
        MenuItemLocations other = (MenuItemLocations) o;
        // Asking the other side's canEqual keeps equality symmetric if a subclass narrows the
        // accepted type.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // The id-based hash shifted by 59: id 4 yields 63.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemLocations(Parcel in) {
        // Locations.class provides the class loader for the content value.
        super(in, Locations.class);
    }

    public static Creator<MenuItemLocations> CREATOR = new Creator<MenuItemLocations>() {
        public MenuItemLocations createFromParcel(Parcel in) {
            return new MenuItemLocations(in);
        }

        public MenuItemLocations[] newArray(int size) {
            return new MenuItemLocations[size];
        }
    };
}
