/*
 * Registers the proxy API, pairing a ProxyClientFactory with a fresh client key.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ProxyClientImpl;

@Hide
public final class AuthProxyApi {
    @Hide
    private static Api.zzf<ProxyClientImpl> clientKey = new Api.zzf();
    @Hide
    private static final Api.zza<ProxyClientImpl, ProxyOptions> clientBuilder;
    @Hide
    public static final Api<ProxyOptions> PROXY_API;

    static {
        clientBuilder = new ProxyClientFactory();
        // clientKey is set by its declaration, which runs before this static block, so it is
        // non-null here.
        PROXY_API = new Api<>("Auth.PROXY_API", clientBuilder, clientKey);
    }
}
