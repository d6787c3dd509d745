/*
 * Returns getCount() from an InboxCountResult.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.inbox.InboxApi.InboxCountResult;

public final class ResultMapper implements zzbo
{

    @Override
    public final Object zzb(Result result)
    {
        InboxCountResult count = (InboxCountResult) result;
        // Null input gives null rather than a default count.
        return (count == null) ? null : count.getCount();
    }

}
