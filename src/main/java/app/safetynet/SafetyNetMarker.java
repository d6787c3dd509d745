package app.safetynet;

import com.google.android.gms.common.internal.Hide;

/**
 * Declares no members, so implementing it adds no methods.
 */
@Hide
public interface SafetyNetMarker { }
