/*
 * Menu entry holding Webpage content. Equality and hashing are inherited from AbstractMenuItem,
 * and CREATOR rebuilds the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.webpage.Webpage;

public class MenuItemWebpage extends AbstractMenuItem<Webpage> {

    public MenuItemWebpage() {}

    @Override
    public String toString() {
        return getLabel();
    }

    private MenuItemWebpage(Parcel in) {
        // Webpage.class provides the class loader that readValue uses for the content.
        super(in, Webpage.class);
    }

    public static Creator<MenuItemWebpage> CREATOR = new Creator<MenuItemWebpage>() {
        public MenuItemWebpage createFromParcel(Parcel in) {
            return new MenuItemWebpage(in);
        }

        public MenuItemWebpage[] newArray(int size) {
            return new MenuItemWebpage[size];
        }
    };
}
