/*
 * Task response holding an autocomplete prediction buffer; its text form is whatever the held
 * result's toString returns.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.common.api.zzb;
import com.google.android.gms.common.internal.Hide;

public class AutocompleteResult extends zzb<AutocompletePrediction, AutocompletePredictionBuffer> {
    @Override
    @Hide
    public String toString() {
        return getResult().toString();
    }
}
