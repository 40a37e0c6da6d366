/*
 * Holds one menu entry. Gson fills its fields from the JSON keys id, name, icon, icon_selected,
 * draft and content, and each subclass fixes the content type. Subclasses pass their content class
 * to the Parcel constructor, which reads the fields back in the exact order writeToParcel wrote
 * them. Reordering either side alone corrupts every field after the change. Equality looks at id,
 * label, icon and content, while hashing uses only id, so equal items share a hash.
 */
package com.garbetra.lumeapps.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public abstract class AbstractMenuItem<T> implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String label;

    @SerializedName("icon")
    private String icon;

    @SerializedName("icon_selected")
    private String iconSelected;

    @SerializedName("draft")
    private boolean draft;

    @SerializedName("content")
    private T content;

    public AbstractMenuItem() {}

    /**
     * Reads a long, three strings, a byte and a value in writeToParcel's order. clazz supplies the
     * class loader that readValue needs to rebuild the content, and the cast to T is unchecked.
     */
    protected AbstractMenuItem(Parcel in, Class<T> clazz) {
        setId(in.readLong());
        setLabel(in.readString());
        setIcon(in.readString());
        setIconSelected(in.readString());
        // The flag is written as 1 or 0, and any byte other than 1 reads back as false.
        setDraft(in.readByte() == 1);
        setContent((T) in.readValue(clazz.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(getId());
        parcel.writeString(getLabel());
        parcel.writeString(getIcon());
        parcel.writeString(getIconSelected());
        parcel.writeByte((byte) (isDraft() ? 1 : 0));
        // writeValue tags the content with its type, so a null content is allowed but any other
        // content must be a kind Parcel can write, such as a Parcelable or Serializable.
        parcel.writeValue(getContent());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof AbstractMenuItem<?>) {
            AbstractMenuItem<?> other = (AbstractMenuItem<?>) object;
            // iconSelected and draft are not compared, and a null content matches only another
            // null content.
            return this.getId() == other.getId()
                    && TextUtils.equals(this.getLabel(), other.getLabel())
                    && TextUtils.equals(this.getIcon(), other.getIcon())
                    && (this.getContent() == null ? other.getContent() == null : this.getContent().equals(other.getContent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its halves: id 5 gives 5, and id 0x100000002
        // gives 1 ^ 2 = 3.
        return (int) (getId() ^ (getId() >>> 32));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
