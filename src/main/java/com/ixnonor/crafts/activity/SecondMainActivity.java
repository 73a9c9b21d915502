package com.ixnonor.crafts.activity;

import android.os.Bundle;

import easy.airfryer.recipes.R;

/**
 * A second MainActivity for the screens opened over the home: with "searchFragment" it shows
 * SearchFragment. The player screens that its other extras name are not part of this app.
 */
public class SecondMainActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("searchFragment", false)) {
            navController.navigate(R.id.searchFragment);
        }
    }
}
