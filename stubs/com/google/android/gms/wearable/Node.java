// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// no node is ever handed out, since no watch is paired.
package com.google.android.gms.wearable;

/**
 * A paired device, known by its id.
 */
public interface Node {

    String getId();
}
