/*
 * Pairs a nullable value with a stale flag. Both are set once at construction and only read
 * afterwards.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Hide;

public class ValueHolder<T> {
    private final T value;
    private final boolean stale;

    @Hide
    public ValueHolder(@Nullable T value, boolean stale) {
        this.value = value;
        this.stale = stale;
    }

    @Nullable
    public T getValue() {
        return this.value;
    }

    public boolean isStale() {
        return this.stale;
    }
}
