/*
 * Presents the rows of a shared data holder as autocomplete predictions and also serves as a
 * Result whose status comes from the holder's status code.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbg;

import e.g.b.a.location.places.internal.AutocompletePredictionRef;

public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {
    @Hide
    public AutocompletePredictionBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public AutocompletePrediction get(int i) {
        // Builds a new reference from the holder and row index on every call, so two calls with
        // the same index give distinct objects.
        return new AutocompletePredictionRef(zzfxb, i);
    }

    @Override
    public Status getStatus() {
        // Converted on each call, unlike PlaceBuffer, which converts once in its constructor.
        return StatusConverter.fromStatusCode(zzfxb.getStatusCode());
    }

    @Override
    @Hide
    public String toString() {
        return zzbg.zzx(this).zzg("status", getStatus()).toString();
    }
}
