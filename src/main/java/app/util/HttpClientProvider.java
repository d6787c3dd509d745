/*
 * Builds one shared OkHttp client lazily, with a disk cache under the application cache directory,
 * fixed timeouts, a logging interceptor and an interceptor that rewrites the User-Agent header.
 * The debug flag is read only while that client is built, so setDebug takes effect only if it is
 * called before the first getClient.
 */
package app.util;

import cn.com.pelberio.PelberioApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientProvider {

  private static final String CACHE_DIR_NAME = "pelberio_http_cache";
  /**
   * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
   */
  private static final long CACHE_SIZE = 1024 * 1024 * 10;
  private static final long CONNECT_TIMEOUT = 10; // seconds
  private static final long READ_TIMEOUT = 30;  // seconds

  private static volatile OkHttpClient client;
  private static boolean debug = false;

  public static OkHttpClient getClient() {
    if (client == null) {
      // Double-checked locking: the volatile field lets the unsynchronized first check see only a
      // fully built client, and the second check inside the lock stops two threads from both
      // building one.
      synchronized (HttpClientProvider.class) {
        if (client == null) {
          File cacheDir = new File(PelberioApplication.getInstance().getCacheDir(), CACHE_DIR_NAME);

          HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
          if (debug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
          } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
          }

          OkHttpClient.Builder builder =
              new OkHttpClient.Builder()
                  .cache(new Cache(cacheDir, CACHE_SIZE))
                  .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                  .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                  .addNetworkInterceptor(loggingInterceptor)
                  .addInterceptor(
                      new Interceptor() {
                        // Replaces the User-Agent header of every request
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                          // As an application interceptor this runs before the network logging
                          // interceptor, so logged requests already carry the fixed User-Agent
                          // value.
                          return chain.proceed(
                              chain
                                  .request()
                                  .newBuilder()
                                  .removeHeader("User-Agent")
                                  .addHeader("User-Agent", "_yja_")
                                  .build());
                        }
                      });

          client = builder.build();
        }
      }
    }

    return client;
  }


  public static void setDebug(boolean debug) {
    HttpClientProvider.debug = debug;
  }

}
