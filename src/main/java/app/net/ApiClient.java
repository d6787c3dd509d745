package app.net;

import app.util.HttpClientProvider;

import n.s.b_2;
import n.v.a.g_2;
import n.w.a.a_2;

public class ApiClient {

    private ApiService api;

    public static ApiService getApi() {
        return ApiClient.ApiClientHolder.getInstance().api;
    }
    private ApiClient() {
        api = new b_2()
                .c("https://api.example")
                .a(g_2.d())
                .b(a_2.f())
                .i(HttpClientProvider.getClient())
                .e()
                .g(ApiService.class);
    }

    private static final class ApiClientHolder {
        private final static ApiClient instance = new ApiClient();

        public static ApiClient getInstance() {
            return instance;
        }
    }
}
