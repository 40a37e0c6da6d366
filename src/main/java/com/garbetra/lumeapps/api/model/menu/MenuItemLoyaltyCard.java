/*
 * Menu entry carrying LoyaltyCard content. Equality accepts only MenuItemLoyaltyCard objects and
 * then compares the base fields, and CREATOR lets Android recreate the entry from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.loyalty.LoyaltyCard;

public class MenuItemLoyaltyCard extends AbstractMenuItem<LoyaltyCard> implements Parcelable {

    public MenuItemLoyaltyCard() {}

    @Override
    public String toString() {
        return getLabel();
    }

    protected boolean canEqual(Object other) {
        return other instanceof MenuItemLoyaltyCard;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MenuItemLoyaltyCard)) return false;
        MenuItemLoyaltyCard other = (MenuItemLoyaltyCard) o;
        // The other object must accept this one too, so that a subclass overriding canEqual cannot
        // make equality one-sided.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Adds 59 to the base hash, so id 6 hashes to 65; equal items keep equal hashes because
        // both depend only on id.
        int result = super.hashCode() + PRIME;
        return result;
    }


    private MenuItemLoyaltyCard(Parcel in) {
        // LoyaltyCard.class gives readValue the class loader for the content.
        super(in, LoyaltyCard.class);
    }

    public static Creator<MenuItemLoyaltyCard> CREATOR = new Creator<MenuItemLoyaltyCard>() {
        public MenuItemLoyaltyCard createFromParcel(Parcel in) {
            return new MenuItemLoyaltyCard(in);
        }

        public MenuItemLoyaltyCard[] newArray(int size) {
            return new MenuItemLoyaltyCard[size];
        }
    };
}
