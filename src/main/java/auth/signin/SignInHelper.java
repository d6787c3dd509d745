package auth.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import support.annotation.NonNull;
import support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.common.internal.zzbq;

import auth.signin.rpc.SignInAccountStore;
import auth.signin.rpc.SignInIntents;
import app.platform.android.services.tasks.Task;
import app.platform.android.services.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Static helpers for accounts, scope checks and permission requests built on SignInClient.
 */
public final class SignInHelper {
    private SignInHelper() { }

    /**
     * Returns the last signed-in account, or a default account if there is none,
     * with the scopes of the given extension added.
     * @param context calling context
     * @param signInOptionsExtension extension whose scopes are added to the account
     * @return GoogleSignInAccount @NonNull
     */
    @NonNull
    public static GoogleSignInAccount getAccountForExtension(@NonNull Context context,
                                                             @NonNull SignInOptionsExtension signInOptionsExtension) {
        zzbq.checkNotNull(context, "please provide a valid Context object");
        zzbq.checkNotNull(signInOptionsExtension, "please provide valid GoogleSignInOptionsExtension");
        GoogleSignInAccount lastSigned = getLastSignedInAccount(context);
        if (lastSigned == null) {
            // With no saved account, Kb() supplies the account that receives the scopes.
            lastSigned = GoogleSignInAccount.Kb();
        }
        // toScopeArray turns a null scope list into an empty array, so Ib never gets null here.
        return lastSigned.Ib(toScopeArray(signInOptionsExtension.getScopes()));
    }

    /**
     * Returns the last signed-in account, or a default account if there is none,
     * with the given scopes added.
     * @param context calling context
     * @param firstScope First scope in the required scope array.
     * @param rScopes  Any additional scopes to be requested.
     * @return GoogleSignInAccount @NonNull
     */
    @NonNull
    public static GoogleSignInAccount getAccountForScopes(@NonNull Context context,
                                                          @NonNull Scope firstScope,
                                                          Scope... rScopes) {
        zzbq.checkNotNull(context, "please provide a valid Context object");
        zzbq.checkNotNull(firstScope, "please provide at least one valid scope");
        GoogleSignInAccount lastSigned = getLastSignedInAccount(context);
        if (lastSigned == null) {
            lastSigned = GoogleSignInAccount.Kb();
        }
        // The values Ib returns are not used; the account returned is always the lastSigned
        // instance.
        lastSigned.Ib(firstScope);
        // rScopes may be empty, and then only firstScope is added.
        lastSigned.Ib(rScopes);
        return lastSigned;
    }

    public static SignInClient getSignInClient(@NonNull Activity activity, @NonNull GoogleSignInOptions signInOptions) {
        // checkNotNull returns its argument, so the options are checked and passed in one step.
        return new SignInClient(activity, zzbq.checkNotNull(signInOptions));
    }

    public static SignInClient getSignInClient(@NonNull Context context, @NonNull GoogleSignInOptions signInOptions) {
        return new SignInClient(context, zzbq.checkNotNull(signInOptions));
    }

    // Convert scope to array
    @NonNull
    private static Scope[] toScopeArray(@Nullable List<Scope> scopeList) {
        // A null list means the extension needs no scopes; callers always get an array.
        if (scopeList == null) {
            return new Scope[0];
        }
        // The array is pre-sized, so toArray fills it in place.
        return scopeList.toArray(new Scope[scopeList.size()]);
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Null when no account is saved; the getAccountFor methods substitute Kb() in that case.
        return SignInAccountStore.getInstance(context).getSavedAccount();
    }

    /**
     * Converts the result intent of a sign-in into a Task.
     * @param signInResultIntent Result after performing the sign-in
     * @return Task that is either resolved with {@link GoogleSignInAccount} or fails
     */
    public static Task<GoogleSignInAccount> getSignInResultFromIntent(@Nullable Intent signInResultIntent) {
        SignInResult result = SignInIntents.getSignInResult(signInResultIntent);
        // If no result can be read from the intent, the task fails with the fixed status
        // Status.zzfts.
        if (result == null) {
            return Tasks.forException(zzb.zzy(Status.zzfts));
        }
        // A success status with a null account still fails, carrying that success status.
        if (result.getStatus().isSuccess() && result.getSignInAccount()!=null) {
            return Tasks.forResult(result.getSignInAccount());
        } else {
            return Tasks.forException(zzb.zzy(result.getStatus()));
        }
    }

    /**
     * Performs the checking against the scopes and the {@link GoogleSignInAccount#Cb()}
     * @param signInAccount interesting account
     * @param settingsExtension requested extension
     * @return true if all the extensions are permitted in the account
     */
    public static boolean hasPermissions(@Nullable GoogleSignInAccount signInAccount,
                                         @NonNull SignInOptionsExtension settingsExtension) {
        zzbq.checkNotNull(settingsExtension, "Please provide a non-null GoogleSignInOptionsExtension");
        return hasPermissions(signInAccount, toScopeArray(settingsExtension.getScopes()));
    }

    /**
     * Performs the checking against the scopes and the {@link GoogleSignInAccount#Cb()}
     * Returns false if account is null.
     * @param signInAccount interesting account
     * @param scopes requested scopes
     * @return true if all the scopes are permitted in the account
     */
    public static boolean hasPermissions(@Nullable GoogleSignInAccount signInAccount,
                                         @NonNull Scope... scopes) {
        // No account means no scopes are held, so this is false even for an empty request.
        if(signInAccount == null) {
            return false;
        }
        // The set drops duplicate scopes; an empty request returns true for any non-null account.
        HashSet<Scope> requested = new HashSet<>();
        Collections.addAll(requested, scopes);
        return signInAccount.Cb().containsAll(requested);
    }

    public static void requestPermissions(@NonNull Activity activity,
                                          int requestCode,
                                          @Nullable GoogleSignInAccount signInAccount,
                                          @NonNull SignInOptionsExtension sigInOptionsExtension) {
        zzbq.checkNotNull(activity, "Please provide a non-null Activity");
        zzbq.checkNotNull(sigInOptionsExtension, "Please provide a non-null GoogleSignInOptionsExtension");
        requestPermissions(activity, requestCode, signInAccount, toScopeArray(sigInOptionsExtension.getScopes()));
    }

    public static void requestPermissions(@NonNull Activity activity,
                                          int requestCode,
                                          @Nullable GoogleSignInAccount signInAccount,
                                          @NonNull Scope... scopes) {
        zzbq.checkNotNull(activity, "Please provide a non-null Activity");
        // Only null is rejected; an empty array passes and yields an intent that requests no
        // scopes.
        zzbq.checkNotNull(scopes, "Please provide at least one scope");
        activity.startActivityForResult(getSignInIntent(activity, signInAccount, scopes), requestCode);
    }

    public static void requestPermissions(@NonNull Fragment fragment,
                                          int requestCode,
                                          @Nullable GoogleSignInAccount signInAccount,
                                          @NonNull SignInOptionsExtension sigInOptionsExtension) {
        zzbq.checkNotNull(fragment, "Please provide a non-null Fragment");
        zzbq.checkNotNull(sigInOptionsExtension, "Please provide a non-null GoogleSignInOptionsExtension");
        requestPermissions(fragment, requestCode, signInAccount, toScopeArray(sigInOptionsExtension.getScopes()));
    }

    public static void requestPermissions(@NonNull Fragment fragment,
                                          int requestCode,
                                          @Nullable GoogleSignInAccount signInAccount,
                                          @NonNull Scope... scopes) {
        zzbq.checkNotNull(fragment, "Please provide a non-null Fragment");
        zzbq.checkNotNull(scopes, "Please provide at least one scope");
        // The fragment must be attached; getActivity() returns null otherwise.
        fragment.startActivityForResult(getSignInIntent(fragment.getActivity(), signInAccount, scopes), requestCode);
    }

    @NonNull
    private static Intent getSignInIntent(@NonNull Activity activity,
                                          @Nullable GoogleSignInAccount signInAccount,
                                          @NonNull Scope... scopes) {
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2();
        // The first scope is passed on its own and again inside the array; the guard keeps an
        // empty array from being indexed.
        if (scopes.length > 0) {
            builder.g(scopes[0], scopes);
        }
        // The value from ma() is applied only when it is non-null and non-empty.
        if (signInAccount != null && !TextUtils.isEmpty(signInAccount.ma())) {
            builder.j(signInAccount.ma());
        }
        final GoogleSignInOptions options = builder.b();
        // A new client is built for each request; the intent it returns depends on the cached
        // availability.
        final SignInClient signInClient = new SignInClient(activity, options);
        return signInClient.getSignInIntent();
    }
}
