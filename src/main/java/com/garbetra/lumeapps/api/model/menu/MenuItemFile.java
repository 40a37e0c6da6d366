/*
 * Menu entry with FileUrl content. Equality accepts only MenuItemFile instances and then checks
 * the base fields, and CREATOR recreates the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.type.FileUrl;

public class MenuItemFile extends AbstractMenuItem<FileUrl> {

    public MenuItemFile() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemFile;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemFile)) return false;
        MenuItemFile other = (MenuItemFile) o;
        // The other object's canEqual must also accept this one, which keeps equality symmetric.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Adds 59 to the id-based hash: id 1 gives 60.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemFile(Parcel in) {
        // FileUrl.class provides the class loader for reading the content.
        super(in, FileUrl.class);
    }

    public static Creator<MenuItemFile> CREATOR = new Creator<MenuItemFile>() {
        public MenuItemFile createFromParcel(Parcel in) {
            return new MenuItemFile(in);
        }

        public MenuItemFile[] newArray(int size) {
            return new MenuItemFile[size];
        }
    };
}
