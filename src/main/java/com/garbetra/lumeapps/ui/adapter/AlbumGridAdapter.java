/*
 * RecyclerView adapter for a staggered grid of album thumbnails backed by a paging DataSource.
 * While the source has more results and holds at least one item, the grid gets an extra last cell
 * that shows a loading view. Binding a position near the end asks the source for the next page.
 * Each image cell is sized to one column width with its height scaled to the item's aspect ratio,
 * and a click reports the image view and position to the listener.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.album.AlbumItem;
import com.garbetra.lumeapps.datasource.DataSource;
import com.squareup.picasso.Picasso;

public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type of the trailing cell shown while more results can be fetched.
   */
  private static final int TYPE_LOADING = 0;
  private static final int TYPE_IMAGE   = 1;

  private final DataSource<AlbumItem> mDataSource;

  private OnItemClickListener mListener;

  private final StaggeredGridLayoutManager mLayoutManager;

  public AlbumGridAdapter(final DataSource<AlbumItem> dataSource, final StaggeredGridLayoutManager layoutManager) {
    mDataSource = dataSource;
    mLayoutManager = layoutManager;
  }

  public void setOnItemClickListener(final OnItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Counts the loading cell, so with 10 items plus a loading cell (11) positions 7 to 10 are near
   * the end.
   */
  public boolean isNearEnd(int position) {
    final int nearestEnd = getItemCount() - 5;
    return nearestEnd > 0 && position > nearestEnd;
  }

  public AlbumItem getItem(int position) {
    return mDataSource.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder holder;
    if (viewType == TYPE_LOADING) {
      final View view = inflater.inflate(R.layout.loading_view, parent, false);
      holder = new LoadingHolder(view);
    } else {
      final View view = inflater.inflate(R.layout.album_image_view, parent, false);
      // The listener is captured when the holder is created, so set it before the grid first lays
      // out; holders built earlier keep the old value.
      holder = new PicHolder(view, mListener);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    // Paging is driven from binding: scrolling into the last positions triggers requestNextResult
    // as long as the source reports more results.
    if (isNearEnd(position) && mDataSource.hasMoreResult()) {
      mDataSource.requestNextResult();
    }

    if (viewHolder instanceof AlbumGridAdapter.PicHolder) {
      ((AlbumGridAdapter.PicHolder) viewHolder).setAlbumItem(position);
    }
  }

  @Override
  public int getItemCount() {
    // Example: 10 items with more to load gives 11 cells; an empty source gives 0 even when more
    // results exist, so no lone loading cell appears.
    return mDataSource.size() + (mDataSource.hasMoreResult() && mDataSource.size() > 0 ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // Only the last cell can be the loading cell, and only while more results exist.
    return position == getItemCount() - 1 && mDataSource.hasMoreResult() ? TYPE_LOADING : TYPE_IMAGE;
  }

  public interface OnItemClickListener {
    void onItemClicked(final ImageView imageView, final int position);
  }

  class LoadingHolder extends RecyclerView.ViewHolder {
    public LoadingHolder(final View itemView) {
      super(itemView);
    }
  }

  class PicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView mImageView;

    /**
     * Screen width divided by the span count, e.g. 1080 pixels over 2 spans gives 540.
     */
    private final int mColWidth;

    private final OnItemClickListener mListener;

    private int mPosition;

    public PicHolder(final View itemView, final OnItemClickListener listener) {
      super(itemView);
      mImageView = (ImageView) itemView.findViewById(R.id.network_image_view);
      mListener = listener;
      itemView.setOnClickListener(this);

      // get the column width of the display to avoid use of match_parent and avoid Picasso returning wrong bitmap
      mColWidth = (int) Math.ceil(
          itemView.getContext().getResources().getDisplayMetrics().widthPixels / mLayoutManager.getSpanCount());

    }

    void setAlbumItem(final int position) {
      // Remembered so onClick can report which item this holder currently shows.
      mPosition = position;
      final AlbumItem item = getItem(position);
      // Don't resize the image if the size is not provided.
      if (item.getSmallWidth() <= 0 || item.getSmallHeight() <= 0) {
        Picasso.with(itemView.getContext())
            .load(item.getSmallUrl())
            .placeholder(R.drawable.placeholder_square)
            .into(mImageView);
      } else {
        final ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = mColWidth;
        // Keeps the thumbnail's aspect ratio: with a 540 column and a 300 by 200 thumbnail the
        // height is 540 * 200 / 300 = 360.
        lp.height = (int) Math.ceil(mColWidth * item.getSmallHeight() / item.getSmallWidth());
        // Applying the size before loading gives the cell its final height while the placeholder
        // shows, and Picasso is resized to the same dimensions.
        mImageView.setLayoutParams(lp);

        Picasso.with(itemView.getContext())
            .load(item.getSmallUrl())
            .resize(lp.width, lp.height)
            .centerInside()
            .placeholder(R.drawable.placeholder_square)
            .into(mImageView);
      }
    }

    @Override
    public void onClick(View v) {
      // Clicks are ignored when no listener was given at holder creation.
      if (mListener != null) {
        mListener.onItemClicked(mImageView, mPosition);
      }
    }

  }
}
