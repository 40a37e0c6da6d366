/*
 * Menu entry whose content is an About object. It narrows the inherited equality to MenuItemAbout
 * instances and supplies the CREATOR that Android uses to rebuild it from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.type.About;

public class MenuItemAbout extends AbstractMenuItem<About> implements Parcelable {

    public MenuItemAbout() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemAbout;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemAbout)) return false;
        MenuItemAbout other = (MenuItemAbout) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Adds 59 to the id-based hash, so id 5 hashes to 64, and equal items still get equal
        // hashes.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemAbout(Parcel in) {
        super(in, About.class);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling.
     */
    public static Creator<MenuItemAbout> CREATOR = new Creator<MenuItemAbout>() {
        public MenuItemAbout createFromParcel(Parcel in) {
            return new MenuItemAbout(in);
        }

        public MenuItemAbout[] newArray(int size) {
            return new MenuItemAbout[size];
        }
    };
}
