/*
 * Builds the settings screen, a list of cards that each open another screen, share or rate the
 * app, or toggle a stored option. Premium status, notification choice and theme mode are read from
 * the app's private SharedPreferences when the view is created and used to set card labels and
 * visibility. Click handlers read and write the same preferences again, so a choice made here is
 * kept across launches and seen by other screens. Most steps sit in their own try/catch, so a
 * failure in one only logs a stack trace and the rest of the screen is still built.
 */
package com.ixnonor.crafts.fragment.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.activity.SignupActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.keto.KetoExplore;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

public class SettingsFragment extends Fragment {

    /**
     * Label on the theme card showing Auto, Dark or Light; assigned in the typeface block and
     * rewritten by the theme click handler.
     */
    TextView darkThemeStatus;
    View rootView;
    /**
     * Arrow on the remove-ads card, hidden for premium users.
     */
    ImageView removeAdsArrow;
    /**
     * Label on the notification card; the toggle handler rewrites it on every tap.
     */
    TextView notificationStatus;
    /**
     * Preferences file named after the package, opened in private mode; every flag on this screen
     * is read from and written to it.
     */
    SharedPreferences prefs;
    /**
     * Computed once in onCreateView; the theme handler checks the preference keys again on each
     * tap instead of this field.
     */
    boolean isPremium = false;
    /**
     * Only read while building the view; the toggle handler reads and writes the preference
     * directly and never updates this field.
     */
    boolean notificationsEnabled = true;

    /**
     * Creates a new Typeface from the bundled asset on each call, so every styled label below
     * loads the font file again.
     */
    public Typeface loadRobotoTypeface(Context mContext) {
        return Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(easy.airfryer.recipes.R.layout.fragment_settings2, container, false);
        prefs = requireActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // Any one of the three purchase or subscription flags is enough; all three must be false
        // or missing for a free user.
        isPremium = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false);
        // A missing key counts as enabled, so a fresh install shows notifications as on.
        notificationsEnabled = prefs.getBoolean("notification", true);


        //cardviews setup
        CardView tellFriendCardView = rootView.findViewById(easy.airfryer.recipes.R.id.tellFriendRelative);
        CardView policyCardView = rootView.findViewById(easy.airfryer.recipes.R.id.privacyPolicy);
        CardView termsCardView = rootView.findViewById(easy.airfryer.recipes.R.id.TermsOfUse);
        CardView rateCardView = rootView.findViewById(easy.airfryer.recipes.R.id.RateApp);
        CardView moreappsCardView = rootView.findViewById(easy.airfryer.recipes.R.id.moreappsRelative);
        CardView removeadsCardView = rootView.findViewById(easy.airfryer.recipes.R.id.RemoveAds);
        CardView notifyCardView = rootView.findViewById(easy.airfryer.recipes.R.id.autoMay);
        CardView changePrefsCardView = rootView.findViewById(easy.airfryer.recipes.R.id.changePrefs);
        CardView favCardView = rootView.findViewById(easy.airfryer.recipes.R.id.favs);
        CardView changelanguageCardView = rootView.findViewById(easy.airfryer.recipes.R.id.changelanguage);
        CardView requestCategoryCardView = rootView.findViewById(easy.airfryer.recipes.R.id.newCategory);
        CardView darkThemeCardView = rootView.findViewById(easy.airfryer.recipes.R.id.darkTheme);
        CardView ketoRecipeCardView = rootView.findViewById(easy.airfryer.recipes.R.id.ketoRecipe);
        // Hidden from the start; its click listener is still attached below, but a GONE view
        // receives no taps.
        ketoRecipeCardView.setVisibility(View.GONE);
        CardView needHelpCardView = rootView.findViewById(easy.airfryer.recipes.R.id.NeedHelpRelative);
        removeAdsArrow = rootView.findViewById(easy.airfryer.recipes.R.id.RemoveAdsarrow);
        ScrollView scrollview= rootView.findViewById(easy.airfryer.recipes.R.id.scrollView);






        try {
            // Hidden card; the listener does nothing, and the try only guards against a missing
            // view.
            needHelpCardView.setVisibility(View.GONE);
            needHelpCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Help section is hidden; clicks do nothing
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds whose package name contains "kids" hide the request-category card; all others
        // show it.
        if (getActivity().getPackageName().contains("kids")) {
            requestCategoryCardView.setVisibility(View.GONE);
        } else {
            requestCategoryCardView.setVisibility(View.VISIBLE);
        }

        try {
            // Flags 0 asks only for basic package data; a versionName of "1.2" becomes "Version
            // 1.2". On NameNotFoundException the label keeps its layout text.
            PackageInfo pInfo = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            String version = "Version " + pInfo.versionName;
            TextView versionTextView = rootView.findViewById(easy.airfryer.recipes.R.id.version);
            versionTextView.setText(version);
            versionTextView.setTypeface(loadRobotoTypeface(requireContext()));
            Log.d("versionnum", "no: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("versionnum", "error: " + e.getMessage());
            e.printStackTrace();
        }

        // One try covers all label styling, so an exception stops the block and every view after
        // the failing one keeps its layout typeface and text.
        try {
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.privacyPolicyText1)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.changelanguageText)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.TermsOfUseText1)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.text1)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.newCategoryText)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.ketoText)).setTypeface(loadRobotoTypeface(requireContext()));
            darkThemeStatus = rootView.findViewById(easy.airfryer.recipes.R.id.darkThemearrow);
            darkThemeStatus.setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.text4)).setTypeface(loadRobotoTypeface(requireContext()));
            TextView removeAdsTextView = rootView.findViewById(easy.airfryer.recipes.R.id.RemoveAdsText);
            removeAdsTextView.setTypeface(loadRobotoTypeface(requireContext()));
            // Premium users see the premium label in place of the remove-ads text.
            if (isPremium) {
                removeAdsTextView.setText(getString(easy.airfryer.recipes.R.string.premium_user));
            }

            notificationStatus = rootView.findViewById(easy.airfryer.recipes.R.id.autoMayarrow);
            notificationStatus.setTypeface(loadRobotoTypeface(requireContext()));
            // Uses the value read at creation; the toggle handler keeps the label in step
            // afterwards.
            if (notificationsEnabled) {
                notificationStatus.setText(getString(easy.airfryer.recipes.R.string.notify_on));
            } else {
                notificationStatus.setText(getString(easy.airfryer.recipes.R.string.notify_off));
            }
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.autoMayText)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.favsText)).setTypeface(loadRobotoTypeface(requireContext()));
            ((TextView) rootView.findViewById(easy.airfryer.recipes.R.id.changePrefsText)).setTypeface(loadRobotoTypeface(requireContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A disabled view does not turn touches into clicks, so the remove-ads listener set below
        // never fires for premium users.
        if (isPremium) {
            removeAdsArrow.setVisibility(View.GONE);
            removeadsCardView.setEnabled(false);
        }

        try {
            // -1 matches AppCompatDelegate's follow-system mode and is also the default for a
            // missing key, shown as Auto. Any stored value other than -1, YES or NO matches no
            // branch and leaves the layout text.
            if (prefs.getInt("themeOfApp", -1) == -1) {
                darkThemeStatus.setText("Auto");
            } else {
                if (prefs.getInt("themeOfApp", -1) == AppCompatDelegate.MODE_NIGHT_YES) {
                    darkThemeStatus.setText("Dark");
                } else {
                    if (prefs.getInt("themeOfApp", -1) == AppCompatDelegate.MODE_NIGHT_NO) {
                        darkThemeStatus.setText("Light");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            darkThemeCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the three flags again rather than using isPremium, so a purchase
                    // finished after the view was built unlocks theming on the next tap.
                    if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("monthlySubscribed", false) && !prefs.getBoolean("sixMonthSubscribed", false)) {
                        try {
                            // Free users get a dialog whose only button leads to the purchase
                            // onboarding screen.
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle(getString(easy.airfryer.recipes.R.string.discovered_premium));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(easy.airfryer.recipes.R.string.get_it_now), (dialog, which) -> {
                                dialog.dismiss();
                                try {
                                    Intent onboarding = new Intent(requireContext(), OnBoardingMainActivity.class);
                                    // The receiving activity gets an extra whose value repeats its
                                    // key; the remove-ads card sends the same extra.
                                    onboarding.putExtra("fromCardView", "fromCardView");
                                    requireContext().startActivity(onboarding);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            alertDialog.show();
                            // Returns before the theme code so a free user's tap never changes the
                            // stored mode.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    try {
                        // Each tap moves one step round the cycle Auto to Dark to Light to Auto. A
                        // stored -1 becomes MODE_NIGHT_YES, YES becomes MODE_NIGHT_NO, NO becomes
                        // -1. The preference is saved first, then setDefaultNightMode applies the
                        // mode across the app, then the label is updated.
                        if (prefs.getInt("themeOfApp", -1) == -1) {
                            prefs.edit().putInt("themeOfApp", AppCompatDelegate.MODE_NIGHT_YES).apply();
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            darkThemeStatus.setText("Dark");
                        } else {
                            if (prefs.getInt("themeOfApp", -1) == AppCompatDelegate.MODE_NIGHT_YES) {
                                prefs.edit().putInt("themeOfApp", AppCompatDelegate.MODE_NIGHT_NO).apply();
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                                darkThemeStatus.setText("Light");
                            } else {
                                if (prefs.getInt("themeOfApp", -1) == AppCompatDelegate.MODE_NIGHT_NO) {
                                    prefs.edit().putInt("themeOfApp", -1).apply();
                                    // -1 is the follow-system mode, which sends the app back to
                                    // Auto.
                                    AppCompatDelegate.setDefaultNightMode(-1);
                                    darkThemeStatus.setText("Auto");
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            Log.d("settingstheme", "error: " + e.getMessage());
            e.printStackTrace();
        }

        // Opens the keto screen and logs an analytics event; the card is hidden above, so this
        // runs only if it is made visible.
        ketoRecipeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent ketoIntent = new Intent(requireContext(), KetoExplore.class);
                    requireContext().startActivity(ketoIntent);
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Kept in its own try so a logging failure cannot undo the activity launch above
                // it.
                try {
                    Bundle bundle = new Bundle();
                    // Every analytics event here carries the chosen language from "languageset",
                    // defaulting to "en" when none is stored.
                    bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(),
                            Context.MODE_PRIVATE).getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("ketoRecipePage",
                            bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        removeadsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written on every tap, before the launch is tried, so the flag is false even if
                // starting the activity fails.
                prefs.edit().putBoolean("premiumFromSettings", false).apply();
                try {

                    Intent intent = new Intent(requireContext(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    requireContext().startActivity(intent);
                    Log.d("clickedcard", "ads");
                    // The event is logged only after startActivity returns, so a failed launch
                    // logs nothing.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(),
                                Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("settingsPremiumButton",
                                bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        requestCategoryCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Starts the activity from the fragment, unlike the keto and remove-ads cards
                    // which start from the context.
                    Intent intent = new Intent(getActivity(), SignupActivity.class);
                    startActivity(intent);
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(),
                                Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("settingsRequestCategory",
                                bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        notifyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the stored value on each tap, treating a missing key as on. On a fresh
                // install the first tap takes the else branch, writes false and shows the off
                // label; the next tap writes true again.
                if (!prefs.getBoolean("notification", true)) {
                    notificationStatus.setText(getString(easy.airfryer.recipes.R.string.notify_on));
                    prefs.edit().putBoolean("notification", true).apply();
                    Log.d("notificatonis", "f " + prefs.getBoolean("notification", true));
                } else {
                    // Always true when reached, since the outer test already found the value true.
                    if (prefs.getBoolean("notification", true)) {
                        notificationStatus.setText(getString(easy.airfryer.recipes.R.string.notify_off));
                        prefs.edit().putBoolean("notification", false).apply();
                        Log.d("notificatonis", "t " + prefs.getBoolean("notification", true));
                    }
                }
                Log.d("clickedcard", "notification");
            }
        });

        changePrefsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reuses the onboarding activity; the "changePrefs" extra marks this entry
                    // point apart from the purchase one, which sends "fromCardView".
                    Intent settingsIntent = new Intent(requireContext(), OnBoardingMainActivity.class);
                    settingsIntent.putExtra("changePrefs", "changePrefs");
                    requireContext().startActivity(settingsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            changelanguageCardView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("premiumidVals", "5 multiplelanguages: " + prefs.getBoolean("multiplelanguages", false));
        // The "multiplelanguages" flag decides the final visibility and overrides the VISIBLE set
        // just above; a missing key hides the card.
        if (prefs.getBoolean("multiplelanguages", false)) {
            changelanguageCardView.setVisibility(View.VISIBLE);
        } else {
            changelanguageCardView.setVisibility(View.GONE);
        }

        changelanguageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the language chooser and then logs the event, again with its own try
                    // so analytics cannot block navigation.
                    Intent intent = new Intent(requireContext(), LanguageActivity.class);
                    startActivity(intent);

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(),
                                Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("settingslanguageChoser",
                                bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        policyCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The same activity serves both legal cards; this one sends the "privacy"
                    // extra and the terms card sends "termsofuse".
                    Intent intent = new Intent(requireContext(), PrivacyAndTerms.class);
                    intent.putExtra("privacy", "privacy");
                    startActivity(intent);
                    Log.d("clickedcard", "pirvacy policy");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        termsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(requireContext(), PrivacyAndTerms.class);
                    intent.putExtra("termsofuse", "termsofuse");
                    startActivity(intent);
                    Log.d("clickedcard", "terms of use");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        favCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Launches from the host activity; an exception is only printed, and the
                    // nested try guards the printing itself.
                    Intent mainIntent = new Intent(getActivity(), FavoriteActivity.class);
                    getActivity().startActivity(mainIntent);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ev) {
                        ev.printStackTrace();
                    }
                }
            }
        });

        tellFriendCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.d("clickedcard", "tell friends");
                    // Plain-text share carrying the store link built from this package name;
                    // createChooser shows the app picker on every tap.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "Enjoy this awesome app"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.d("clickedcard", "rate app");
                    Toast.makeText(requireContext(), "Please add review in Google Play.", Toast.LENGTH_SHORT).show();
                    // Tries the store app's market scheme first; the toast appears before the
                    // launch whether or not it works.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        moreappsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the developer's store listing with ACTION_VIEW; the log line after the
                    // try runs whether or not the launch worked.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("clickedcard", "more apps");
            }
        });


        // A ripple foreground gives touch feedback on each clickable card; one outer try means an
        // exception skips every card after it.
        try {
            //on click and ripple effects
            policyCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            termsCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            tellFriendCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            requestCategoryCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            moreappsCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            rateCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            removeadsCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            favCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            darkThemeCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            ketoRecipeCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            try {
                // Has its own catch for a missing drawable, so that error is logged here and never
                // reaches the outer handler.
                notifyCardView.setForeground(ResourcesCompat.getDrawable(getResources(), easy.airfryer.recipes.R.drawable.ripple, null));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned to the fragment framework, which attaches it; the same view is kept in rootView
        // for the lookups above.
        return rootView;
    }
}
