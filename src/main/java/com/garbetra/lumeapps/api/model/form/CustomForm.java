/*
 * Gson-mapped form made of an introductory text and a list of fields, passable in a Parcel.
 */
package com.garbetra.lumeapps.api.model.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class CustomForm implements Parcelable {

    @SerializedName("text") private String text;
    @SerializedName("fields") private List<CustomField> fields;

    private CustomForm(Parcel in) {
        text = in.readString();
        // The list follows the text string, as written. CustomField's class loader is what
        // readArrayList uses to resolve the element classes, and a null list reads back as null.
        fields = in.readArrayList(CustomField.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeList(fields);
    }

    public static Parcelable.Creator<CustomForm> CREATOR = new Parcelable.Creator<CustomForm>() {

        @Override
        public CustomForm createFromParcel(Parcel in) {
            return new CustomForm(in);
        }

        @Override
        public CustomForm[] newArray(int size) {
            return new CustomForm[size];
        }
    };
}
