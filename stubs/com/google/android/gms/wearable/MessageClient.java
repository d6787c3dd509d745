// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// listeners given to Wearable.MessageApi are kept there and never called, since no watch sends anything.
package com.google.android.gms.wearable;

/**
 * Holds the listener type for received messages.
 */
public abstract class MessageClient {

    public interface OnMessageReceivedListener {

        void onMessageReceived(MessageEvent messageEvent);
    }
}
