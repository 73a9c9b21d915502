/*
 * Checks the search screen that SecondMainActivity opens: before each test the categories from
 * stubs/data/categories.json are written to categoryJson, so MainActivity's fillRecipeTitles has
 * titles at creation. The tests reach search both from the home's search button and through the
 * searchFragment extra, then check the listed titles, the row count and the noresults view.
 */
package com.ixnonor.crafts.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;

import easy.airfryer.recipes.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * The category names in file order, which the unfiltered list is expected to match exactly.
     */
    final List<String> names = new ArrayList<>();

    // The cache holds the server's list, as MainActivity leaves it after its fetch.
    @Before
    public void cacheCategories() throws Exception {
        StubServer.start();
        String json = new String(Files.readAllBytes(Paths.get("stubs/data/categories.json")), "UTF-8");
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            names.add(array.getJSONObject(i).getString("category"));
        }
        Context app = RuntimeEnvironment.getApplication();
        // commit writes at once, so activities created afterwards read this list through
        // getCategoryJson in onCreate.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("categoryJson", json).commit();
    }

    static SecondMainActivity openSearch(Intent intent) {
        SecondMainActivity a = Robolectric.buildActivity(SecondMainActivity.class, intent).setup().get();
        // Running queued main-thread work lets the navigation to searchFragment finish before the
        // test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static SearchFragment search(MainActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Works only once navigation has put SearchFragment on screen; otherwise the cast fails.
        return (SearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int rows(MainActivity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void searchButtonOpensListOfEveryCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.newHome);
        // Idles so the recipes home is built and its main_fab_voice exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_fab_voice).performClick();

        // The click does not show search inside main; it starts an activity, which is built here
        // from that intent.
        SecondMainActivity a = openSearch(shadowOf(main).getNextStartedActivity());
        assertEquals(names, search(a).matchingItems);
        assertEquals(names.size(), rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.noresults).getVisibility());
    }

    @Test
    public void typingKeepsTitlesContainingItInAnyCase() {
        SecondMainActivity a = openSearch(new Intent().putExtra("searchFragment", true));
        EditText box = a.findViewById(R.id.search_box);
        View noResults = a.findViewById(R.id.noresults);

        box.setText("chick");
        // "chick" keeps every title containing it whatever the case, in list order; these three
        // come from categories.json.
        assertEquals(Arrays.asList("Chicken Wings", "Roast Chicken", "Chickpea Snacks"), search(a).matchingItems);
        assertEquals(3, rows(a));
        assertEquals(View.GONE, noResults.getVisibility());

        box.setText("zzz");
        assertEquals(0, rows(a));
        assertEquals(View.VISIBLE, noResults.getVisibility());

        // An empty query brings back every title and hides noresults again.
        box.setText("");
        assertEquals(names.size(), rows(a));
        assertEquals(View.GONE, noResults.getVisibility());
    }
}
