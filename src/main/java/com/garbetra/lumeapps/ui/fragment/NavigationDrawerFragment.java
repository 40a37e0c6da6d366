/*
 * The navigation drawer: lists the app's menu and reports the chosen item to the activity, which
 * shows its screen. setUp ties the drawer to the support action bar current at that time (a
 * content fragment may just have installed its own Toolbar) and, once pending transactions have
 * run, selects the item of the current page id (the page a push names, or the one last shown),
 * else the first.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.databinding.NavigationMenuItemBinding;

import java.util.List;

public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position, AbstractMenuItem<?> menuItem);

        /** The id of the view that holds this fragment in the drawer layout. */
        int getFragmentId();
    }

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ListView mDrawerListView;
    private List<AbstractMenuItem<?>> mMenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer toggle answers the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ListView) rootView.findViewById(R.id.navigation_drawer_list);
        // Without a configuration the activity is already finishing (BaseActivity.setup).
        final AppConf appConf = LumeAppsApplication.getInstance().getAppConf();
        mMenu = appConf != null ? appConf.getMenu() : null;
        mDrawerListView.setAdapter(new MenuAdapter(mMenu));
        mDrawerListView.setOnItemClickListener(this);
        return rootView;
    }

    public void setUp(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        mFragmentContainerView = getActivity().findViewById(mCallbacks.getFragmentId());

        if (mDrawerToggle != null) {
            drawerLayout.removeDrawerListener(mDrawerToggle);
            mDrawerToggle = null;
        }
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    getActivity().supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    getActivity().supportInvalidateOptionsMenu();
                }
            };
            drawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
        }

        final long pageId = LumeAppsApplication.getInstance().getPageId();
        int position = 0;
        for (int i = 0; mMenu != null && i < mMenu.size(); i++) {
            if (mMenu.get(i).getId() == pageId) {
                position = i;
                break;
            }
        }
        // Selected once the activity's pending transactions (the removal of the previous content
        // on a new intent) have run, so that the container shows what is there then.
        final int selected = position;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectItem(selected);
            }
        });
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    private void selectItem(int position) {
        if (mMenu == null || position >= mMenu.size()) {
            return;
        }
        mDrawerListView.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mFragmentContainerView);
        mCallbacks.onNavigationDrawerItemSelected(position, mMenu.get(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
                || super.onOptionsItemSelected(item);
    }

    private static final class MenuAdapter extends BaseAdapter {

        private final List<AbstractMenuItem<?>> mItems;

        MenuAdapter(List<AbstractMenuItem<?>> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems != null ? mItems.size() : 0;
        }

        @Override
        public AbstractMenuItem<?> getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final NavigationMenuItemBinding binding = convertView == null
                    ? NavigationMenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : DataBindingUtil.<NavigationMenuItemBinding>getBinding(convertView);
            binding.setItem(getItem(position));
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }
}
