/*
 * Same search-bar flow as PlaceAutocompleteFragment, built on the androidx Fragment and wired to
 * SearchClickListener2 and ClearClickListener2. A tap on the search button or the text field
 * launches the autocomplete activity with the stored bounds, filter and typed text;
 * onActivityResult passes the outcome to the listener and fills the field with the chosen place's
 * name. The clear button is visible only while the field has text. setHint and setText touch the
 * views, so they work only between onCreateView and onDestroyView.
 */
package app.places.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

import app.R;
import e.g.b.a.c0.places.Place;

public class PlaceAutocompleteSupportFragment extends Fragment {
    private View backButton;

    @Nullable
    private LatLngBounds bounds;
    private View clearButton;

    @Nullable
    private AutocompleteFilter filter;
    /**
     * Set just before the activity launches and reset on every activity result, matched or not.
     */
    private boolean launchPending;

    @Nullable
    private AutocompleteListener listener;

    private EditText searchEditText;

    /**
     * Static read of the launch flag for code outside the class.
     */
    public static boolean isLaunchPending(PlaceAutocompleteSupportFragment placeAutocompleteSupportFragment) {
        return placeAutocompleteSupportFragment.launchPending;
    }

    private final void updateClearButton() {
        boolean z = !this.searchEditText.getText().toString().isEmpty();
        this.clearButton.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    private final void startAutocomplete() {
        // -1 means no error; a catch block replaces it with the Play services error code, and that
        // triggers the dialog.
        int i2 = -1;
        try {
            Intent build = new PlacePicker.AutocompleteIntentBuilder(2).setBounds(this.bounds).setFilter(this.filter).setInitialQuery(this.searchEditText.getText().toString()).setMode(1).build(getActivity());
            this.launchPending = true;
            // onActivityResult recognises the reply by request code 30421.
            startActivityForResult(build, 30421);
            return;
        } catch (GooglePlayServicesRepairableException repairableException) {
            i2 = repairableException.getConnectionStatusCode();
            Log.e("Places", "Could not open autocomplete activity", repairableException);
        } catch (GooglePlayServicesNotAvailableException notAvailableException) {
            i2 = notAvailableException.errorCode;
            Log.e("Places", "Could not open autocomplete activity", notAvailableException);
        }
        if (i2 != -1) {
            // Shows the Play services error dialog for the code with request code 30422; its
            // result falls through to super in onActivityResult.
            GoogleApiAvailability.getInstance().showErrorDialogFragment(getActivity(), i2, 30422);
        }
    }

    /**
     * Starts the search on the given fragment from outside the class.
     */
    public static void triggerAutocomplete(PlaceAutocompleteSupportFragment placeAutocompleteSupportFragment) {
        placeAutocompleteSupportFragment.startAutocomplete();
    }

    public void setBounds(@Nullable LatLngBounds latLngBounds) {
        this.bounds = latLngBounds;
    }

    public void setFilter(@Nullable AutocompleteFilter autocompleteFilter) {
        this.filter = autocompleteFilter;
    }

    public void setHint(CharSequence charSequence) {
        this.searchEditText.setHint(charSequence);
        // The same text also becomes the back button's content description for accessibility.
        this.backButton.setContentDescription(charSequence);
    }

    public void setListener(AutocompleteListener autocompleteListener) {
        this.listener = autocompleteListener;
    }

    public void setText(CharSequence charSequence) {
        this.searchEditText.setText(charSequence);
        // Keeps the clear button in step with the new text.
        updateClearButton();
    }

    @Override
    @Hide
    public void onActivityResult(int i2, int i3, Intent intent) {
        this.launchPending = false;
        if (i2 != 30421) {
            super.onActivityResult(i2, i3, intent);
            return;
        }
        // On Activity.RESULT_OK (-1) the place is read from the intent and the listener is told,
        // then setText shows the place name.
        if (i3 == -1) {
            Place place = PlacePicker.getPlace(getActivity(), intent);
            if (this.listener != null) {
                this.listener.onPlaceSelected(place);
            }
            setText(place.getName().toString());
        } else if (i3 == 2) {
            Status status = PlacePicker.getStatus(getActivity(), intent);
            if (this.listener != null) {
                this.listener.onError(status);
            }
        }
        super.onActivityResult(i2, i3, intent);
    }

    @Override
    @Hide
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.autocomplete_fragment, viewGroup, false);
        this.backButton = inflate.findViewById(R.id.search_button);
        this.clearButton = inflate.findViewById(R.id.clear_button);
        this.searchEditText = (EditText) inflate.findViewById(R.id.search_input);
        // One listener instance serves both the search button and the text field, so tapping
        // either starts the same search.
        SearchClickListener2 searchClickListener = new SearchClickListener2(this);
        this.backButton.setOnClickListener(searchClickListener);
        this.searchEditText.setOnClickListener(searchClickListener);
        this.clearButton.setOnClickListener(new ClearClickListener2(this));
        updateClearButton();
        return inflate;
    }

    @Override
    @Hide
    public void onDestroyView() {
        // Released so the fragment keeps no destroyed views until onCreateView runs again.
        this.backButton = null;
        this.clearButton = null;
        this.searchEditText = null;
        super.onDestroyView();
    }
}
