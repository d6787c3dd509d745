/*
 * Declares the SafetyNet API in two styles. PendingResult calls take a GoogleApiClient and yield
 * one of the nested Result interfaces. Response classes wrap those results for Task-based callers,
 * and each of their getters reads the wrapped Result through getResult.
 */
package app.safetynet;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdkWithMembers;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.HarmfulAppsData;

import java.util.List;

/**
 * Main API into the SafetyNet services.
 */
@KeepForSdkWithMembers
public interface SafetyNetClient {

  /**
   * Yields an AttestationResult whose getJwsResult holds the reply;
   * SafetyNetGoogleApi.getAttestation wraps it in an AttestationResponse.
   */
  @Deprecated
  PendingResult<AttestationResult> attest(GoogleApiClient client, String nonce);

  /**
   * Takes a list of threat types plus a client key and yields a ThreatResult.
   */
  @Hide
  PendingResult<ThreatResult> lookupThreats(GoogleApiClient client, List<Integer> threats, String clientKey);

  /**
   * Yields a UrlResult built from the byte-array nonce.
   */
  @Deprecated
  @Hide
  PendingResult<UrlResult> attestWithNonce(GoogleApiClient client, byte[] nonce);

  /**
   * Enables app verification.
   */
  @Deprecated
  @Hide
  PendingResult<VerifyResult> enableVerifyApps(GoogleApiClient client);

  /**
   * Returns whether app verification has been enabled.
   */
  @Deprecated
  @Hide
  PendingResult<VerifyResult> isVerifyAppsEnabled(GoogleApiClient client);

  /**
   * Returns a list of apps that have been detected by SafetyNet as harmful.
   */
  @Deprecated
  @Hide
  PendingResult<HarmfulAppsResult> listHarmfulApps(GoogleApiClient client);

  /**
   * @hide
   */
  @Deprecated
  @Hide
  PendingResult<ThreatResult> lookupUri(GoogleApiClient client, String key, String uri, int... types);

  /**
   * @hide
   */
  @Deprecated
  @Hide
  boolean isAvailable(Context context);

  /**
   * Result of attestWithNonce; its single value is read through getUrl.
   */
  @Deprecated
  @Hide
  interface UrlResult extends Result {

    String getUrl();
  }

  /**
   * @hide
   */
  @KeepForSdkWithMembers
  @Deprecated
  @Hide
  interface ThreatResult extends Result {

    /**
     * Each entry wraps one int level, as in ThreatLevel.
     */
    List<ThreatLevel> getThreats();

    @Hide
    long getTimestamp();

    @Hide
    byte[] getState();

    @Hide
    String getNonce();
  }

  /**
   * Exposes the JWS string of the wrapped AttestationResult as getAttestation.
   */
  class AttestationResponse extends Response<AttestationResult> {

    public String getAttestation() {
      return getResult().getJwsResult();
    }
  }

  /**
   * Exposes the wrapped HarmfulAppsResult's app list, count and scan timestamp under shorter
   * names.
   */
  class HarmfulAppsResponse extends Response<HarmfulAppsResult> {

    public List<HarmfulAppsData> getHarmfulApps() {
      return getResult().getHarmfulAppList();
    }

    public int getCount() {
      return getResult().getHarmfulCount();
    }

    public long getScanTime() {
      return getResult().getScanTimestamp();
    }
  }

  /**
   * isVerified reports the wrapped VerifyResult's isAppVerified flag.
   */
  class VerifyResponse extends Response<VerifyResult> {

    public boolean isVerified() {
      return getResult().isAppVerified();
    }
  }

  /**
   * Response wrapper for {@link ThreatResult}.
   */
  @KeepForSdkWithMembers
  class ThreatResponse extends Response<ThreatResult> {

    public List<ThreatLevel> getThreats() {
      return getResult().getThreats();
    }

    @Hide
    public long getTimestamp() {
      return getResult().getTimestamp();
    }

    @Hide
    public String getNonce() {
      return getResult().getNonce();
    }

    /**
     * Returns the wrapped ThreatResult's getState bytes.
     */
    @Hide
    public byte[] getState2() {
      return getResult().getState();
    }
  }

  /**
   * Result shared by enableVerifyApps and isVerifyAppsEnabled.
   */
  @Deprecated
  @Hide
  interface VerifyResult extends Result {

    boolean isAppVerified();
  }

  /**
   * Result of listHarmfulApps, holding the scan time, count and the list of flagged apps.
   */
  @Deprecated
  @Hide
  interface HarmfulAppsResult extends Result {

    long getScanTimestamp();

    int getHarmfulCount();

    List<HarmfulAppsData> getHarmfulAppList();
  }

  @Deprecated
  interface AttestationResult extends Result {

    String getJwsResult();
  }

  /**
   * getUrl reads the same value from the wrapped UrlResult.
   */
  class UrlResponse extends Response<UrlResult> {

    public String getUrl() {
      return getResult().getUrl();
    }
  }
}
