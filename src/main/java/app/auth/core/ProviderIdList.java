/*
 * Holds a list of provider strings and returns that same list reference from a(), with no copy
 * made.
 */
package app.auth.core;

import java.util.List;

import auth.internal.l_2;

public final class ProviderIdList implements l_2 {

    private final List<String> providers;

    public ProviderIdList(List<String> providers) {
        this.providers = providers;
    }


    @Override
    public final List<String> a() {
        return providers;
    }
}
