/*
 * Shows a bundled home page in a WebView, but only after a connectivity check; without a network
 * it offers a dialog to retry or leave. onViewCreated colours the status bar, sets up the floating
 * search button with an analytics event, then calls loadWebViewOrDialog. That method runs
 * loadWebView when a network is up and buildNoConnectionDialog otherwise. loadWebView ties the
 * floating button to scroll direction and builds the URL from the asset path, helper parameters, a
 * dark-mode flag and any saved prefsPlan. It then sets up and loads the WebView and starts
 * loadRandomCategory, which stores one category name from a remote JSON array in shared
 * preferences, without blocking. The fab field is shared between onViewCreated, which finds it,
 * and the scroll listener, which hides and shows it.
 */
package com.ixnonor.crafts.fragment.newHome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;

import java.util.Random;

import org.json.JSONArray;

import easy.airfryer.recipes.R;
import helper.AppDataHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import webclient.CustomWebViewClient;

public class NewHome extends Fragment {

    /**
     * This is the asset page; loadWebView extends a copy of this field with query parameters before
     * loading it.
     */
    String url = "file:///android_asset/onboarding/newhome.html";
    /**
     * Comes from MainActivity's appDataHelper when present, else is built in loadWebView;
     * loadRandomCategory needs it for its HTTP client and runs only after loadWebView has set it.
     */
    AppDataHelper appHelper;
    WebView webView;
    CustomWebViewClient webViewClient;
    /**
     * Set in loadWebView; used there to read prefsPlan and passed to CustomWebViewClient.
     */
    SharedPreferences prefs = null;
    /**
     * Found in onViewCreated before any load, and hidden or shown later by the WebView scroll
     * listener.
     */
    public FloatingActionButton fab;

    /**
     * Builds a dialog that cannot be cancelled by back press or outside taps. Retry checks the
     * network again and either loads the page or shows a newly built copy of this dialog, so it
     * repeats until a network appears or the user cancels. Returns null if building throws.
     */
    private AlertDialog buildNoConnectionDialog(final Context context, final View view) {
        AlertDialog alertDialog = null;
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle(getString(R.string.no_connection));
            dialogBuilder.setMessage(getString(R.string.no_internet));
            dialogBuilder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (isNetworkAvailable(context)) {
                            loadWebView(view);
                        } else {
                            buildNoConnectionDialog(context, view).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancel dismisses, then moves to newTrackHomeFragment through the nav controller and
            // selects the same item in the bottom bar, so the highlighted tab matches the screen;
            // a failure there is only printed.
            dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        dialog.dismiss();
                        try {
                            MainActivity act = (MainActivity) getActivity();
                            act.navController.navigate(R.id.newTrackHomeFragment, null);
                            BottomNavigationView navView = act.findViewById(R.id.nav_view_keto);
                            navView.setSelectedItemId(R.id.newTrackHomeFragment);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog = dialogBuilder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * The local url hides the field, so each call, including one after retry, starts from the bare
     * asset path and parameters are never added twice. For example, on a device in night mode with
     * prefsPlan "abc" the result is path + getUrlParameters(...) + "&dark&prefs=abc".
     */
    private void loadWebView(View view) {
        String url = this.url;
        try {
            webView = view.findViewById(R.id.newHome_webView);
            try {
                // setOnScrollChangeListener replaces any earlier listener, so calling loadWebView
                // again after a retry does not stack listeners.
                webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // A growing scrollY (content scrolled further down) calls fab.hide(), and a
                        // shrinking one calls fab.show(). An unchanged scrollY calls neither.
                        if (scrollY > oldScrollY) {
                            Log.d("webscroll", "up");
                            try {
                                // fab is null-checked because it is only assigned in
                                // onViewCreated, and findViewById there can return null.
                                if (fab != null) {
                                    fab.hide();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (scrollY < oldScrollY) {
                            Log.d("webscroll", "down");

                            try {
                                if (fab != null) {
                                    fab.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A failed cast to MainActivity and a null helper both lead to a new
                // AppDataHelper, so appHelper is set by the end of this block unless that
                // constructor throws.
                appHelper = ((MainActivity) getActivity()).appDataHelper;
                if (appHelper==null){
                    appHelper = new AppDataHelper(getActivity(), null, null);
                }
            } catch (Exception e) {
                appHelper = new AppDataHelper(getActivity(), null, null);
            }
            url = url + appHelper.getUrlParameters(getActivity());
            // for runtime dark mode
            try {
                // Masking uiMode keeps only the night bits, so other mode bits cannot change which
                // case matches.
                int nightModeFlags =
                        getResources().getConfiguration().uiMode &
                                Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        // darkmode
                        url = url + "&dark";
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        // nothing
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            prefs = requireContext().getSharedPreferences(
                    requireContext().getPackageName(), Context.MODE_PRIVATE);

            webViewClient = new CustomWebViewClient(getActivity(), getActivity(), prefs);
            WebSettings settings = webView.getSettings();
            try {
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // When MainActivity's loadFresh is set, this single load uses LOAD_DEFAULT and the
                // flag is cleared, so later loads go back to LOAD_CACHE_ELSE_NETWORK; if the cast
                // fails, the cache-first mode is used.
                if (((MainActivity) getActivity()).loadFresh) {
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    ((MainActivity) getActivity()).loadFresh = false;
                } else {
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            } catch (Exception e) {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                e.printStackTrace();
            }

            // The blank check trims, but the value appended is the stored string as it is; a
            // missing or whitespace-only prefsPlan adds nothing.
            if (!prefs.getString("prefsPlan", "").trim().equals("")) {
                url = url + "&prefs=" + prefs.getString("prefsPlan", "");
            }
            Log.d("newhomeopen", "url: " + url);
            settings.setAllowContentAccess(true);
            webView.loadUrl(url);
            webView.setWebViewClient(webViewClient);
            // The category request goes to the homeurl string resource with the static versionCode
            // and the helper's request parameters, and runs apart from the page load.
            loadRandomCategory((getString(R.string.homeurl) + "?versionCode=" + AppDataHelper.versionCode) + appHelper.getRequestParameters(getActivity()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sits in its own try block, so the event is still logged when the load above threw;
        // language falls back to "en" when languageset is unset.
        try {
            Bundle params = new Bundle();
            params.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
            FirebaseAnalytics.getInstance(getActivity()).logEvent("newHomeopened", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag and colour apply to the whole host window, not only this fragment, and are set
        // each time the view is created.
        Window window = getActivity().getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLUE);

        try {
            fab = view.findViewById(R.id.main_fab_voice);
            // Package names containing "kids" get fab.hide(); all others get fab.show().
            if (getActivity().getPackageName().contains("kids")) {
                fab.hide();
            } else {
                fab.show();
            }
            // The listener is attached even when the button was hidden above, so it fires once
            // scrolling shows the button again.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The analytics event has its own try block, so a failure there is printed
                        // and the search screen still opens.
                        try {
                            Bundle params = new Bundle();
                            params.putString("language", requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                            params.putString("app_id", requireContext().getPackageName());
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("searchButtonClickHome", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(getActivity(), SecondMainActivity.class);
                        intent.putExtra("searchFragment", true);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the button is set up, so the scroll listener added in loadWebView finds fab
        // already assigned.
        loadWebViewOrDialog(requireContext(), view);

    }

    // Fetches the category list and stores one picked at random
    void loadRandomCategory(String url) {
        try {

            // The request is asynchronous: onSuccess runs later and reaches the activity through
            // NewHome.this. An exception there, such as a body that is not a JSON array, is only
            // printed.
            appHelper.getHttpClient().get(requireContext(), url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        SharedPreferences sharedpreferences = NewHome.this.getActivity().getSharedPreferences(NewHome.this.getActivity().getPackageName(), Context.MODE_PRIVATE);

                        String response = new String(responseBody);
                        JSONArray array = new JSONArray(response);

                        try {
                            int length = array.length();
                            Random r = new Random();
                            // nextInt(length) gives 0 to length-1, so a 4-element array yields
                            // index 0 to 3. On an empty array nextInt throws, the fallback's index
                            // 0 throws as well and reaches the outer catch, and nothing is
                            // written.
                            int randomNumber = r.nextInt(length);
                            sharedpreferences.edit().putString("randomCategory", array.getJSONObject(randomNumber).getString("category")).apply();
                        } catch (Exception e) {
                            sharedpreferences.edit().putString("randomCategory", array.getJSONObject(0).getString("category")).apply();
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed request is ignored, so any randomCategory saved by an earlier call
                // stays in place.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports connected only when an active network exists and is connected; if the lookup throws,
     * it returns true so the page load is still tried.
     */
    public boolean isNetworkAvailable(final Context context) {
        try {
            final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Called from onViewCreated; the retry button in buildNoConnectionDialog repeats this same
     * check itself instead of calling this method.
     */
    public void loadWebViewOrDialog(Context context, View view) {
        try {
            if (isNetworkAvailable(context)) {
                loadWebView(view);
            } else {
                buildNoConnectionDialog(context, view).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
