/*
 * Menu entry carrying Coupons content. Equality is limited to MenuItemCoupon instances before the
 * base field checks run, and CREATOR recreates the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;

import com.garbetra.lumeapps.api.model.coupon.Coupons;

public class MenuItemCoupon extends AbstractMenuItem<Coupons> {

    public MenuItemCoupon() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemCoupon;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemCoupon)) return false;
        MenuItemCoupon other = (MenuItemCoupon) o;
        // The other object decides whether it accepts this one, which keeps equality symmetric for
        // subclasses.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Adds 59 to the id-derived hash: id 0 yields 59.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemCoupon(Parcel in) {
        // The Coupons class loader is used to read the content back.
        super(in, Coupons.class);
    }

    public static Creator<MenuItemCoupon> CREATOR = new Creator<MenuItemCoupon>() {
        public MenuItemCoupon createFromParcel(Parcel in) {
            return new MenuItemCoupon(in);
        }

        public MenuItemCoupon[] newArray(int size) {
            return new MenuItemCoupon[size];
        }
    };
}
