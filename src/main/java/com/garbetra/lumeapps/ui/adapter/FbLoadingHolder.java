/*
 * Plain holder for the trailing loading row; nothing is bound to it.
 */
package com.garbetra.lumeapps.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FbLoadingHolder extends RecyclerView.ViewHolder {

  public FbLoadingHolder(final View itemView) {
    super(itemView);
  }

}
