// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// the connected-node list is empty, a message to any node fails with "target node not connected"
// (or "client not connected"), and message listeners are kept until removed.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the wearable API: the API a client is built with, and the node and message APIs.
 */
public final class Wearable {

    public static final Api API = new Api("Wearable.API");

    /** The devices connected to this one: none, as no watch is paired. */
    private static final List<Node> CONNECTED_NODES = Collections.emptyList();

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final List<Node> nodes = new ArrayList<>(CONNECTED_NODES);
            return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }
            });
        }
    };

    public static final MessageApi MessageApi = new MessageApi() {
        private final List<MessageClient.OnMessageReceivedListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            final Status status;
            if (client == null || !client.isConnected()) {
                status = new Status(17, "client not connected");
            } else if (!isConnected(nodeId)) {
                status = new Status(4000, "target node not connected: " + nodeId);
            } else {
                status = new Status(0, null);
            }
            return new PendingResult<SendMessageResult>(new SendMessageResult() {
                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }

        @Override
        public void addListener(GoogleApiClient client, MessageClient.OnMessageReceivedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(GoogleApiClient client, MessageClient.OnMessageReceivedListener listener) {
            listeners.remove(listener);
        }
    };

    private Wearable() {
    }

    private static boolean isConnected(String nodeId) {
        for (Node node : CONNECTED_NODES) {
            if (node.getId().equals(nodeId)) return true;
        }
        return false;
    }
}
