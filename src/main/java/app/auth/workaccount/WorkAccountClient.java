/*
 * Task-based client for the work-account API. Each public method runs the matching
 * WorkAccountOperations call with zzahw() and converts the resulting PendingResult into a Task
 * through zzbj.
 */
package app.auth.workaccount;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;

import compat.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.zzbj;

import app.cast.widgets.WorkAccountOperationsImpl;
import app.tasks.Task;

public class WorkAccountClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    private final WorkAccountOperations operations;

    public WorkAccountClient(@NonNull Activity activity) {
        // Both constructors register against WorkAccount.API with no options.
        super(activity, WorkAccount.API, null, GoogleApi.zza.zzfsr);
        operations = new WorkAccountOperationsImpl();
    }

    public WorkAccountClient(@NonNull Context context) {
        super(context, WorkAccount.API, null, GoogleApi.zza.zzfsr);
        operations = new WorkAccountOperationsImpl();
    }

    public Task<Account> getWorkAccount(String domain) {
        // The AccountExtractor turns the finished result into the Account that the Task yields.
        return zzbj.zza(operations.getWorkAccount(zzahw(), domain), new AccountExtractor(this));
    }

    public Task<Void> removeWorkAccount(Account workAccount) {
        // Removal and enabling give Task<Void>, so only completion or failure is reported.
        return zzbj.zzb(operations.removeWorkAccount(zzahw(), workAccount));
    }

    public Task<Void> setWorkAccountEnabled(boolean enable) {
        return zzbj.zzb(operations.setWorkAccountEnabled(zzahw(), enable));
    }
}
