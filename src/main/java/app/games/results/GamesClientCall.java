/*
 * Serves as the base for events-result calls; its constructor passes null to ApiCall instead of a
 * GoogleApiClient.
 */
package app.games.results;

import app.games.client.GamesClientProvider;
import app.games.client.events.EventsApi;

public abstract class GamesClientCall extends GamesClientProvider.ApiCall<EventsApi.EventsResult> {
    protected GamesClientCall() {
        super(null);
    }
}
