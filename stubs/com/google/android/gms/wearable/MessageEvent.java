// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// no message ever arrives, since no watch is paired.
package com.google.android.gms.wearable;

/**
 * A message received from a paired device: its path and its bytes.
 */
public interface MessageEvent {

    String getPath();

    byte[] getData();
}
