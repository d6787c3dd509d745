/*
 * Deprecated PendingResult-based operations on the work account, each taking an already built
 * GoogleApiClient; WorkAccountClient wraps these into Tasks.
 */
package app.auth.workaccount;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

@Deprecated
public abstract interface WorkAccountOperations
{
  /**
   * setUseWorkAccount returns nothing, so the caller gets no result to wait on.
   */
  @Deprecated
  public abstract void setUseWorkAccount(GoogleApiClient googleApiClient, boolean useWorkAccount);

  @Deprecated
  public abstract PendingResult<Result> setWorkAccountEnabled(GoogleApiClient googleApiClient, boolean enabled);

  @Deprecated
  public abstract PendingResult<WorkAccountOperations.AccountResult> getWorkAccount(GoogleApiClient googleApiClient, String domain);

  @Deprecated
  public abstract PendingResult<Result> removeWorkAccount(GoogleApiClient googleApiClient, Account account);

  /**
   * Result type for getWorkAccount; AccountExtractor reads its getAccount.
   */
  @Deprecated
  public static abstract interface AccountResult extends Result
  {
    public abstract Account getAccount();
  }
}
