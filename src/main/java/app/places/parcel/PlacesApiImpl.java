/*
 * Implements the two place-detection calls. Each request is wrapped in a PlacePicker or
 * PlaceReporter built with DETECTION_API and the client, then handed to the client.
 */
package app.places.parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceReport;

import c.b.g0;
import c.b.h0;

import app.places.PlaceLikelihoodResult;
import e.g.b.a.c0.places.PlacesApi2;
import e.g.b.a.c0.places.PlacesGlobals;

@Hide
public final class PlacesApiImpl implements PlacesApi2 {

    @Override
    public final PendingResult<PlaceLikelihoodResult> findCurrentPlace(@g0 GoogleApiClient googleApiClient, @h0 PlaceFilter placeFilter) {

        // placeFilter goes into PlacePicker as given, and the PendingResult from zzd is returned
        // unchanged.
        return googleApiClient.zzd(new PlacePicker(this, PlacesGlobals.DETECTION_API, googleApiClient, placeFilter));
    }

    @Override
    public final PendingResult<Status> reportPlace(@g0 GoogleApiClient googleApiClient, @g0 PlaceReport placeReport) {
        // The report is passed to zzbq.checkNotNull with the message "report == null" before the
        // PlaceReporter is built.
        zzbq.checkNotNull(placeReport, "report == null");

        return googleApiClient.zze(new PlaceReporter(this, PlacesGlobals.DETECTION_API, googleApiClient, placeReport));
    }
}
