package helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The app's shared helper: the cached data in the package-named preferences file, the query
 * strings sent to the servers and pages, and the one HTTP client.
 */
public class AppDataHelper {

    /** The app's versionCode from the manifest, read when a helper is made. */
    public static int versionCode = 0;

    public final DataStore dataStore;
    private final Context context;
    private AsyncHttpClient httpClient;

    public AppDataHelper(Context context, String name, Object factory) {
        this.context = context.getApplicationContext();
        dataStore = new DataStore(preferences(this.context));
        try {
            versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // The package name and the chosen language, as "app=...&lang=...".
    private String appAndLanguage(Context context) {
        return "app=" + context.getPackageName() + "&lang=" + preferences(context).getString("languageset", "en");
    }

    /** The query string of the bundled pages; it starts with "?". */
    public String getUrlParameters(Context context) {
        return "?" + appAndLanguage(context);
    }

    /** Appended to "?versionCode=N" in server requests, so it starts with "&". */
    public String getRequestParameters(Context context) {
        return "&" + appAndLanguage(context);
    }

    /** The query string of the article server; it starts with "?". */
    public String getAppParams(Activity activity) {
        return "?" + appAndLanguage(activity);
    }

    public AsyncHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
        }
        return httpClient;
    }
}
