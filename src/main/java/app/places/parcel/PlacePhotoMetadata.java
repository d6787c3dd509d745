/*
 * Holds immutable metadata for one place photo: a reference, width, height, attribution and a max
 * size. fetchPhoto asks for the photo at its own width and height, while fetchPhotoResult accepts
 * any size. Both pass this object to getScaledPhoto on the shared photo API.
 */
package app.places.parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbg;
import com.google.android.gms.location.places.PlacePhotoResult;

import e.g.b.a.c0.places.PhotoMetadata;
import e.g.b.a.c0.places.PlacesGlobals;

import java.util.Arrays;

@Hide
public final class PlacePhotoMetadata implements PhotoMetadata {

    private final String reference;

    private final int width;

    private final int height;

    private final CharSequence attribution;

    private final int maxSize;

    public PlacePhotoMetadata(String reference, int width, int height, CharSequence attribution, int maxSize) {
        this.reference = reference;
        this.width = width;
        this.height = height;
        this.attribution = attribution;
        this.maxSize = maxSize;
    }

    @Override
    public final PendingResult<PlacePhotoResult> fetchPhotoResult(GoogleApiClient googleApiClient, int w, int h) {
        // PHOTO_API is cast to PhotoApi, and this object is passed along with the requested w and
        // h.
        return ((PhotoApi) PlacesGlobals.PHOTO_API).getScaledPhoto(googleApiClient, this, w, h);
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    /**
     * maxSize is stored and exposed but takes no part in equals or hashCode.
     */
    public final int getMaxSize() {
        return this.maxSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PlacePhotoMetadata)) {
            return false;
        }
        PlacePhotoMetadata other = (PlacePhotoMetadata) obj;
        // Two objects with the same width, height, reference and attribution are equal even when
        // their maxSize differs, and hashCode hashes the same four values, so the two stay
        // consistent.
        return other.width == this.width && other.height == this.height && zzbg.equal(other.reference, this.reference) && zzbg.equal(other.attribution, this.attribution);
    }

    @Override
    public final Object freeze(){
        // All fields are final, so the object serves as its own frozen copy.
        return this;
    }

    public final String getReference() {
        return reference;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{width, height, reference, attribution});
    }

    @Override
    public final boolean isDataValid(){
        return true;
    }

    @Override
    public final CharSequence getAttribution() {
        return attribution;
    }

    @Override
    public final PendingResult<PlacePhotoResult> fetchPhoto(GoogleApiClient client) {
        // For a 400 by 300 photo this becomes getScaledPhoto(client, this, 400, 300).
        return this.fetchPhotoResult(client, getWidth(), getHeight());
    }
}
