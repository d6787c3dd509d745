/*
 * Takes the provider list out of a zzebs response through Cb() and exposes it through a().
 */
package app.auth.core;

import c.b.g0;
import c.b.h0;

import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.internal.zzebs;

import java.util.List;

import auth.internal.j_2;

public final class ProviderIds implements j_2 {

    private List<String> providers;

    public ProviderIds(@g0 zzebs response) {
        // A null response fails here, before Cb() would be called on it.
        zzbq.checkNotNull(response);

        providers = response.Cb();
    }

    @Override
    @h0
    public final List<String> a() {
        return providers;
    }
}
