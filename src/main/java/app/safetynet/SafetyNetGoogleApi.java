/*
 * Gives Task-based access to SafetyNet. Most methods send a PendingResult call through
 * SafetyNetApis.CLIENT or SafetyNetRequests using the client from zzahw(). They then pass it with
 * a new, empty Response wrapper to zzbj.zza, which returns the Task. Attestation init and reset
 * instead run an operation object through zza. Both constructors bind to SafetyNetApis.API with no
 * options.
 */
package app.safetynet;

import android.app.Activity;
import android.content.Context;

import c.b.g0;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.zzbj;

import app.cast.widgets.SafetyNetRequests;
import app.tasks.Task;

/**
 * This object connects to SafetyNet
 */
public class SafetyNetGoogleApi extends GoogleApi<Api.ApiOptions.NoOptions> {

  public SafetyNetGoogleApi(@g0 Activity activity) {
    super(activity, SafetyNetApis.API, null, new zzg());
  }

  public SafetyNetGoogleApi(@g0 Context context) {
    super(context, SafetyNetApis.API, null, new zzg());
  }

  public Task<SafetyNetClient.UrlResponse> attestWithNonce(@g0 byte[] nonce, @g0 String key) {
    PendingResult<SafetyNetClient.UrlResult> result = SafetyNetRequests.requestAttestation(zzahw(), nonce, key);
    // The empty UrlResponse is the wrapper through which callers read the result.
    return zzbj.zza(result, new SafetyNetClient.UrlResponse());
  }

  public Task<SafetyNetClient.VerifyResponse> enableVerifyApps() {
    PendingResult<SafetyNetClient.VerifyResult> result = SafetyNetApis.CLIENT.enableVerifyApps(zzahw());
    return zzbj.zza(result, new SafetyNetClient.VerifyResponse());
  }

  /**
   * The Task completes through AttestationInitOp, whose status stub relays the service's reply.
   */
  public Task<Void> initAttestation() {
    return this.zza(new AttestationInitOp(this));
  }

  public Task<SafetyNetClient.VerifyResponse> isVerifyAppsEnabled() {
    PendingResult<SafetyNetClient.VerifyResult> result = SafetyNetApis.CLIENT.isVerifyAppsEnabled(zzahw());
    return zzbj.zza(result, new SafetyNetClient.VerifyResponse());
  }

  public Task<SafetyNetClient.HarmfulAppsResponse> getHarmfulApps() {
    PendingResult<SafetyNetClient.HarmfulAppsResult> result = SafetyNetApis.CLIENT.listHarmfulApps(zzahw());
    return zzbj.zza(result, new SafetyNetClient.HarmfulAppsResponse());
  }

  public Task<SafetyNetClient.ThreatResponse> getThreats(@g0 String key, @g0 String nonce, int... threats) {
    // Unlike lookupUri on SafetyNetClient, this passes a fixed 3 to requestUriLookup alongside the
    // key, nonce and requested threat types.
    PendingResult<SafetyNetClient.ThreatResult> result = SafetyNetRequests.requestUriLookup(zzahw(), key, 3, nonce, threats);
    return zzbj.zza(result, new SafetyNetClient.ThreatResponse());
  }

  public Task<Void> resetAttestation() {
    // Runs ResetOp, which calls resetAttestation on the service.
    return this.zza(new ResetOp(this));
  }

  public Task<SafetyNetClient.AttestationResponse> getAttestation(@g0 String nonce) {
    PendingResult<SafetyNetClient.AttestationResult> result = SafetyNetApis.CLIENT.attest(zzahw(), nonce);
    return zzbj.zza(result, new SafetyNetClient.AttestationResponse());
  }
}
