/*
 * Pulls the inbox list out of an InboxListResult.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.inbox.InboxApi.InboxListResult;

public final class InboxResultMapper implements zzbo
{

    @Override
    public final Object zzb(Result result)
    {
        InboxListResult inbox = (InboxListResult) result;
        // A null result yields null instead of throwing; a Result of another type fails the cast.
        return (inbox == null) ? null : inbox.getInboxList();
    }

}
