/*
 * Menu entry with Events content. Equality and hashing come from AbstractMenuItem, and CREATOR
 * restores it from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.event.Events;

public class MenuItemEvent extends AbstractMenuItem<Events> {

    public MenuItemEvent() {}

    @Override
    public String toString() {
        return getLabel();
    }

    private MenuItemEvent(Parcel in) {
        // Events.class provides the class loader for reading the content value.
        super(in, Events.class);
    }

    public static Creator<MenuItemEvent> CREATOR = new Creator<MenuItemEvent>() {
        public MenuItemEvent createFromParcel(Parcel in) {
            return new MenuItemEvent(in);
        }

        public MenuItemEvent[] newArray(int size) {
            return new MenuItemEvent[size];
        }
    };
}
