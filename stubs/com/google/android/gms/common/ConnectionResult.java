// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// the stand-in client always connects, so no connection failure is ever reported with this type.
package com.google.android.gms.common;

/**
 * Why a client could not connect. Only named by the app's OnConnectionFailedListener.
 */
public class ConnectionResult {
}
