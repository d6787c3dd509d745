/*
 * Declares the older Nearby Connections operations, each taking a GoogleApiClient: advertising,
 * discovery, connection requests and acceptance, byte and payload sending, and teardown. Calls
 * that report an outcome return a PendingResult, while plain sends and stops return void. Callers
 * pass the nested callback and listener types to receive connection, message and byte events. Many
 * members are marked deprecated.
 */
package app.nearby.connection.api;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.AppMetadata;
import com.google.android.gms.nearby.connection.DiscoveryOptions;

import java.util.List;

@Deprecated
public interface ConnectionsApi {
  /**
   * Zero, the default for the duration argument of startAdvertisingWithMetadata.
   */
  @Deprecated
  long DEFAULT_DURATION = 0L;
  /**
   * Byte limit for an unreliable message, set below the 4096 reliable limit.
   */
  @Deprecated
  int MAX_UNRELIABLE_MESSAGE_LENGTH = 1168;
  @Deprecated
  int MAX_RELIABLE_MESSAGE_LENGTH = 4096;
  /**
   * 32768 bytes, which equals the starting value of ConnectionsClient.DEFAULT_BUFFER_SIZE (1024 *
   * 32).
   */
  int MAX_BYTES_DATA_SIZE = 32768;

  void stopAllEndpoints(GoogleApiClient googleApiClient);
  @Deprecated
  void sendBytesToEndpoints(GoogleApiClient googleApiClient,
										List<String> endpointIds,
										byte[] bytes);
  @Deprecated
  void disconnectEndpoint(GoogleApiClient googleApiClient,
										String endpointId);
  @Deprecated
  PendingResult<Status> sendBytesWithListener(GoogleApiClient googleApiClient,
														   String endpointId,
														   byte[] bytes,
														   MessageListener messageListener);
  /**
   * Connection events go to endpointCallback, and the PendingResult carries an EndpointResult
   * holding an endpoint id.
   */
  PendingResult<EndpointResult> startAdvertisingWithOptions(GoogleApiClient googleApiClient,
															 String endpointName,
															 String serviceId,
															 EndpointCallback endpointCallback,
															 AdvertisingOptions advertisingOptions);
  /**
   * Both payload senders return PendingResult<Status>, unlike the older void byte senders.
   */
  PendingResult<Status> sendPayloadToEndpoints(GoogleApiClient googleApiClient,
																List<String> endpointIds,
																Payload payload);
  /**
   * The payload is named by the id that Payload assigns and exposes through getId.
   */
  PendingResult<Status> cancelPayload(GoogleApiClient googleApiClient,
															  long payloadId);
  void disconnectFromEndpoint(GoogleApiClient googleApiClient,
															  String endpointId);
  void stopDiscovery(GoogleApiClient googleApiClient);
  @Deprecated
  void sendBytesToEndpoint(GoogleApiClient googleApiClient,
														String endpointId,
														byte[] bytes);
  /**
   * The name may be null, as its annotation marks.
   */
  PendingResult<Status> acceptConnectionWithListener(GoogleApiClient googleApiClient,
																	@Nullable String name,
																	String endpointId,
																	EndpointCallback endpointCallback);
  /**
   * Takes a duration whose default constant is DEFAULT_DURATION and passes received bytes to the
   * listener.
   */
  @Deprecated
  PendingResult<EndpointResult> startAdvertisingWithMetadata(GoogleApiClient googleApiClient,
																String name,
																AppMetadata appMetadata,
																long duration,
																final BytesPayloadListener bytesPayloadListener);
  @Deprecated
  void sendBytesToAll(GoogleApiClient googleApiClient,
																List<String> endpointIds,
																byte[] bytes);
  PendingResult<Status> cancelEndpoint(GoogleApiClient googleApiClient,
														   String endpointId);
  /**
   * Reports the outcome with bytes through ResultCallback2 and later messages through
   * MessageListener.
   */
  @Deprecated
  PendingResult<Status> requestConnectionWithBytes(GoogleApiClient googleApiClient,
																	String name,
																	String endpointId,
																	byte[] bytes,
																	ResultCallback2 resultCallback2,
																	MessageListener messageListener);
  PendingResult<Status> startDiscoveryWithOptions(GoogleApiClient googleApiClient,
														   String serviceId,
														   EndpointDiscoveryCallback endpointDiscoveryCallback,
														   DiscoveryOptions discoveryOptions);
  @Deprecated
  void sendBytesToEndpointAsync(GoogleApiClient googleApiClient,
																String endpointId,
																byte[] bytes);
   PendingResult<Status> sendPayloadToEndpoint(GoogleApiClient googleApiClient,
																String endpointId,
																Payload payload);
  @Deprecated
  PendingResult<Status> rejectConnection(GoogleApiClient googleApiClient,
														   String endpointId);
  @Deprecated
  PendingResult<Status> requestConnectionWithTimeout(GoogleApiClient googleApiClient,
																		 String name,
																		 long duration,
																		 ConnectionCallback connectionCallback);
  void stopAllConnections(GoogleApiClient googleApiClient);
  /**
   * Registers per endpointId; the PayloadCallback receives Payload objects and transfer updates.
   */
  PendingResult<Status> registerPayloadCallback(GoogleApiClient googleApiClient,
															  String endpointId,
															  PayloadCallback payloadCallback);

	/**
	 * Subclasses must override only onConnectionClosed; onConnectionInitiated does nothing by
	 * default.
	 */
	@Deprecated
		public static abstract class ConnectionCallback {
	  public abstract void onConnectionClosed(String endpointId);

	  public void onConnectionInitiated(String endpointId, String deviceId, String name) {
	  }
	}

	/**
	 * Concrete class with an empty onBytesReceived, so a subclass overrides it only when it needs
	 * the bytes.
	 */
	@Deprecated
		public static class BytesPayloadListener {
	  public void onBytesReceived(String endpointId, String deviceId, byte[] bytes) {
	  }
	}

	  /**
	   * Gets each received message with a reliable flag, plus a notice for each sent message.
	   */
	  @Deprecated
		public interface MessageListener {
	  @Deprecated
	  void onMessageReceived(String endpointId, byte[] bytes, boolean reliable);
	  @Deprecated
	  void onMessageSent(String endpointId);
	}

	  /**
	   * Single callback that gets the endpoint id, a Status and bytes together.
	   */
	  @Deprecated
		public interface ResultCallback2 {
	  void onResultWithBytes(String endpointId, Status status, byte[] bytes);
	}

		/**
		 * Result subtype that adds an endpoint id; both advertising calls return it.
		 */
		public interface EndpointResult extends Result {
	  String getEndpointId();
	}
}
