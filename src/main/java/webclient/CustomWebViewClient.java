package webclient;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the bundled pages. Pages and their links stay inside the WebView.
 */
public class CustomWebViewClient extends WebViewClient {

    public CustomWebViewClient(Activity activity, Activity context, SharedPreferences prefs) {
    }
}
