/*
 * Interface with one method returning a nullable list of provider id strings; it has the same
 * shape as DeprecatedProviderIdSource.
 */
package auth.internal;

import java.util.List;

import androidx.annotation.Nullable;

public interface ProviderIdSource {
    @Nullable
    List<String> getProviderIds();
}
