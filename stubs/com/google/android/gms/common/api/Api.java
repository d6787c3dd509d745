// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// an API is only a name that a client is built with.
package com.google.android.gms.common.api;

/**
 * An API a GoogleApiClient is built with, such as Wearable.API.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
