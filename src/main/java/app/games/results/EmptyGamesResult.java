/*
 * Provides an events result with no page token: getPageToken always returns null, so callers that
 * read it see no further page.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;

import app.games.client.events.EventsApi;

public class EmptyGamesResult implements EventsApi.EventsResult {
    @Override // com.google.android.gms.common.api.Result
    public Status getStatus() {
        throw new NoSuchMethodError();
    }

    @Override // app.games.client.events.EventsApi.EventsResult
    public String getPageToken() {
        return null;
    }
}
