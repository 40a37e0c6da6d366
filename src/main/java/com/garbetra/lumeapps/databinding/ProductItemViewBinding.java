/*
 * Fills one product row from a Product: price, image URL, title and description are copied
 * straight into four views, with no derived values or visibility rules. setItem stores the product
 * and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings reads and clears these bits
 * under the instance lock before writing the views. The static inflate and bind methods end in the
 * constructor, which maps the views and queues the first binding.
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
import android.widget.RelativeLayout;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.catalog.Product;
import com.garbetra.lumeapps.ui.widget.MobildTextView;
import com.garbetra.lumeapps.ui.widget.TintedTextView;

public class ProductItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    public final ImageView icon;
    private Product mItem;
    private final RelativeLayout rootLayout;
    public final TintedTextView text1;
    public final MobildTextView text2;
    public final MobildTextView title;

    public ProductItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Indexes are fixed: 0 the root, 1 the icon, 2 the title, 3 the price text and 4 the
        // description.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.text1 = (TintedTextView) bindings[3];
        this.text1.setTag(null);
        this.text2 = (MobildTextView) bindings[4];
        this.text2.setTag(null);
        this.title = (MobildTextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Either this bit or setItem's 0x1 passes the 0x3 mask in executeBindings, so both trigger
        // the same full rewrite of all four views.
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
                setItem((Product) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference first, so the rebind that follows reads this product; null is accepted.
     */
    public void setItem(Product Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public Product getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a setItem that lands during this pass
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String priceField = null;
        Product item = mItem;
        java.lang.String imageUrlField = null;
        java.lang.String titleField = null;
        java.lang.String descriptionField = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, all four values stay null: the texts receive null, and the icon
            // gets a null URL plus the square placeholder.
            if (item != null) {
                priceField = item.getPrice();
                imageUrlField = item.getImageUrl();
                titleField = item.getTitle();
                descriptionField = item.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            Bindings.imageUrl(this.icon, imageUrlField, getDrawableFromResource(this.icon, R.drawable.placeholder_square));
            // The price goes to the tinted text1 and the description to text2, which does not
            // match the order in which the fields were read.
            TextViewBindingAdapter.setText(this.text1, priceField);
            TextViewBindingAdapter.setText(this.text2, descriptionField);
            TextViewBindingAdapter.setText(this.title, titleField);
        }
    }

    public static ProductItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProductItemViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ProductItemViewBinding>inflate(inflater, R.layout.product_item_view, root, attachToRoot, bindingComponent);
    }

    public static ProductItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ProductItemViewBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.product_item_view, null, false), bindingComponent);
    }

    public static ProductItemViewBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProductItemViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or bind throws instead of mapping the wrong
        // views.
        if (!"layout/product_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductItemViewBinding(bindingComponent, view);
    }
}
