/*
 * Menu entry whose content is a TwUsername. Equality is restricted to MenuItemTwFeed instances
 * before the base comparison, and CREATOR rebuilds the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.twitter.TwUsername;

public class MenuItemTwFeed extends AbstractMenuItem<TwUsername> implements Parcelable {

    public MenuItemTwFeed() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemTwFeed;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemTwFeed)) return false;
        MenuItemTwFeed other = (MenuItemTwFeed) o;
        // Calling canEqual on the other object keeps equality symmetric when subclasses narrow it.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // The base hash plus 59: for example, id 8 gives 67.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemTwFeed(Parcel in) {
        // TwUsername.class supplies the loader used to read the content back.
        super(in, TwUsername.class);
    }

    /**
     * Android reads this public static CREATOR field by name to unparcel the entry.
     */
    public static Creator<MenuItemTwFeed> CREATOR = new Creator<MenuItemTwFeed>() {
        public MenuItemTwFeed createFromParcel(Parcel in) {
            return new MenuItemTwFeed(in);
        }

        public MenuItemTwFeed[] newArray(int size) {
            return new MenuItemTwFeed[size];
        }
    };
}
