package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

/**
 * A zzbo that converts any {@link Result} to {@code null}.
 */
public final class NullResultConverter2 implements zzbo {

    /**
     * Returns null for every input, null included.
     */
    @Override
    public final Object zzb(@Nullable final Result resultData) {
        return null;
    }
}
