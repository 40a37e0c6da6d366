/*
 * Renders one navigation menu entry from an AbstractMenuItem. setItem stores the item and marks it
 * dirty, and executeBindings reads its icon, label and draft state, then sets the icon image, a
 * tint, the text, the text colour and the typeface. The draft flag drives both the colour and the
 * italic style, so they always change together. Dirty bits under the instance lock carry changes
 * from setItem (0x1) or invalidateAll (0x2). The static inflate and bind methods lead to the
 * constructor.
 */
package com.garbetra.lumeapps.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.ui.widget.MobildTextView;

public class NavigationMenuItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    public final ImageView icon;
    private AbstractMenuItem mItem;
    private final RelativeLayout rootLayout;
    public final MobildTextView text;

    public NavigationMenuItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three mapped views: index 0 the root layout, 1 the icon, 2 the label text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.text = (MobildTextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            case BR.item:
                setItem((AbstractMenuItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item, then marks bit 0x1 and schedules a rebind. Null is accepted and shows as a
     * non-draft entry with no label.
     */
    public void setItem(AbstractMenuItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public AbstractMenuItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a setItem during the pass is not lost but
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface textTypeface = null;
        boolean itemIsDraft = false;
        int textAndroidColorWhiteTextItemDraftDraftColorTextAndroidWhite = 0;
        java.lang.String itemIcon = null;
        AbstractMenuItem item = mItem;
        java.lang.String itemLabel = null;

        // With a null item, the icon and label stay null and isDraft stays false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemIcon = item.getIcon();
                itemLabel = item.getLabel();
                itemIsDraft = item.isDraft();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsDraft) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // The colour is looked up through the root view's resources. For example, a draft item
            // gets R.color.draft_color with italic text, and any other item gets white with normal
            // text.
            textAndroidColorWhiteTextItemDraftDraftColorTextAndroidWhite = itemIsDraft ? DynamicUtil.getColorFromResource(getRoot(), R.color.draft_color) : DynamicUtil.getColorFromResource(getRoot(), android.R.color.white);
            // Draft items are shown in italics
            textTypeface = Typeface.create(Typeface.DEFAULT, itemIsDraft ? Typeface.ITALIC : Typeface.NORMAL);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Icon and text share one colour. The tint is set before imageUrl starts loading the
            // icon.
            Bindings.tint(this.icon, textAndroidColorWhiteTextItemDraftDraftColorTextAndroidWhite);
            Bindings.imageUrl(this.icon, itemIcon);
            this.text.setTextColor(textAndroidColorWhiteTextItemDraftDraftColorTextAndroidWhite);
            this.text.setTypeface(textTypeface);
            TextViewBindingAdapter.setText(this.text, itemLabel);
        }
    }

    public static NavigationMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NavigationMenuItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NavigationMenuItemBinding>inflate(inflater, R.layout.navigation_menu_item, root, attachToRoot, bindingComponent);
    }

    public static NavigationMenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static NavigationMenuItemBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.navigation_menu_item, null, false), bindingComponent);
    }

    public static NavigationMenuItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NavigationMenuItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws a RuntimeException.
        if (!"layout/navigation_menu_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavigationMenuItemBinding(bindingComponent, view);
    }
}
