// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// a message to a node that is not connected (every node here) fails through its result's status.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sends messages to connected devices and keeps listeners for messages from them.
 */
public interface MessageApi {

    interface SendMessageResult {

        Status getStatus();
    }

    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

    void addListener(GoogleApiClient client, MessageClient.OnMessageReceivedListener listener);

    void removeListener(GoogleApiClient client, MessageClient.OnMessageReceivedListener listener);
}
