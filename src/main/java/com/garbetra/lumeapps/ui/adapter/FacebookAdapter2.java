/*
 * RecyclerView adapter for a company feed: position 0 is a header bound to the company, the feed
 * items follow, and an optional loading row comes last. Nothing is shown until a company is set,
 * even if feed items were already added. Every public mutator calls notifyDataSetChanged, so the
 * whole list rebinds after each change. Header and item rows use generated data-binding classes
 * held by FbCompanyHolder and FbItemHolder.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.facebook.FbCompany;
import com.garbetra.lumeapps.api.model.facebook.FbFeedItem;
import com.garbetra.lumeapps.databinding.FbHeaderBinding;
import com.garbetra.lumeapps.databinding.FbPhotoViewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FacebookAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Properties
  //
  // --------------------------------------------------------------------------------------------------------------------

  private final        int TYPE_HEADER  = 0;
  /**
   * Item and loading types follow the header type 0 used for position 0.
   */
  private final        int TYPE_ITEM    = 1;
  private final        int TYPE_LOADING = 2;

  /**
   * While null the adapter reports zero rows, which hides the header and all items.
   */
  private FbCompany mCompany;

  private final List<FbFeedItem> mFeed = new ArrayList<>();

  private OnItemClickListener mListener;

  /**
   * When true an extra last row shows the loading layout.
   */
  private boolean showLoading = false;

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Constructor
  //
  // --------------------------------------------------------------------------------------------------------------------

  public FacebookAdapter2() {
    // Intentionally empty
  }

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Implemented / Overridden Methods
  //
  // --------------------------------------------------------------------------------------------------------------------

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder holder;

    switch (viewType) {
      case TYPE_HEADER:
        final FbHeaderBinding headerBinding = FbHeaderBinding.inflate(inflater, parent, false);
        holder = new FbCompanyHolder(headerBinding);
        break;

      case TYPE_ITEM:
      // Any unrecognised view type falls back to a feed item row.
      default:
        final FbPhotoViewBinding photoViewBinding = FbPhotoViewBinding.inflate(inflater, parent, false);
        holder = new FbItemHolder(photoViewBinding);
        break;

      // Switch labels are matched by value, so TYPE_LOADING still reaches this case although it
      // follows default.
      case TYPE_LOADING:
        final View loadingView = inflater.inflate(R.layout.fb_loading, parent, false);
        holder = new FbLoadingHolder(loadingView);
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final int viewType = getItemViewType(position);
    switch (viewType) {
      case TYPE_HEADER: {
        final FbCompanyHolder fbCompanyHolder = (FbCompanyHolder) holder;
        fbCompanyHolder.mBinding.setFbCompany(mCompany);
        fbCompanyHolder.mBinding.executePendingBindings();
        break;
      }
      case TYPE_ITEM: {
        // Minus one skips the header row: position 1 shows the first feed item.
        final FbFeedItem item = mFeed.get(position - 1);

        final FbItemHolder fbItemHolder = (FbItemHolder) holder;
        fbItemHolder.mBinding.setItem(item);
        fbItemHolder.mBinding.setCompany(mCompany);
        fbItemHolder.mBinding.executePendingBindings();

        // The click handler is rebuilt on each bind so it captures the item now shown; it calls
        // the listener directly, so setOnItemClickListener must be called before rows are
        // clickable.
        fbItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            mListener.onItemClicked(v, item);
          }
        });
        break;
      }
      case TYPE_LOADING: {
        // Intentionally empty
      }
    }

  }

  @Override
  public int getItemCount() {
    // Example: with a company and 10 items there are 11 rows, or 12 with the loading row; without
    // a company there are 0 rows.
    return mCompany == null ? 0 : mFeed.size() + (showLoading ? 2 : 1);
  }

  @Override
  public int getItemViewType(final int position) {
    // With 12 rows, position 0 is the header, 11 is the loading row and 1 to 10 are items.
    return position == 0 ? TYPE_HEADER : getItemCount() - 1 == position && showLoading ? TYPE_LOADING : TYPE_ITEM;
  }

  // --------------------------------------------------------------------------------------------------------------------
  //
  // Public Methods
  //
  // --------------------------------------------------------------------------------------------------------------------

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mListener = listener;
  }

  public void setFbCompany(final FbCompany company) {
    mCompany = company;
    // Setting the company can switch the list from empty to header plus items, so the whole list
    // is refreshed.
    notifyDataSetChanged();
  }

  public void setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
    notifyDataSetChanged();
  }

  /**
   * Items are appended to the feed already held; call clear first to replace the feed.
   */
  public void addAll(final Collection<FbFeedItem> items) {
    mFeed.addAll(items);
    notifyDataSetChanged();
  }

  public void clear() {
    mFeed.clear();
    notifyDataSetChanged();
  }

  public FbCompany getFbCompany() {
    return mCompany;
  }

  /**
   * Callback that should be called when the item is clicked
   */
  public interface OnItemClickListener {
    void onItemClicked(View view, FbFeedItem item);
  }

}
