/*
 * RecyclerView adapter that binds each Local in a list to a data-bound card and creates one view
 * holder per card, each with the same click listener. The list is used as given and read on each
 * bind.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garbetra.lumeapps.api.model.local.Local;
import com.garbetra.lumeapps.databinding.LocalCardViewBinding;

import java.util.List;

class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    /**
     * The list reference is kept, not copied; a null list counts as empty.
     */
    private final List<Local> mData;
    private final OnLocalClickListener mListener;

    LocationAdapter(List<Local> data, OnLocalClickListener listener) {
        mData = data;
        mListener = listener;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocalCardViewBinding binding = LocalCardViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LocationViewHolder(binding, mListener);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        // Setting the Local on the binding lets data binding fill in the card's views.
        holder.binding.setLocal(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
