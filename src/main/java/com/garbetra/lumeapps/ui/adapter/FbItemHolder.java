/*
 * RecyclerView holder that keeps a feed row's data binding, so FacebookAdapter2 can set the item
 * and company on a reused row and apply them immediately when it binds.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.garbetra.lumeapps.databinding.FbPhotoViewBinding;

class FbItemHolder extends RecyclerView.ViewHolder {

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Properties
  //
  // --------------------------------------------------------------------------------------------------------------------

  final FbPhotoViewBinding mBinding;

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Constructor
  //
  // --------------------------------------------------------------------------------------------------------------------

  public FbItemHolder(final FbPhotoViewBinding binding) {
    // The binding's root view becomes this holder's item view, so the binding and the row always
    // match.
    super(binding.getRoot());
    this.mBinding = binding;
  }

}
