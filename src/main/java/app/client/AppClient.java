package app.client;

import android.content.Context;

/**
 * Process-wide client handed out by ClientHolder. It keeps the application context only, so
 * holding it for the life of the process leaks no activity.
 */
public class AppClient {
    private final Context context;

    public AppClient(Context context) {
        this.context = context.getApplicationContext();
    }
}
