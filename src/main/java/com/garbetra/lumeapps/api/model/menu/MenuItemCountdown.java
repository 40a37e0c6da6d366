/*
 * Menu entry whose content is a Countdown. Equality is restricted to MenuItemCountdown objects and
 * then defers to the base field comparison, and CREATOR rebuilds the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.countdown.Countdown;

public class MenuItemCountdown extends AbstractMenuItem<Countdown> {

    public MenuItemCountdown() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemCountdown;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemCountdown)) return false;
        MenuItemCountdown other = (MenuItemCountdown) o;
        // The check runs in the other direction so that a subclass overriding canEqual can refuse
        // equality symmetrically.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // With id 10 the base hash is 10, so this returns 69.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemCountdown(Parcel in) {
        // Countdown.class gives readValue the class loader it needs for the content.
        super(in, Countdown.class);
    }

    public static Creator<MenuItemCountdown> CREATOR = new Creator<MenuItemCountdown>() {
        public MenuItemCountdown createFromParcel(Parcel in) {
            return new MenuItemCountdown(in);
        }

        public MenuItemCountdown[] newArray(int size) {
            return new MenuItemCountdown[size];
        }
    };
}
