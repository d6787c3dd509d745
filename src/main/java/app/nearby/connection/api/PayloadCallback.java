/*
 * Receiver for an endpoint's incoming payloads and for progress updates on their transfer.
 */
package app.nearby.connection.api;

import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

public abstract class PayloadCallback {

  public abstract void onPayloadReceived(String endpointId, Payload payload);

  public abstract void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate payloadTransferUpdate);
  }
