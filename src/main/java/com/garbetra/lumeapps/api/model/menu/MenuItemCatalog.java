/*
 * Menu entry holding Catalog content. Equality and hashing come unchanged from AbstractMenuItem,
 * and CREATOR rebuilds it from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.catalog.Catalog;

public class MenuItemCatalog extends AbstractMenuItem<Catalog> {

    public MenuItemCatalog() {}

    @Override
    public String toString() {
        return getLabel();
    }

    private MenuItemCatalog(Parcel in) {
        // Catalog.class supplies the class loader for reading the content value.
        super(in, Catalog.class);
    }

    public static Creator<MenuItemCatalog> CREATOR = new Creator<MenuItemCatalog>() {
        public MenuItemCatalog createFromParcel(Parcel in) {
            return new MenuItemCatalog(in);
        }

        public MenuItemCatalog[] newArray(int size) {
            return new MenuItemCatalog[size];
        }
    };
}
