/*
 * Lists the events stored in an events menu item and opens the full event screen for the one
 * tapped. onCreate copies the item's events into mEvents, which the adapter holds by reference, so
 * the list shows them once onViewCreated attaches the adapter. A tap sends the whole list with the
 * tapped position to EventActivity, animating from the tapped row. Rows are bound through data
 * binding, with setEventHours formatting the hours line.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.event.Event;
import com.garbetra.lumeapps.api.model.menu.MenuItemEvent;
import com.garbetra.lumeapps.databinding.EventItemViewBinding;
import com.garbetra.lumeapps.ui.activity.BaseActivity;
import com.garbetra.lumeapps.ui.activity.EventActivity;
import com.garbetra.lumeapps.util.Util;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends MenuItemFragment<MenuItemEvent>
        implements AdapterView.OnItemClickListener {

    /**
     * Shared with mAdapter and sent whole to EventActivity on a tap; it is filled once in
     * onCreate.
     */
    private final ArrayList<Event> mEvents = new ArrayList<>();
    private final EventAdapter mAdapter = new EventAdapter(mEvents);

    public static EventsFragment newInstance(MenuItemEvent menuItem) {
        final EventsFragment f = new EventsFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MenuItemEvent eventMenuItem = getShownMenuItem();
        // A missing menu item, content or event list leaves the list empty.
        if (eventMenuItem != null && eventMenuItem.getContent() != null) {
            final List<Event> events = eventMenuItem.getContent().getEvents();
            if (events != null) {
                mEvents.addAll(events);
            }
        }
    }

    /**
     * Data binding calls this for any view that sets the setEventHours attribute. It follows the
     * same rules as the hours line in EventFragment: both ends give from_to, one end gives from or
     * to, and none gives an empty string.
     */
    @SuppressWarnings("unused")
    @BindingAdapter("setEventHours")
    public static void setEventHours(TextView view, Event event) {
        final Context ctx = view.getContext();
        String hours = "";
        if(event.getStartDate() != null && event.getEndDate() != null){
            hours = ctx.getString(R.string.from_to,event.getStartTimeFormatted(ctx),
                    event.getEndDateTimeFormatted(ctx));
        }else if(event.getStartDate() != null){
            hours = ctx.getString(R.string.from,event.getStartTimeFormatted(ctx));
        }else if(event.getEndDate() != null){
            hours = ctx.getString(R.string.to,event.getEndDateTimeFormatted(ctx));
        }
        view.setText(hours);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);

        // When offline, the stored content is still shown, with a warning that it may be outdated.
        if (!Util.isNetworkAvailable()) {
            showErrorSnackbar(getString(R.string.data_can_be_outdated), false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        Intent intent = new Intent(baseActivity, EventActivity.class);
        // The whole list plus the tapped position lets the next screen start at this event;
        // isDraft follows the menu item.
        intent.putExtra("events", mEvents);
        intent.putExtra("index", position);
        intent.putExtra("isDraft", getShownMenuItem().isDraft());

        view.requestLayout();
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        // The scale-up animation starts from the tapped row's size.
        ActivityOptionsCompat opts = ActivityOptionsCompat.makeScaleUpAnimation(view,
                pos[0], pos[1],
                view.getWidth(), view.getHeight());

        ActivityCompat.startActivity(getActivity(), intent, opts.toBundle());
    }

    final class EventAdapter extends BaseAdapter {

        private final List<Event> events;

        EventAdapter(List<Event> data) {
            events = data;
        }

        @Override
        public int getCount() {
            return events != null ? events.size() : 0;
        }

        @Override
        public Event getItem(int i) {
            return events.get(i);
        }

        @Override
        public long getItemId(final int position) {
            // Every row reports id 0; onItemClick uses the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final EventItemViewBinding eventItemViewBinding;
            // A recycled row already carries its binding, so only new rows are inflated.
            if (convertView == null) {
                eventItemViewBinding = EventItemViewBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()),
                        viewGroup,
                        false
                );
            } else {
                eventItemViewBinding = DataBindingUtil.getBinding(convertView);
            }
            eventItemViewBinding.setEvent(getItem(i));
            // Applies the new event at once, so a recycled row never shows the previous event's
            // values.
            eventItemViewBinding.executePendingBindings();
            return eventItemViewBinding.getRoot();
        }
    }
}
