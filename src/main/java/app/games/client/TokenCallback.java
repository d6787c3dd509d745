/*
 * Receives the service's report for GetSessionTokenTask and forwards it to that task's
 * ResultCallback2.
 */
package app.games.client;

import com.google.android.gms.common.api.internal.zzdf;

import app.tasks.pending.DefaultGamesCallbacks;
import app.games.tasks.ResultCallback2;

public final class TokenCallback extends DefaultGamesCallbacks
{

    private ResultCallback2 callback;

    public TokenCallback(GetSessionTokenTask callable, ResultCallback2 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onSlotIdReported(int statusCode, String token)
    {
        // StatusCodes.mapStatusCode maps the raw code before it becomes a Status. That Status, the
        // token and the stored callback then go together to zzdf.zza.
        zzdf.zza(
                StatusCodes.toStatus(
                        StatusCodes.mapStatusCode(statusCode)
                ),
                token,
                callback
        );
    }

}
