/*
 * Shows one Local place on a card. setLocal stores the place and marks it dirty, and
 * executeBindings copies its name, address, phone and coordinate into two text views and two image
 * buttons. Dirty bits under the instance lock link the two: 0x1 means a new place and 0x2 means a
 * full invalidation, and only the full invalidation reapplies the button tints. The static inflate
 * and bind methods end in the constructor, which schedules the first binding.
 */
package com.garbetra.lumeapps.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.Coordinate;
import com.garbetra.lumeapps.api.model.local.Local;

public class LocalCardViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final CardView cardView;
    private long mDirtyFlags = -1L;
    public final TextView localName;
    private Local mLocal;
    private final TextView mboundView1;
    private final ImageButton mboundView3;
    private final ImageButton mboundView4;

    public LocalCardViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indexes are fixed: 0 the card root, 1 the name, 2 the address text, 3 the call button
        // and 4 the directions button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.localName = (TextView) bindings[1];
        this.localName.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.mboundView1 = (TextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only path to the tint step in executeBindings, so the buttons are
            // tinted here at construction and on later explicit invalidations.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.local:
                setLocal((Local) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks only bit 0x1. That refreshes the texts, the phone action, the visibility and the
     * directions, but leaves the button tints as they were.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a setLocal during this pass marks the
        // flags again and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Coordinate localCoordinate = null;
        int mboundView3ColorAccentMboundView3ColorWhite = 0;
        java.lang.String localAddress = null;
        java.lang.String localPhone = null;
        Local local = mLocal;
        int localPhoneJavaLangStringIsEmptyViewINVISIBLELocalPhoneJavaLangStringIsEmptyViewVISIBLE = 0;
        java.lang.String localName = null;
        boolean localPhoneJavaLangStringIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (local != null) {
                localCoordinate = local.getCoordinate();
                localAddress = local.getAddress();
                localPhone = local.getPhone();
                localName = local.getName();
            }

            // TextUtils.isEmpty treats null and "" alike, so both a null Local and a place without
            // a phone give true.
            localPhoneJavaLangStringIsEmpty = TextUtils.isEmpty(localPhone);
            if ((dirtyFlags & 0x3L) != 0) {
                if (localPhoneJavaLangStringIsEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // An empty phone makes the call button INVISIBLE rather than GONE, so it keeps its
            // space on the card. For example, phone "" gives INVISIBLE, and "123" gives VISIBLE.
            localPhoneJavaLangStringIsEmptyViewINVISIBLELocalPhoneJavaLangStringIsEmptyViewVISIBLE = localPhoneJavaLangStringIsEmpty ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            mboundView3ColorAccentMboundView3ColorWhite = 1;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.localName, localName);
            TextViewBindingAdapter.setText(this.mboundView1, localAddress);
            // makeCall is given the phone even when it is null or empty; the button's visibility
            // is applied only afterwards.
            Bindings.makeCall(this.mboundView3, localPhone);
            this.mboundView3.setVisibility(localPhoneJavaLangStringIsEmptyViewINVISIBLELocalPhoneJavaLangStringIsEmptyViewVISIBLE);
            // The coordinate is null when the Local is null, and it is passed to getDirections
            // unchanged.
            Bindings.getDirections(this.mboundView4, localCoordinate);
        }
        // Runs only when bit 0x2 was set, never for setLocal alone, and gives both buttons the
        // same tint value.
        if ((dirtyFlags & 0x2L) != 0) {
            Bindings.applyTint(this.mboundView3, mboundView3ColorAccentMboundView3ColorWhite);
            Bindings.applyTint(this.mboundView4, mboundView3ColorAccentMboundView3ColorWhite);
        }
    }

    public static LocalCardViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LocalCardViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LocalCardViewBinding>inflate(inflater, R.layout.local_card_view, root, attachToRoot, bindingComponent);
    }

    public static LocalCardViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LocalCardViewBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.local_card_view, null, false), bindingComponent);
    }

    public static LocalCardViewBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocalCardViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, so a wrong layout fails here rather
        // than on a later cast.
        if (!"layout/local_card_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalCardViewBinding(bindingComponent, view);
    }
}
