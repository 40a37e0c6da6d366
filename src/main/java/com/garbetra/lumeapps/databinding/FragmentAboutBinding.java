/*
 * Binds an About model and an AboutFragment.Handlers object to the views of the fragment_about
 * layout. The static inflate and bind methods build an instance; its constructor looks up 33 views
 * through mapBindings and schedules a full rebind. setAbout and setHandlers (or setVariable with a
 * BR id) store the value, set a bit in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits, then pushes texts, visibilities, an image URL
 * and click listeners onto the views. Model changes drive the texts and the show/hide decisions,
 * while handler changes drive only the five click listeners.
 */
package com.garbetra.lumeapps.databinding;

import android.databinding.ViewDataBinding;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.R;

public class FragmentAboutBinding extends ViewDataBinding {
    /**
     * Passed to mapBindings as the included-layouts table; null means the layout pulls in no
     * included layouts that need their own binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slot in the bindings array that mapBindings returns; it is
     * filled once in the static block below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Click listener that forwards every click to Handlers.onClickLikeFacebook; executeBindings
     * creates one instance per binding and reuses it, repointing it through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value;
        /**
         * Returns this only when value is non-null; a null handler yields a null listener, so the
         * view ends up with no click listener instead of one that would dereference null.
         */
        public OnClickListenerImpl setValue(com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a listener that executeBindings installed, and it installs this
            // object only when setValue returned it, which requires a non-null handler.
            this.value.onClickLikeFacebook(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to Handlers.onClickPhoneAlt; it is
     * installed on the phoneAlt text view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value;
        public OnClickListenerImpl1 setValue(com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPhoneAlt(arg0);
        }
    }
    /**
     * Forwards clicks to Handlers.onClickSendMessage; it is installed on emailContainer.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value;
        public OnClickListenerImpl2 setValue(com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSendMessage(arg0);
        }
    }
    /**
     * Forwards clicks to Handlers.onClickPhone; it is installed on the phone text view.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value;
        public OnClickListenerImpl3 setValue(com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickPhone(arg0);
        }
    }
    /**
     * Forwards clicks to Handlers.onClickFollowTwitter; it is installed on twitterContainer.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value;
        public OnClickListenerImpl4 setValue(com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickFollowTwitter(arg0);
        }
    }

    static {
        // Views with an id are given slots 18 to 32, after slots 0 to 17, which the constructor
        // reads for the root and the views it rebinds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 18);
        sViewsWithIds.put(R.id.collapsing_toolbar, 19);
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.content, 21);
        sViewsWithIds.put(R.id.action, 22);
        sViewsWithIds.put(R.id.lb_description, 23);
        sViewsWithIds.put(R.id.ic_about_us, 24);
        sViewsWithIds.put(R.id.ic_hours, 25);
        sViewsWithIds.put(R.id.lb_hours, 26);
        sViewsWithIds.put(R.id.ic_website, 27);
        sViewsWithIds.put(R.id.lb_website, 28);
        sViewsWithIds.put(R.id.ic_phone, 29);
        sViewsWithIds.put(R.id.lb_phone, 30);
        sViewsWithIds.put(R.id.ic_address, 31);
        sViewsWithIds.put(R.id.lb_address, 32);
    }
    // views
    public final android.widget.LinearLayout action;
    /**
     * Shows about.address; it is hidden when the address is empty, and its visibility is shared
     * with addressContainer.
     */
    public final com.garbetra.lumeapps.ui.widget.MobildTextView address;
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    public final android.widget.LinearLayout content;
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView description;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView hours;
    // variables
    private com.garbetra.lumeapps.api.model.type.About mAbout;
    /**
     * Handler object whose methods the five cached listeners call; it is set through setHandlers
     * and read once per executeBindings.
     */
    private com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers mHandlers;
    // listeners
    private OnClickListenerImpl mLikeFacebookListener;
    /**
     * Cached listeners, created lazily on the first rebind that sees non-null handlers and kept
     * for the life of the binding, so later handler changes reuse these objects.
     */
    private OnClickListenerImpl1 mPhoneAltClickListener;
    private OnClickListenerImpl2 mSendMessageListener;
    private OnClickListenerImpl3 mPhoneClickListener;
    private OnClickListenerImpl4 mFollowTwitterListener;
    public final com.garbetra.lumeapps.ui.widget.MobildImageView icAboutUs;
    public final com.garbetra.lumeapps.ui.widget.MobildImageView icAddress;
    public final com.garbetra.lumeapps.ui.widget.MobildImageView icHours;
    public final com.garbetra.lumeapps.ui.widget.MobildImageView icPhone;
    public final com.garbetra.lumeapps.ui.widget.MobildImageView icWebsite;
    public final com.garbetra.lumeapps.ui.widget.ScaleImageView imageView;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView lbAddress;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView lbDescription;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView lbHours;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView lbPhone;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView lbWebsite;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView local;
    /**
     * The containers are private because only executeBindings touches them, and it only toggles
     * their visibility and, for three of them, their click listener.
     */
    private final android.widget.RelativeLayout phoneGroup;
    private final android.widget.RelativeLayout localContainer;
    private final android.widget.FrameLayout addressContainer;
    private final android.widget.LinearLayout emailContainer;
    private final android.widget.LinearLayout facebookContainer;
    private final android.widget.LinearLayout twitterContainer;
    private final android.widget.RelativeLayout descriptionContainer;
    private final android.widget.RelativeLayout hoursContainer;
    private final android.widget.RelativeLayout websiteContainer;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView phone;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView phoneAlt;
    public final android.support.v7.widget.Toolbar toolbar;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView webpage;
    // runtime
    private long mDirtyFlags = -1l;

    /**
     * Needs a root whose tag was already checked by bind or set by DataBindingUtil; every field is
     * filled from the array mapBindings returns before setRootTag and invalidateAll run.
     */
    public FragmentAboutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The last argument is the number of observable local fields tracked; zero matches
        // onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // The array has 33 slots because the highest index used is 32; each cast below must match
        // the view type actually placed at that slot, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.action = (android.widget.LinearLayout) bindings[22];
        this.address = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[15];
        // Each view read from slots 1 to 17 has its tag cleared right after lookup, so the
        // layout's binding tags do not stay on the views.
        this.address.setTag(null);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[18];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[19];
        this.content = (android.widget.LinearLayout) bindings[21];
        // Slot 0 is the layout root; it keeps its tag until setRootTag links the root view to this
        // binding.
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.description = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[6];
        this.description.setTag(null);
        this.hours = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[8];
        this.hours.setTag(null);
        this.icAboutUs = (com.garbetra.lumeapps.ui.widget.MobildImageView) bindings[24];
        this.icAddress = (com.garbetra.lumeapps.ui.widget.MobildImageView) bindings[31];
        this.icHours = (com.garbetra.lumeapps.ui.widget.MobildImageView) bindings[25];
        this.icPhone = (com.garbetra.lumeapps.ui.widget.MobildImageView) bindings[29];
        this.icWebsite = (com.garbetra.lumeapps.ui.widget.MobildImageView) bindings[27];
        this.imageView = (com.garbetra.lumeapps.ui.widget.ScaleImageView) bindings[1];
        this.imageView.setTag(null);
        this.lbAddress = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[32];
        this.lbDescription = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[23];
        this.lbHours = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[26];
        this.lbPhone = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[30];
        this.lbWebsite = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[28];
        this.local = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[16];
        this.local.setTag(null);
        this.phoneGroup = (android.widget.RelativeLayout) bindings[11];
        this.phoneGroup.setTag(null);
        this.localContainer = (android.widget.RelativeLayout) bindings[14];
        this.localContainer.setTag(null);
        this.addressContainer = (android.widget.FrameLayout) bindings[17];
        this.addressContainer.setTag(null);
        this.emailContainer = (android.widget.LinearLayout) bindings[2];
        this.emailContainer.setTag(null);
        this.facebookContainer = (android.widget.LinearLayout) bindings[3];
        this.facebookContainer.setTag(null);
        this.twitterContainer = (android.widget.LinearLayout) bindings[4];
        this.twitterContainer.setTag(null);
        this.descriptionContainer = (android.widget.RelativeLayout) bindings[5];
        this.descriptionContainer.setTag(null);
        this.hoursContainer = (android.widget.RelativeLayout) bindings[7];
        this.hoursContainer.setTag(null);
        this.websiteContainer = (android.widget.RelativeLayout) bindings[9];
        this.websiteContainer.setTag(null);
        this.phone = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[12];
        this.phone.setTag(null);
        this.phoneAlt = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[13];
        this.phoneAlt.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[20];
        this.webpage = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[10];
        this.webpage.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so every view gets its first values on the next frame even before
        // setAbout or setHandlers is called.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4, the full-rebind bit; because 0x5 and 0x6 both include
     * it, the next executeBindings refreshes model-driven views and listeners alike.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; it becomes false only after executeBindings has copied and
     * cleared mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter by BR id; an unknown id leaves everything unchanged and returns false, and a
     * value of the wrong type for a known id throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.about == variableId) {
            setAbout((com.garbetra.lumeapps.api.model.type.About) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the field before taking the lock, then sets bit 0x1 so the next executeBindings
     * reruns every model-driven step; a null About hides most sections, as traced in
     * executeBindings.
     */
    public void setAbout(com.garbetra.lumeapps.api.model.type.About About) {
        this.mAbout = About;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        // Notifies listeners of this binding, then asks for an executeBindings pass; several
        // setter calls before the pass are merged into one pass because the bits are ORed
        // together.
        notifyPropertyChanged(BR.about);
        super.requestRebind();
    }
    public com.garbetra.lumeapps.api.model.type.About getAbout() {
        return mAbout;
    }
    /**
     * Sets bit 0x2, which makes the next executeBindings touch only the click listeners; texts and
     * visibilities are left as they are.
     */
    public void setHandlers(com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    public com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers getHandlers() {
        return mHandlers;
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind; only the
     * setters and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs model work when bit 0x1 or 0x4 is set (mask 0x5) and listener work when 0x2 or 0x4 is
     * set (mask 0x6). The bits from 0x8 upward exist only in the local copy and record which
     * branch each check took; of these, only 0x20 and 0x10000 are read back.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets fresh
        // bits and causes another pass, instead of having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String aboutPhoneAlt = null;
        java.lang.String aboutTwitterURL = null;
        int websiteContainerVisibility = 0;
        android.text.Spanned aboutPhoneParsedHTML = null;
        boolean phoneAltNotEmpty = false;
        int localContainerVisibility = 0;
        int facebookContainerVisibility = 0;
        boolean emailMatches = false;
        int twitterContainerVisibility = 0;
        int descriptionContainerVisibility = 0;
        android.view.View.OnClickListener likeFacebookListenerValue = null;
        java.lang.String aboutPhone = null;
        java.lang.String aboutHours = null;
        boolean aboutPhoneAltEmpty = false;
        java.lang.String aboutFacebookURL = null;
        android.text.Spanned aboutPhoneAltParsedHTML = null;
        java.lang.String aboutPhoneHtml = null;
        int emailContainerVisibility = 0;
        int phoneGroupVisibility = 0;
        java.lang.String aboutDescription = null;
        // Both variables are read once into locals, so a setter running on another thread mid-pass
        // cannot mix old and new values within this pass.
        com.garbetra.lumeapps.api.model.type.About about = mAbout;
        int phoneAltVisibility = 0;
        android.view.View.OnClickListener phoneAltClickListenerValue = null;
        int localVisibility = 0;
        android.view.View.OnClickListener sendMessageListenerValue = null;
        boolean aboutAddressEmpty = false;
        java.lang.String aboutWebsite = null;
        java.lang.String aboutPhoneAltHtml = null;
        boolean aboutLocationsIdIsZero = false;
        int addressVisibility = 0;
        boolean phoneNotEmpty = false;
        long aboutLocationsId = 0;
        android.view.View.OnClickListener phoneClickListenerValue = null;
        com.garbetra.lumeapps.ui.fragment.AboutFragment.Handlers handlers = mHandlers;
        int phoneVisibility = 0;
        java.lang.String aboutAddress = null;
        java.lang.String aboutImageURL = null;
        int hoursContainerVisibility = 0;
        java.lang.String aboutEmail = null;
        android.view.View.OnClickListener followTwitterListenerValue = null;
        // 0x1: about changed, 0x2: handlers changed, 0x4: full rebind
        if ((dirtyFlags & 0x5l) != 0) {
            // With a null About every local keeps its default: strings null, locationsId 0. Every
            // section then resolves to GONE, except localContainer, which stays VISIBLE.
            if(about != null) {
                // read about.phoneAlt
                aboutPhoneAlt = about.getPhoneAlt();
                // read about.twitterURL
                aboutTwitterURL = about.getTwitterURL();
                // read about.phone
                aboutPhone = about.getPhone();
                // read about.hours
                aboutHours = about.getHours();
                // read about.facebookURL
                aboutFacebookURL = about.getFacebookURL();
                // read about.phoneHtml
                aboutPhoneHtml = about.getPhoneHtml();
                // read about.description
                aboutDescription = about.getDescription();
                // read about.website
                aboutWebsite = about.getWebsite();
                // read about.phoneAltHtml
                aboutPhoneAltHtml = about.getPhoneAltHtml();
                // read about.locationsId
                aboutLocationsId = about.getLocationsId();
                // read about.address
                aboutAddress = about.getAddress();
                // read about.imageURL
                aboutImageURL = about.getImageURL();
                // read about.email
                aboutEmail = about.getEmail();
            }


            // TextUtils.isEmpty treats both null and "" as empty, so a missing field and a blank
            // field hide their view alike.
            aboutPhoneAltEmpty = android.text.TextUtils.isEmpty(aboutPhoneAlt);
            boolean textUtilsIsEmptyAboutTwitterURL = android.text.TextUtils.isEmpty(aboutTwitterURL);
            boolean textUtilsIsEmptyAboutPhone = android.text.TextUtils.isEmpty(aboutPhone);
            boolean textUtilsIsEmptyAboutHours = android.text.TextUtils.isEmpty(aboutHours);
            boolean webkitUrlUtilIsValidUrlAboutFacebookURL = android.webkit.URLUtil.isValidUrl(aboutFacebookURL);
            // Both phone texts are shown as styled Spanned text parsed from the Html fields, while
            // their visibility depends on the plain phone and phoneAlt fields.
            aboutPhoneParsedHTML = android.text.Html.fromHtml(aboutPhoneHtml);
            boolean textUtilsIsEmptyAboutDescription = android.text.TextUtils.isEmpty(aboutDescription);
            boolean webkitUrlUtilIsValidUrlAboutWebsite = android.webkit.URLUtil.isValidUrl(aboutWebsite);
            aboutPhoneAltParsedHTML = android.text.Html.fromHtml(aboutPhoneAltHtml);
            // read about.locationsId > 0
            boolean aboutLocationsIdGreaterThan0 = aboutLocationsId > 0;
            aboutAddressEmpty = android.text.TextUtils.isEmpty(aboutAddress);
            // read android.util.Patterns.EMAIL_ADDRESS.matcher(about.email)
            java.util.regex.Matcher patternsEmailAddressAboutLocal = (aboutEmail != null) ? android.util.Patterns.EMAIL_ADDRESS.matcher(aboutEmail) : null;
            // Each of these blocks records the outcome of one check as a pair of bits in the local
            // dirtyFlags; the later guards at 0x20 and 0x10000 rely on those bits.
            if((dirtyFlags & 0x5l) != 0) {
                if(aboutPhoneAltEmpty) {
                    dirtyFlags |= 0x400000l;
                }
                else {
                    dirtyFlags |= 0x200000l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(textUtilsIsEmptyAboutTwitterURL) {
                    dirtyFlags |= 0x1000l;
                }
                else {
                    dirtyFlags |= 0x800l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(textUtilsIsEmptyAboutPhone) {
                    dirtyFlags |= 0x10000000l;
                }
                else {
                    dirtyFlags |= 0x8000000l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(webkitUrlUtilIsValidUrlAboutFacebookURL) {
                    dirtyFlags |= 0x400l;
                }
                else {
                    dirtyFlags |= 0x200l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(textUtilsIsEmptyAboutDescription) {
                    dirtyFlags |= 0x4000l;
                }
                else {
                    dirtyFlags |= 0x2000l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(webkitUrlUtilIsValidUrlAboutWebsite) {
                    dirtyFlags |= 0x10l;
                }
                else {
                    dirtyFlags |= 0x8l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(aboutLocationsIdGreaterThan0) {
                    dirtyFlags |= 0x1000000l;
                }
                else {
                    dirtyFlags |= 0x800000l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(aboutAddressEmpty) {
                    // Both bits of a pair are set together; 0x10000 marks an empty address and
                    // gates the locationsId-is-zero check below.
                    dirtyFlags = dirtyFlags | 0x10000l | 0x4000000l;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x8000l | 0x2000000l;
                }
            }


                // Each ternary maps one check to View.GONE or View.VISIBLE, so a hidden row takes
                // no layout space, unlike View.INVISIBLE.
                phoneAltVisibility = ((aboutPhoneAltEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                twitterContainerVisibility = ((textUtilsIsEmptyAboutTwitterURL) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // Set to true only when the phone text is non-empty; a false value here leads to
                // bit 0x20, which allows phoneAltNotEmpty to be computed.
                phoneNotEmpty = !textUtilsIsEmptyAboutPhone;
                phoneVisibility = ((textUtilsIsEmptyAboutPhone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                boolean hoursNotEmpty = !textUtilsIsEmptyAboutHours;
                facebookContainerVisibility = ((webkitUrlUtilIsValidUrlAboutFacebookURL) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                descriptionContainerVisibility = ((textUtilsIsEmptyAboutDescription) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                websiteContainerVisibility = ((webkitUrlUtilIsValidUrlAboutWebsite) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Example: locationsId 5 gives VISIBLE; locationsId -2 gives GONE here, yet
                // localContainer can stay VISIBLE because its own check is == 0.
                localVisibility = ((aboutLocationsIdGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                addressVisibility = ((aboutAddressEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x5l) != 0) {
                if(phoneNotEmpty) {
                    dirtyFlags |= 0x40l;
                }
                else {
                    dirtyFlags |= 0x20l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(hoursNotEmpty) {
                    dirtyFlags |= 0x40000000l;
                }
                else {
                    dirtyFlags |= 0x20000000l;
                }
            }

            if(patternsEmailAddressAboutLocal != null) {
                    // read android.util.Patterns.EMAIL_ADDRESS.matcher(about.email).matches()
                    emailMatches = patternsEmailAddressAboutLocal.matches();
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(emailMatches) {
                    dirtyFlags |= 0x40000l;
                }
                else {
                    dirtyFlags |= 0x20000l;
                }
            }

                // The hours row depends only on the hours text, and the email row only on the
                // pattern match; the click handlers do not affect either one.
                hoursContainerVisibility = (hoursNotEmpty) ? android.view.View.VISIBLE : android.view.View.GONE;
                emailContainerVisibility = (emailMatches) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Listener work, run on a handler change or a full rebind; if handlers is null all five
        // locals stay null and the views' click listeners are removed below.
        if ((dirtyFlags & 0x6l) != 0) {

                if(handlers != null) {
                    // read handlers::onClickLikeFacebook
                    mLikeFacebookListener = (mLikeFacebookListener == null) ? new OnClickListenerImpl() : mLikeFacebookListener;
                    likeFacebookListenerValue = mLikeFacebookListener.setValue(handlers);
                    // read handlers::onClickPhoneAlt
                    mPhoneAltClickListener = (mPhoneAltClickListener == null) ? new OnClickListenerImpl1() : mPhoneAltClickListener;
                    phoneAltClickListenerValue = mPhoneAltClickListener.setValue(handlers);
                    // read handlers::onClickSendMessage
                    mSendMessageListener = (mSendMessageListener == null) ? new OnClickListenerImpl2() : mSendMessageListener;
                    sendMessageListenerValue = mSendMessageListener.setValue(handlers);
                    // read handlers::onClickPhone
                    mPhoneClickListener = (mPhoneClickListener == null) ? new OnClickListenerImpl3() : mPhoneClickListener;
                    phoneClickListenerValue = mPhoneClickListener.setValue(handlers);
                    // read handlers::onClickFollowTwitter
                    mFollowTwitterListener = (mFollowTwitterListener == null) ? new OnClickListenerImpl4() : mFollowTwitterListener;
                    followTwitterListenerValue = mFollowTwitterListener.setValue(handlers);
                }
        }
        // only evaluated when the phone is empty
        if ((dirtyFlags & 0x20l) != 0) {
                phoneAltNotEmpty = !aboutPhoneAltEmpty;
        }
        // only evaluated when the address is empty
        if ((dirtyFlags & 0x10000l) != 0) {
                aboutLocationsIdIsZero = aboutLocationsId == 0;
        }
        if ((dirtyFlags & 0x5l) != 0) {
            // Example: phone "" and phoneAlt "123" give phoneNotEmpty false, phoneAltNotEmpty
            // true, so anyPhoneNotEmpty is true and phoneGroup is shown; if both are empty it is
            // false and the group is hidden.
            boolean anyPhoneNotEmpty = (phoneNotEmpty) ? true : phoneAltNotEmpty;
            // True only when the address is empty and locationsId is exactly 0; an empty address
            // with locationsId 5 keeps localContainer visible for the local label.
            boolean addressAndLocationEmpty = (aboutAddressEmpty) ? aboutLocationsIdIsZero : false;
            if((dirtyFlags & 0x5l) != 0) {
                if(anyPhoneNotEmpty) {
                    dirtyFlags |= 0x100000l;
                }
                else {
                    dirtyFlags |= 0x80000l;
                }
            }
            if((dirtyFlags & 0x5l) != 0) {
                if(addressAndLocationEmpty) {
                    dirtyFlags |= 0x100l;
                }
                else {
                    dirtyFlags |= 0x80l;
                }
            }
                // phoneGroup visibility is the OR of both phone checks, while the phone and
                // phoneAlt views each still hide on their own emptiness.
                phoneGroupVisibility = (anyPhoneNotEmpty) ? android.view.View.VISIBLE : android.view.View.GONE;
                localContainerVisibility = (addressAndLocationEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Pushes all model-driven values in one block, so views change together; this also runs on
        // a full rebind with the defaults that a null About leaves.
        if ((dirtyFlags & 0x5l) != 0) {
            this.address.setVisibility(addressVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.address, aboutAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, aboutDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hours, aboutHours);
            // Bindings.imageUrl receives the image URL together with the placeholder_square
            // drawable, resolved from the image view's resources.
            com.garbetra.lumeapps.Bindings.imageUrl(this.imageView, aboutImageURL, getDrawableFromResource(this.imageView, R.drawable.placeholder_square));
            this.local.setVisibility(localVisibility);
            // AboutFragment.locationLabel receives the raw locationsId, including 0 or negative
            // values, while the label's visibility is set separately on the line above.
            com.garbetra.lumeapps.ui.fragment.AboutFragment.locationLabel(this.local, aboutLocationsId);
            this.phoneGroup.setVisibility(phoneGroupVisibility);
            this.localContainer.setVisibility(localContainerVisibility);
            // addressContainer shares addressVisibility with the address text, so the whole
            // container hides when the address is empty.
            this.addressContainer.setVisibility(addressVisibility);
            this.emailContainer.setVisibility(emailContainerVisibility);
            this.facebookContainer.setVisibility(facebookContainerVisibility);
            this.twitterContainer.setVisibility(twitterContainerVisibility);
            this.descriptionContainer.setVisibility(descriptionContainerVisibility);
            this.hoursContainer.setVisibility(hoursContainerVisibility);
            this.websiteContainer.setVisibility(websiteContainerVisibility);
            this.phone.setVisibility(phoneVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, aboutPhoneParsedHTML);
            this.phoneAlt.setVisibility(phoneAltVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneAlt, aboutPhoneAltParsedHTML);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.webpage, aboutWebsite);
        }
        // Sets or clears the five click listeners; a null value from setValue or from null
        // handlers removes the listener from that view.
        if ((dirtyFlags & 0x6l) != 0) {
            this.emailContainer.setOnClickListener(sendMessageListenerValue);
            this.facebookContainer.setOnClickListener(likeFacebookListenerValue);
            this.twitterContainer.setOnClickListener(followTwitterListenerValue);
            this.phone.setOnClickListener(phoneClickListenerValue);
            this.phoneAlt.setOnClickListener(phoneAltClickListenerValue);
        }
    }

    /**
     * Inflates fragment_about into the given parent and binds it with the default
     * DataBindingComponent.
     */
    public static FragmentAboutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation and binding are delegated to DataBindingUtil, which supplies the tagged root view
     * that the constructor expects.
     */
    public static FragmentAboutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentAboutBinding>inflate(inflater, R.layout.fragment_about, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and uses the default component; layout params that depend on a
     * parent are not applied.
     */
    public static FragmentAboutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAboutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then runs the same tag check through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_about, null, false), bindingComponent);
    }
    public static FragmentAboutBinding bind(android.view.View view) {
        // Binds an existing view using the default DataBindingComponent.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAboutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, or none, throws a
        // RuntimeException before a binding is created.
        if (!"layout/fragment_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAboutBinding(bindingComponent, view);
    }
}
