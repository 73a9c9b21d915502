/*
 * Builds a scrolling home dashboard inside a fragment: onCreateView inflates the layout, binds
 * views, and sets visibility and click handlers from values in the app-private SharedPreferences.
 * It then calls loadHomeCategories, loadRecentPlans, loadArticles and loadRecentVideos to fill
 * horizontal RecyclerViews from JSON cached in preferences or in the AppDataHelper's data store. A
 * sixteen-glass water tracker keeps its count in the preference keys currentGlassDrink and
 * currentDrinkAmount, and fillGlasses and emptyGlasses animate ranges of glasses as taps move the
 * count up or down. The category pick, the plan pick, the diet day, the water counters and the
 * article refresh each change only once per calendar day: the code stamps the formatted date into
 * preferences and reuses the stored value until the date string changes. After an HTTP article
 * refresh succeeds, loadArticles runs again with the new response.
 */
package com.ixnonor.crafts.tracking_fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.AppDataHelper;
import cz.msebera.android.httpclient.Header;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.diet_list.DietExploreActivity;
import com.ixnonor.crafts.fragment.aerobic.AerobicActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import easy.airfryer.recipes.R;

import com.ixnonor.crafts.others.PlanItem;
import com.ixnonor.crafts.others.ArticleItem;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.ixnonor.crafts.others.ArticleAdapter;

import com.ixnonor.crafts.others.CategoryAdapter;
import com.ixnonor.crafts.others.CategoryItem;
import com.ixnonor.crafts.others.MealItem;
import com.ixnonor.crafts.others.MealPlanAdapter;
import com.ixnonor.crafts.others.RecentVideoItem;
import com.ixnonor.crafts.others.RecentPlanAdapter;
import com.ixnonor.crafts.others.FavoritesAdapter;
import com.ixnonor.crafts.others.RecentVideoAdapter;

/**
 * Fragment whose state lives mostly in SharedPreferences rather than in fields. Each time
 * onCreateView rebuilds the view, it restores the water count, weight, diet day and course from
 * stored keys instead of from saved instance state.
 */
public class TrackingFragment extends Fragment {

    /**
     * Inflated layout assigned in onCreateView; every loader looks up its RecyclerView through it,
     * so the loaders can only run after onCreateView has set it.
     */
    private View rootView;
    /**
     * Bound late in onCreateView, only so the typeface from the onboarding assets folder can be
     * applied to it.
     */
    TextView waterLevelText = null;

    /**
     * Shows the day's drink amount as a number followed by the localized glass label; every glass
     * tap rewrites it from currentDrinkAmount.
     */
    TextView currentWaterText = null;

    /**
     * Can be made visible by loadHomeCategories when category JSON exists, and again by the
     * article and recent-video sections, so any one of those sections is enough to reveal it.
     */
    View settingsTopView = null;
    /**
     * headTextView carries the premium headline picked in onCreateView; favCountText shows the
     * favorites count with its localized label.
     */
    TextView headTextView, favCountText;
    /**
     * Carousels for categories, articles, recent plans, diet meals, recent videos and favorites;
     * each one is looked up and given a horizontal LinearLayoutManager only when its loader or
     * section runs.
     */
    RecyclerView recipeHomeRecycler, articleRecycler, recentPlanRecycler, dietPlanRecycler, recentVideoRecycler, recentFavRecycler;
    TextView currentWeightText, goalWeightText, exerciseNameText, dietPlanDayText,
            todaysDateText, walkTotalTimeText, todayDietNameText, exercisesText;
    /**
     * walkImageView receives the course cover image through Glide; the two weight buttons step the
     * stored weight down or up by 0.1; dietDayArrow opens the same diet screen as the diet row.
     */
    ImageView walkImageView, decreaseWeightButton, increaseWeightButton, dietDayArrow;

    /**
     * Section containers whose visibility onCreateView switches; loadRecentPlans also hides
     * recentPlansLayout and loadHomeCategories hides recipeLayout when their parsing throws.
     */
    RelativeLayout recentPlansLayout, premiumLayout, dietLayout, articleLayout, featureHeadLayout,
            recentVideoLayout, exerciseLayout, recipeLayout;
    /**
     * App-private preferences named after the package. They hold the water counters, the diet day
     * index, weight values, purchase flags, language and the cached JSON strings that this class
     * reads throughout.
     */
    SharedPreferences preferences;
    /**
     * Holds the most recently created goal sound player; each tap that fills glass sixteen
     * replaces it with a new instance.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Sixteen glass views addressed by position 1 to 16 in fillGlasses and emptyGlasses; both
     * methods ignore positions outside that range.
     */
    ImageView glassOne, glassTwo, glassThree, glassFour, glassFive, glassSix, glassSeven,
            glassEight, glassNine, glassTen, glassEleven, glassTwelve, glassThirteen, glassFourteen,
            glassFifteen, glassSixteen;

    /**
     * Taken from MainActivity when possible, otherwise built with null for its last two arguments.
     * It supplies the data store for categories and favorites, the URL parameters and the HTTP
     * client for the article refresh.
     */
    AppDataHelper appDataHelper;

    /**
     * Only forwards to the base class; all screen state is built in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Plays the empty animation on glasses from glassFrom down to glassTo inclusive, walking
     * downward so the highest glass animates first. A glassFrom smaller than glassTo runs no
     * iteration. Example: emptyGlasses(5, 2) animates glasses 5, 4, 3 and 2; emptyGlasses(20, 14)
     * passes over 20 to 17 and animates 16, 15 and 14.
     */
    public void emptyGlasses(int glassFrom, int glassTo) {
        for (int i = glassFrom; i >= glassTo; i--) {
            if (i == 1) {
                // Each branch swaps in the animation resource and starts it. The cast requires the
                // resource to inflate to an AnimationDrawable, otherwise a ClassCastException
                // reaches the caller.
                glassOne.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassOne.getDrawable()).start();
            } else if (i == 2) {
                glassTwo.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassTwo.getDrawable()).start();
            } else if (i == 3) {
                glassThree.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassThree.getDrawable()).start();
            } else if (i == 4) {
                glassFour.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassFour.getDrawable()).start();
            } else if (i == 5) {
                glassFive.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassFive.getDrawable()).start();
            } else if (i == 6) {
                glassSix.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassSix.getDrawable()).start();
            } else if (i == 7) {
                glassSeven.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassSeven.getDrawable()).start();
            } else if (i == 8) {
                glassEight.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassEight.getDrawable()).start();
            } else if (i == 9) {
                glassNine.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassNine.getDrawable()).start();
            } else if (i == 10) {
                glassTen.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassTen.getDrawable()).start();
            } else if (i == 11) {
                glassEleven.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassEleven.getDrawable()).start();
            } else if (i == 12) {
                glassTwelve.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassTwelve.getDrawable()).start();
            } else if (i == 13) {
                glassThirteen.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassThirteen.getDrawable()).start();
            } else if (i == 14) {
                glassFourteen.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassFourteen.getDrawable()).start();
            } else if (i == 15) {
                glassFifteen.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassFifteen.getDrawable()).start();
            } else if (i == 16) {
                glassSixteen.setImageResource(R.drawable.water_empty_animation);
                ((AnimationDrawable) glassSixteen.getDrawable()).start();
            }
        }
    }

    /**
     * Walks upward from glassFrom to glassTo inclusive with the filling animation, the counterpart
     * of emptyGlasses. Example: with three glasses drunk, a tap on glass six calls fillGlasses(4,
     * 6), which animates 4, 5 and 6 in that order; fillGlasses(1, 0) does nothing.
     */
    public void fillGlasses(int glassFrom, int glassTo) {
        for (int i = glassFrom; i <= glassTo; i++) {
            if (i == 1) {
                glassOne.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassOne.getDrawable()).start();
            } else if (i == 2) {
                glassTwo.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassTwo.getDrawable()).start();
            } else if (i == 3) {
                glassThree.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassThree.getDrawable()).start();
            } else if (i == 4) {
                glassFour.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassFour.getDrawable()).start();
            } else if (i == 5) {
                glassFive.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassFive.getDrawable()).start();
            } else if (i == 6) {
                glassSix.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassSix.getDrawable()).start();
            } else if (i == 7) {
                glassSeven.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassSeven.getDrawable()).start();
            } else if (i == 8) {
                glassEight.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassEight.getDrawable()).start();
            } else if (i == 9) {
                glassNine.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassNine.getDrawable()).start();
            } else if (i == 10) {
                glassTen.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassTen.getDrawable()).start();
            } else if (i == 11) {
                glassEleven.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassEleven.getDrawable()).start();
            } else if (i == 12) {
                glassTwelve.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassTwelve.getDrawable()).start();
            } else if (i == 13) {
                glassThirteen.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassThirteen.getDrawable()).start();
            } else if (i == 14) {
                glassFourteen.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassFourteen.getDrawable()).start();
            } else if (i == 15) {
                glassFifteen.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassFifteen.getDrawable()).start();
            } else if (i == 16) {
                glassSixteen.setImageResource(R.drawable.filling_animation);
                ((AnimationDrawable) glassSixteen.getDrawable()).start();
            }
        }
    }

    /**
     * Calls through to the base class only; onCreateView has already done the view binding.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fills the article carousel with three entries from the middle of the cached article JSON
     * under jsonval. It returns without touching the view when the cache is empty or holds three
     * or fewer items. The outer handler catches a parse failure of the whole array, so the
     * RecyclerView keeps whatever adapter it had.
     */
    public void loadArticles() {
        JSONArray jsonArray = null;
        try {
            String jsonval = preferences.getString("jsonval", "");
            if (jsonval.equals("")) {
                return;
            }
            jsonArray = new JSONArray(jsonval);
            // At least four elements are needed so that all three indices picked around the middle
            // exist.
            if (jsonArray.length() <= 3) {
                return;
            }
            // The window is mPos - 1, mPos and mPos + 1. Example: 4 items give mPos 2 and indices
            // 1, 2 and 3; 9 items give mPos 4 and indices 3, 4 and 5. Because mPos is at least 2
            // here, index 0 is never chosen.
            int mPos = jsonArray.length() / 2;
            ArrayList<ArticleItem> homeArticleList = new ArrayList<>();
            // Pool of five localized labels. Each article gets one drawn at random, so two cards
            // may share a label, and the labels change on every call.
            ArrayList<String> headingList = new ArrayList<>();
            headingList.add(getResources().getString(R.string.newly_added));
            headingList.add(getResources().getString(R.string.discover_article));
            headingList.add(getResources().getString(R.string.trending_now));
            headingList.add(getResources().getString(R.string.popular_near_view));
            headingList.add(getResources().getString(R.string.more_button));
            for (int i = 0; i < 3; i++) {
                // The nested ternary maps loop index 0, 1 and 2 onto the three middle positions in
                // order.
                JSONObject item = jsonArray.getJSONObject(i == 0 ? mPos - 1 : i == 1 ? mPos : mPos + 1);
                String heading = "";
                try {
                    heading = headingList.get(new Random().nextInt(headingList.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int id = 0;
                try {
                    // Each field has its own try, so one malformed value falls back to 0 or an
                    // empty string without dropping the whole card.
                    id = item.has("id") ? item.getInt("id") : 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = "";
                try {
                    title = item.has("Title") ? item.getString("Title") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String imgUrl = "";
                try {
                    // img and decsription are read as arrays and only their first element is used.
                    // An empty or non-array value throws, which leaves the field empty.
                    imgUrl = item.has("img") ? item.getJSONArray("img").getString(0) : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String decsription = "";
                try {
                    decsription = item.has("decsription") ? item.getJSONArray("decsription").getString(0) : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Inserting at index i keeps the list order equal to the window order, since i
                // always equals the current list size here.
                homeArticleList.add(i, new ArticleItem(heading, title, id, imgUrl, decsription));
            }
            // The RecyclerView is looked up and configured on every call. A second call after the
            // network refresh therefore installs a new adapter built from the new list.
            articleRecycler = rootView.findViewById(R.id.articleRv);
            // Keeps up to 20 off-screen item views ready for reuse and enables a high-quality
            // drawing cache, trading memory for smoother horizontal scrolling.
            articleRecycler.setItemViewCacheSize(20);
            articleRecycler.setDrawingCacheEnabled(true);
            articleRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            articleRecycler.setLayoutManager(horizontalLayoutManager);
            ArticleAdapter horizontalAdapter = new ArticleAdapter(getActivity(), homeArticleList);
            articleRecycler.setAdapter(horizontalAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows up to three recipe categories from the data store's category JSON, choosing a start
     * index at random once per day. When the JSON is empty the section is left as the layout
     * defines it, and when anything throws, recipeLayout is hidden. The click handler on
     * recipeLayout is installed afterwards in every case, because it sits outside the try.
     */
    public void loadHomeCategories() {
        String categoryJson = "";
        try {
            categoryJson = appDataHelper.dataStore.getCategoryJson();
            Log.d("homeCategoryJson", "" + categoryJson);
            if (!categoryJson.equals("")) {
                // Revealing settingsTopView here is one of several places in this class that turn
                // it on.
                settingsTopView.setVisibility(View.VISIBLE);
                JSONArray jsonArray = new JSONArray(categoryJson);
                try {
                    // A fresh random index is drawn on every call but stored only when the date
                    // string differs from categoryHomeSeed, which keeps the choice stable for the
                    // rest of the day. An empty array makes nextInt throw, and this inner catch
                    // absorbs that.
                    int mPos = new Random().nextInt(jsonArray.length());
                    Date currentTime = Calendar.getInstance().getTime();
                    // The date pattern dd-MMM-yyyy uses localized month abbreviations, so a change
                    // of default locale within a day produces a different string and triggers a
                    // new pick.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    String currentDate = simpleDateFormat.format(currentTime);
                    String clearDate = requireContext().getSharedPreferences(getActivity().getPackageName(), 0).getString("categoryHomeSeed", "");
                    if (!clearDate.equals(currentDate)) {
                        // The seed date and the index are written through two separate editors.
                        // apply updates the in-memory values at once, so the read below already
                        // sees the new index.
                        requireContext().getSharedPreferences(getActivity().getPackageName(), 0).edit().putString("categoryHomeSeed", currentDate).apply();
                        requireContext().getSharedPreferences(getActivity().getPackageName(), 0).edit().putInt("randomCatefory", mPos).apply();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Falls back to the middle index when no pick has ever been stored.
                int mPos = requireContext().getSharedPreferences(getActivity().getPackageName(), 0).getInt("randomCatefory", jsonArray.length() / 2);
                // maxPos starts at 2, which is also the end of the window used for arrays of four
                // or fewer entries.
                int maxPos = 2;
                // For more than four entries the window covers three indices and moves left when
                // the start is too near the end. Example with 10 entries: a stored 8 is greater
                // than 7, so the window becomes 5 to 7; a stored 7 stays 7 to 9; a stored 3 gives
                // 3 to 5.
                if (jsonArray.length() > 4) {
                    if (mPos > (jsonArray.length() - 3)) {
                        maxPos = mPos - 1;
                        mPos -= 3;
                    } else {
                        maxPos = mPos + 2;
                    }
                } else {
                    // Small arrays always start at 0 and try indices 0 to 2.
                    mPos = 0;
                }
                ArrayList<CategoryItem> homeCategoryList = new ArrayList<>();
                // name and logo live outside the loop, so an entry that lacks one of these keys
                // reuses the value from the entry before it.
                String name = "";
                String logo = "";
                int j = 0;
                // j counts only the entries actually added, because the skipped ones never reach
                // the increment.
                for (int i = mPos; i <= maxPos; i++) {
                    try {
                        if (jsonArray.getJSONObject(i).has("category")) {
                            name = jsonArray.getJSONObject(i).getString("category");
                            if (name.trim().equals("")) {
                                // Blank category names are skipped, so no tile without a label is
                                // added.
                                continue;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (jsonArray.getJSONObject(i).has("imgurl")) {
                            logo = jsonArray.getJSONObject(i).getString("imgurl");

                            // Entries whose image URL contains buypremium are left out of the home
                            // row.
                            if (logo.contains("buypremium")) {
                                continue;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    homeCategoryList.add(j, new CategoryItem(name, logo));
                    j++;
                }
                // Same recycler setup as the other carousels, with a CategoryAdapter over the
                // filtered list.
                recipeHomeRecycler = rootView.findViewById(R.id.recipeHomeRv);
                recipeHomeRecycler.setItemViewCacheSize(20);
                recipeHomeRecycler.setDrawingCacheEnabled(true);
                recipeHomeRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager horizontalCategoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recipeHomeRecycler.setLayoutManager(horizontalCategoryLayoutManager);
                CategoryAdapter horizontalCategoryAdapter = new CategoryAdapter(getActivity(), homeCategoryList);
                recipeHomeRecycler.setAdapter(horizontalCategoryAdapter);

            }
        } catch (Exception ex) {
            // Any failure, including an index outside the array, hides the whole recipe section.
            recipeLayout.setVisibility(View.GONE);
            ex.printStackTrace();
        }

        // Tapping the section switches to the newHome destination and marks the matching bottom
        // navigation item. Both steps require the host to be MainActivity; any other host throws a
        // ClassCastException, which is caught here.
        recipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.newHome, null);
                    ((BottomNavigationView) ((MainActivity) getActivity()).findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.newHome);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows three diet plans from home.plans in the cached dietListJson, starting at an index
     * picked at random once per day under categoryPlanSeed and randomPlanNo. Any exception hides
     * recentPlansLayout, including a JSON shape that does not match or an index outside the array.
     */
    public void loadRecentPlans() {
        try {
            String dietListJson = preferences.getString("dietListJson", "");

            if (!dietListJson.equals("")) {
                JSONArray jsonArray = new JSONObject(dietListJson).getJSONObject("home").getJSONArray("plans");
                // Every branch below replaces this starting value before it is used.
                int finalPos = Math.min(jsonArray.length(), 2);
                try {
                    // Same once-a-day pattern as the categories: the random value is kept only
                    // when the stored date differs from today's string.
                    int mPos = new Random().nextInt(jsonArray.length());
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    String currentDate = simpleDateFormat.format(currentTime);
                    String clearDate = requireContext().getSharedPreferences(getActivity().getPackageName(), 0).getString("categoryPlanSeed", "");
                    if (!clearDate.equals(currentDate)) {
                        requireContext().getSharedPreferences(getActivity().getPackageName(), 0).edit().putString("categoryPlanSeed", currentDate).apply();
                        requireContext().getSharedPreferences(getActivity().getPackageName(), 0).edit().putInt("randomPlanNo", mPos).apply();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Defaults to the middle element if no pick has been stored yet.
                int mPos = requireContext().getSharedPreferences(getActivity().getPackageName(), 0).getInt("randomPlanNo", jsonArray.length() / 2);
                // Picks at the last two positions are moved back so the window still ends inside
                // the array. Example with 6 plans: pick 5 shows 3 to 5, pick 4 shows 2 to 4, pick
                // 3 shows 3 to 5, pick 1 shows 1 to 3.
                if (mPos == jsonArray.length() - 1) {
                    mPos = jsonArray.length() - 3;
                    finalPos = jsonArray.length() - 1;
                } else if (mPos == jsonArray.length() - 2) {
                    mPos = jsonArray.length() - 4;
                    finalPos = jsonArray.length() - 2;
                } else {
                    finalPos = mPos + 2;
                }
                ArrayList<PlanItem> homePlanList = new ArrayList<>();
                int j = 0;
                // Unlike the categories, nothing is skipped here, so every index in the window
                // yields exactly one card, or the whole section is hidden through the outer catch.
                for (int i = mPos; i <= finalPos; i++) {
                    String tag = "";
                    ArrayList<String> goalList = new ArrayList<>();
                    String urlPack = jsonArray.getJSONObject(i).has("name") ? jsonArray.getJSONObject(i).getString("name") : "";
                    String packageName = jsonArray.getJSONObject(i).has("package_name") ? jsonArray.getJSONObject(i).getString("package_name") : "";
                    String coverImage = jsonArray.getJSONObject(i).has("coverImage") ? jsonArray.getJSONObject(i).getString("coverImage") : "";
                    String longDesc = jsonArray.getJSONObject(i).has("description") ? jsonArray.getJSONObject(i).getString("description") : "";
                    // longDesc and singledesc are both read from the same description key.
                    String singledesc = jsonArray.getJSONObject(i).has("description") ? jsonArray.getJSONObject(i).getString("description") : "";
                    String specialnote = jsonArray.getJSONObject(i).has("quote") ? jsonArray.getJSONObject(i).getString("quote") : "";

                    // goals becomes a list of strings in array order; an element whose read throws
                    // is left out.
                    if (jsonArray.getJSONObject(i).has("goals")) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("goals");
                        for (int k = 0; k < jsonArray1.length(); k++) {
                            try {
                                goalList.add(k, jsonArray1.getString(k));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // nextInt(6) yields 0 to 5. Values 1 to 4 each select one label, while
                        // both 0 and 5 fall to the default, so trending comes up twice as often as
                        // any other label.
                        int mPos1 = new Random().nextInt(6);
                        switch (mPos1) {
                            case 1:
                                tag = requireContext().getResources().getString(R.string.featured);
                                break;
                            case 2:
                                tag = requireContext().getResources().getString(R.string.our_favorites);
                                break;
                            case 3:
                                tag = requireContext().getResources().getString(R.string.try_something_new);
                                break;
                            case 4:
                                tag = requireContext().getResources().getString(R.string.newly_added);
                                break;
                            default:
                                tag = requireContext().getResources().getString(R.string.trending);
                                break;
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    // The plan's full JSON text is handed to PlanItem together with the extracted
                    // fields.
                    homePlanList.add(j, new PlanItem(urlPack, packageName, coverImage, longDesc, tag, singledesc, specialnote, goalList, jsonArray.getJSONObject(i).toString()));
                    j++;
                }
                recentPlanRecycler = rootView.findViewById(R.id.recentPlanRv);
                recentPlanRecycler.setItemViewCacheSize(20);
                recentPlanRecycler.setDrawingCacheEnabled(true);
                recentPlanRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recentPlanRecycler.setLayoutManager(horizontalLayoutManager);
                // Unlike the other adapters, this one also receives appDataHelper.
                RecentPlanAdapter horizontalAdapter = new RecentPlanAdapter(getActivity(), homePlanList, appDataHelper);
                recentPlanRecycler.setAdapter(horizontalAdapter);
            }
        } catch (Exception ex) {
            recentPlansLayout.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }

    /**
     * Lists every entry of the recentVideo array inside the cached recentVideo JSON object, in
     * stored order. A parse error in the container is logged and leaves the row unchanged.
     * onCreateView decides later whether the section is visible, based on whether the cache string
     * is empty.
     */
    public void loadRecentVideos() {
        try {
            String recentVideoJson = preferences.getString("recentVideo", "");
            if (!recentVideoJson.equals("")) {
                JSONArray jsonArray = new JSONObject(recentVideoJson).getJSONArray("recentVideo");

                ArrayList<RecentVideoItem> recentVideoList = new ArrayList<>();
                // These values persist across iterations, so a missing key carries the previous
                // entry's value forward.
                String title = "";
                String image = "";
                String code = "";
                String channel = "";
                int j = 0;
                for (int i = 0; i < jsonArray.length(); i++) {

                    try {
                        if (jsonArray.getJSONObject(i).has("Effect_code")) {
                            code = jsonArray.getJSONObject(i).getString("Effect_code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (jsonArray.getJSONObject(i).has("Effect_name")) {
                            title = jsonArray.getJSONObject(i).getString("Effect_name");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (jsonArray.getJSONObject(i).has("image_url")) {
                            image = jsonArray.getJSONObject(i).getString("image_url");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (jsonArray.getJSONObject(i).has("channel")) {
                            channel = jsonArray.getJSONObject(i).getString("channel");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The constructor takes channel, title, code and image in that order, which
                    // differs from the order the fields are read above.
                    recentVideoList.add(j, new RecentVideoItem(channel, title, code, image));
                    j++;
                }
                recentVideoRecycler = rootView.findViewById(R.id.recentVideoRv);
                recentVideoRecycler.setItemViewCacheSize(20);
                recentVideoRecycler.setDrawingCacheEnabled(true);
                recentVideoRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recentVideoRecycler.setLayoutManager(horizontalLayoutManager);
                RecentVideoAdapter horizontalAdapter = new RecentVideoAdapter(getActivity(), recentVideoList);
                recentVideoRecycler.setAdapter(horizontalAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a new Typeface from the bundled asset on each call. A missing asset file throws, and
     * the caller in onCreateView catches that.
     */
    public Typeface loadTypeface(Context mContext) {

        return Typeface.createFromAsset(mContext.getAssets(), "onboarding/Roboto-Regular.ttf");
    }

    /**
     * Builds the whole screen in a fixed order. It binds views, resolves appDataHelper, and sets
     * section visibility and click handlers. It then restores the diet, course, water and weight
     * state, runs the four loaders and the article refresh, and returns the inflated view. The
     * loaders depend on rootView, preferences, appDataHelper and the bound layouts, so they have
     * to stay after those steps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tracking, container, false);

        // Preferences are opened private under the package name; the loaders open the same name
        // again through getActivity().getPackageName().
        preferences = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        Log.d("afwefawe", preferences.getString("courseVisibility", "awefa"));
        // Card references are declared before the try so the listeners below can use them; a
        // reference stays null if a lookup before it throws.
        CardView todaysWalkingCard = null;
        CardView storiesCard = null;
        CardView settingsCard = null;
        CardView searchCard = null;
        CardView dietDefaultCard = null;
        CardView recipeCard = null;
        CardView premiumGoCard = null;
        CardView aerobicsCard = null;
        RelativeLayout recentFavLayout = null;
        // All lookups share one try, so an exception stops binding at that point and the views
        // after it stay null.
        try {
            todaysWalkingCard = rootView.findViewById(R.id.todaysWalking);
            walkImageView = rootView.findViewById(R.id.walkImageView);
            storiesCard = rootView.findViewById(R.id.storiesCard);

            settingsCard = rootView.findViewById(R.id.settingsCard);
            searchCard = rootView.findViewById(R.id.searchCard);

            todaysDateText = rootView.findViewById(R.id.todaysDate);
            recipeLayout = rootView.findViewById(R.id.recipeLayout);

            RelativeLayout finalWeightLayout = rootView.findViewById(R.id.finalWeightLayout);
            premiumLayout = rootView.findViewById(R.id.homePremiumLayout);
            articleLayout = rootView.findViewById(R.id.articleLayout);
            featureHeadLayout = rootView.findViewById(R.id.featureHeadLayout);
            recentVideoLayout = rootView.findViewById(R.id.recentVideoLayout);
            exerciseLayout = rootView.findViewById(R.id.exercise_layout);
            RelativeLayout noWeightLayout = rootView.findViewById(R.id.noWeightLayout);
            recentPlansLayout = rootView.findViewById(R.id.recentPlansLayout);
            favCountText = rootView.findViewById(R.id.favCountText);

            dietDefaultCard = rootView.findViewById(R.id.dietDefaultCard);
            recipeCard = rootView.findViewById(R.id.recipeCard);
            premiumGoCard = rootView.findViewById(R.id.premiumGoCard);

            aerobicsCard = rootView.findViewById(R.id.aerobicsCard);

            currentWeightText = rootView.findViewById(R.id.currentWeightText);
            dietPlanDayText = rootView.findViewById(R.id.dietPlanDay);
            dietLayout = rootView.findViewById(R.id.dietLayout);
            todayDietNameText = rootView.findViewById(R.id.todayDietName);
            EditText currentWeightEditText = rootView.findViewById(R.id.weightEditText);
            EditText goalWeightEditText = rootView.findViewById(R.id.tWeightEditText);

            goalWeightText = rootView.findViewById(R.id.goalWeightText);
            walkTotalTimeText = rootView.findViewById(R.id.dayWalkTotalTime);

            dietDayArrow = rootView.findViewById(R.id.dietDayArrow);
            recentFavLayout = rootView.findViewById(R.id.recentFav);

            headTextView = rootView.findViewById(R.id.mainSetTextViewHead);
            exercisesText = rootView.findViewById(R.id.exercisesText);
            settingsTopView = rootView.findViewById(R.id.settingsTopView);
            currentWaterText = rootView.findViewById(R.id.currentWaterText);
            decreaseWeightButton = rootView.findViewById(R.id.decreaseWeight);
            increaseWeightButton = rootView.findViewById(R.id.increaseWeight);
            TextView weightTypeText = rootView.findViewById(R.id.kgOrLbsButton);
            TextView workoutAppText = rootView.findViewById(R.id.workoutAppText);
            TextView dayCountWalkText = rootView.findViewById(R.id.dayCountWalkText);
            exerciseNameText = rootView.findViewById(R.id.exerciseNameText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Reuses the host's helper when the host is MainActivity and already has one.
            // Otherwise, or if the cast fails, a new helper is built with null for its last two
            // arguments.
            appDataHelper = ((MainActivity) getActivity()).appDataHelper;
            if (appDataHelper == null) {
                appDataHelper = new AppDataHelper(getActivity(), null, null);
            }
        } catch (Exception ex) {
            appDataHelper = new AppDataHelper(getActivity(), null, null);
        }

        // Any one of the three purchase flags hides the premium banner; with none set it is shown.
        if (preferences.getBoolean("purchased", false) || preferences.getBoolean("monthlySubscribed", false)
                || preferences.getBoolean("sixMonthSubscribed", false)) {
            premiumLayout.setVisibility(View.GONE);
        } else {
            premiumLayout.setVisibility(View.VISIBLE);
        }

        // English users get one of two upgrade headlines, chosen at random each time the view is
        // created; other languages keep the text from the layout.
        if (preferences.getString("languageset", "en").equals("en")) {
            headTextView.setText((new Random().nextInt(2) == 0) ? getResources().getString(R.string.upgrade_to_premium) :
                    getResources().getString(R.string.thirty_off_premium));
        }

        // The aerobics card shows only for one specific package name, and only when the current
        // language appears in the aerobicLangs list. The check is a substring test on the
        // comma-joined string, so a code matches if it occurs anywhere inside it.
        if (getActivity().getPackageName().equals("learn.dance.move.step")) {
            if (preferences.getString("aerobicLangs", "tr,it,fr,zh-CN,th,en,de,vi,ja,ar,nl,ru,ko,es,id,pl,pt,ro").contains(preferences.getString("languageset", "en"))) {
                aerobicsCard.setVisibility(View.VISIBLE);
            } else {
                aerobicsCard.setVisibility(View.GONE);
            }
        } else {
            aerobicsCard.setVisibility(View.GONE);
        }

        // Opens AerobicActivity; the listener is installed even when the card is hidden.
        aerobicsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), AerobicActivity.class);
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Search is offered only when the language is English.
        if (preferences.getString("languageset", "en").equals("en")) {
            searchCard.setVisibility(View.VISIBLE);
        } else {
            searchCard.setVisibility(View.GONE);
        }
        // Opens SecondMainActivity with the boolean extra searchFragment set to true.
        searchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), SecondMainActivity.class);
                    intent.putExtra("searchFragment", true);
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The diet row and its arrow open DietExploreActivity with the same extras: the current
        // plan, its selected name with Explore as the fallback, and youOrAll set to you.
        dietLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), DietExploreActivity.class);
                    intent.putExtra("appName", preferences.getString("currentDietPlan", "keto.weightloss.diet.plan"));
                    intent.putExtra("dietName", preferences.getString("dietNameSelected", "Explore"));
                    intent.putExtra("youOrAll", "you");
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Same target and extras as the diet row above, so either tap leads to the same screen.
        dietDayArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), DietExploreActivity.class);
                    intent.putExtra("appName", preferences.getString("currentDietPlan", "keto.weightloss.diet.plan"));
                    intent.putExtra("dietName", preferences.getString("dietNameSelected", "Explore"));
                    intent.putExtra("youOrAll", "you");
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        try {
            // The favorites row appears only when the data store returns a non-empty list. Its
            // label is the count followed by the localized word, for example 3 favorites. The
            // raw-typed list is passed to FavoritesAdapter as it is.
            ArrayList favoriteList = appDataHelper.dataStore.getFavorites();
            if (favoriteList != null && favoriteList.size() > 0) {
                favCountText.setText(favoriteList.size() + " " + getActivity().getResources().getString(R.string.favorites));
                recentFavLayout.setVisibility(View.VISIBLE);
                recentFavRecycler = rootView.findViewById(R.id.recentFavRv);
                recentFavRecycler.setItemViewCacheSize(20);
                recentFavRecycler.setDrawingCacheEnabled(true);
                recentFavRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recentFavRecycler.setLayoutManager(horizontalLayoutManager);
                FavoritesAdapter horizontalAdapter = new FavoritesAdapter(getActivity(), favoriteList);
                recentFavRecycler.setAdapter(horizontalAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both premium entry points open OnBoardingMainActivity with the string extra
        // fromCardView.
        premiumGoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The diet sections appear only for English when courseVisibility contains this package
        // name. In that case an empty currentDietPlan shows the default card and a chosen plan
        // shows the diet row; otherwise both are hidden.
        try {
            if (preferences.getString("languageset", "en").equals("en")
                    && preferences.getString("courseVisibility", "").contains(getActivity().getPackageName())) {

                if (preferences.getString("currentDietPlan", "").equals("")) {
                    dietLayout.setVisibility(View.GONE);
                    dietDefaultCard.setVisibility(View.VISIBLE);
                } else {
                    dietLayout.setVisibility(View.VISIBLE);
                    dietDefaultCard.setVisibility(View.GONE);
                }
            } else {
                dietLayout.setVisibility(View.GONE);
                dietDefaultCard.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Switches to the diet list destination and syncs the bottom navigation selection; like
        // the recipe row, this requires a MainActivity host.
        dietDefaultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.dietListFragment, null);
                    ((BottomNavigationView) ((MainActivity) getActivity()).findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.dietListFragment);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Same navigation as tapping recipeLayout: the newHome destination plus its bottom
        // navigation item.
        recipeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.newHome, null);
                    ((BottomNavigationView) ((MainActivity) getActivity()).findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.newHome);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Today's diet section runs only when plan data is cached. It advances a day counter once
        // per calendar day, marks items locked from the third day on for users without a purchase
        // flag, and lists the day's exercises entries as meal cards.
        if (!preferences.getString("dietPlanData", "").equals("")) {

            ArrayList<MealItem> mealList = new ArrayList<>();

            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String currentDate = simpleDateFormat.format(currentTime);
            // A value of -1 means no day has been shown yet, so the first increment lands on day
            // 0.
            int mPos = preferences.getInt("dietNumberOfDays", -1);
            try {
                String clearDate = preferences.getString("dietClear", "");
                // The day advances once per new date string, not by the number of days elapsed, so
                // a gap of several days still moves only one step. It wraps by modulo. Example
                // with a 7-day plan: a stored 6 becomes 7, which wraps to 0.
                if (!clearDate.equals(currentDate)) {
                    preferences.edit().putString("dietClear", currentDate).apply();
                    mPos++;
                    String dietPlanData = preferences.getString("dietPlanData", "");
                    JSONArray jsonArray1 = new JSONArray(dietPlanData);
                    if (mPos >= jsonArray1.length()) {
                        mPos = mPos % jsonArray1.length();
                    }
                    preferences.edit().putInt("dietNumberOfDays", mPos).apply();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                String dietPlanData = preferences.getString("dietPlanData", "");
                JSONArray jsonArray1 = new JSONArray(dietPlanData);
                // Days 0 and 1 are open to all. From index 2 on, items are locked unless a
                // purchase or subscription flag is set; for example, mPos 2 without any of the
                // flags gives locked true.
                boolean locked = (mPos >= 2 && !preferences.getBoolean("purchased", false) && !preferences.getBoolean("monthlySubscribed", false)
                        && !preferences.getBoolean("sixMonthSubscribed", false));
                try {
                    // A day without an exercises key yields an empty list, and the recycler below
                    // is still set up with it.
                    if (jsonArray1.getJSONObject(mPos).has("exercises")) {
                        Log.d("dietPlanData", "has exercise size: " + mealList.size());
                        JSONArray jsonArray2 = jsonArray1.getJSONObject(mPos).getJSONArray("exercises");
                        for (int k = 0; k < jsonArray2.length(); k++) {
                            try {
                                String title = "";
                                // Each field defaults to an empty string or 0 when its key is
                                // absent; an exception in one entry skips only that entry.
                                if (jsonArray2.getJSONObject(k).has("title")) {
                                    title = jsonArray2.getJSONObject(k).getString("title");
                                }
                                String foodId = "";
                                if (jsonArray2.getJSONObject(k).has("_id")) {
                                    foodId = jsonArray2.getJSONObject(k).getString("_id");
                                }
                                int duration = 0;
                                if (jsonArray2.getJSONObject(k).has("duration")) {
                                    duration = jsonArray2.getJSONObject(k).getInt("duration");
                                }
                                String name = "";
                                if (jsonArray2.getJSONObject(k).has("name")) {
                                    name = jsonArray2.getJSONObject(k).getString("name");
                                }
                                String img = "";
                                if (jsonArray2.getJSONObject(k).has("img")) {
                                    img = jsonArray2.getJSONObject(k).getString("img");
                                }
                                String code = "";
                                if (jsonArray2.getJSONObject(k).has("code")) {
                                    code = jsonArray2.getJSONObject(k).getString("code");
                                }
                                String serves = "";
                                if (jsonArray2.getJSONObject(k).has("serves")) {
                                    serves = jsonArray2.getJSONObject(k).getString("serves");
                                }
                                String cal = "", carb = "", fat = "", prot = "";
                                // Nutrition values are read as strings from a nested object, each
                                // defaulting to empty.
                                if (jsonArray2.getJSONObject(k).has("nutrition")) {
                                    cal = jsonArray2.getJSONObject(k).getJSONObject("nutrition").has("cal") ? jsonArray2.getJSONObject(k).getJSONObject("nutrition").getString("cal") : "";
                                    fat = jsonArray2.getJSONObject(k).getJSONObject("nutrition").has("fat") ? jsonArray2.getJSONObject(k).getJSONObject("nutrition").getString("fat") : "";
                                    carb = jsonArray2.getJSONObject(k).getJSONObject("nutrition").has("carb") ? jsonArray2.getJSONObject(k).getJSONObject("nutrition").getString("carb") : "";
                                    prot = jsonArray2.getJSONObject(k).getJSONObject("nutrition").has("prot") ? jsonArray2.getJSONObject(k).getJSONObject("nutrition").getString("prot") : "";
                                }
                                mealList.add(new MealItem(title, foodId, duration, name, img, code, serves, cal, carb, fat, prot, locked));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("dietPlanData", "tracking size: " + mealList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The day's title goes into the header when present. An index outside the array
                // throws before this point and is caught, leaving the header as the layout set it
                // and the list empty.
                if (jsonArray1.getJSONObject(mPos).has("title")) {
                    dietPlanDayText.setText(jsonArray1.getJSONObject(mPos).getString("title"));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Shown as the localized your-plan label, a dash, and the selected diet name.
            todayDietNameText.setText(getResources().getString(R.string.your_plan) + " - " + preferences.getString("dietNameSelected", ""));

            // The meal recycler is configured even when no meal was parsed, so it then shows an
            // empty row.
            dietPlanRecycler = rootView.findViewById(R.id.dietPlanRv);
            dietPlanRecycler.setItemViewCacheSize(20);
            dietPlanRecycler.setDrawingCacheEnabled(true);
            dietPlanRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            dietPlanRecycler.setLayoutManager(horizontalLayoutManager);
            MealPlanAdapter horizontalAdapter = new MealPlanAdapter(getActivity(), mealList);
            dietPlanRecycler.setAdapter(horizontalAdapter);
        }

        // The course section needs a current plan name and English, and one specific package hides
        // it in any case.
        if (preferences.getString("currentPlanName", "").equals("") || !preferences.getString("languageset", "en").equals("en")) {
            exerciseLayout.setVisibility(View.GONE);
        } else {
            if (getActivity().getPackageName().equals("learn.all.anime.drawing")) {
                exerciseLayout.setVisibility(View.GONE);
            } else {
                exerciseLayout.setVisibility(View.VISIBLE);
            }
        }

        try {
            // Fills the course card with the plan name and the current video title. It loads the
            // stored cover URL with Glide, showing a default tile until the image arrives and
            // falling back to a built-in URL when none is stored.
            exercisesText.setText(getResources().getString(R.string.your_course));
            exerciseNameText.setText(preferences.getString("currentPlanName", ""));
            walkTotalTimeText.setText(preferences.getString("currentVideoTitle", ""));
            Glide.with(getActivity()).load(preferences.getString("homeWorkoutTop", "http://media.example/wellness/Packs/w-keto-diet-p.png"))
                    .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.tile_default_diet, null)).into(walkImageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // For every package except one, the card opens the player for the current video. If the
        // chapter list contains that video id, its index is added as videoPos. Example: chapters
        // whose video fields are a, b and c, with current id b, give videoPos 1. The excepted
        // package opens a different player, with the plan name as category.
        todaysWalkingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!getActivity().getPackageName().equals("learn.all.anime.drawing")) {
                        Intent intent = new Intent(getActivity(), SecondMainActivity.class);
                        intent.putExtra("playerLearningfragment", true);
                        intent.putExtra("code", preferences.getString("currentVideoId", ""));
                        intent.putExtra("title", preferences.getString("currentVideoTitle", ""));
                        try {
                            // The search runs only when both the chapter list and the current id
                            // are stored. An entry without a video key throws and ends the search,
                            // leaving videoPos unset.
                            if (!preferences.getString("chapterListArray", "").equals("") && !preferences.getString("currentVideoId", "").equals("")) {
                                JSONArray jsonArray = new JSONArray(preferences.getString("chapterListArray", ""));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (preferences.getString("currentVideoId", "").equals(jsonArray.getJSONObject(i).getString("video"))) {
                                        intent.putExtra("videoPos", i);
                                        // The first match wins, so a video listed twice resolves
                                        // to its earlier position.
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SecondMainActivity.class);
                        intent.putExtra("playerYogafragment", true);
                        intent.putExtra("category", preferences.getString("currentPlanName", ""));
                        getActivity().startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The glass views are bound here, after most other setup; the restore code and the click
        // handlers below all depend on them.
        glassOne = rootView.findViewById(R.id.glass_one);
        glassTwo = rootView.findViewById(R.id.glass_two);
        glassThree = rootView.findViewById(R.id.glass_three);
        glassFour = rootView.findViewById(R.id.glass_four);
        glassFive = rootView.findViewById(R.id.glass_five);
        glassSix = rootView.findViewById(R.id.glass_six);
        glassSeven = rootView.findViewById(R.id.glass_seven);
        glassEight = rootView.findViewById(R.id.glass_eight);
        glassNine = rootView.findViewById(R.id.glass_nine);
        glassTen = rootView.findViewById(R.id.glass_ten);
        glassEleven = rootView.findViewById(R.id.glass_eleven);
        glassTwelve = rootView.findViewById(R.id.glass_twelve);
        glassThirteen = rootView.findViewById(R.id.glass_thirteen);
        glassFourteen = rootView.findViewById(R.id.glass_fourteen);
        glassFifteen = rootView.findViewById(R.id.glass_fifteen);
        glassSixteen = rootView.findViewById(R.id.glass_sixteen);

        // The counters reset when the dd-MMM-yyyy date string differs from waterClear. The reset
        // clears the glass count, the drink amount and waterMax, and shows zero.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String currentDate = simpleDateFormat.format(currentTime);
        String clearDate = preferences.getString("waterClear", "");
        // water intake is reset once a day
        if (!clearDate.equals(currentDate)) {
            preferences.edit().putString("waterClear", currentDate).apply();
            preferences.edit().putInt("currentGlassDrink", 0).apply();
            preferences.edit().putInt("currentDrinkAmount", 0).apply();
            preferences.edit().putBoolean("waterMax", false).apply();
            currentWaterText.setText("0 " + getResources().getString(R.string.glass));
        }

        Log.d("currentWaterText", "water: " + preferences.getInt("currentDrinkAmount", 0));
        // The label shows the stored amount, or zero with the same unit label when nothing is
        // stored.
        if (preferences.getInt("currentDrinkAmount", 0) != 0) {
            if (preferences.getInt("currentDrinkAmount", 0) != 0) {
                currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));
            } else {
                currentWaterText.setText("0 " + getResources().getString(R.string.glass));
            }
        } else {
            currentWaterText.setText("0 " + getResources().getString(R.string.glass));
        }

        // The restored display draws at most eight filled glasses; any count of nine or more fills
        // glasses one to eight and puts the plus image on glass nine. Example: a count of 5 calls
        // fillGlasses(1, 5), and a count of 12 calls fillGlasses(1, 8).
        if (preferences.getInt("currentGlassDrink", 0) >= 1) {
            if (preferences.getInt("currentGlassDrink", 0) >= 9) {
                fillGlasses(1, 8);
                glassNine.setImageResource(R.drawable.img_glass_plus);
            } else {
                fillGlasses(1, preferences.getInt("currentGlassDrink", 0));
            }

        }
        // Glass one toggles between zero and one. Any count of one or more empties every filled
        // glass down to one and stores 0; otherwise it fills glass one and stores 1. Example: a
        // count of 4 empties glasses 4, 3, 2 and 1.
        glassOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 1) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 1);
                    preferences.edit().putInt("currentGlassDrink", 0).apply();
                    preferences.edit().putInt("currentDrinkAmount", 0).apply();
                } else {
                    fillGlasses(1, 1);
                    preferences.edit().putInt("currentGlassDrink", 1).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Every numbered glass except nine follows one rule. A tap on glass N when the count is N
        // or more empties from the count down to N and leaves N - 1; a tap when the count is
        // smaller fills from count + 1 up to N and leaves N. Example on glass two: count 5 empties
        // 5 to 2 and stores 1, while count 0 fills glasses 1 and 2 and stores 2.
        glassTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 2) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 2);
                    preferences.edit().putInt("currentGlassDrink", 1).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 2);
                    preferences.edit().putInt("currentGlassDrink", 2).apply();
                    // currentDrinkAmount is always written equal to the new glass count, as 1
                    // times that count.
                    preferences.edit().putInt("currentDrinkAmount", 1 * 2).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 7 empties 7 down to 3 and stores 2; count 1 fills glasses 2 and 3 and
        // stores 3.
        glassThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 3) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 3);
                    preferences.edit().putInt("currentGlassDrink", 2).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 2).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 3);
                    preferences.edit().putInt("currentGlassDrink", 3).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 3).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 4 empties only glass four and stores 3; count 2 fills 3 and 4 and stores
        // 4.
        glassFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 4) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 4);
                    preferences.edit().putInt("currentGlassDrink", 3).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 3).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 4);
                    preferences.edit().putInt("currentGlassDrink", 4).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 4).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 0 fills glasses 1 to 5 in order and stores 5, so a single tap can record
        // several glasses.
        glassFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 5) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 5);
                    preferences.edit().putInt("currentGlassDrink", 4).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 4).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 5);
                    preferences.edit().putInt("currentGlassDrink", 5).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 5).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 10 empties 10 down to 6 and stores 5, so tapping a lower glass also
        // clears every higher one.
        glassSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 6) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 6);
                    preferences.edit().putInt("currentGlassDrink", 5).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 5).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 6);
                    preferences.edit().putInt("currentGlassDrink", 6).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 6).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 6 fills only glass seven and stores 7; count 7 empties glass seven and
        // stores 6.
        glassSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 7) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 7);
                    preferences.edit().putInt("currentGlassDrink", 6).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 6).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 7);
                    preferences.edit().putInt("currentGlassDrink", 7).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 7).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 3 fills 4 to 8 and stores 8. Eight is the last count the restored display
        // can show without the plus image on glass nine.
        glassEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 8) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 8);
                    preferences.edit().putInt("currentGlassDrink", 7).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 7).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 8);
                    preferences.edit().putInt("currentGlassDrink", 8).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 8).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // the ninth glass keeps counting every glass beyond eight, up to a limit of 30
        glassNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap is checked before counting, so counts 0 to 29 add to the total and 30
                // refuses. Example: count 4 fills glasses 5 to 9 and stores 9; count 9 stores 10
                // without filling anything else; count 29 stores 30.
                if (preferences.getInt("currentGlassDrink", 0) < 30) {
                    int mPos = 9;
                    if (preferences.getInt("currentGlassDrink", 0) >= 9) {
                        mPos = preferences.getInt("currentGlassDrink", 0) + 1;
                    } else {
                        fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 9);
                    }
                    try {
                        // Glass nine replays the fill animation on every tap and returns to the
                        // plus image 350 ms later, through a Handler on the main looper where the
                        // click arrived.
                        glassNine.setImageResource(R.drawable.filling_animation);
                        ((AnimationDrawable) glassNine.getDrawable()).start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            glassNine.setImageResource(R.drawable.img_glass_plus);
                        }
                    }, 350);
                    preferences.edit().putInt("currentGlassDrink", mPos).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * mPos).apply();
                    try {
                        currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                                ("0 " + getResources().getString(R.string.glass)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        // At the cap the glass is disabled for 2100 ms and a warning toast
                        // appears, so taps during that time are not received.
                        glassNine.setEnabled(false);
                        glassNine.setClickable(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                glassNine.setEnabled(true);
                                glassNine.setClickable(true);
                            }
                        }, 2100);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        Toast.makeText(getActivity(), getResources().getString(R.string.water_warning), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // Glass ten uses the general rule even when the count came from glass nine's counter.
        // Example: count 25 calls emptyGlasses(25, 10), which passes over 25 to 17, animates 16
        // down to 10, and stores 9.
        glassTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 10) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 10);
                    preferences.edit().putInt("currentGlassDrink", 9).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 9).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 10);
                    preferences.edit().putInt("currentGlassDrink", 10).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 10).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 8 fills 9 to 11 and stores 11, replacing the plus image on glass nine
        // with the fill animation.
        glassEleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 11) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 11);
                    preferences.edit().putInt("currentGlassDrink", 10).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 10).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 11);
                    preferences.edit().putInt("currentGlassDrink", 11).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 11).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 12 empties glass twelve and stores 11; count 30 empties 16 down to 12 and
        // stores 11.
        glassTwelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 12) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 12);
                    preferences.edit().putInt("currentGlassDrink", 11).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 11).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 12);
                    preferences.edit().putInt("currentGlassDrink", 12).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 12).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 0 fills glasses 1 to 13 and stores 13.
        glassThirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 13) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 13);
                    preferences.edit().putInt("currentGlassDrink", 12).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 12).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 13);
                    preferences.edit().putInt("currentGlassDrink", 13).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 13).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Example: count 9 fills 10 to 14 and stores 14. On the next view creation the restored
        // display still shows eight glasses plus the plus image.
        glassFourteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getInt("currentGlassDrink", 0) >= 14) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 14);
                    preferences.edit().putInt("currentGlassDrink", 13).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 13).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 14);
                    preferences.edit().putInt("currentGlassDrink", 14).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 14).apply();
                }
                try {
                    currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                            ("0 " + getResources().getString(R.string.glass)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    // Example: count 16 empties glasses 16 and 15 and stores 14.
    glassFifteen.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (preferences.getInt("currentGlassDrink", 0) >= 15) {
                emptyGlasses(preferences.getInt("currentGlassDrink", 1), 15);
                preferences.edit().putInt("currentGlassDrink", 14).apply();
                preferences.edit().putInt("currentDrinkAmount", 1 * 14).apply();
            } else {
                fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 15);
                preferences.edit().putInt("currentGlassDrink", 15).apply();
                preferences.edit().putInt("currentDrinkAmount", 1 * 15).apply();
            }

            try {
                currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                        ("0 " + getResources().getString(R.string.glass)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    });

        glassSixteen.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The count updates and the goal sound share one try, so the new count is already
                // stored when a failure in creating or starting the player is logged.
                if (preferences.getInt("currentGlassDrink", 0) >= 16) {
                    emptyGlasses(preferences.getInt("currentGlassDrink", 1), 16);
                    preferences.edit().putInt("currentGlassDrink", 15).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 15).apply();
                } else {
                    fillGlasses(preferences.getInt("currentGlassDrink", 1) + 1, 16);
                    preferences.edit().putInt("currentGlassDrink", 16).apply();
                    preferences.edit().putInt("currentDrinkAmount", 1 * 16).apply();
                    // Reaching glass sixteen through a fill plays the goal sound. A new player is
                    // created for every such tap and releases itself when the sound ends.
                    mediaPlayer = MediaPlayer.create(getActivity(), R.raw.drink_goal_achieved);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                currentWaterText.setText(preferences.getInt("currentDrinkAmount", 0) != 0 ? (preferences.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass)) :
                        ("0 " + getResources().getString(R.string.glass)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    });

        Log.d("prefsPlan", "itemval prefsPlan: " + preferences.getString("prefsPlan", ""));
        // Seeds the weight values from the cached plan JSON only when it has a weight key and
        // userWeightVal is still empty; after that the stored values are shown. The unit becomes
        // Kg when the weight text contains kg in any letter case, otherwise Lb, so a weight of 80
        // KG stores Kg.
        if (!preferences.getString("prefsPlan", "").equals("")) {
        try {
            Log.d("prefsPlan", "itemval: " + preferences.getString("prefsPlan", ""));
            JSONObject myObj = new JSONObject(preferences.getString("prefsPlan", ""));
            if (myObj.has("weight")) {
                if (preferences.getString("userWeightVal", "").equals("")) {
                    (myObj.getString("weight").toLowerCase().contains("kg") ? preferences.edit().putString("WeightKgorLb", "Kg") :
                            preferences.edit().putString("WeightKgorLb", "Lb")).apply();
                    // The writes happen in sequence, so if tweight is missing, the unit and weight
                    // are already saved when the exception skips the target and the texts.
                    preferences.edit().putString("userWeightVal", myObj.getString("weight")).apply();
                    preferences.edit().putString("targetWeight", myObj.getString("tweight")).apply();
                    currentWeightText.setText(myObj.getString("weight"));
                    String targetWeightText = getResources().getString(R.string.goal_text) + ": " + myObj.getString("tweight");
                    goalWeightText.setText(targetWeightText);
                } else {
                    String targetWeightText = getResources().getString(R.string.goal_text) + ": " + preferences.getString("targetWeight", "");
                    goalWeightText.setText(targetWeightText);
                    currentWeightText.setText(preferences.getString("userWeightVal", ""));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
        decreaseWeightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("prefsPlan", "decrease clicked");
            try {
                if (!preferences.getString("userWeightVal", "").equals("")) {

                    // Keeps only digits and dots, so 72.46 Kg becomes 72.46. Text with two dots,
                    // or no digits at all, fails to parse and the tap is only logged.
                    String weight1 = preferences.getString("userWeightVal", "").replaceAll("[^\\d.]", "");
                    Log.d("prefsPlan", " decrease number: " + weight1);
                    Log.d("prefsPlan", " decrease weight: " + Float.parseFloat(weight1));
                    Log.d("prefsPlan", " decrease weight: " + Double.parseDouble(weight1));
                    int precision = 1;

                    // round to one decimal, step down by 0.1 and round again
                    String weightVal = Math.round((Math.round(Double.parseDouble(weight1) * (int) Math.pow(10.0, precision)) / (double) (int) Math.pow(10.0, precision) - 0.1) * (int) Math.pow(10.0, precision)) / (double) (int) Math.pow(10.0, precision) + " " + preferences.getString("WeightKgorLb", "");
                    // Example: 72.46 rounds to 72.5, minus 0.1 gives about 72.4, which rounds to
                    // 72.4 and is stored as 72.4 followed by a space and the current unit. Whole
                    // results keep a trailing .0, as in 80.0.
                    preferences.edit().putString("userWeightVal", weightVal).apply();
                    currentWeightText.setText(preferences.getString("userWeightVal", ""));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    });
        increaseWeightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("prefsPlan", "increase clicked");
            try {
                if (!preferences.getString("userWeightVal", "").equals("")) {

                    String weight1 = preferences.getString("userWeightVal", "").replaceAll("[^\\d.]", "");

                    int precision = 1;

                    // round to one decimal, step up by 0.1 and round again
                    String weightVal = Math.round((Math.round(Double.parseDouble(weight1) * (int) Math.pow(10.0, precision)) / (double) (int) Math.pow(10.0, precision) + 0.1) * (int) Math.pow(10.0, precision)) / (double) (int) Math.pow(10.0, precision) + " " + preferences.getString("WeightKgorLb", "");
                    // Example: 72.46 rounds to 72.5, plus 0.1 rounds to 72.6, which is stored with
                    // a space and the unit from WeightKgorLb.
                    preferences.edit().putString("userWeightVal", weightVal).apply();

                    currentWeightText.setText(preferences.getString("userWeightVal", ""));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    });

        try {
        // Shows the full weekday name, a comma, and the medium-style date, both in the default
        // locale.
        Locale current = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", current);
        Date data = Calendar.getInstance().getTime();

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        String todayDateText = sdf.format(data) + ", " + dateFormat.format(data);
        todaysDateText.setText(todayDateText);
    } catch (Exception ex) {
        ex.printStackTrace();
    }

        try {
        // Applies the asset typeface; a missing view or asset only logs.
        waterLevelText = rootView.findViewById(R.id.waterLevelText);

        waterLevelText.setTypeface(loadTypeface(requireContext()));
    } catch (Exception ex) {
        ex.printStackTrace();
    }

        // The recent plans row is shown for English when a diet list is cached; loadRecentPlans
        // may still hide it if parsing fails.
        if (!preferences.getString("dietListJson", "").equals("") && preferences.getString("languageset", "en").equals("en")) {
        recentPlansLayout.setVisibility(View.VISIBLE);
    } else {
        recentPlansLayout.setVisibility(View.GONE);
    }
        // The loaders run after all bindings: loadHomeCategories needs settingsTopView and
        // recipeLayout, and loadRecentPlans needs recentPlansLayout, all bound in the first lookup
        // block.
        loadHomeCategories();
        loadRecentPlans();

        loadArticles();

        loadRecentVideos();

        try {

            // Articles appear only when cached article JSON exists and the language is one of six
            // codes; otherwise the section is hidden. The network refresh is nested inside this
            // check, so it runs only when a cache already exists.
            if (!preferences.getString("jsonval", "").equals("")) {
            if (preferences.getString("languageset", "en").equals("ar") || preferences.getString("languageset", "en").equals("en") ||
                    preferences.getString("languageset", "en").equals("ru") || preferences.getString("languageset", "en").equals("fr") ||
                    preferences.getString("languageset", "en").equals("es") || preferences.getString("languageset", "en").equals("pl")) {
                articleLayout.setVisibility(View.VISIBLE);
                featureHeadLayout.setVisibility(View.VISIBLE);
                settingsTopView.setVisibility(View.VISIBLE);
                try {
                    Date currentTime1 = Calendar.getInstance().getTime();
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    String currentDate1 = simpleDateFormat1.format(currentTime1);
                    String clearDate1 = requireContext().getSharedPreferences(getActivity().getPackageName(), 0).getString("articleSeed", "");
                    // articles are fetched from the server at most once a day
                    if (!clearDate1.equals(currentDate1)) {
                        // The date stamp is written before the request is sent, so a failed
                        // request is not repeated until the date string changes.
                        requireContext().getSharedPreferences(getActivity().getPackageName(), 0).edit().putString("articleSeed", currentDate1).apply();

                        // The URL is the article endpoint resource followed by the helper's app
                        // parameters. For two package names, an appname parameter with a language
                        // suffix is appended, and paging parameters then ask for page 1 with 60
                        // items.
                        String appServerUrl = requireContext().getString(R.string.app_article_url) + appDataHelper.getAppParams(getActivity());
                        if (requireContext().getPackageName().equals("com.ixnonor.ketorecipes")) {
                            if (preferences.getString("languageset", "en").equals("ar")) {
                                appServerUrl = appServerUrl + "&appname=com.ixnonor.ketorecipes_ar";
                            } else if (preferences.getString("languageset", "en").equals("ru")) {
                                appServerUrl = appServerUrl + "&appname=com.ixnonor.ketorecipes_ru";
                            } else if (preferences.getString("languageset", "en").equals("fr")) {
                                appServerUrl = appServerUrl + "&appname=com.ixnonor.ketorecipes_fr";
                            } else if (preferences.getString("languageset", "en").equals("es")) {
                                appServerUrl = appServerUrl + "&appname=com.ixnonor.ketorecipes_es";
                            } else if (preferences.getString("languageset", "en").equals("pl")) {
                                appServerUrl = appServerUrl + "&appname=com.ixnonor.ketorecipes_pl";
                            }
                        } else if (requireContext().getPackageName().equals("learn.all.anime.drawing")) {
                            if (preferences.getString("languageset", "en").equals("ar")) {
                                appServerUrl = appServerUrl + "&appname=learn.all.anime.drawing_ar";
                            } else if (preferences.getString("languageset", "en").equals("fr")) {
                                appServerUrl = appServerUrl + "&appname=learn.all.anime.drawing_fr";
                            } else if (preferences.getString("languageset", "en").equals("th")) {
                                appServerUrl = appServerUrl + "&appname=learn.all.anime.drawing_th";
                            }
                        }

                        try {
                            appServerUrl += "&rstream&page=1&num=60";
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            // The request is asynchronous. The handler is created on the main
                            // thread here, so its callbacks arrive there and loadArticles can
                            // touch views. The failure callback does nothing, so the earlier cache
                            // stays in use.
                            appDataHelper.getHttpClient().get(requireContext(), appServerUrl, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                    try {

                                        // The body is decoded with the platform default charset
                                        // and stored unchanged as the new jsonval before the
                                        // carousel is rebuilt.
                                        String response = new String(responseBody);

                                        preferences.edit().putString("jsonval", response).apply();
                                        loadArticles();
                                    } catch (Exception ex) {

                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                articleLayout.setVisibility(View.GONE);
            }
        } else {
            articleLayout.setVisibility(View.GONE);
        }
    } catch (
    Exception ex) {
        ex.printStackTrace();
    }

        try

    {
        // The recent videos section depends only on whether the cache string is empty; showing it
        // also reveals the feature header and the top view.
        if (preferences.getString("recentVideo", "").equals("")) {
            recentVideoLayout.setVisibility(View.GONE);
        } else {
            recentVideoLayout.setVisibility(View.VISIBLE);
            featureHeadLayout.setVisibility(View.VISIBLE);
            settingsTopView.setVisibility(View.VISIBLE);
        }
    } catch (
    Exception ex) {
        ex.printStackTrace();
    }


        final String totalCalorieAmount = preferences.getString("totalCalorieAmount", "");
        if (totalCalorieAmount != null) {
            totalCalorieAmount.equals("");
        }
        try {
            // Formats todaysTotal with grouping separators from the default locale, for example
            // 1234567 as 1,234,567 where the separator is a comma.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String yourFormattedString = formatter.format(preferences.getInt("todaysTotal", 0));
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }


        Date currentTime2 = Calendar.getInstance().getTime();
        Locale current = Locale.getDefault();
        // Compares the stored fCurrentDate with today in dd/MM/yyyy form. Both parse to local
        // midnight, so their difference is a multiple of a day's milliseconds apart from
        // daylight-saving shifts. A stored value in another format throws ParseException, which is
        // logged.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy", current);
        String currentDate2 = simpleDateFormat2.format(currentTime2);


        String clearDate2 = preferences.getString("fCurrentDate", "");
        if (clearDate2 != null) {

        if (!clearDate2.equals("")) {

            try {
                Date date1 = simpleDateFormat2.parse(clearDate2);
                Date date2 = simpleDateFormat2.parse(currentDate2);

                long difference = date2.getTime() - date1.getTime();

            } catch (ParseException e) {
                Log.d("wefaraefw", "error " + e.getMessage());
                e.printStackTrace();
            }

        }
    }

        // Gives the stories card a ripple foreground for touch feedback.
        storiesCard.setForeground(getResources().getDrawable(R.drawable.ripple));

        // Opens the settings destination through the host's NavController, requiring a
        // MainActivity host.
        settingsCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                ((MainActivity) getActivity()).navController.navigate(R.id.settingsFragment2, null);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    });

        try

    {
        // Opens the favorite2 destination. The surrounding try guards only installing the
        // listener, not the navigation inside onClick.
        storiesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).navController.navigate(R.id.favorite2, null);
            }
        });
    } catch (
    Exception ex) {
        ex.printStackTrace();
    }

        // Returns the same view stored in rootView, which a later loadArticles call from the
        // network callback keeps using.
        return rootView;

    }

}
