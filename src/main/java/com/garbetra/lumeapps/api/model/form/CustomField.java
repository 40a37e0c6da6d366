/*
 * Describes one form field: its label, an input type, a required flag and the value entered for
 * it. Lombok supplies the accessors, equals, hashCode, toString and the no-args constructor. The
 * Parcel constructor and writeToParcel share the field order label, type, value, required.
 */
package com.garbetra.lumeapps.api.model.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
@lombok.Data
@lombok.NoArgsConstructor
public class CustomField implements Parcelable {

    public enum Type {
        /**
         * The constants are lowercase, so Gson matches JSON type strings such as "phone" or "date"
         * to them directly.
         */
        string, phone, email, text, date, time, number
    }

    @SerializedName("label") private String label;
    @SerializedName("type") private Type type;
    /**
     * Has no annotation, so Gson maps it under its own field name, value.
     */
    private String value;
    @SerializedName("required") private boolean required;

    private CustomField(Parcel in) {
        label = in.readString();
        // The enum goes through Java serialization inside the Parcel; a null type reads back as
        // null.
        type = (Type) in.readSerializable();
        value = in.readString();
        // The boolean is written as the byte 1 or 0, and only 1 reads back as true.
        required = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(label);
        out.writeSerializable(type);
        out.writeString(value);
        out.writeByte((byte) (required ? 1 : 0));
    }

    public static Creator<CustomField> CREATOR = new Creator<CustomField>() {

        @Override
        public CustomField createFromParcel(Parcel in) {
            return new CustomField(in);
        }

        @Override
        public CustomField[] newArray(int size) {
            return new CustomField[size];
        }
    };
}
