/*
 * Base for calls that produce a photo; zzb wraps a bare Status in a photo result whose second
 * argument is null.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.PlacePhotoResult;

public abstract class PlacePhotoResultTask<A extends Api.zze> extends PlacesApiCalls.ApiCall {
    public PlacePhotoResultTask(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new PlacePhotoResult(status, null);
    }
}
