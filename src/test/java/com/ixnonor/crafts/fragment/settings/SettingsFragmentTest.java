/*
 * Robolectric tests that launch MainActivity from a launcher intent, tap the settings card, and
 * then check the settings screen. Each test seeds the app's shared preferences before
 * `openSettings`. It then reads labels and preference values, and the intents queued by the shadow
 * application. `forgetOtherActivities` runs before and after every test, and the teardown also
 * restores the follow-system night mode, so one test's theme choice can't recreate or restyle
 * another test's activities. Because a theme change recreates the activity, views are always
 * looked up through the controller rather than held.
 */
package com.ixnonor.crafts.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SignupActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import easy.airfryer.recipes.R;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private Application app;
    private SharedPreferences prefs;
    /**
     * Web store address for this package; the share text and the rate fallback are both expected
     * to equal it.
     */
    private String storePage;
    /**
     * Held as a controller rather than an activity, because `get()` returns the current instance
     * after a theme change recreates MainActivity.
     */
    private ActivityController<MainActivity> main;

    // setDefaultNightMode recreates every AppCompat activity still alive, also those that earlier
    // tests left in this sandbox; forgetting them keeps the theme change to this test's screens.
    private static void forgetOtherActivities() throws Exception {
        // Private static field reached by reflection; the code treats it as a Collection and
        // empties it, so the call fails with an exception if the field is missing or has another
        // type.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetOtherActivities();
        app = RuntimeEnvironment.getApplication();
        // The preferences file named after the package; tests write to it before launch and read
        // it afterwards to see what the screen saved.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    }

    @After
    public void resetNightMode() throws Exception {
        forgetOtherActivities();
        // Restores the default night mode so a Dark or Light choice made by a test doesn't carry
        // into the next test's activities.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void openSettings() throws Exception {
        StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The settings screen is reached only through this card, so every test must call
        // `openSettings` before touching settings views.
        click(R.id.settingsCard);
    }

    // The theme card recreates MainActivity, so views are looked up in the current instance.
    private View view(int id) {
        return main.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Runs the work the click posted to the main looper, so labels, preferences and started
        // intents are updated before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent next() {
        // Removes and returns the oldest started intent, so each call moves one step down the
        // queue; null means nothing more was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsVersionNotificationAndTheme() throws Exception {
        openSettings();
        assertEquals("Version 1.0", text(R.id.version));
        assertEquals(app.getString(R.string.notify_on), text(R.id.autoMayarrow));
        assertEquals("Auto", text(R.id.darkThemearrow));
        assertEquals(app.getString(R.string.settings_remove_ads), text(R.id.RemoveAdsText));
        // With no `multiplelanguages` flag stored, the language card stays hidden;
        // `cardsOpenTheirScreens` sets the flag to reach it.
        assertEquals(View.GONE, view(R.id.changelanguage).getVisibility());
    }

    @Test
    public void themeWithoutPurchaseOffersPremium() throws Exception {
        openSettings();
        click(R.id.darkTheme);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.discovered_premium), shadowOf(dialog).getTitle().toString());
        // Accepting the premium dialog is what starts onboarding; the theme label and the stored
        // `themeOfApp` must be left unchanged.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent onboarding = next();
        assertEquals(OnBoardingMainActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals("fromCardView", onboarding.getStringExtra("fromCardView"));
        assertEquals("Auto", text(R.id.darkThemearrow));
        assertFalse(prefs.contains("themeOfApp"));
    }

    @Test
    public void notificationCardFlipsFlagAndLabel() throws Exception {
        openSettings();
        click(R.id.autoMay);
        // The fallback `true` means this assertion passes only if the tap actually wrote `false`.
        assertFalse(prefs.getBoolean("notification", true));
        assertEquals(app.getString(R.string.notify_off), text(R.id.autoMayarrow));
        click(R.id.autoMay);
        assertTrue(prefs.getBoolean("notification", false));
        assertEquals(app.getString(R.string.notify_on), text(R.id.autoMayarrow));
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        prefs.edit().putBoolean("multiplelanguages", true).apply();
        openSettings();
        // Each row holds a card id, the screen it must open, and an extra name whose value must
        // equal that name, or null when no extra is checked.
        Object[][] cards = {
                {R.id.RemoveAds, OnBoardingMainActivity.class, "fromCardView"},
                {R.id.changePrefs, OnBoardingMainActivity.class, "changePrefs"},
                {R.id.newCategory, SignupActivity.class, null},
                {R.id.changelanguage, LanguageActivity.class, null},
                {R.id.privacyPolicy, PrivacyAndTerms.class, "privacy"},
                {R.id.TermsOfUse, PrivacyAndTerms.class, "termsofuse"},
                {R.id.favs, FavoriteActivity.class, null},
        };
        for (Object[] card : cards) {
            click((Integer) card[0]);
            Intent opened = next();
            assertEquals(((Class<?>) card[1]).getName(), opened.getComponent().getClassName());
            if (card[2] != null) {
                assertEquals(card[2], opened.getStringExtra((String) card[2]));
            }
        }
        click(R.id.tellFriendRelative);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(storePage, share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.RateApp);
        // Rating first tries the market scheme; `rateFallsBackToStorePageWithoutMarketApp` covers
        // the case where no app handles it.
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        click(R.id.moreappsRelative);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", next().getDataString());
    }

    @Test
    public void purchaseMarksPremiumAndCyclesTheTheme() throws Exception {
        // A stored monthly subscription counts as premium: the remove-ads card shows the premium
        // label, is disabled, and loses its arrow.
        prefs.edit().putBoolean("monthlySubscribed", true).apply();
        openSettings();
        assertEquals(app.getString(R.string.premium_user), text(R.id.RemoveAdsText));
        assertFalse(view(R.id.RemoveAds).isEnabled());
        assertEquals(View.GONE, view(R.id.RemoveAdsarrow).getVisibility());
        // Starting from Auto, each tap moves one step: Dark (MODE_NIGHT_YES), then Light
        // (MODE_NIGHT_NO), then back to Auto (follow system).
        String[] labels = {"Dark", "Light", "Auto"};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int tap = 0; tap < 3; tap++) {
            click(R.id.darkTheme);
            assertEquals(labels[tap], text(R.id.darkThemearrow));
            // The fallback 0 matches none of the three modes, so this also proves that the value
            // was written.
            assertEquals(modes[tap], prefs.getInt("themeOfApp", 0));
            assertEquals(modes[tap], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void storedDarkThemeHoldsAfterRestart() throws Exception {
        // A mode stored before launch is applied at startup and shown on the theme label.
        prefs.edit().putInt("themeOfApp", AppCompatDelegate.MODE_NIGHT_YES).apply();
        openSettings();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", text(R.id.darkThemearrow));
    }

    @Test
    public void rateFallsBackToStorePageWithoutMarketApp() throws Exception {
        openSettings();
        // Registers a handler only for the https store page, so the market intent resolves to
        // nothing.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        // With activity checking on, starting an intent that resolves to nothing throws instead of
        // being queued, which forces the rate card onto its fallback.
        shadowOf(app).checkActivities(true);
        click(R.id.RateApp);
        assertEquals(storePage, next().getDataString());
        // Only the fallback intent was queued; the failed market intent left nothing behind.
        assertNull(next());
    }

    @Test
    public void privacyAndTermsShowTheDocumentTheCardAsks() throws Exception {
        openSettings();
        click(R.id.privacyPolicy);
        assertEquals(app.getString(R.string.privacy_policy_text), shownBy(next()));
        click(R.id.TermsOfUse);
        assertEquals(app.getString(R.string.terms_of_use_text), shownBy(next()));
    }

    private String shownBy(Intent intent) {
        // Builds a real PrivacyAndTerms activity from the captured intent, so the check covers how
        // that screen reads the extra, not only the intent itself.
        TextView label = Robolectric.buildActivity(PrivacyAndTerms.class, intent).setup().get()
                .findViewById(R.id.screenLabel);
        return label.getText().toString();
    }
}
