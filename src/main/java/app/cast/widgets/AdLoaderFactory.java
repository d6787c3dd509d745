/*
 * Builds AdLoader instances from a stored context, adapter config, zzala settings and
 * AdEnvironment, with a new zzko and a caller-supplied unit id for each loader. The two create
 * methods differ only in the context they pass: the stored one or its application context. copy()
 * returns a new factory that holds the application context and the same other references.
 */
package app.cast.widgets;

import android.content.Context;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzala;
import com.google.android.gms.internal.zzko;

import app.ads.loader.AdEnvironment;
import app.ads.loader.AdLoader;

@AdsInternal
@Hide
public final class AdLoaderFactory {
    private final Context context;
    private final AdapterConfig config;
    private final AdEnvironment environment;
    private final zzala settings;

    public AdLoaderFactory(Context context, AdapterConfig config, zzala settings, AdEnvironment environment) {
        this.context = context;
        this.config = config;
        this.settings = settings;
        this.environment = environment;
    }

    public final Context getContext() {
        // Returns the stored context's application context, not the stored context itself.
        return this.context.getApplicationContext();
    }

    public final AdLoader createAdLoader(String unitId) {
        // The stored context goes through unchanged, and a new zzko is built on every call, so
        // loaders never share one.
        return new AdLoader(this.context, new zzko(), unitId, this.config, this.settings, this.environment);
    }

    public final AdLoader createAdLoaderForAppContext(String unitId) {
        return new AdLoader(this.context.getApplicationContext(), new zzko(), unitId, this.config, this.settings, this.environment);
    }

    public final AdLoaderFactory copy() {
        return new AdLoaderFactory(this.context.getApplicationContext(), this.config, this.settings, this.environment);
    }
}
