/*
 * Configures Glide once, when Glide initializes. It turns off manifest scanning for other Glide
 * modules and swaps the network loader for URL models to one backed by the shared OkHttp client.
 */
package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.OkHttpClient;

import java.io.InputStream;

import app.util.HttpClientProvider;

@com.bumptech.glide.annotation.GlideModule
public class GlideConfig extends com.bumptech.glide.module.AppGlideModule {

    /**
     * Returning false makes Glide use only this annotated module's settings and skip any modules
     * declared in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Registers a loader so InputStream data for GlideUrl models is fetched with the client from
     * HttpClientProvider.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = HttpClientProvider.getClient();
        registry.replace(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client));
    }
}
