/*
 * Ignores its argument and returns an immutable one-element list holding GamesApi.SECOND_SCOPE.
 */
package app.games.client;

import java.util.Collections;
import java.util.List;

public final class InstanceListMapper extends GamesApi.ScopeMapper {
    public InstanceListMapper() {
        super(null);
    }

    @Override
    public final List zzr(final Object o) {
        return Collections.singletonList(GamesApi.SECOND_SCOPE);
    }
}
