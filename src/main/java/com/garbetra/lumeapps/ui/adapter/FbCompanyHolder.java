/*
 * RecyclerView holder that keeps the header's data binding, so FacebookAdapter2 can set the
 * company on a reused row and run pending bindings at once rather than on the next frame.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.garbetra.lumeapps.databinding.FbHeaderBinding;

class FbCompanyHolder extends RecyclerView.ViewHolder {

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Properties
  //
  // --------------------------------------------------------------------------------------------------------------------

  final FbHeaderBinding mBinding;

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Constructor
  //
  // --------------------------------------------------------------------------------------------------------------------

  public FbCompanyHolder(final FbHeaderBinding binding) {
    // The binding's root view becomes this holder's item view, so the binding and the row always
    // match.
    super(binding.getRoot());
    mBinding = binding;
  }
}
