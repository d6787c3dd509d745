/*
 * Presents the rows of a data holder as places and reports their status, plus attribution text
 * read once from the holder's extra data.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import e.g.b.a.location.places.internal.PlaceRef;

import c.b.Nullable;

/**
 * Data structure for place data.
 */
public class PlaceBuffer extends AbstractDataBuffer<Place> implements Result {
    private final String attributions;
    private final Status status;

    @Hide
    public PlaceBuffer(DataHolder dataHolder) {
        super(dataHolder);
        // Converted once and cached here, so getStatus never re-reads the holder.
        this.status = StatusConverter.fromStatusCode(dataHolder.getStatusCode());
        // zzahs() is called twice; if it returns null, attributions stays null and getAttributions
        // returns null.
        this.attributions = dataHolder.zzahs() != null
                ? dataHolder.zzahs().getString("com.google.android.gms.location.places.PlaceBuffer.ATTRIBUTIONS_EXTRA_KEY")
                : null;
    }

    @Override
    public Place get(int i) {
        // A new reference is built on each call from the holder and index.
        return new PlaceRef(zzfxb, i);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Nullable
    public CharSequence getAttributions() {
        return attributions;
    }
}
