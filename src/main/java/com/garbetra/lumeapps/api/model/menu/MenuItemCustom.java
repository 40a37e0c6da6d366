/*
 * Menu entry holding Custom content. Equality and hashing are inherited from AbstractMenuItem, and
 * CREATOR rebuilds it from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.type.Custom;

public class MenuItemCustom extends AbstractMenuItem<Custom> {

    public MenuItemCustom() {}

    @Override
    public String toString() {
        return getLabel();
    }

    private MenuItemCustom(Parcel in) {
        // Custom.class supplies the loader that readValue uses for the content.
        super(in, Custom.class);
    }

    public static Creator<MenuItemCustom> CREATOR = new Creator<MenuItemCustom>() {
        public MenuItemCustom createFromParcel(Parcel in) {
            return new MenuItemCustom(in);
        }

        public MenuItemCustom[] newArray(int size) {
            return new MenuItemCustom[size];
        }
    };
}
