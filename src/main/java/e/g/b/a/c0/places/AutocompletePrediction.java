/*
 * Read-only view of one autocomplete suggestion that can be frozen into a stable copy. It offers
 * an optional place id and type codes, plus three text forms that each take an optional style to
 * apply.
 */
package e.g.b.a.c0.places;

import android.text.style.CharacterStyle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.data.Freezable;

import java.util.List;

public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    @Nullable
    String getPlaceId();

    @Nullable
    List<Integer> getTypes();

    CharSequence getFullText(@Nullable CharacterStyle characterStyle);

    CharSequence getPrimaryText(@Nullable CharacterStyle characterStyle);

    CharSequence getSecondaryText(@Nullable CharacterStyle characterStyle);
}
