/*
 * Pulls the Account out of a work-account lookup result.
 */
package app.auth.workaccount;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

public final class AccountExtractor implements zzbo {
    /**
     * The client argument is ignored.
     */
    public AccountExtractor(WorkAccountClient client)
    {
    }

    @Override
    public final Object zzb(Result result)
    {
        // Throws ClassCastException if the result is not an AccountResult.
        return ((WorkAccountOperations.AccountResult) result).getAccount();
    }
}
