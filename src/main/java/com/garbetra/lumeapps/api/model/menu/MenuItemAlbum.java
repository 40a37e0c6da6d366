/*
 * Menu entry carrying AlbumMenu content. Equality is limited to MenuItemAlbum instances on top of
 * the base field checks, and CREATOR restores the entry from a Parcel through the private
 * constructor.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.album.AlbumMenu;

public class MenuItemAlbum extends AbstractMenuItem<AlbumMenu> implements Parcelable {

    public MenuItemAlbum() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemAlbum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemAlbum)) return false;
        MenuItemAlbum other = (MenuItemAlbum) o;
        // The reverse canEqual call lets a subclass that overrides canEqual refuse the match from
        // either side.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // The hash is the id-based base hash plus 59: for example, id 2 gives 61.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemAlbum(Parcel in) {
        // AlbumMenu.class provides the class loader used to read the content back.
        super(in, AlbumMenu.class);
    }

    public static Creator<MenuItemAlbum> CREATOR = new Creator<MenuItemAlbum>() {
        public MenuItemAlbum createFromParcel(Parcel in) {
            return new MenuItemAlbum(in);
        }

        public MenuItemAlbum[] newArray(int size) {
            return new MenuItemAlbum[size];
        }
    };
}
