package com.ixnonor.crafts.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.fragment.newHome.BabyLed;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import easy.airfryer.recipes.R;
import helper.AppDataHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: hosts the navigation graph above the bottom bar nav_view_keto, and keeps the helper
 * and the recipe titles that the fragments read.
 */
public class MainActivity extends AppCompatActivity {

    public AppDataHelper appDataHelper;
    public List<String> recipeTitles = new ArrayList<>();
    public NavController navController;
    // The first page load after a start is fresh; the web fragments clear it.
    public boolean loadFresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The theme chosen in settings holds after a restart.
        if (prefs.getInt("themeOfApp", -1) != -1) {
            AppCompatDelegate.setDefaultNightMode(prefs.getInt("themeOfApp", -1));
        }
        super.onCreate(savedInstanceState);
        appDataHelper = new AppDataHelper(this, null, null);
        setContentView(R.layout.activity_main);
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        // The baby-led weaning app shows BabyLed where the others show NewHome.
        if (getPackageName().equals("baby.led.weaning.cookbook")) {
            ((FragmentNavigator.Destination) navController.getGraph().findNode(R.id.newHome)).setClassName(BabyLed.class.getName());
        }
        NavigationUI.setupWithNavController((BottomNavigationView) findViewById(R.id.nav_view_keto), navController);
        loadRecipeTitles();
    }

    // Fills recipeTitles from the cached category list, then refreshes the cache from homeurl.
    void loadRecipeTitles() {
        fillRecipeTitles(appDataHelper.dataStore.getCategoryJson());
        String url = getString(R.string.homeurl) + "?versionCode=" + AppDataHelper.versionCode + appDataHelper.getRequestParameters(this);
        appDataHelper.getHttpClient().get(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                if (fillRecipeTitles(response)) {
                    appDataHelper.dataStore.setCategoryJson(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    // Returns false, leaving the titles as they were, when the list is not a JSON array.
    boolean fillRecipeTitles(String categoryJson) {
        try {
            JSONArray array = new JSONArray(categoryJson);
            recipeTitles.clear();
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).has("category")) {
                    recipeTitles.add(array.getJSONObject(i).getString("category"));
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
