/*
 * Keeps a feed entry layout in step with one FeedItem. setItem stores the item and marks it dirty,
 * and executeBindings later reads its title, description and image and pushes text, visibility and
 * the picture into four views. A long of dirty bits, guarded by the instance lock, links the
 * setters to executeBindings: 0x1 means a new item and 0x2 means a full invalidation. The static
 * inflate and bind methods all end in the constructor, which maps the views and schedules the
 * first binding.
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
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.feed.FeedItem;
import com.garbetra.lumeapps.ui.adapter.FeedAdapter;
import com.garbetra.lumeapps.ui.widget.MobildTextView;

public class FeedItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    public final MobildTextView feedDescription;
    public final ImageView feedImage;
    public final MobildTextView feedPostInfo;
    public final MobildTextView feedTitle;
    private FeedItem mItem;
    private final RelativeLayout rootLayout;

    public FeedItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The five mapped views sit at fixed indexes: 0 the root, 1 the image, 2 the title, 3 the
        // description and 4 the post info.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.feedDescription = (MobildTextView) bindings[3];
        this.feedDescription.setTag(null);
        this.feedImage = (ImageView) bindings[1];
        this.feedImage.setTag(null);
        this.feedPostInfo = (MobildTextView) bindings[4];
        this.feedPostInfo.setTag(null);
        this.feedTitle = (MobildTextView) bindings[2];
        this.feedTitle.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        setRootTag(root);
        // Queues the first executeBindings, so the views are filled even if setItem is never
        // called; they then get the null-item values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 with 0x2. This loses nothing, because every step of
            // executeBindings tests the mask 0x3, so either bit causes a full rebind.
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
                setItem((FeedItem) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference before marking bit 0x1, so the next executeBindings reads this item. A
     * null item is accepted: it leaves the title null and hides the description and image.
     */
    public void setItem(FeedItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public FeedItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a setItem that arrives during this pass
        // sets its bit again and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageItemUrlField = null;
        boolean imageItemUrlFieldJavaLangStringIsEmpty = false;
        int feedDescriptionJavaLangStringIsEmptyViewGONEFeedPostInfoJavaLangStringIsEmptyViewVISIBLE = 0;
        java.lang.String descriptionItemDescriptionField = null;
        FeedItem item = mItem;
        java.lang.String itemTitleField = null;
        java.lang.String itemDescriptionField = null;
        boolean itemDescriptionFieldIsNull = false;
        boolean descriptionItemDescriptionFieldJavaLangStringIsEmpty = false;
        int itemImageFieldJavaLangStringIsEmptyViewVISIBLEItemImageFieldJavaLangStringIsEmptyViewGONEDescriptionItemDescriptionFieldJavaLangStringIsEmptyViewVISIBLEDescriptionItemDescriptionFieldJavaLangStringIsEmptyViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                imageItemUrlField = item.getImage();
                itemTitleField = item.getTitle();
                itemDescriptionField = item.getDescription();
            }
            // The flag holds URLUtil's URL check, which is false for null or empty input. For
            // example, a null image gives false, so the image view becomes GONE, yet imageUrl2 is
            // still called with null and the square placeholder.
            imageItemUrlFieldJavaLangStringIsEmpty = URLUtil.isValidUrl(imageItemUrlField);
            itemDescriptionFieldIsNull = (itemDescriptionField) == null;
            // Only null hides the description: an empty string "" counts as present, so the view
            // stays VISIBLE and shows empty text.
            descriptionItemDescriptionFieldJavaLangStringIsEmpty = (itemDescriptionField) != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (imageItemUrlFieldJavaLangStringIsEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDescriptionFieldIsNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (descriptionItemDescriptionFieldJavaLangStringIsEmpty) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            itemImageFieldJavaLangStringIsEmptyViewVISIBLEItemImageFieldJavaLangStringIsEmptyViewGONEDescriptionItemDescriptionFieldJavaLangStringIsEmptyViewVISIBLEDescriptionItemDescriptionFieldJavaLangStringIsEmptyViewGONE = imageItemUrlFieldJavaLangStringIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            feedDescriptionJavaLangStringIsEmptyViewGONEFeedPostInfoJavaLangStringIsEmptyViewVISIBLE = descriptionItemDescriptionFieldJavaLangStringIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A missing description is shown as empty text
            descriptionItemDescriptionField = itemDescriptionFieldIsNull ? "" : itemDescriptionField;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.feedDescription, descriptionItemDescriptionField);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.feedDescription.setVisibility(feedDescriptionJavaLangStringIsEmptyViewGONEFeedPostInfoJavaLangStringIsEmptyViewVISIBLE);
            this.feedImage.setVisibility(itemImageFieldJavaLangStringIsEmptyViewVISIBLEItemImageFieldJavaLangStringIsEmptyViewGONEDescriptionItemDescriptionFieldJavaLangStringIsEmptyViewVISIBLEDescriptionItemDescriptionFieldJavaLangStringIsEmptyViewGONE);
            Bindings.imageUrl2(this.feedImage, imageItemUrlField, getDrawableFromResource(this.feedImage, R.drawable.placeholder_square));
            // feedInfo receives the whole item, which may be null, rather than a single field.
            FeedAdapter.Bindings.feedInfo(this.feedPostInfo, item);
            TextViewBindingAdapter.setText(this.feedTitle, itemTitleField);
        }
    }

    public static FeedItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FeedItemViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FeedItemViewBinding>inflate(inflater, R.layout.feed_item_view, root, attachToRoot, bindingComponent);
    }

    public static FeedItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FeedItemViewBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.feed_item_view, null, false), bindingComponent);
    }

    public static FeedItemViewBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FeedItemViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one with no tag, makes bind
        // throw instead of casting the wrong views.
        if (!"layout/feed_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedItemViewBinding(bindingComponent, view);
    }
}
