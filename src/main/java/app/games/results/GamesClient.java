/*
 * GoogleApi subclass bound to Games.API with the given options, built from either an Activity or a
 * Context; it is a separate type from the GamesClient the call classes import.
 */
package app.games.results;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;

import c.b.g0;
import c.b.h0;

import app.games.client.Games;

public class GamesClient extends GoogleApi<Games.Options> {
    public GamesClient(@g0 Activity activity, @h0 Games.Options options) {
        super(activity, Games.API, options, zza.zzfsr);
    }

    public GamesClient(@g0 Context context, @h0 Games.Options options) {
        super(context, Games.API, options, zza.zzfsr);
    }
}
