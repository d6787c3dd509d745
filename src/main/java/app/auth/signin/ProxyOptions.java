/*
 * Optional options type for the proxy API; it carries no settings.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Hide;

@Hide
public final class ProxyOptions implements Api.ApiOptions.Optional {
}
