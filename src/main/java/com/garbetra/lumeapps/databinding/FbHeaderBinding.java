/*
 * Binds a company header onto a layout holding a cover image, a profile image, a name and a likes
 * line. setFbCompany, or setVariable with its id, stores the company and marks dirty bit 0x1.
 * invalidateAll marks bit 0x2. executeBindings reads the company once and pushes its fields into
 * all four views. Any set bit (mask 0x3) rebinds every view. A null company leaves the images and
 * the name null, and the likes line is built for a count of zero.
 */
package com.garbetra.lumeapps.databinding;

import android.view.View;
import android.widget.ImageView;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.facebook.FbCompany;

public class FbHeaderBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts and no id-only views; all five views come from numbered slots, with the
     * relative root layout in slot 0.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final ImageView coverImage;
    public final ImageView image;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView likes;
    private final android.widget.RelativeLayout mboundView0;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView name;
    // variables
    private FbCompany mFbCompany;

    public FbHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots; the indices used below are not in view order (cover 1, name 2, likes 3,
        // image 4).
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.image = (ImageView) bindings[4];
        this.image.setTag(null);
        this.likes = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[3];
        this.likes.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.name = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 so the first pass binds all views even before a company is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh reuses the same single binding block as a company change, because
                // that block tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, from a setter or invalidateAll, counts as pending until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.fbCompany is accepted; other ids return false and leave the binding unchanged.
        switch(variableId) {
            case BR.fbCompany :
                setFbCompany((FbCompany) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setFbCompany(FbCompany FbCompany) {
        this.mFbCompany = FbCompany;
        synchronized(this) {
            // Marks the change under the lock before scheduling, so the rebind that follows sees
            // bit 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fbCompany);
        super.requestRebind();
    }
    public FbCompany getFbCompany() {
        return mFbCompany;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the shared flags here lets a concurrent setter set new bits for a later
            // pass instead of merging into this one.
            mDirtyFlags = 0;
        }
        int fbCompanyLikes = 0;
        String fbCompanyImage = null;
        String fbCompanyLikesGettingobjectZeromethodGetQuantityStringJavaLangString = null;
        String fbCompanyCover = null;
        String fbCompanyName = null;
        FbCompany fbCompany = mFbCompany;

        if ((dirtyFlags & 0x3L) != 0) {
                // Without a company the likes count stays 0 and the strings stay null.
                if(fbCompany != null) {
                    // read fbCompany.likes
                    fbCompanyLikes = fbCompany.getLikes();
                    // read fbCompany.image
                    fbCompanyImage = fbCompany.getImage();
                    // read fbCompany.cover
                    fbCompanyCover = fbCompany.getCover();
                    // read fbCompany.name
                    fbCompanyName = fbCompany.getName();
                }

            // read getRoot().getResources().getQuantityString(R.plurals.like, fbCompany.likes, Integer.valueOf(fbCompany.likes))
            fbCompanyLikesGettingobjectZeromethodGetQuantityStringJavaLangString = getRoot().getResources().getQuantityString(R.plurals.like, fbCompanyLikes, java.lang.Integer.valueOf(fbCompanyLikes));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The cover uses the landscape placeholder and the profile image the square one; both
            // are handed to Bindings.imageUrl with a possibly null URL.
            Bindings.imageUrl(this.coverImage, fbCompanyCover, getDrawableFromResource(this.coverImage, R.drawable.placeholder_land));
            Bindings.imageUrl(this.image, fbCompanyImage, getDrawableFromResource(this.image, R.drawable.placeholder_square));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likes, fbCompanyLikesGettingobjectZeromethodGetQuantityStringJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, fbCompanyName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Entry points for creating the binding; the overloads without a parent inflate fb_header
     * detached and then go through bind.
     */
    public static FbHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FbHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FbHeaderBinding>inflate(inflater, R.layout.fb_header, root, attachToRoot, bindingComponent);
    }
    public static FbHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FbHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fb_header, null, false), bindingComponent);
    }
    public static FbHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FbHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not match the fb_header layout, including an
        // untagged view.
        if (!"layout/fb_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FbHeaderBinding(bindingComponent, view);
    }
}
