/*
 * Drives the recipes home tab of MainActivity in Robolectric and checks, through the shadow of its
 * newHome_webView, which URL it loads and with which cache mode, the dark and prefs query parts,
 * the random category stored from the server, the offline dialog, the search button, and the page
 * the baby-led package gets. Helpers launch as the launcher does, switch tabs on the bottom bar,
 * and run pending main-thread work after each step.
 */
package com.ixnonor.crafts.fragment.newHome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;

import easy.airfryer.recipes.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import stubs.StubServer;
import webclient.CustomWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {

    /**
     * The query for this package with no languageset saved, so lang falls back to en.
     */
    static final String PARAMS = "?app=easy.airfryer.recipes&lang=en";
    static final String PAGE = "file:///android_asset/onboarding/newhome.html" + PARAMS;

    SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Generic so the BabyLedApp subclass launches the same way.
     */
    static <T extends MainActivity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps a tab of the bottom bar.
    static void tab(MainActivity a, int id) {
        ((BottomNavigationView) a.findViewById(R.id.nav_view_keto)).setSelectedItemId(id);
        idle();
    }

    // Opens the search screen over the recipes home and comes back, which recreates the home's view.
    static void backFromSearch(MainActivity a) {
        a.navController.navigate(R.id.searchFragment);
        idle();
        a.navController.popBackStack();
        idle();
    }

    static WebView web(MainActivity a) {
        return a.findViewById(R.id.newHome_webView);
    }

    static String url(MainActivity a) {
        // Null while nothing has been loaded, which the offline test relies on.
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    @Test
    public void recipesTabLoadsPageFreshOnlyOnce() {
        MainActivity a = launch(MainActivity.class);
        tab(a, R.id.newHome);
        // The first visit loads the page with default caching and clears the activity's loadFresh
        // flag.
        assertEquals(PAGE, url(a));
        assertTrue(shadowOf(web(a)).getWebViewClient() instanceof CustomWebViewClient);
        assertEquals(WebSettings.LOAD_DEFAULT, web(a).getSettings().getCacheMode());
        assertFalse(a.loadFresh);

        tab(a, R.id.newTrackHomeFragment);
        tab(a, R.id.newHome);
        // A return to the tab after the fresh load reads from cache first.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web(a).getSettings().getCacheMode());

        backFromSearch(a);
        // Coming back from search rebuilds the view, which loads the same URL again.
        assertEquals(PAGE, url(a));
    }

    @Test
    @Config(qualifiers = "night")
    public void nightAddsDarkAndNonBlankPlanAddsPrefs() {
        // A plan of only spaces counts as blank, so no prefs part is added; the night qualifier
        // alone adds &dark.
        prefs("easy.airfryer.recipes").edit().putString("prefsPlan", "  ").commit();
        MainActivity a = launch(MainActivity.class);
        tab(a, R.id.newHome);
        assertEquals(PAGE + "&dark", url(a));

        prefs("easy.airfryer.recipes").edit().putString("prefsPlan", "keto").commit();
        tab(a, R.id.newTrackHomeFragment);
        tab(a, R.id.newHome);
        // The dark part comes first, then prefs.
        assertEquals(PAGE + "&dark&prefs=keto", url(a));
    }

    @Test
    public void storesRandomCategoryOfServer() throws Exception {
        StubServer.start();
        SharedPreferences prefs = prefs("easy.airfryer.recipes");
        MainActivity a = launch(MainActivity.class);
        tab(a, R.id.newHome);
        // The server's answer arrives asynchronously; up to 100 polls, 50 ms apart, give it about
        // five seconds.
        for (int i = 0; i < 100 && !prefs.contains("randomCategory"); i++) {
            Thread.sleep(50);
            idle();
        }
        String categories = new String(Files.readAllBytes(Paths.get("stubs/data/categories.json")), "UTF-8");
        // Matches against the file's "category": "..." text, so the spacing in categories.json
        // matters.
        assertTrue(categories.contains("\"category\": \"" + prefs.getString("randomCategory", null) + "\""));
    }

    @Test
    public void offlineDialogRetriesAndCancelGoesHome() {
        MainActivity a = launch(MainActivity.class);
        ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network, opening the tab shows a dialog instead of loading.
        network.setActiveNetworkInfo(null);
        tab(a, R.id.newHome);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        // The dialog cannot be dismissed by back or outside taps, and no page is loaded while
        // offline.
        assertFalse(shadowOf(first).isCancelable());
        assertNull(url(a));

        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying while still offline shows a new dialog instead of reusing the first.
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        network.setActiveNetworkInfo(online);
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PAGE, url(a));

        network.setActiveNetworkInfo(null);
        tab(a, R.id.newTrackHomeFragment);
        tab(a, R.id.newHome);
        // Cancel leaves the recipes tab and selects the tracking home both in navigation and in
        // the bar.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(R.id.newTrackHomeFragment, a.navController.getCurrentDestination().getId());
        assertEquals(R.id.newTrackHomeFragment, ((BottomNavigationView) a.findViewById(R.id.nav_view_keto)).getSelectedItemId());
    }

    @Test
    public void searchButtonHidesOnScrollDownAndOpensSearch() {
        MainActivity a = launch(MainActivity.class);
        tab(a, R.id.newHome);
        FloatingActionButton fab = a.findViewById(R.id.main_fab_voice);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Scrolling down 300 pixels hides the search button; returning to the top shows it again.
        web(a).scrollTo(0, 300);
        assertTrue(fab.isOrWillBeHidden());
        web(a).scrollTo(0, 0);
        idle();
        assertTrue(fab.isOrWillBeShown());
        fab.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SecondMainActivity.class.getName(), next.getComponent().getClassName());
        // The button starts SecondMainActivity with the searchFragment extra rather than
        // navigating inside this activity.
        assertTrue(next.getBooleanExtra("searchFragment", false));
    }

    // The app for the package baby.led.weaning.cookbook.
    public static class BabyLedApp extends MainActivity {
        /**
         * MainActivity compares this name when it swaps newHome's class to BabyLed, and the
         * preferences it reads are filed under it.
         */
        @Override
        public String getPackageName() {
            return "baby.led.weaning.cookbook";
        }
    }

    @Test
    public void babyLedPackageGetsBabyLedWithoutPrefsOrSearch() {
        // The plan saved for this package is left out of the URL, and the search button stays
        // hidden even after a round trip to search.
        prefs("baby.led.weaning.cookbook").edit().putString("prefsPlan", "keto").commit();
        MainActivity a = launch(BabyLedApp.class);
        tab(a, R.id.newHome);
        // The baby-led page is babyled/index.html, with the same query but this package's name.
        String page = "file:///android_asset/babyled/index.html" + PARAMS.replace("easy.airfryer.recipes", "baby.led.weaning.cookbook");
        assertEquals(page, url(a));
        backFromSearch(a);
        assertEquals(page, url(a));
        assertTrue(((FloatingActionButton) a.findViewById(R.id.main_fab_voice)).isOrWillBeHidden());
    }
}
