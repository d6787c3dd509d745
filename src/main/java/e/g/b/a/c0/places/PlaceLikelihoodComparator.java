/*
 * Both arguments are cast to zzai, so any other type makes compare throw ClassCastException.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.location.places.internal.zzai;

import java.util.Comparator;

/**
 * Orders zzai entries by descending W4() value.
 */
public final class PlaceLikelihoodComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Negating Float.compare puts larger values first; NaN, ranked highest by Float.compare,
        // therefore sorts to the front.
        return -Float.compare(((zzai) obj).W4(), ((zzai) obj2).W4());
    }
}
