package awareness.result;

import com.google.android.gms.common.api.Result;

import e.g.b.a.c0.places.k_2;

import java.util.List;

/*
 * Interface for a result holding a list of entities.
 */
public interface EntityListResult extends Result {
    /**
     * Returns the list of entities.
     */
    List<k_2> getEntityList();
}
