package awareness.result;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

import e.g.b.a.c0.places.k_2;

import java.util.List;

/*
 * Response wrapping an EntityListResult.
 */
public class EntityListResponse extends Response<EntityListResult> {
    @Hide
    public EntityListResponse() {
    }

    /**
     * Returns the entity list of the wrapped result.
     */
    public List<k_2> getEntityList() {
        // This returns whatever list the wrapped result returns, so set a result before calling.
        return getResult().getEntityList();
    }
}
