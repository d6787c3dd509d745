// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests with HttpURLConnection on a background thread and reports the response text
 * (or the failure) to the callback on the main thread. Query string parameters go into the URL
 * for every method.
 */
public class HttpUtils {

    public static final HttpCache sHttpCache = new HttpCache();

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "xUtils-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * The 15 second connect and read timeout matches the library default, but a failed request is
     * reported at once here, while xUtils retries it before calling onFailure.
     */
    private static final int TIMEOUT = 15 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String responseTextCharset = "UTF-8";

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        sHttpCache.setCacheSize(httpCacheSize);
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        sHttpCache.setDefaultExpiryTime(defaultExpiry);
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        if (charSet != null && charSet.trim().length() > 0) {
            this.responseTextCharset = charSet;
        }
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final String charset = responseTextCharset;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestUrl = url;
                    if (params != null) {
                        String query = params.toQueryString(charset);
                        if (query.length() > 0) {
                            requestUrl += (requestUrl.contains("?") ? "&" : "?") + query;
                        }
                    }
                    String cached = method == HttpRequest.HttpMethod.GET ? sHttpCache.get(requestUrl) : null;
                    if (cached != null) {
                        deliverSuccess(callBack, cached, HttpURLConnection.HTTP_OK);
                        return;
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    try {
                        connection.setConnectTimeout(TIMEOUT);
                        connection.setReadTimeout(TIMEOUT);
                        connection.setRequestMethod(method.name());
                        connection.setRequestProperty("Accept-Charset", charset);
                        // A POST always sends an empty body here, so body parameters are never
                        // sent; xUtils writes them into the request entity.
                        if (method == HttpRequest.HttpMethod.POST) {
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                            connection.setFixedLengthStreamingMode(0);
                            connection.getOutputStream().close();
                        }
                        int code = connection.getResponseCode();
                        if (code >= 300) {
                            InputStream errorStream = connection.getErrorStream();
                            String body = errorStream == null ? "" : readText(errorStream, charset);
                            String message = connection.getResponseMessage();
                            deliverFailure(callBack, new HttpException(code, message), body.length() > 0 ? body : message);
                            return;
                        }
                        String text = readText(connection.getInputStream(), charset);
                        if (method == HttpRequest.HttpMethod.GET) {
                            sHttpCache.put(requestUrl, text);
                        }
                        deliverSuccess(callBack, text, code);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    deliverFailure(callBack, new HttpException(e), e.getMessage());
                }
            }
        });
    }

    private static String readText(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(final RequestCallBack<T> callBack, final String text, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) text, code));
            }
        });
    }

    private <T> void deliverFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
