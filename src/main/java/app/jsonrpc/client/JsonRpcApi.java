package app.jsonrpc.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.JsonRpcCallImpl;
import app.jsonrpc.JsonRpcConstants;

import org.json.JSONObject;

/**
 * The API entry point for accessing the JSON RPC service. To obtain an instance, use
 * {@code create(GoogleApiClient, String)}.
 */
@Deprecated
public final class JsonRpcApi {

  /**
   * Session status codes run from 0 to 4 with no gaps. They are plain ints, so nothing here
   * rejects values outside that range.
   */
  public static final int STATUS_UNKNOWN = 0;

  public static final int STATUS_UNINITIALIZABLE = 1;

  public static final int STATUS_RESERVED = 2;

  public static final int STATUS_AVAILABLE = 3;

  public static final int STATUS_BUSY = 4;

  /**
   * Two adjacent error codes: END_CODE is START_CODE plus one (2150 and 2151).
   */
  public static final int ERROR_START_CODE = 2150;
  public static final int ERROR_END_CODE = 2151;

  /**
   * Scope values do not follow declaration order: SCOPE_ALL is 0, SCOPE_ONE is 1 and SCOPE_NONE is
   * 2. Compare them by name, not by position.
   */
  public static final int SCOPE_ONE = 1;

  public static final int SCOPE_ALL = 0;

  public static final int SCOPE_NONE = 2;

  /**
   * These are passed as the action argument of sendTyped. sendNotice uses ADD (2), sendResponse
   * uses REMOVE (3), sendAlert uses UPDATE (4), sendRequest uses SEND (5) and sendUpdate uses
   * CANCEL (6). No method here sends SET or GET.
   */
  public static final int ACTION_SET = 0;
  public static final int ACTION_GET = 1;
  public static final int ACTION_ADD = 2;
  public static final int ACTION_REMOVE = 3;
  public static final int ACTION_UPDATE = 4;
  public static final int ACTION_SEND = 5;
  public static final int ACTION_CANCEL = 6;

  /**
   * Every call delegates to this client. It is assigned once in the constructor and never
   * replaced.
   */
  private final JsonRpcCallImpl client;

  /**
   * Creates a new {@code JsonRpcApi} for the given client and namespace.
   *
   * @param client The API client used for the session.
   * @param sinkNamespace The namespace to which to connect the session.
   * @return a {@link PendingResult} that resolves to the JSON RPC client interface.
   */
  public static PendingResult<ClientResult> create(
          GoogleApiClient client, String sinkNamespace)
          throws IllegalArgumentException {
    // The same JsonRpcCallImpl is wrapped by the new JsonRpcApi and also asked to initialize, so
    // the result and the API share one client.
    JsonRpcCallImpl rpc = new JsonRpcCallImpl(client, sinkNamespace, JsonRpcConstants.API);
    return rpc.initialize(new JsonRpcApi(rpc));
  }

  /**
   * Private, so create is the only way to obtain an instance.
   */
  @Hide
  private JsonRpcApi(JsonRpcCallImpl client) {
    this.client = client;
  }

  /**
   * Closes the underlying session client.
   */
  public final void close() {
    // The wrapper itself is unchanged; later calls still reach the same client.
    client.close();
  }

  /**
   * Returns a snapshot of the session state.
   */
  public final synchronized SessionState getSession() throws IllegalStateException {
    // Only this accessor synchronizes on the instance. The other methods call the client without
    // locking.
    return client.getSessionState();
  }

  /**
   * Returns the ID of the current session.
   */
  public final String getSessionId() throws IllegalStateException {
    return client.getSessionId();
  }

  /**
   * Indicates whether the session client is active.
   */
  public final boolean isActive() {
    return client.isActive();
  }

  /**
   * Publishes a JSON message to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final void publish(String sinkNamespace, JSONObject message) throws IllegalStateException {
    // Returns nothing. Use sendEvent when a PendingResult is needed.
    client.publish(sinkNamespace, message);
  }

  /**
   * Publishes a JSON message, using the current session ID as the namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final void publishDefault(JSONObject message) throws IllegalStateException {
    // getSessionId runs first, so if it throws, nothing is published.
    publish(getSessionId(), message);
  }

  /**
   * Sends a JSON message to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendEvent(String sinkNamespace,
                                                  JSONObject message) throws IllegalStateException {
    return client.sendEvent(sinkNamespace, message);
  }

  /**
   * Sends a JSON message, using the current session ID as the namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendDefaultEvent(JSONObject message)
          throws IllegalStateException {
    // getSessionId is evaluated before sending, and an exception from it stops the send.
    return sendEvent(getSessionId(), message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_REMOVE} to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendResponse(String sinkNamespace,
                                                     JSONObject message) throws IllegalStateException {
    return sendTyped(sinkNamespace, ACTION_REMOVE, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_REMOVE}, using the current session ID as the
   * namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendDefaultResponse(JSONObject message)
          throws IllegalStateException {
    return sendTyped(getSessionId(), ACTION_REMOVE, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_SEND} to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendRequest(String sinkNamespace,
                                                    JSONObject message) throws IllegalStateException {
    return sendTyped(sinkNamespace, ACTION_SEND, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_SEND}, using the current session ID as the
   * namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendDefaultRequest(JSONObject message)
          throws IllegalStateException {
    return sendTyped(getSessionId(), ACTION_SEND, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_CANCEL} to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendUpdate(String sinkNamespace,
                                                   JSONObject message) throws IllegalStateException {
    return sendTyped(sinkNamespace, ACTION_CANCEL, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_CANCEL}, using the current session ID as the
   * namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendDefaultUpdate(JSONObject message)
          throws IllegalStateException {
    return sendTyped(getSessionId(), ACTION_CANCEL, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_ADD} to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendNotice(String sinkNamespace,
                                                   JSONObject message) throws IllegalStateException {
    return sendTyped(sinkNamespace, ACTION_ADD, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_ADD}, using the current session ID as the
   * namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendDefaultNotice(JSONObject message)
          throws IllegalStateException {
    return sendTyped(getSessionId(), ACTION_ADD, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_UPDATE} to the given namespace.
   *
   * @param sinkNamespace The namespace to which to deliver the message.
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendAlert(String sinkNamespace,
                                                  JSONObject message) throws IllegalStateException {
    return sendTyped(sinkNamespace, ACTION_UPDATE, message);
  }

  /**
   * Sends a JSON message with action {@link #ACTION_UPDATE}, using the current session ID as the
   * namespace.
   *
   * @param message The JSON message to transmit.
   */
  public final PendingResult<RpcResult> sendDefaultAlert(JSONObject message)
          throws IllegalStateException {
    return sendTyped(getSessionId(), ACTION_UPDATE, message);
  }

  /**
   * This is the single path for every action-tagged send. The action int is forwarded without any
   * check against the ACTION_ codes.
   */
  private final PendingResult<RpcResult> sendTyped(String sinkNamespace,
                                                   int action, JSONObject message) throws IllegalStateException {
    return client.sendMessage(sinkNamespace, action, message);
  }

  /**
   * Sets the message listener for the current session.
   */
  public final void setListener(EventListener listener) {
    // The listener is handed to the client as given, including null.
    client.setListener(listener);
  }

  /**
   * Clears a session for the given namespace.
   */
  public final void clearSession(String sinkNamespace) {
    client.clearSession(sinkNamespace);
  }

  /**
   * A message receiver listener.
   */
  @Deprecated
  public interface EventListener {

    /**
     * Receives the namespace and the JSON body of each incoming message.
     */
    void onMessage(String namespace, JSONObject message);

    /**
     * Receives both the previous and the new state snapshot.
     */
    void onChange(SessionState oldState, SessionState newState);
  }

  /**
   * Result returned from the message sending calls.
   */
  @Deprecated
  public interface RpcResult extends Result {

    String getMessage();

    JSONObject getJson();

    long getRequestId();
  }

  /**
   * Result returned from non-blocking calls to {@code create()}.
   */
  @Deprecated
  public interface ClientResult extends Result {

    /**
     * Returns the created instance of the JSON RPC API client.
     */
    JsonRpcApi getClient();
  }
}
