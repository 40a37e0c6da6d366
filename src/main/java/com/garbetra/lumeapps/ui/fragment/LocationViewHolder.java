/*
 * Holds one location card's binding and forwards clicks on the card root to the listener, passing
 * the bound Local and the name view for a shared-element transition.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.databinding.LocalCardViewBinding;

class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final LocalCardViewBinding binding;
    final OnLocalClickListener listener;

    private View mSharedElement;

    public LocationViewHolder(LocalCardViewBinding binding, OnLocalClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.getRoot().setOnClickListener(this);
        this.listener = listener;
        // The name view is looked up once and passed on every click as the shared element.
        mSharedElement = itemView.findViewById(R.id.local_name);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored.
        if (listener != null) {
            // Passes the Local that the adapter most recently bound to this holder.
            listener.onLocalClicked(binding.getLocal(), mSharedElement);
        }
    }
}
