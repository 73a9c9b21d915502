/*
 * Robolectric tests for the home dashboard that MainActivity shows first, the TrackingFragment
 * hosted in the nav host fragment. Each test writes the package-named shared preferences, launches
 * a fresh activity, and then reads views, row adapters, stored values and started intents. Several
 * features refresh once a day by comparing a stored "dd-MMM-yyyy" date with today: water,
 * category, plan, article and diet seeds. Tests store OTHER_DAY to force the refresh, or today()
 * to keep the stored state. Relaunching rebuilds the dashboard from whatever the last launch
 * saved, so tests relaunch to see that state redrawn.
 */
package com.ixnonor.crafts.tracking_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.diet_list.DietExploreActivity;
import com.ixnonor.crafts.fragment.aerobic.AerobicActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import easy.airfryer.recipes.R;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingFragmentTest {

    /**
     * A date that never matches today(), so any seed key holding it counts as stale.
     */
    private static final String OTHER_DAY = "01-Jan-2000";
    /**
     * Glass n lives at index n - 1; assertGlasses relies on this mapping.
     */
    private static final int[] GLASSES = {R.id.glass_one, R.id.glass_two, R.id.glass_three, R.id.glass_four,
            R.id.glass_five, R.id.glass_six, R.id.glass_seven, R.id.glass_eight, R.id.glass_nine, R.id.glass_ten,
            R.id.glass_eleven, R.id.glass_twelve, R.id.glass_thirteen, R.id.glass_fourteen, R.id.glass_fifteen,
            R.id.glass_sixteen};

    private Application app;
    private SharedPreferences prefs;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static String today() {
        // Same pattern and default locale as the stored date keys, so equality with a stored value
        // means "today".
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        launch(MainActivity.class);
    }

    /**
     * The parameter shadows the `app` field; it selects MainActivity or a subclass that reports
     * another package name.
     */
    private void launch(Class<? extends MainActivity> app) {
        activity = Robolectric.buildActivity(app,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Lets the work posted during launch finish before any view or preference is read.
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertGlasses(int from, int to, int drawable) {
        for (int i = from; i <= to; i++) {
            ImageView glass = activity.findViewById(GLASSES[i - 1]);
            // Checks the resource the drawable was created from; the message names the failing
            // glass number.
            assertEquals("glass " + i, drawable, shadowOf(glass.getDrawable()).getCreatedFromResId());
        }
    }

    // A row's item as its adapter binds it.
    private View item(int rowId, int position) {
        RecyclerView row = activity.findViewById(rowId);
        // Creates and binds a holder directly rather than reading laid-out children, so every
        // position can be checked whether or not it is on screen.
        RecyclerView.ViewHolder holder = row.getAdapter().createViewHolder(row, 0);
        row.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private List<String> row(int rowId) {
        List<String> titles = new ArrayList<>();
        // Requires the row to have an adapter; a row left without one makes this throw.
        for (int i = 0; i < ((RecyclerView) activity.findViewById(rowId)).getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(rowId, i).findViewById(R.id.itemTitle)).getText().toString());
        }
        return titles;
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails unless the oldest queued intent targets the expected screen; that intent is
        // consumed.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static JSONArray list(String key, String... values) throws Exception {
        JSONArray array = new JSONArray();
        for (String value : values) {
            // Each element also gets an empty `imgurl`, so no entry carries the premium image.
            array.put(new JSONObject().put(key, value).put("imgurl", ""));
        }
        return array;
    }

    @Test
    public void glassesFillEmptyAndCountOnInGlassNine() {
        launch();
        assertEquals("0 glass", text(R.id.currentWaterText));
        // From 0, tapping glass three fills up to it: count 3, glasses 1 to 3 filling, 4 to 16
        // empty.
        click(R.id.glass_three);
        assertEquals("3 glass", text(R.id.currentWaterText));
        assertEquals(3, prefs.getInt("currentGlassDrink", -1));
        assertEquals(3, prefs.getInt("currentDrinkAmount", -1));
        assertGlasses(1, 3, R.drawable.filling_animation);
        assertGlasses(4, 16, R.drawable.glass_empty);
        // A tap at or below the count empties down to one less than the tapped glass: count 3, tap
        // glass 1, count 0.
        click(R.id.glass_one);
        assertEquals("0 glass", text(R.id.currentWaterText));
        assertEquals(0, prefs.getInt("currentGlassDrink", -1));
        assertGlasses(1, 3, R.drawable.water_empty_animation);
        click(R.id.glass_nine);
        assertGlasses(1, 9, R.drawable.filling_animation);
        // Once the count reaches nine, glass nine counts on: the next tap takes 9 to 10 instead of
        // emptying.
        click(R.id.glass_nine);
        assertEquals("10 glass", text(R.id.currentWaterText));
        assertEquals(10, prefs.getInt("currentDrinkAmount", -1));
        // Stored directly to reach a high count; at 30 a tap shows the warning toast, leaves the
        // count unchanged, and disables glass nine.
        prefs.edit().putInt("currentGlassDrink", 30).apply();
        click(R.id.glass_nine);
        assertEquals(app.getString(R.string.water_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(30, prefs.getInt("currentGlassDrink", -1));
        assertFalse(activity.findViewById(R.id.glass_nine).isEnabled());
    }

    @Test
    public void aTapBelowTheCountEmptiesDownToItAndAboveFillsUpToIt() {
        // The reset date is today, so the stored count of 5 survives the launch.
        prefs.edit().putString("waterClear", today()).putInt("currentGlassDrink", 5)
                .putInt("currentDrinkAmount", 5).apply();
        launch();
        assertEquals("5 glass", text(R.id.currentWaterText));
        assertGlasses(1, 5, R.drawable.filling_animation);
        click(R.id.glass_three);
        // 5, tap glass 3, gives 2; glasses 3 to 5 play the emptying animation.
        assertEquals(2, prefs.getInt("currentGlassDrink", -1));
        assertEquals("2 glass", text(R.id.currentWaterText));
        assertGlasses(1, 2, R.drawable.filling_animation);
        assertGlasses(3, 5, R.drawable.water_empty_animation);
        // Tapping above the count fills up to it: 2, tap glass 6, gives 6, with 3 to 6 filling and
        // 7 to 16 left empty.
        click(R.id.glass_six);
        assertEquals(6, prefs.getInt("currentGlassDrink", -1));
        assertGlasses(3, 6, R.drawable.filling_animation);
        assertGlasses(7, 16, R.drawable.glass_empty);
    }

    @Test
    public void waterResetsOnANewDayAndTheSavedCountIsRedrawn() {
        // A stale reset date zeroes the count at launch and stores today, whatever count was
        // saved.
        prefs.edit().putString("waterClear", OTHER_DAY).putInt("currentGlassDrink", 7)
                .putInt("currentDrinkAmount", 7).apply();
        launch();
        assertEquals("0 glass", text(R.id.currentWaterText));
        assertEquals(0, prefs.getInt("currentGlassDrink", -1));
        assertEquals(today(), prefs.getString("waterClear", ""));
        assertGlasses(1, 16, R.drawable.glass_empty);

        // The reset date is now today, so 12 is kept. Past nine, glasses 1 to 8 are drawn full,
        // glass nine shows the plus image, and 10 to 16 are empty.
        prefs.edit().putInt("currentGlassDrink", 12).putInt("currentDrinkAmount", 12).apply();
        launch();
        assertEquals("12 glass", text(R.id.currentWaterText));
        assertGlasses(1, 8, R.drawable.filling_animation);
        assertGlasses(9, 9, R.drawable.img_glass_plus);
        assertGlasses(10, 16, R.drawable.glass_empty);
    }

    @Test
    public void glassSixteenPlaysTheGoalTone() {
        // Gives every source a 300 ms duration and no preparation delay, so the shadow player can
        // prepare and report itself playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        launch();
        click(R.id.glass_sixteen);
        assertEquals("16 glass", text(R.id.currentWaterText));
        // The first child of the nav host fragment is the dashboard; its `mediaPlayer` field is
        // read directly from this same package.
        TrackingFragment fragment = (TrackingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
        MediaPlayer player = fragment.mediaPlayer;
        assertEquals(R.raw.drink_goal_achieved, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void weightFromThePlanStepsByATenth() {
        // With no stored weight, the current and goal weights come from the plan JSON's `weight`
        // and `tweight` strings, units included.
        prefs.edit().putString("prefsPlan", "{\"weight\":\"72.5 Kg\",\"tweight\":\"65 Kg\"}").apply();
        launch();
        assertEquals("72.5 Kg", text(R.id.currentWeightText));
        assertEquals("Goal: 65 Kg", text(R.id.goalWeightText));
        click(R.id.decreaseWeight);
        // Each button steps by 0.1 and saves the value with its unit: 72.5, minus, 72.4; plus,
        // 72.5 again.
        assertEquals("72.4 Kg", prefs.getString("userWeightVal", ""));
        assertEquals("72.4 Kg", text(R.id.currentWeightText));
        click(R.id.increaseWeight);
        assertEquals("72.5 Kg", prefs.getString("userWeightVal", ""));
    }

    @Test
    public void theStoredWeightWinsOverThePlan() {
        // `userWeightVal` and `targetWeight` override the plan, units included.
        prefs.edit().putString("prefsPlan", "{\"weight\":\"72.5 Kg\",\"tweight\":\"65 Kg\"}")
                .putString("userWeightVal", "80.0 Lb").putString("targetWeight", "70 Lb").apply();
        launch();
        assertEquals("80.0 Lb", text(R.id.currentWeightText));
        assertEquals("Goal: 70 Lb", text(R.id.goalWeightText));
    }

    @Test
    public void categoryRowOpensTheRecipes() throws Exception {
        // A stale category seed makes the launch pick a new index in 0..5, store it in
        // `randomCatefory`, set the seed to today, and show three categories.
        prefs.edit().putString("categoryJson", list("category", "c0", "c1", "c2", "c3", "c4", "c5").toString())
                .putString("categoryHomeSeed", OTHER_DAY).apply();
        launch();
        assertEquals(today(), prefs.getString("categoryHomeSeed", ""));
        int pick = prefs.getInt("randomCatefory", -1);
        assertTrue(pick >= 0 && pick < 6);
        assertEquals(3, row(R.id.recipeHomeRv).size());
        assertTrue(shown(R.id.settingsTopView));
        click(R.id.recipeLayout);
        // The recipe card switches to the newHome destination and selects the same item in the
        // bottom navigation.
        assertEquals(R.id.newHome, activity.navController.getCurrentDestination().getId());
        assertEquals(R.id.newHome, ((BottomNavigationView) activity.findViewById(R.id.nav_view_keto)).getSelectedItemId());
    }

    @Test
    public void theCategoryWindowOfTheDayStaysInsideTheList() throws Exception {
        JSONArray categories = list("category", "c0", "c1", "c2", "c3", "c4", "c5");
        // The seed is today, so the stored index is kept. Index 5 of six categories yields c2, c3,
        // c4, a window that stays inside the list.
        prefs.edit().putString("categoryJson", categories.toString()).putString("categoryHomeSeed", today())
                .putInt("randomCatefory", 5).apply();
        launch();
        assertEquals(5, prefs.getInt("randomCatefory", -1));
        assertEquals(Arrays.asList("c2", "c3", "c4"), row(R.id.recipeHomeRv));

        // An entry whose image url names buypremium is dropped from the row: index 1 then shows c1
        // and c3 without c2.
        categories.getJSONObject(2).put("imgurl", "http://x/buypremium.png");
        prefs.edit().putString("categoryJson", categories.toString()).putInt("randomCatefory", 1).apply();
        launch();
        assertEquals(Arrays.asList("c1", "c3"), row(R.id.recipeHomeRv));
    }

    @Test
    public void planRowShowsThreeTaggedPlans() throws Exception {
        JSONObject home = new JSONObject().put("plans", list("name", "p0", "p1", "p2", "p3", "p4"));
        // Five plans under `home.plans`; the stale seed forces a new pick and resets the seed to
        // today.
        prefs.edit().putString("dietListJson", new JSONObject().put("home", home).toString())
                .putString("categoryPlanSeed", OTHER_DAY).apply();
        launch();
        assertTrue(shown(R.id.recentPlansLayout));
        assertEquals(today(), prefs.getString("categoryPlanSeed", ""));
        assertEquals(3, row(R.id.recentPlanRv).size());
        String tag = ((TextView) item(R.id.recentPlanRv, 0).findViewById(R.id.itemHeading)).getText().toString();
        // The row's first item carries one of five headings, so only membership can be asserted.
        assertTrue(tag, Arrays.asList("Featured", "Our favorites", "Try something new", "Newly added", "Trending")
                .contains(tag));

        // With the seed now today, the stored number is used: 4 gives p2, p3, p4 and 3 gives p1,
        // p2, p3, the plan at that index and the two before it.
        prefs.edit().putInt("randomPlanNo", 4).apply();
        launch();
        assertEquals(Arrays.asList("p2", "p3", "p4"), row(R.id.recentPlanRv));
        prefs.edit().putInt("randomPlanNo", 3).apply();
        launch();
        assertEquals(Arrays.asList("p1", "p2", "p3"), row(R.id.recentPlanRv));
    }

    private static String articles(String... titles) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            // Builds the article shape the dashboard parses: id, Title, and single-element image
            // and text arrays.
            array.put(new JSONObject().put("id", i).put("Title", titles[i])
                    .put("img", new JSONArray().put("")).put("decsription", new JSONArray().put("d")));
        }
        return array.toString();
    }

    @Test
    public void articlesAreDownloadedOnceADay() throws Exception {
        StubServer.start();
        String cached = articles("a0", "a1", "a2", "a3");
        // A stale article seed makes the launch fetch articles from the stub server and overwrite
        // the cached `jsonval`.
        prefs.edit().putString("jsonval", cached).putString("articleSeed", OTHER_DAY).apply();
        launch();
        assertTrue(shown(R.id.articleLayout));
        assertTrue(shown(R.id.featureHeadLayout));
        assertEquals(today(), prefs.getString("articleSeed", ""));
        // The download finishes off the main thread, so this polls up to 100 times, 50 ms apart
        // (about five seconds), idling the looper until `jsonval` changes.
        for (int i = 0; i < 100 && prefs.getString("jsonval", "").equals(cached); i++) {
            Thread.sleep(50);
            idle();
        }
        JSONArray fresh = new JSONArray(prefs.getString("jsonval", ""));
        assertTrue(fresh.length() > 4);
        // The row shows the three articles around the middle: with 10 fetched, middle is 5 and the
        // titles at 4, 5 and 6 are expected.
        int middle = fresh.length() / 2;
        assertEquals(Arrays.asList(fresh.getJSONObject(middle - 1).getString("Title"),
                fresh.getJSONObject(middle).getString("Title"), fresh.getJSONObject(middle + 1).getString("Title")),
                row(R.id.articleRv));
    }

    @Test
    public void theSameDayTheArticlesComeFromTheCache() throws Exception {
        String cached = articles("a0", "a1", "a2", "a3");
        prefs.edit().putString("jsonval", cached).putString("articleSeed", today()).apply();
        launch();
        // With the seed today, the cache is used without fetching: four articles, middle 2, titles
        // at 1, 2 and 3.
        assertEquals(Arrays.asList("a1", "a2", "a3"), row(R.id.articleRv));
        String heading = ((TextView) item(R.id.articleRv, 0).findViewById(R.id.itemHeading)).getText().toString();
        assertTrue(heading, Arrays.asList("Newly added", "Discover", "Trending now", "Popular near you", "More")
                .contains(heading));
        assertEquals(cached, prefs.getString("jsonval", ""));

        // With only three cached articles, the row is left with no adapter at all.
        prefs.edit().putString("jsonval", articles("a0", "a1", "a2")).apply();
        launch();
        assertNull(((RecyclerView) activity.findViewById(R.id.articleRv)).getAdapter());
    }

    @Test
    public void recentVideosShowInOrder() throws Exception {
        JSONArray videos = new JSONArray()
                .put(new JSONObject().put("Effect_name", "v1").put("channel", "ch1").put("Effect_code", "c1"))
                .put(new JSONObject().put("Effect_name", "v2").put("channel", "ch2").put("Effect_code", "c2"));
        // Videos are wrapped under a `recentVideo` key and shown in stored order, each item headed
        // by its channel.
        prefs.edit().putString("recentVideo", new JSONObject().put("recentVideo", videos).toString()).apply();
        launch();
        assertTrue(shown(R.id.recentVideoLayout));
        assertEquals(Arrays.asList("v1", "v2"), row(R.id.recentVideoRv));
        assertEquals("ch2", ((TextView) item(R.id.recentVideoRv, 1).findViewById(R.id.itemHeading)).getText().toString());
    }

    @Test
    public void favouritesRowAndCount() throws Exception {
        // The favourite count label and the row both come from the stored `favorites` array.
        prefs.edit().putString("favorites", list("title", "Wings", "Fries").toString()).apply();
        launch();
        assertTrue(shown(R.id.recentFav));
        assertEquals("2 favorites", text(R.id.favCountText));
        assertEquals(Arrays.asList("Wings", "Fries"), row(R.id.recentFavRv));
    }

    /**
     * Seeds a three-day plan with two meals per day, the stored day index, the diet reset date,
     * and the plan's file and display names.
     */
    private void dietPlan(int day, String clearDate) throws Exception {
        JSONArray days = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            days.put(new JSONObject().put("title", "Day " + i).put("exercises", new JSONArray()
                    .put(new JSONObject().put("title", "Breakfast").put("name", "Eggs " + i))
                    .put(new JSONObject().put("title", "Lunch").put("name", "Wings " + i))));
        }
        prefs.edit().putString("dietPlanData", days.toString()).putInt("dietNumberOfDays", day)
                .putString("dietClear", clearDate).putString("courseVisibility", app.getPackageName())
                .putString("currentDietPlan", "keto.plan").putString("dietNameSelected", "Keto").apply();
    }

    private boolean mealLocked() {
        // The lock icon is checked on the first meal of the shown day.
        return item(R.id.dietPlanRv, 0).findViewById(R.id.itemLock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theNextDayOfThePlanShowsItsMeals() throws Exception {
        // A stale date advances index 1 to 2, stores today, and shows "Day 3" with the third day's
        // meals, locked for a non-purchaser.
        dietPlan(1, OTHER_DAY);
        launch();
        assertTrue(shown(R.id.dietLayout));
        assertFalse(shown(R.id.dietDefaultCard));
        assertEquals(2, prefs.getInt("dietNumberOfDays", -1));
        assertEquals(today(), prefs.getString("dietClear", ""));
        assertEquals("Day 3", text(R.id.dietPlanDay));
        assertEquals("Your plan - Keto", text(R.id.todayDietName));
        assertEquals(Arrays.asList("Eggs 3", "Wings 3"), row(R.id.dietPlanRv));
        assertTrue(mealLocked());
    }

    @Test
    public void thePlanWrapsAndOnlyItsFirstTwoDaysAreFree() throws Exception {
        // Advancing from 2 wraps to 0 on a three-day plan, so "Day 1" is shown unlocked.
        dietPlan(2, OTHER_DAY);
        launch();
        assertEquals(0, prefs.getInt("dietNumberOfDays", -1));
        assertEquals("Day 1", text(R.id.dietPlanDay));
        assertFalse(mealLocked());

        // Dated today, index 1 is kept, giving "Day 2", still free.
        dietPlan(1, today());
        launch();
        assertEquals("Day 2", text(R.id.dietPlanDay));
        assertFalse(mealLocked());

        dietPlan(2, today());
        // Day 3 is unlocked only because `purchased` is set; without it
        // `theNextDayOfThePlanShowsItsMeals` shows it locked.
        prefs.edit().putBoolean("purchased", true).apply();
        launch();
        assertEquals("Day 3", text(R.id.dietPlanDay));
        assertFalse(mealLocked());
    }

    @Test
    public void premiumBannerOpensOnboardingUntilPurchased() {
        launch();
        assertTrue(shown(R.id.homePremiumLayout));
        // The banner headline is one of two texts, so only membership is asserted.
        assertTrue(Arrays.asList("Upgrade to premium", "30% off premium").contains(text(R.id.mainSetTextViewHead)));
        click(R.id.premiumGoCard);
        assertEquals("fromCardView", next(OnBoardingMainActivity.class).getStringExtra("fromCardView"));
        click(R.id.homePremiumLayout);
        assertEquals("fromCardView", next(OnBoardingMainActivity.class).getStringExtra("fromCardView"));

        // Any stored subscription flag checked here, six-month in this case, hides the premium
        // banner on the next launch.
        prefs.edit().putBoolean("sixMonthSubscribed", true).apply();
        launch();
        assertFalse(shown(R.id.homePremiumLayout));
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        // Index 0 dated today keeps the plan on day 1. `currentVideoId` v2 is at index 1 of the
        // chapter list, which becomes `videoPos`.
        dietPlan(0, today());
        prefs.edit().putString("currentPlanName", "Basics").putString("currentVideoId", "v2")
                .putString("currentVideoTitle", "Lesson 2")
                .putString("chapterListArray", list("video", "v1", "v2").toString()).apply();
        launch();
        click(R.id.searchCard);
        assertTrue(next(SecondMainActivity.class).getBooleanExtra("searchFragment", false));
        // Both the diet card and its arrow must send the same plan extras.
        for (int id : new int[]{R.id.dietLayout, R.id.dietDayArrow}) {
            click(id);
            Intent intent = next(DietExploreActivity.class);
            assertEquals("keto.plan", intent.getStringExtra("appName"));
            assertEquals("Keto", intent.getStringExtra("dietName"));
            assertEquals("you", intent.getStringExtra("youOrAll"));
        }
        click(R.id.todaysWalking);
        Intent course = next(SecondMainActivity.class);
        assertTrue(course.getBooleanExtra("playerLearningfragment", false));
        assertEquals("v2", course.getStringExtra("code"));
        assertEquals("Lesson 2", course.getStringExtra("title"));
        assertEquals(1, course.getIntExtra("videoPos", -1));
        click(R.id.storiesCard);
        next(FavoriteActivity.class);
        // Held from the home screen so it can still be clicked once the settings destination is
        // showing; the click returns to newHome.
        View recipeCard = activity.findViewById(R.id.recipeCard);
        click(R.id.settingsCard);
        assertEquals(R.id.settingsFragment2, activity.navController.getCurrentDestination().getId());
        recipeCard.performClick();
        idle();
        assertEquals(R.id.newHome, activity.navController.getCurrentDestination().getId());
        assertEquals(R.id.newHome, ((BottomNavigationView) activity.findViewById(R.id.nav_view_keto)).getSelectedItemId());

        // An empty plan name shows the default diet card, which still opens DietExploreActivity.
        prefs.edit().putString("currentDietPlan", "").apply();
        launch();
        assertTrue(shown(R.id.dietDefaultCard));
        click(R.id.dietDefaultCard);
        next(DietExploreActivity.class);
    }

    // The dance and the drawing apps, whose package names the home dashboard asks for.
    public static class DanceApp extends MainActivity {
        @Override
        public String getPackageName() {
            return "learn.dance.move.step";
        }
    }

    public static class DrawingApp extends MainActivity {
        @Override
        public String getPackageName() {
            return "learn.all.anime.drawing";
        }
    }

    @Test
    public void theDanceAppOpensAerobicsAndTheDrawingAppTheOtherPlayer() {
        // Under the dance package name, the aerobics card is shown and opens AerobicActivity.
        launch(DanceApp.class);
        assertTrue(shown(R.id.aerobicsCard));
        click(R.id.aerobicsCard);
        next(AerobicActivity.class);

        // Written to the preferences file named after the drawing package, which is where that
        // subclass's dashboard reads the course name.
        app.getSharedPreferences("learn.all.anime.drawing", Context.MODE_PRIVATE).edit()
                .putString("currentPlanName", "Basics").apply();
        launch(DrawingApp.class);
        assertFalse(shown(R.id.aerobicsCard));
        assertFalse(shown(R.id.exercise_layout));
        click(R.id.todaysWalking);
        Intent course = next(SecondMainActivity.class);
        // The drawing app sends the course card to the other player and passes the plan name as
        // `category`.
        assertTrue(course.getBooleanExtra("playerYogafragment", false));
        assertEquals("Basics", course.getStringExtra("category"));
    }

    @Test
    public void courseCardShowsThePlanAndToday() {
        // Only a plan name and a lesson title are stored; the tile falls back to the default diet
        // image.
        prefs.edit().putString("currentPlanName", "Basics").putString("currentVideoTitle", "Lesson 1").apply();
        launch();
        assertTrue(shown(R.id.exercise_layout));
        assertEquals("Your course", text(R.id.exercisesText));
        assertEquals("Basics", text(R.id.exerciseNameText));
        assertEquals("Lesson 1", text(R.id.dayWalkTotalTime));
        ImageView image = activity.findViewById(R.id.walkImageView);
        assertEquals(R.drawable.tile_default_diet, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The date label begins with today's weekday name in the default locale.
        assertTrue(text(R.id.todaysDate).startsWith(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date())));
    }
}
