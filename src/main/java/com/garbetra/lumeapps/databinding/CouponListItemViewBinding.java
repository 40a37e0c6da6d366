/*
 * Binds a Coupon's image, title, description and expiry to the views of the coupon_list_item_view
 * layout. setItem stores the coupon, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll, run by the constructor, sets bit 0x2; either bit makes executeBindings read the
 * coupon once and push every value. The static inflate and bind methods create the binding from
 * that layout and reject views with a different root tag.
 */
package com.garbetra.lumeapps.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.coupon.Coupon;
import com.garbetra.lumeapps.ui.fragment.CouponListFragment;
import com.garbetra.lumeapps.ui.widget.MobildTextView;
import com.garbetra.lumeapps.ui.widget.TintedTextView;

public class CouponListItemViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no id-only views or includes here, so mapBindings gets null for both and fills
        // only the five bound slots.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a new Coupon and bit 0x2 a full rebind; since every view depends on the item,
     * no other bits are needed.
     */
    private long mDirtyFlags = -1;
    public final MobildTextView description;
    public final MobildTextView expireDate;
    public final ImageView image;

    private final LinearLayout mboundView0;
    public final TintedTextView title;

    private Coupon mItem;

    public CouponListItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots follow the layout: 0 root, 1 image, 2 title, 3 expiry, 4 description.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.description = (MobildTextView) bindings[4];
        this.description.setTag(null);
        this.expireDate = (MobildTextView) bindings[3];
        this.expireDate.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.title = (TintedTextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first pass with a null item, which passes null texts and a null URL with the
        // placeholder until setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs; bit 0x2 alone already makes executeBindings rebind
                // all views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from setItem or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is recognised; any other id returns false and leaves the binding untouched.
        boolean variableSet = true;
        switch (variableId) {
            case BR.item :
                setItem((Coupon) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Views update on the next executeBindings, not here.
     */
    public void setItem(Coupon Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public Coupon getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Coupon fields are not observed, so changing the same Coupon needs another setItem to
        // refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock so a concurrent setItem marks the next pass instead of
        // being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemImageUrl = null;
        String itemTitle = null;
        Coupon item = mItem;
        String itemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the URL, title and description null.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.description
                    itemDescription = item.getDescription();
                }
        }
        // Both the 0x1 and 0x2 paths refresh all four views; nothing here depends only on a full
        // rebind.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.description, itemDescription);
            // The expiry view gets the whole Coupon, possibly null, rather than a single field,
            // leaving couponExpires to read whatever it needs from it.
            CouponListFragment.couponExpires(this.expireDate, item);
            // The placeholder_square drawable is resolved from the image view's resources on each
            // pass and handed to Bindings.imageUrl together with the URL.
            Bindings.imageUrl(this.image, itemImageUrl, getDrawableFromResource(this.image, R.drawable.placeholder_square));
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

    /**
     * Factory methods
     */
    public static CouponListItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and lets DataBindingUtil inflate
        // coupon_list_item_view into root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CouponListItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CouponListItemViewBinding>inflate(inflater, R.layout.coupon_list_item_view, root, attachToRoot, bindingComponent);
    }
    public static CouponListItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CouponListItemViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.coupon_list_item_view, null, false), bindingComponent);
    }
    public static CouponListItemViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CouponListItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not the coupon_list_item_view layout tag, naming the
        // found tag in the exception.
        if (!"layout/coupon_list_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponListItemViewBinding(bindingComponent, view);
    }
}
