/*
 * Abstract GoogleApi client without options that offers the connection operations as
 * Task-returning methods, so callers do not pass a GoogleApiClient to each call. One constructor
 * binds it to an Activity and the other to a Context; both pass null options, and subclasses
 * implement every operation. A static buffer size of 32 KiB is declared alongside.
 */
package app.nearby.connection.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;

import app.nearby.tasks.Task;

import java.util.List;

public abstract class ConnectionsClient extends GoogleApi<Api.ApiOptions.NoOptions> {
  @Hide
  public ConnectionsClient(Activity activity, Api<Api.ApiOptions.NoOptions> api, GoogleApi.Settings settings) {
	// NoOptions leaves nothing to pass, hence null for the options argument.
	super(activity, api, null, settings);
  }

  @Hide
  public ConnectionsClient(Context context, Api<Api.ApiOptions.NoOptions> api, GoogleApi.Settings settings) {
	super(context, api, null, settings);
  }

  public abstract Task<Void> startPayloadTransfer(@NonNull String endpointId, @NonNull PayloadCallback cb);
  public abstract Task<Void> stopAdvertisingTimeout(final long timeoutMillis);
  /**
   * Returns void, unlike cancelEndpoint, so a caller cannot observe completion.
   */
  public abstract void rejectEndpoint(@NonNull String endpointId);
  public abstract Task<Void> cancelEndpoint(@NonNull String endpointId);
  /**
   * Connection events for the requested endpoint go to the given EndpointCallback.
   */
  public abstract Task<Void> startConnection(@NonNull final String endpointName, @NonNull final String endpointId, @NonNull final EndpointCallback callback);
  public abstract Task<Void> sendPayload(@NonNull String endpointId, @NonNull Payload payload);
  public abstract Task<Void> sendPayloadToList(@NonNull List<String> endpoints, @NonNull Payload payload);
  /**
   * Uses the same EndpointCallback type as startConnection, with AdvertisingOptions controlling
   * the advertisement.
   */
  public abstract Task<Void> startAdvertising(final @NonNull String name, final @NonNull String endpointNeeded, @NonNull final EndpointCallback callback, @NonNull AdvertisingOptions options);
  public abstract Task<Void> startDiscovery(@NonNull String endpointNeeded, @NonNull EndpointDiscoveryCallback callback, @NonNull DiscoveryOptions options);
  public abstract void stopAdvertising();
  public abstract void stopDiscoveryAll();
  public abstract void stopAllTasks();

  /**
   * Public and not final, so any code can reassign it; its starting value 32768 matches
   * ConnectionsApi.MAX_BYTES_DATA_SIZE.
   */
  public static int DEFAULT_BUFFER_SIZE = 1024 * 32;
}
