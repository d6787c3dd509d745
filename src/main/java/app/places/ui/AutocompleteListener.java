/*
 * Receives the outcome of an autocomplete search: a chosen place or an error status.
 */
package app.places.ui;

import com.google.android.gms.common.api.Status;

import e.g.b.a.c0.places.Place;

public interface AutocompleteListener {
    void onError(Status status);

    void onPlaceSelected(Place place);
}
