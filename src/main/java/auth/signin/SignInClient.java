/*
 * Picks how sign-in runs on this device and routes each operation accordingly. The first call to
 * resolveAvailability checks Play services and then a fallback dynamite module, and stores one of
 * three states in a static cache shared by every instance. getSignInIntent turns that state
 * through AvailabilityMapping into one of three intents. signOut, revokeAccess and silentSignIn
 * pass a flag that is true only in the fallback state and wrap the results as Tasks.
 */
package auth.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.zzbj;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.common.zzf;
import com.google.android.gms.dynamite.DynamiteModule;

import app.auth.signin.Auth;
import auth.signin.rpc.SignInIntents;
import app.platform.android.services.tasks.Task;

/**
 * A GoogleApi client for sign-in, sign-out, revoking access and silent sign-in.
 */
public class SignInClient extends GoogleApi<GoogleSignInOptions> {
    /**
     * One shared, stateless converter that turns silent sign-in results into accounts.
     */
    private static final AccountResultConverter resultConverter = new AccountResultConverter();

    public static final class AvailabilityState {
        /** Not resolved yet. */
        public static final int STATE_UNSET = 1;
        /** Neither play services nor the fallback module is available. */
        public static final int STATE_LEGACY = 2;
        /** Fallback module available. */
        public static final int STATE_FALLBACK = 3;
        /** Play services available. */
        public static final int STATE_AVAILABLE = 4;

        /**
         * Listed so that AvailabilityMapping can size its table by the number of states.
         */
        private static final int[] ALL_STATES = new int[] {
                STATE_UNSET,
                STATE_LEGACY,
                STATE_FALLBACK,
                STATE_AVAILABLE
        };

        public static int[] getAllStates() {
            // Returns a copy so callers cannot change the shared array.
            return (int[]) ALL_STATES.clone();
        }
    }

    /** Cached result of the availability check. */
    private static int cachedAvailability = AvailabilityState.STATE_UNSET;

    public SignInClient(@NonNull Activity activity, GoogleSignInOptions options) {
        super(activity, Auth.API, options, new zzg());
    }

    public SignInClient(@NonNull Context context, GoogleSignInOptions options) {
        super(context, Auth.API, options, new zzg());
    }

    /** check availability of the gms sign in. Caches the result for any further access through the cachedAvailability. */
    private final synchronized int resolveAvailability() {
        // The cache is static, so once any instance resolves the state, later calls on every
        // instance reuse it without checking again. Play services success gives AVAILABLE.
        // Otherwise FALLBACK needs both a null from zzf.zza and a nonzero result from
        // DynamiteModule.m for the fallback module, and anything else gives LEGACY.
        if (cachedAvailability == AvailabilityState.STATE_UNSET) {
            Context context = getApplicationContext();
            int gmsCoreAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            if (gmsCoreAvailable == ConnectionResult.SUCCESS) {
                cachedAvailability = AvailabilityState.STATE_AVAILABLE;
            } else if (zzf.zza(context, gmsCoreAvailable, null) == null
                    && DynamiteModule.m(context, "com.google.android.gms.auth.api.fallback") != 0) {
                cachedAvailability = AvailabilityState.STATE_FALLBACK;
            } else {
                cachedAvailability = AvailabilityState.STATE_LEGACY;
            }
        }
        return cachedAvailability;
    }

    @NonNull
    public Intent getSignInIntent() {
        Context context = getApplicationContext();
        // The map index is state minus one. AVAILABLE (4) reads entry 3, key 2, the service
        // intent; FALLBACK (3) reads entry 2, key 1, the fallback intent; LEGACY (2) reads entry
        // 1, key 0, and falls through to the default intent.
        switch (AvailabilityMapping.availabilityMap[resolveAvailability()-1]) {
            case 1:
                return SignInIntents.getFallbackSignInIntent(context, zzahu());
            case 2:
                return SignInIntents.getServiceSignInIntent(context, zzahu());
        }
        return SignInIntents.getDefaultSignInIntent(context, zzahu());
    }

    public Task<Void> signOut() {
        return zzbj.zzb(SignInIntents.signOut(zzahw(), getApplicationContext(),
                resolveAvailability() == AvailabilityState.STATE_FALLBACK));
    }

    public Task<Void> revokeAccess() {
        return zzbj.zzb(SignInIntents.revokeAccess(zzahw(), getApplicationContext(),
                resolveAvailability() == AvailabilityState.STATE_FALLBACK));
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return zzbj.zza(SignInIntents.silentSignIn(zzahw(), getApplicationContext(),
                zzahu(),
                resolveAvailability() == AvailabilityState.STATE_FALLBACK), resultConverter);
    }

    public static final class AccountResultConverter implements zzbo {
        @Override
        public final Object zzb(Result result) {
            SignInResult signInResult = (SignInResult) result;
            return signInResult.getSignInAccount();
        }

        private AccountResultConverter() { }
    }
}
