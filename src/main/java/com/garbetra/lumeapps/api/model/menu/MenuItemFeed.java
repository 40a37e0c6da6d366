/*
 * Menu entry carrying FeedUrl content. Equality is restricted to MenuItemFeed instances before the
 * base comparison, and CREATOR rebuilds the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.feed.FeedUrl;

public class MenuItemFeed extends AbstractMenuItem<FeedUrl> {

    public MenuItemFeed() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemFeed;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemFeed)) return false;
        MenuItemFeed other = (MenuItemFeed) o;
        // The reversed canEqual call lets subclasses reject the match from either side.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Base hash plus 59: for example, id 7 gives 66.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemFeed(Parcel in) {
        // FeedUrl.class gives readValue the loader for the content.
        super(in, FeedUrl.class);
    }

    public static Creator<MenuItemFeed> CREATOR = new Creator<MenuItemFeed>() {
        public MenuItemFeed createFromParcel(Parcel in) {
            return new MenuItemFeed(in);
        }

        public MenuItemFeed[] newArray(int size) {
            return new MenuItemFeed[size];
        }
    };
}
