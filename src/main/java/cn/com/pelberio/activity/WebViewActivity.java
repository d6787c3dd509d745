/*
 * Builds or starts intents for the web view screen, carrying a title and a URL as extras and
 * launched single-top.
 */
package cn.com.pelberio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.base.BaseWebViewActivity;
import app.util.AppUtils2;

public class WebViewActivity extends BaseWebViewActivity {

    public static Intent createIntent(Context context, String url) {
        // Passes an empty title, whereas open passes null.
        return createIntentWithTitle(context, url, "");
    }

    /**
     * No scheme check is made here, unlike openWithTitle.
     */
    public static Intent createIntentWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // SINGLE_TOP reuses an instance already on top of the stack and delivers the new intent to
        // it instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("title", title);
        intent.putExtra("url", url);

        return intent;
    }

    public static void open(Context context, String url) {
        openWithTitle(context, url, null);
    }

    public static void openWithTitle(Context context, String url, String title) {
        // Only URLs whose scheme starts with "http" are opened, which covers http and https. A URL
        // with no scheme or any other scheme returns without starting anything.
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return;
        }

        if (!scheme.startsWith("http")) {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("title", title);
        intent.putExtra("url", url);
        AppUtils2.startActivityIntent(context, intent);
    }
}
