/*
 * Callback for a click on a Local, receiving the Local and the view that was clicked.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.view.View;

import com.garbetra.lumeapps.api.model.local.Local;

interface OnLocalClickListener {
    void onLocalClicked(Local local, View view);
}
