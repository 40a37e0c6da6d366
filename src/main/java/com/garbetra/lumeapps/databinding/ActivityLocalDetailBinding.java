/*
 * Binds a Local's name, hour, description, address, phone and coordinate to the views of the
 * activity_local_detail layout. setLocal stores the object, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll, also run by the constructor, sets bit 0x2 instead. executeBindings
 * takes and clears the flags under the lock, reads the Local's fields once, hides the description,
 * phone and hour rows when their text is empty, and wires call and directions actions through
 * Bindings. The static inflate and bind methods build the binding and reject views whose root tag
 * does not match the layout.
 */
package com.garbetra.lumeapps.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.Coordinate;
import com.garbetra.lumeapps.api.model.local.Local;
import com.garbetra.lumeapps.ui.widget.PreviewToolbarBottom;

public class ActivityLocalDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the id-only views goto_place, subhead and preview_toolbar_bottom to slots 15, 16 and 17
     * of the array that mapBindings fills, so they can be exposed as public fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.goto_place, 15);
        sViewsWithIds.put(R.id.subhead, 16);
        sViewsWithIds.put(R.id.preview_toolbar_bottom, 17);
    }

    /**
     * Bit 0x1 means the Local changed and bit 0x2 means a full rebind was requested; the initial
     * -1 is replaced with 0x2 by invalidateAll in the constructor, and executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags = -1;
    public final TableRow gotoPlace;

    private final LinearLayout mboundView0;

    private final TableRow mboundView1;

    private final ImageView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final ImageButton mboundView13;
    private final ImageButton mboundView14;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final ImageView mboundView4;
    private final TextView mboundView5;

    private final TableRow mboundView6;

    private final ImageView mboundView7;
    private final TextView mboundView8;
    private final TableRow mboundView9;

    public final PreviewToolbarBottom previewToolbarBottom;
    public final LinearLayout subhead;

    /**
     * Last Local passed to setLocal; while it is null every text is cleared and every optional row
     * hidden.
     */
    private Local mLocal;

    public ActivityLocalDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Finds all 18 views (slots 0 to 17) under root in one pass; the casts below assume the
        // layout puts each view type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.gotoPlace = (TableRow) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView1 = (TableRow) bindings[1];
        // Clears the lookup tag on each bound view once the view is held in a field; the id-only
        // views are left as they are.
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TableRow) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TableRow) bindings[9];
        this.mboundView9.setTag(null);
        this.previewToolbarBottom = (PreviewToolbarBottom) bindings[17];
        this.subhead = (LinearLayout) bindings[16];
        setRootTag(root);
        // Sets the full-rebind flag so the first pass applies tints and texts even if setLocal is
        // never called; the Local is still null then, so all optional rows start hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment, not OR: it drops a pending 0x1 because bit 0x2 already makes
                // executeBindings redo everything 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, that is between setLocal or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.local so the caller can tell this layout has no
        // such variable; a non-null object of the wrong type for BR.local fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.local :
                setLocal((Local) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the Local and schedules a rebind rather than updating the views at once; the views
     * change only when executeBindings runs.
     */
    public void setLocal(Local Local) {
        this.mLocal = Local;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.local);
        super.requestRebind();
    }
    public Local getLocal() {
        return mLocal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the constructor passes 0), so edits made inside the
        // same Local reach the views only after another setLocal or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setLocal arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean localHourIsEmpty = false;
        int localHourVisibility = 0;
        String localHour = null;
        String localDescription = null;
        int localPhoneVisibility = 0;
        boolean localDescriptionIsEmpty = false;
        Coordinate localCoordinate = null;
        String localAddress = null;
        String localPhone = null;
        int localDescriptionVisibility = 0;
        String localName = null;
        boolean localPhoneIsEmpty = false;
        Local local = mLocal;

        // Either bit triggers a full read: flags 0x1 after setLocal give 0x1 & 0x3 = 1, and 0x2
        // after invalidateAll gives 2, both nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null Local every string and the coordinate stay null, and
                // TextUtils.isEmpty(null) is true, so the description, phone and hour rows all
                // become GONE.
                if (local != null) {
                    // read local.hour
                    localHour = local.getHour();
                    // read local.description
                    localDescription = local.getDescription();
                    // read local.coordinate
                    localCoordinate = local.getCoordinate();
                    // read local.address
                    localAddress = local.getAddress();
                    // read local.phone
                    localPhone = local.getPhone();
                    // read local.name
                    localName = local.getName();
                }

                // read TextUtils.isEmpty(local.hour)
                localHourIsEmpty = TextUtils.isEmpty(localHour);
                // read TextUtils.isEmpty(local.description)
                localDescriptionIsEmpty = TextUtils.isEmpty(localDescription);
                // read TextUtils.isEmpty(local.phone)
                localPhoneIsEmpty = TextUtils.isEmpty(localPhone);
            if((dirtyFlags & 0x3L) != 0) {
                if(localHourIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(localDescriptionIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(localPhoneIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read TextUtils.isEmpty(local.hour) ? View.GONE : View.VISIBLE
                localHourVisibility = localHourIsEmpty ? View.GONE : View.VISIBLE;
                // read TextUtils.isEmpty(local.description) ? View.GONE : View.VISIBLE
                localDescriptionVisibility = localDescriptionIsEmpty ? View.GONE : View.VISIBLE;
                // read TextUtils.isEmpty(local.phone) ? View.GONE : View.VISIBLE
                localPhoneVisibility = localPhoneIsEmpty ? View.GONE : View.VISIBLE;
        }
        // Pushes the values read above; for example a Local whose phone is null hides both the
        // phone row and the call button while its address text is still shown.
        if ((dirtyFlags & 0x3L) != 0) {

            // The description row follows the description, the phone row and call button follow
            // the phone, and the hour row follows the hour.
            this.mboundView1.setVisibility(localDescriptionVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, localHour);
            TextViewBindingAdapter.setText(this.mboundView12, localName);
            this.mboundView13.setVisibility(localPhoneVisibility);
            // The same phone is handed to both the call button and the phone row through
            // Bindings.makeCall; both are hidden when the phone is empty.
            Bindings.makeCall(this.mboundView13, localPhone);
            Bindings.getDirections(this.mboundView14, localCoordinate);
            TextViewBindingAdapter.setText(this.mboundView3, localDescription);
            TextViewBindingAdapter.setText(this.mboundView5, localAddress);
            this.mboundView6.setVisibility(localPhoneVisibility);
            Bindings.makeCall(this.mboundView6, localPhone);
            TextViewBindingAdapter.setText(this.mboundView8, localPhone);
            this.mboundView9.setVisibility(localHourVisibility);
        }
        // Tints are applied only on a full rebind (bit 0x2, from the constructor or
        // invalidateAll), not after setLocal, since they do not depend on the Local; every icon
        // view gets the same constant 1.
        if ((dirtyFlags & 0x2L) != 0) {

            Bindings.applyTint(this.mboundView10, 1);
            Bindings.applyTint(this.mboundView13, 1);
            Bindings.applyTint(this.mboundView14, 1);
            Bindings.applyTint(this.mboundView2, 1);
            Bindings.applyTint(this.mboundView4, 1);
            Bindings.applyTint(this.mboundView7, 1);
        }
    }

    /**
     * Factory methods
     */
    public static ActivityLocalDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument form inflates
        // R.layout.activity_local_detail through DataBindingUtil and attaches to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLocalDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLocalDetailBinding>inflate(inflater, R.layout.activity_local_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityLocalDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLocalDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // checks its tag in bind.
        return bind(inflater.inflate(R.layout.activity_local_detail, null, false), bindingComponent);
    }
    public static ActivityLocalDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLocalDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged by the activity_local_detail layout is accepted; a view from any
        // other layout, or an untagged one, throws RuntimeException with the found tag in the
        // message.
        if (!"layout/activity_local_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLocalDetailBinding(bindingComponent, view);
    }
}
