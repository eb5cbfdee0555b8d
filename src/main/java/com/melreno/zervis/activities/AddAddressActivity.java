package com.melreno.zervis.activities;

import android.os.Bundle;

import com.melreno.zervis.fragments.PickLocationMapFragment;

/**
 * Shows the map on which a new address is placed. Hosted here, PickLocationMapFragment wraps its
 * map in a TouchableWrapperAddAddress.
 */
public class AddAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, PickLocationMapFragment.newInstance())
                .commit();
    }
}
