/*
 * Builds a single Retrofit-backed ApiService on first use and hands it out statically; the base
 * URL comes from a system property with a fixed default, replies are parsed by Gson and wrapped as
 * RxJava 2 Observables.
 */
package app.net;

import app.util.HttpClientProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private ApiService api;

    public static ApiService getApi() {
        return ApiClient.ApiClientHolder.getInstance().api;
    }
    private ApiClient() {
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("pelberio.api.url", "https://api.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientProvider.getClient())
                .build()
                .create(ApiService.class);
    }

    /**
     * The JVM initializes this holder class once, on the first getApi call, so every caller shares
     * one ApiService without explicit locking.
     */
    private static final class ApiClientHolder {
        private final static ApiClient instance = new ApiClient();

        public static ApiClient getInstance() {
            return instance;
        }
    }
}
