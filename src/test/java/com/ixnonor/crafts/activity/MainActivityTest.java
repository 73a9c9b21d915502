/*
 * Launches MainActivity as the launcher would and checks the start state: the navigation host
 * shows TrackingFragment with its glass_one view, the bottom bar selects newTrackHomeFragment, and
 * selecting newHome moves the NavController there.
 */
package com.ixnonor.crafts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.tracking_fragment.TrackingFragment;

import easy.airfryer.recipes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: MainActivity as the launcher opens it shows the home dashboard above the bottom bar. */
    @Test
    public void launcherOpensHomeDashboardAboveBottomBar() throws Exception {
        // Started before the activity because onCreate at once requests homeurl through
        // loadRecipeTitles.
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The navigation host's primary child fragment is the destination on screen.
        Fragment shown = ((NavHostFragment) host).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof TrackingFragment);
        assertNotNull(activity.findViewById(R.id.glass_one));
        BottomNavigationView bar = activity.findViewById(R.id.nav_view_keto);
        assertEquals(R.id.newTrackHomeFragment, bar.getSelectedItemId());

        // The bar is wired by setupWithNavController, so selecting an item moves the controller's
        // current destination with it.
        bar.setSelectedItemId(R.id.newHome);
        assertEquals(R.id.newHome, activity.navController.getCurrentDestination().getId());
    }
}
