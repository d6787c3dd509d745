/*
 * Static factories that each build a new CredentialsClient. The overloads without options use
 * CredentialsOptions.DEFAULT_OPTIONS, and the Context variants carry a different method name from
 * the Activity ones.
 */
package auth.credentials.internal;

import android.app.Activity;
import android.content.Context;

import support.annotation.NonNull;

public class CredentialsClientFactory {

    public static CredentialsClient getClient(@NonNull Activity activity) {
        // Each call creates a new client; nothing is cached between calls.
        return new CredentialsClient(activity, CredentialsOptions.DEFAULT_OPTIONS);
    }

    public static CredentialsClient getClient(@NonNull Activity activity, @NonNull CredentialsOptions options) {
        return new CredentialsClient(activity, options);
    }

    public static CredentialsClient getClientForContext(@NonNull Context context) {
        return new CredentialsClient(context, CredentialsOptions.DEFAULT_OPTIONS);
    }

    public static CredentialsClient getClientForContext(@NonNull Context context, @NonNull CredentialsOptions options) {
        return new CredentialsClient(context, options);
    }
}
