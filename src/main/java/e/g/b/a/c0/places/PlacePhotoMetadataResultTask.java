/*
 * Base for calls that produce photo metadata; zzb builds the result for a bare Status, carrying
 * that status and a null data holder.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;

public abstract class PlacePhotoMetadataResultTask<A extends Api.zze> extends PlacesApiCalls.ApiCall {
    public PlacePhotoMetadataResultTask(Api api, GoogleApiClient googleApiClient) {
        super(api, googleApiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new PlacePhotoMetadataResult(status, null);
    }
}
