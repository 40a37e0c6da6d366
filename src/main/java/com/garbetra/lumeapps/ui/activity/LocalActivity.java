/*
 * Hosts a LocalFragment for the menu locations item passed in the intent, or finishes when none is
 * given.
 */
package com.garbetra.lumeapps.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.menu.MenuItemLocations;
import com.garbetra.lumeapps.ui.fragment.LocalFragment;

public class LocalActivity extends BaseActivity {


    public static final String EXTRA_MENU_LOCATIONS = "menu_locations";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local);

        MenuItemLocations menuItem = getIntent().getParcelableExtra(EXTRA_MENU_LOCATIONS);

        if (menuItem != null) {

            Intent intent = getIntent();
            // Writes the draft flag into this activity's own intent, so later getIntent() reads in
            // this activity see "isDraft".
            intent.putExtra("isDraft", menuItem.isDraft());

            Fragment content = LocalFragment.newInstance(menuItem);
            getSupportFragmentManager().beginTransaction().replace(R.id.content,
                    content).commit();
        } else {
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Done in onPostCreate, after onCreate has set the layout.
        setupBackButton();
    }
}
