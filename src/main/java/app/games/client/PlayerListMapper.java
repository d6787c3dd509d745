/*
 * Ignores its argument and returns an immutable one-element list holding GamesApi.FIRST_SCOPE.
 */
package app.games.client;

import java.util.Collections;
import java.util.List;

public final class PlayerListMapper extends GamesApi.ScopeMapper {
    public PlayerListMapper() {
        super(null);
    }

    @Override
    public final List zzr(final Object o) {
        return Collections.singletonList(GamesApi.FIRST_SCOPE);
    }
}
