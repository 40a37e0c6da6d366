/*
 * Hosts the navigation drawer and swaps the main content container between fragments, one kind of
 * fragment per kind of menu item. The drawer reports selections through
 * onNavigationDrawerItemSelected, which builds the matching MenuItemFragment, keeps it in
 * mFragment, records its page id in the application object and places it in the container. The
 * other callbacks share mFragment: it supplies the action bar title, handles back presses first
 * and receives activity results. Each new intent resets the title to the app name, removes the
 * current fragment and sets up the drawer again.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemAbout;
import com.garbetra.lumeapps.api.model.menu.MenuItemAlbum;
import com.garbetra.lumeapps.api.model.menu.MenuItemCatalog;
import com.garbetra.lumeapps.api.model.menu.MenuItemCountdown;
import com.garbetra.lumeapps.api.model.menu.MenuItemCoupon;
import com.garbetra.lumeapps.api.model.menu.MenuItemCustom;
import com.garbetra.lumeapps.api.model.menu.MenuItemEvent;
import com.garbetra.lumeapps.api.model.menu.MenuItemFbFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemFile;
import com.garbetra.lumeapps.api.model.menu.MenuItemForm;
import com.garbetra.lumeapps.api.model.menu.MenuItemLocations;
import com.garbetra.lumeapps.api.model.menu.MenuItemLoyaltyCard;
import com.garbetra.lumeapps.api.model.menu.MenuItemTwFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemWebpage;
import com.garbetra.lumeapps.ui.fragment.AboutFragment;
import com.garbetra.lumeapps.ui.fragment.AlbumListFragment;
import com.garbetra.lumeapps.ui.fragment.CatalogFragment;
import com.garbetra.lumeapps.ui.fragment.CountdownFragment;
import com.garbetra.lumeapps.ui.fragment.CouponListFragment;
import com.garbetra.lumeapps.ui.fragment.CustomFragment;
import com.garbetra.lumeapps.ui.fragment.EventsFragment;
import com.garbetra.lumeapps.ui.fragment.FacebookFragment;
import com.garbetra.lumeapps.ui.fragment.FeedFragment;
import com.garbetra.lumeapps.ui.fragment.FormFragment;
import com.garbetra.lumeapps.ui.fragment.LocalFragment;
import com.garbetra.lumeapps.ui.fragment.LoyaltyCardFragment;
import com.garbetra.lumeapps.ui.fragment.MenuItemFragment;
import com.garbetra.lumeapps.ui.fragment.NavigationDrawerFragment;
import com.garbetra.lumeapps.ui.fragment.PDFViewFragment;
import com.garbetra.lumeapps.ui.fragment.TwitterFragment;
import com.garbetra.lumeapps.ui.fragment.WebpageFragment;
import com.garbetra.lumeapps.ui.widget.PreviewToolbarBottom;

public class PrincipalActivity extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    public static final String TAG = "PrincipalActivity";

    private NavigationDrawerFragment mNavigationDrawerFragment;

    private PreviewToolbarBottom mPreviewToolbarBottom;

    /**
     * The app name, used as the action bar title whenever no content fragment is held.
     */
    private CharSequence mTitle;

    private LumeAppsApplication mApp;

    /**
     * Content fragment last shown or created; null until a drawer item is chosen.
     */
    private MenuItemFragment mFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: " + savedInstanceState);
        // The application context is cast to LumeAppsApplication, which supplies the app name and
        // stores the current page id.
        mApp = (LumeAppsApplication) getApplicationContext();

        setContentView(R.layout.activity_principal);
        mPreviewToolbarBottom = (PreviewToolbarBottom) findViewById(R.id.preview_toolbar_bottom);
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // The first launch takes the same path as later intents, so the title and drawer are set
        // up in one place.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: " +intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        Log.d(TAG, "handleIntent: " + intent);
        mTitle = mApp.getAppName();
        setTitle(mTitle);
        if (mFragment != null) {
            // The previous content fragment is removed and detached before the drawer is set up
            // again, and is no longer held.
            getSupportFragmentManager().beginTransaction().remove(mFragment).detach(mFragment).commit();
            mFragment = null;
        }
        setUpNavigation();
    }

    public void setUpNavigation() {
        mNavigationDrawerFragment.setUp((DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationDrawerItemSelected(final int position, final AbstractMenuItem<?> menuItem) {
        // Whether the selection is a repeat is decided by what the container holds now, not by the
        // stored mFragment; anything that is not a MenuItemFragment counts as nothing shown.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        mFragment = (fragment instanceof MenuItemFragment)? (MenuItemFragment) fragment : null;
        if(mFragment != null) {
            final AbstractMenuItem<?> shownMenuItem = mFragment.getShownMenuItem();
            // Choosing the item already shown, as judged by AbstractMenuItem.equals, keeps the
            // existing fragment and skips the transaction.
            if(menuItem.equals(shownMenuItem)) {
                Log.d(TAG, "onNavigationDrawerItemSelected: the same content: "+position+", "+menuItem.getLabel());
                return;
            }
        }
        Log.d(TAG, "onNavigationDrawerItemSelected: new content: "+menuItem.getLabel());
        // The first matching type wins, so if one of these classes extends another checked later,
        // its check must stay ahead of that one. If nothing matches, mFragment keeps the value
        // taken from the container above.
        if (menuItem instanceof MenuItemFile) {
            mFragment = PDFViewFragment.newInstance((MenuItemFile) menuItem);
        } else if (menuItem instanceof MenuItemAbout) {
            mFragment = AboutFragment.newInstance((MenuItemAbout) menuItem);
        } else if (menuItem instanceof MenuItemCustom) {
            mFragment = CustomFragment.newInstance((MenuItemCustom) menuItem);
        } else if (menuItem instanceof MenuItemFbFeed) {
            mFragment = FacebookFragment.newInstance((MenuItemFbFeed) menuItem);
        } else if (menuItem instanceof MenuItemFeed) {
            mFragment = FeedFragment.newInstance((MenuItemFeed) menuItem);
        } else if (menuItem instanceof MenuItemTwFeed) {
            mFragment = TwitterFragment.newInstance((MenuItemTwFeed) menuItem);
        } else if (menuItem instanceof MenuItemForm) {
            mFragment = FormFragment.newInstance((MenuItemForm) menuItem);
        } else if (menuItem instanceof MenuItemAlbum) {
            mFragment = AlbumListFragment.newInstance((MenuItemAlbum) menuItem);
        } else if (menuItem instanceof MenuItemCountdown) {
            mFragment = CountdownFragment.newInstance((MenuItemCountdown) menuItem);
        } else if (menuItem instanceof MenuItemCoupon) {
            mFragment = CouponListFragment.newInstance((MenuItemCoupon) menuItem);
        } else if (menuItem instanceof MenuItemCatalog) {
            mFragment = CatalogFragment.newInstance((MenuItemCatalog) menuItem);
        } else if (menuItem instanceof MenuItemLoyaltyCard) {
            mFragment = LoyaltyCardFragment.newInstance((MenuItemLoyaltyCard) menuItem);
        } else if (menuItem instanceof MenuItemEvent) {
            mFragment = EventsFragment.newInstance((MenuItemEvent) menuItem);
        } else if (menuItem instanceof MenuItemWebpage) {
            mFragment = WebpageFragment.newInstance((MenuItemWebpage) menuItem);
        } else if (menuItem instanceof MenuItemLocations) {
            mFragment = LocalFragment.newInstance((MenuItemLocations) menuItem);
        }

        // When no type matched and the container held no MenuItemFragment, mFragment is null and
        // nothing is replaced.
        if(mFragment != null) {
            AbstractMenuItem<?> abstractMenuItem = mFragment.getShownMenuItem();
            if(abstractMenuItem != null) {
                // The id of the item the new fragment shows is stored in the application; a
                // fragment that reports no item leaves the earlier page id in place.
                mApp.setPageId(abstractMenuItem.getId());
            }

            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container,
                            mFragment)
                    .commit();

            if (mPreviewToolbarBottom != null) {
                // The preview toolbar may be absent from the layout; when present, it is told the
                // draft state of the selected item.
                mPreviewToolbarBottom.setDraft(menuItem.isDraft());
            }
        }
    }

    @Override
    public int getFragmentId() {
        return R.id.navigation_drawer;
    }

    /**
     * The content fragment's own title takes priority, and the app name is used when no fragment
     * is held.
     */
    public void restoreActionBar() {
        setTitle(mFragment != null? mFragment.getTitle() : mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean ret = true;
        // While the drawer is closed, the content title is restored and true is returned without
        // adding items; while it is open, the base class builds the menu.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            restoreActionBar();
        } else {
            ret = super.onCreateOptionsMenu(menu);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // The content fragment gets the back press first and returns true when it handled it; only
        // otherwise does normal back navigation run.
        if(mFragment == null || !mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(final CharSequence title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    /**
     * Requires the preview toolbar to be present in the layout, since it is used without a null
     * check.
     */
    public void setPreviewToolbarBottomVisibility(final boolean visibility) {
        if (visibility) {
            mPreviewToolbarBottom.show();
        } else {
            mPreviewToolbarBottom.hide();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the current content fragment so it sees the results of requests
        // started through the activity.
        if(mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
