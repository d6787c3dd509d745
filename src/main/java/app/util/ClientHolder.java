/*
 * Builds one AppClient from the application instance on first request. Double-checked locking on a
 * volatile field makes sure racing threads create only one.
 */
package app.util;

import app.client.AppClient;

import cn.com.pelberio.PelberioApplication;

public class ClientHolder {
    private static volatile AppClient instance;

    public static AppClient getClient () {
        if (instance == null) {
            synchronized (ClientHolder.class) {
                if (instance == null) {
                    instance = new AppClient(PelberioApplication.getInstance());
                }
            }
        }
        return instance;
    }
}
