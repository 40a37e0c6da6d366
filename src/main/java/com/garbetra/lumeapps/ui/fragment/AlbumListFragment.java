/*
 * Shows an album menu item as a list and, on a fresh start with album content, puts that album's
 * AlbumFragment straight into the main container. The list's view is built in onCreateView and
 * bound to the adapter field.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.album.AlbumMenu;
import com.garbetra.lumeapps.api.model.menu.MenuItemAlbum;

public class AlbumListFragment extends MenuItemFragment<MenuItemAlbum> {

  // Starts fields ----------------------------------------------------------------- //
  private ArrayAdapter<AlbumMenu> mAdapter;
  // Ends fields ------------------------------------------------------------------- //

  public static AlbumListFragment newInstance(MenuItemAlbum menuItem) {
    AlbumListFragment f = new AlbumListFragment();
    // The menu item is handed over through the superclass setter, so onCreate reads it back with
    // getShownMenuItem.
    f.setShownMenuItem(menuItem);
    return f;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MenuItemAlbum album = getShownMenuItem();
    // May be null, in which case no album fragment is added and only the list shows.
    AlbumMenu data = album.getContent();
    // A recreated fragment finds its album fragment restored by the fragment manager
    if (data != null && savedInstanceState == null) {
      showAlbum(data, false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    final View rootView = inflater.inflate(R.layout.fragment_list, container, false);

    ListView listView = (ListView) rootView.findViewById(R.id.list_view);
    listView.setAdapter(mAdapter);

    return rootView;
  }

  // Starts private methods --------------------------------------------------------------- //
  private void showAlbum(AlbumMenu albumMenu, boolean newWindow) {
    AlbumFragment f = AlbumFragment.newInstance(albumMenu);
    // add keeps existing fragments in main_container rather than replacing them. commit only
    // schedules the transaction, so the fragment appears after onCreate returns.
    getFragmentManager().beginTransaction()
        .add(R.id.main_container, f)
        .commit();
  }
  // Ends private methods ----------------------------------------------------------------- //
}
