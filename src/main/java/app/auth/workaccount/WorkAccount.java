/*
 * Entry point for the work-account API. Its static block creates the client key and the
 * WorkAccountClientFactory builder, then registers both as API, which WorkAccountClient passes to
 * its superclass. Clients come from the two getClient methods.
 */
package app.auth.workaccount;

import android.app.Activity;
import android.content.Context;

import compat.annotation.NonNull;

import com.google.android.gms.common.api.Api;

import app.cast.widgets.WorkAccountClientImpl;
import app.cast.widgets.WorkAccountOperationsImpl;

public class WorkAccount {
    private static final com.google.android.gms.common.api.Api.zzf<WorkAccountClientImpl> clientKey;
    private static final com.google.android.gms.common.api.Api.zza<WorkAccountClientImpl,Api.ApiOptions.NoOptions> clientBuilder;

    public static final com.google.android.gms.common.api.Api<Api.ApiOptions.NoOptions> API;

    static
    {
        clientKey = new com.google.android.gms.common.api.Api.zzf();
        clientBuilder = new WorkAccountClientFactory();
        // API captures the key and builder, so both must be assigned before this line.
        API = new com.google.android.gms.common.api.Api("WorkAccount.API",
            clientBuilder, clientKey);

    }

    /**
     * Shared instance of the older PendingResult-based operations.
     */
    @Deprecated
    public static final WorkAccountOperations workAccountApi = new WorkAccountOperationsImpl();

    private WorkAccount()
    {
    }

    /**
     * Each call builds a new client; nothing is cached.
     */
    public static WorkAccountClient getClient(@NonNull Activity activity)
    {
        return new WorkAccountClient(activity);
    }

    public static WorkAccountClient getClient(@NonNull Context context)
    {
        return new WorkAccountClient(context);
    }
}
