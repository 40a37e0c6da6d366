/*
 * Binds one event record onto a list item layout that holds a date, an image, a title, a location
 * and a time view under a frame root. The constructor finds the views and then marks the whole
 * binding dirty. setEvent, or setVariable with the event id, stores a new event and marks it
 * dirty. executeBindings later copies the event's fields into the views. The setters and the
 * binding pass share one long of dirty bits, guarded by locking on the instance: bit 0x1 means the
 * event changed and bit 0x2 means a full refresh.
 */
package com.garbetra.lumeapps.databinding;

import android.view.View;
import android.widget.ImageView;

import com.garbetra.lumeapps.BR;
import com.garbetra.lumeapps.Bindings;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.event.Event;

public class EventItemViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null: the layout includes no other layouts and has no views found by id alone, so
     * every view is reached through its numbered slot.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final com.garbetra.lumeapps.ui.widget.MobildTextView date;
    public final ImageView image;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView locationName;
    private final android.widget.FrameLayout mboundView0;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView timeView;
    public final com.garbetra.lumeapps.ui.widget.MobildTextView title;
    // variables
    private Event mEvent;

    public EventItemViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 to 5, matching the casts below; slot 0 is the frame root.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.date = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[2];
        // Resets each child's tag once it has been mapped; the root keeps its tag through
        // setRootTag.
        this.date.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.locationName = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[4];
        this.locationName.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.timeView = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[5];
        this.timeView.setTag(null);
        this.title = (com.garbetra.lumeapps.ui.widget.MobildTextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2, so the first pass runs both the event
        // block (mask 0x3) and the background block (mask 0x2), even while the event is still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR; any pending 0x1 bit is dropped, which is
                // harmless because mask 0x3 also matches 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.event, so callers can tell the variable does not
        // belong to this layout; a value of the wrong type fails the cast.
        switch(variableId) {
            case BR.event :
                setEvent((Event) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setEvent(Event event) {
        this.mEvent = event;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the scheduled pass is sure to
            // see it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself; the layout's views are updated later by
        // executeBindings, not here.
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    public Event getEvent() {
        return mEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags together under the lock, so a setter that runs during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Event event = mEvent;
        boolean eventStartDateFormattedJavaLangObjectNull = false;

        String eventStartDateFormatted = null;
        String eventStartDateFormattedEmpty = null;
        String eventAddress = null;
        String eventImageURL = null;
        String eventTitle = null;

        // Reached both on setEvent (0x1) and on a full refresh (0x2); with a null event every
        // field read below yields null.
        if ((dirtyFlags & 0x3L) != 0) {
                eventStartDateFormatted = event != null ? event.getStartDateFormatted() : null;
                eventAddress = event != null ? event.getAddress() : null;
                eventImageURL = event != null ? event.getImageURL() : null;
                eventTitle = event != null ? event.getTitle() : null;

                // event.startDateFormatted ?? ''
                eventStartDateFormattedJavaLangObjectNull = (eventStartDateFormatted) == (null);
                // Bits 0x4 and 0x8 go only into the local copy and record which way the null check
                // went.
                if((dirtyFlags & 0x3L) != 0) {
                        if(eventStartDateFormattedJavaLangObjectNull) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // event.startDateFormatted ?? ''
            eventStartDateFormattedEmpty = eventStartDateFormattedJavaLangObjectNull ? "" : eventStartDateFormatted;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, eventStartDateFormattedEmpty);
            // The image URL is passed along with the landscape placeholder drawable; a null event
            // gives a null URL.
            Bindings.imageUrl(this.image, eventImageURL, getDrawableFromResource(this.image, R.drawable.placeholder_land));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationName, eventAddress);
            // Receives the whole event, which may be null, rather than a single field.
            com.garbetra.lumeapps.ui.fragment.EventsFragment.setEventHours(this.timeView, event);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, eventTitle);
        }
        // Runs only on a full refresh, so setEvent alone never repaints the date background; the
        // colour comes from the application's global configuration.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.date, android.databinding.adapters.Converters.convertColorToDrawable(((com.garbetra.lumeapps.LumeAppsApplication.getInstance().getAppConf().getColors()).getColor2())));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates with the default binding component; the overloads without a parent inflate detached
     * and go through bind, which checks the root tag.
     */
    public static EventItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EventItemViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<EventItemViewBinding>inflate(inflater, R.layout.event_item_view, root, attachToRoot, bindingComponent);
    }
    public static EventItemViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EventItemViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.event_item_view, null, false), bindingComponent);
    }
    public static EventItemViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EventItemViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from event_item_view carries this tag; any other view, including
        // one without a tag, throws.
        if (!"layout/event_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventItemViewBinding(bindingComponent, view);
    }
}
