/*
 * Game-request API that either asks a Games client directly or builds a call object for the
 * GoogleApiClient. registerListener and clearListeners fetch the client with Games.findClient and
 * do nothing on null, while the count and intent methods use Games.getClient with no check.
 * Id-based loads and dismissals turn their lists into arrays first, and the single-id methods
 * reuse them with one-element lists.
 */
package app.games.results;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;
import java.util.List;

import app.games.client.Games;
import app.request.data.RequestListener;
import app.request.data.RequestsApi;
import app.tasks.pending.GamesClient;

public final class GameRequestsImpl implements RequestsApi {

    @Override
    public final void registerListener(GoogleApiClient google, RequestListener listener) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        // The listener is wrapped by google.zzt before registration, so the client receives the
        // wrapped form rather than the raw listener.
        games_client.registerRequestsListener(google.zzt(listener));
    }

    @Override
    public final int getRequestsLimit(GoogleApiClient google) {
        return  Games.getClient(google).getRemoteInboxCountSafe();
    }

    @Override
    public final PendingResult<RequestsApi.SendRequestsResult> loadRequestsFor(GoogleApiClient google, String request_id) {
        ArrayList<String> array_string =new ArrayList<String>();
        array_string.add(request_id);
        return loadRequestsByIds(google, array_string);
    }

    @Override
    public final PendingResult<RequestsApi.SendRequestsResult> loadRequestsByIds(GoogleApiClient google,
                                                                                 List<String> request_id_list) {
        // A null list becomes a null array rather than an empty one; a list of two ids becomes a
        // two-element array in the same order.
        String[] ids = request_id_list == null
                ? null : request_id_list.toArray(new String[request_id_list.size()]);
        return google.zze( new LoadRequestsOperation(this, google, ids));
    }

    @Override
    public final Intent getRequestInboxIntent(GoogleApiClient google) {
        return Games.getClient(google).getSelectRequestsIntentSafe();
    }

    @Override
    public final void clearListeners(GoogleApiClient google) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        games_client.clearNotificationsRemote();
    }

    @Override
    public final Intent getSendRequestIntent(GoogleApiClient google, int type, byte[] payload,
                                             int requestlifeTimeDays, Bitmap img, String desc) {
        return Games.getClient(google).getRequestIntent(type, payload, requestlifeTimeDays,img,desc);
    }

    @Override
    public final int getMaxRequestCount(GoogleApiClient google) {
        return Games.getClient(google).getRemoteInboxCount();
    }

    @Override
    public final ArrayList<GameRequest> getRequestsFromBundle(Bundle extras) {
        // Both a null bundle and a bundle without the "requests" key give an empty list, so the
        // method never returns null.
        if (extras == null || !extras.containsKey("requests")) {
            return new ArrayList<GameRequest>();
        }
        // The stored value is cast to ArrayList, and each element is cast to GameRequest as it is
        // copied, so an element of another type throws ClassCastException.
        ArrayList<?> game_requests = (ArrayList) extras.get("requests");
        ArrayList<GameRequest> array_requests = new ArrayList<GameRequest>();
        int n = game_requests.size();
        for (int i = 0; i < n; i++) {
            array_requests.add((GameRequest) game_requests.get(i));
        }
        return array_requests;
    }

    @Override
    public final PendingResult<RequestsApi.LoadRequestsResult> loadRequests(GoogleApiClient google, int span,
                                                                            int inbox_flag, int option) {
        // span, inbox_flag and option are passed to LoadLeaderboardOperation unchanged, and the
        // call goes through zzd instead of the zze used by the id-based loads.
        return google.zzd(new LoadLeaderboardOperation(this,google,span, inbox_flag, option));
    }

    @Override
    public final PendingResult<RequestsApi.SendRequestsResult> dismissRequests(GoogleApiClient google,
                                                                               List<String> request_id_list) {
        String[] ids = request_id_list == null
                ? null : request_id_list.toArray(new String[request_id_list.size()]);
        return google.zze(new LoadGamesOperation(this, google, ids));
    }

    @Override
    public final ArrayList<GameRequest> getRequestsFromIntent(Intent intent) {
        if (intent == null) {
            return new ArrayList<GameRequest>();
        }
        // A null intent gives an empty list; otherwise parsing is left to getRequestsFromBundle
        // with the intent's extras, which may be null.
        return getRequestsFromBundle(intent.getExtras());
    }

    @Override
    public final PendingResult<RequestsApi.SendRequestsResult> acceptRequest(GoogleApiClient google, String request_id) {
        ArrayList<String> array_string = new ArrayList<String>();
        array_string.add(request_id);
        // The id is wrapped in a one-element list and sent down the same dismissRequests path, so
        // it builds a LoadGamesOperation.
        return this.dismissRequests(google, array_string);
    }
}
