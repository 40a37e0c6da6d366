/*
 * Menu entry holding CustomForm content. Equality and hashing are inherited from AbstractMenuItem,
 * and CREATOR lets Android rebuild it from a Parcel.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbetra.lumeapps.api.model.form.CustomForm;

public class MenuItemForm extends AbstractMenuItem<CustomForm> implements Parcelable {

    public MenuItemForm() {}

    @Override
    public String toString() {
        return getLabel();
    }

    private MenuItemForm(Parcel in) {
        // CustomForm.class supplies the loader that readValue needs for the content value.
        super(in, CustomForm.class);
    }

    public static Creator<MenuItemForm> CREATOR = new Creator<MenuItemForm>() {
        public MenuItemForm createFromParcel(Parcel in) {
            return new MenuItemForm(in);
        }

        public MenuItemForm[] newArray(int size) {
            return new MenuItemForm[size];
        }
    };
}
