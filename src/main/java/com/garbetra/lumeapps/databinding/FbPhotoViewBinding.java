/*
 * Binds one feed post, plus the company that posted it, onto a post layout. The layout shows the
 * author's picture and name, the creation time, the message, either a photo or a link block, and a
 * description. Two variables, the item and the company, have their own dirty bits (0x1 and 0x2),
 * and invalidateAll sets 0x4. executeBindings combines these into two masks: 0x5 rebinds the
 * item-driven views and 0x6 rebinds the company-driven views. The item's type string decides which
 * of the photo image and the link block are visible, and an empty message hides the message view.
 */
package com.garbetra.lumeapps.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.facebook.FbCompany;
import com.garbetra.lumeapps.api.model.facebook.FbFeedItem;
import com.garbetra.lumeapps.ui.widget.ScaleImageView;
import com.garbetra.lumeapps.ui.widget.TintedTextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class FbPhotoViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Unlike the other slots, the header layout is found by its id, R.id.fb_header, rather
        // than by a binding tag, and is placed in slot 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fb_header, 10);
    }
    // views
    public final com.garbetra.lumeapps.ui.widget.MobildTextView fbCreated;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView fbDescription;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView fbFromName;
    public final RelativeLayout fbHeader;
    public final ImageView fbImage;
    public final ScaleImageView fbLinkImage;
    public final RelativeLayout fbLinkPlace;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView fbMessage;
    public final TintedTextView fbName;
    public final ImageView fbPicture;
    private final LinearLayout mboundView0;
    // variables
    private FbCompany mCompany;
    private FbFeedItem mItem;

    public FbPhotoViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots, 0 to 10, with the linear root layout in slot 0 and the id-mapped header in
        // slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fbCreated = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[3];
        this.fbCreated.setTag(null);
        this.fbDescription = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[8];
        this.fbDescription.setTag(null);
        this.fbFromName = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[2];
        this.fbFromName.setTag(null);
        // No tag reset for the header, since it was found by id and was not tagged for binding.
        this.fbHeader = (RelativeLayout) bindings[10];
        this.fbImage = (ImageView) bindings[9];
        this.fbImage.setTag(null);
        this.fbLinkImage = (ScaleImageView) bindings[6];
        this.fbLinkImage.setTag(null);
        this.fbLinkPlace = (RelativeLayout) bindings[5];
        this.fbLinkPlace.setTag(null);
        this.fbMessage = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[4];
        this.fbMessage.setTag(null);
        this.fbName = (TintedTextView) bindings[7];
        this.fbName.setTag(null);
        this.fbPicture = (ImageView) bindings[1];
        this.fbPicture.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, which matches both masks 0x5 and 0x6, so
        // the first pass fills every view even while both variables are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it is kept separate from the two variable bits so
                // that a full refresh triggers both binding blocks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts BR.item and BR.company; any other id returns false without touching the flags.
        switch(variableId) {
            case BR.item :
                setItem((FbFeedItem) variable);
                break;
            case BR.company :
                setCompany((FbCompany) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setItem(FbFeedItem item) {
        this.mItem = item;
        synchronized(this) {
            // Only the item bit is set, so the company views are not rebound on the next pass
            // unless another bit asks for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public FbFeedItem getItem() {
        return mItem;
    }
    public void setCompany(FbCompany company) {
        this.mCompany = company;
        synchronized(this) {
            // Only the company bit is set; the next pass then refreshes just the author's name and
            // picture.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.company);
        super.requestRebind();
    }
    public FbCompany getCompany() {
        return mCompany;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so setters called during the pass
            // schedule a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FbFeedItem item = mItem;
        FbCompany company = mCompany;
        boolean isTypePhoto = false;
        int isTypePhotoViewGONEViewVISIBLE = 0;
        boolean isTypeLink = false;
        int isTypeLinkViewGONEViewVISIBLE = 0;
        int messageEmptyViewGONEViewVISIBLE = 0;

        Calendar itemCreated = null;
        String itemMessage = null;
        String itemDescription = null;
        String itemType = null;
        boolean messageEmpty = false;
        String companyName = null;
        String itemName = null;
        String dateTimeInstanceDateFormatMEDIUMDateFormatSHORTFormatDateTimeInstanceItemCreatedTime = null;
        String companyImage = null;
        String itemPicture = null;
        Date itemCreatedTime = null;

        // Entered for an item change or a full refresh; with a null item every field stays null
        // and both type checks are false.
        if ((dirtyFlags & 0x5L) != 0) {
                if(item != null) {
                    // read FbPhotoView.item.created
                    itemCreated = item.getCreated();
                    // read FbPhotoView.item.type
                    itemType = item.getType();
                    // read FbPhotoView.item.message
                    itemMessage = item.getMessage();
                    // read FbPhotoView.item.name
                    itemName = item.getName();
                    // read FbPhotoView.item.description
                    itemDescription = item.getDescription();
                    // read FbPhotoView.item.picture
                    itemPicture = item.getPicture();
                }

                // read FbPhotoView.item.created.time
                itemCreatedTime = (itemCreated != null) ? itemCreated.getTime() : null;
                // Calling equals on the literal means a null type yields false instead of
                // throwing. For example, a type of "video" makes both checks false.
                isTypePhoto = "photo".equals(itemType);
                isTypeLink = "link".equals(itemType);
                // TextUtils.isEmpty treats both null and "" as empty.
                messageEmpty = TextUtils.isEmpty(itemMessage);
            // The bits from 0x8 to 0x100 are set only in the local copy and record which way each
            // of the three checks went.
            if((dirtyFlags & 0x5L) != 0) {
                if(isTypePhoto) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isTypeLink) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(messageEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // read java.text.DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(FbPhotoView.item.created.time)
            dateTimeInstanceDateFormatMEDIUMDateFormatSHORTFormatDateTimeInstanceItemCreatedTime = (itemCreatedTime != null) ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(itemCreatedTime) : null;
                // Tracing the "video" example: the photo image and the link block both resolve to
                // GONE, so neither shows.
                isTypePhotoViewGONEViewVISIBLE = (isTypePhoto) ? (View.VISIBLE) : (View.GONE);
                isTypeLinkViewGONEViewVISIBLE = (isTypeLink) ? (View.VISIBLE) : (View.GONE);
                // The sense is inverted here: an empty message hides the view, and any text shows
                // it.
                messageEmptyViewGONEViewVISIBLE = (messageEmpty) ? (View.GONE) : (View.VISIBLE);
        }
        // Entered for a company change or a full refresh; a null company gives a null name and a
        // null image URL.
        if ((dirtyFlags & 0x6L) != 0) {
            // read FbPhotoView.company == null ? null : FbPhotoView.company.name
            companyName = (company == null) ? (null) : (company.getName());
            // read FbPhotoView.company == null ? null : FbPhotoView.company.image
            companyImage = (company == null) ? (null) : (company.getImage());
        }

        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fbCreated, dateTimeInstanceDateFormatMEDIUMDateFormatSHORTFormatDateTimeInstanceItemCreatedTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fbDescription, itemDescription);
            this.fbImage.setVisibility(isTypePhotoViewGONEViewVISIBLE);
            // The photo image and the link image are both given the same picture URL, whatever the
            // type; only their visibility differs.
            Bindings.imageUrl(this.fbImage, itemPicture, getDrawableFromResource(this.fbImage, R.drawable.placeholder_land));
            Bindings.imageUrl(this.fbLinkImage, itemPicture, getDrawableFromResource(this.fbLinkImage, R.drawable.placeholder_land));
            this.fbLinkPlace.setVisibility(isTypeLinkViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fbMessage, itemMessage);
                // The text is set first and the view is then shown or hidden, so even a hidden
                // message view holds the current value.
                this.fbMessage.setVisibility(messageEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fbName, itemName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the author's name and picture depend on the company, so a company change leaves
            // the post content as it is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fbFromName, companyName);
            Bindings.imageUrl(this.fbPicture, companyImage, getDrawableFromResource(this.fbPicture, R.drawable.placeholder_square));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Entry points for creating the binding; the overloads without a parent inflate fb_photo_view
     * detached and then go through bind.
     */
    public static FbPhotoViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FbPhotoViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FbPhotoViewBinding>inflate(inflater, R.layout.fb_photo_view, root, attachToRoot, bindingComponent);
    }
    public static FbPhotoViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FbPhotoViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fb_photo_view, null, false), bindingComponent);
    }
    public static FbPhotoViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FbPhotoViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not inflated from fb_photo_view, tagged or not, is rejected with a
        // RuntimeException that reports its tag.
        if (!"layout/fb_photo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FbPhotoViewBinding(bindingComponent, view);
    }
}
