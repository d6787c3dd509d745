/*
 * A search bar fragment that opens an autocomplete activity and reports the chosen place. Tapping
 * the search button or the text field leads to a launch with the stored bounds, filter and current
 * text; the reply comes back in onActivityResult, which tells the listener and puts the place name
 * in the field. The clear button is shown only while the field holds text. The view fields exist
 * only between onCreateView and onDestroyView, so setHint and setText need the view to be created.
 */
package app.places.ui;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

import app.R;
import e.g.b.a.c0.places.Place;

@TargetApi(12)
public class PlaceAutocompleteFragment extends Fragment {
    private View backButton;
    @Nullable
    private LatLngBounds bounds;
    private View clearButton;
    @Nullable
    private AutocompleteFilter filter;
    /**
     * True from the moment the activity is launched until any activity result arrives, whatever
     * its request code.
     */
    private boolean launchPending;
    @Nullable
    private AutocompleteListener listener;
    private EditText searchEditText;

    /**
     * Static accessor that lets code outside the class read the private launch flag.
     */
    public static boolean isLaunchPending(PlaceAutocompleteFragment placeAutocompleteFragment) {
        return placeAutocompleteFragment.launchPending;
    }

    private final void updateClearButton() {
        boolean z = !this.searchEditText.getText().toString().isEmpty();
        this.clearButton.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    private final void startAutocomplete() {
        // Stays -1 unless a catch block stores a Play services error code, and only then is the
        // error dialog shown.
        int i2 = -1;
        try {
            Intent build = new PlacePicker.AutocompleteIntentBuilder(2).setBounds(this.bounds).setFilter(this.filter).setInitialQuery(this.searchEditText.getText().toString()).setMode(1).build(getActivity());
            this.launchPending = true;
            // 30421 is the request code onActivityResult checks to recognise this reply.
            startActivityForResult(build, 30421);
            return;
        } catch (GooglePlayServicesRepairableException e2) {
            i2 = e2.getConnectionStatusCode();
            Log.e("Places", "Could not open autocomplete activity", e2);
        } catch (GooglePlayServicesNotAvailableException e3) {
            i2 = e3.errorCode;
            Log.e("Places", "Could not open autocomplete activity", e3);
        }
        if (i2 != -1) {
            // Lets the user deal with the Play services problem; the dialog uses request code
            // 30422, which onActivityResult passes straight to super.
            GoogleApiAvailability.getInstance().showErrorDialogFragment(getActivity(), i2, 30422);
        }
    }

    public static void triggerAutocomplete(PlaceAutocompleteFragment placeAutocompleteFragment) {
        placeAutocompleteFragment.startAutocomplete();
    }

    public void setBounds(@Nullable LatLngBounds latLngBounds) {
        this.bounds = latLngBounds;
    }

    public void setFilter(@Nullable AutocompleteFilter autocompleteFilter) {
        this.filter = autocompleteFilter;
    }

    public void setHint(CharSequence hint) {
        this.searchEditText.setHint(hint);
        this.backButton.setContentDescription(hint);
    }

    public void setListener(AutocompleteListener autocompleteListener) {
        this.listener = autocompleteListener;
    }

    /**
     * Also refreshes the clear button, so setting empty text hides it.
     */
    public void setText(CharSequence text) {
        this.searchEditText.setText(text);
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
        // -1 is Activity.RESULT_OK and the intent carries the chosen place; the listener hears of
        // it before the field is filled with its name.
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
        SearchClickListener searchClickListener = new SearchClickListener(this);
        this.backButton.setOnClickListener(searchClickListener);
        this.searchEditText.setOnClickListener(searchClickListener);
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        // Sets the clear button's first visibility from whatever text the inflated field starts
        // with.
        updateClearButton();
        return inflate;
    }

    @Override
    @Hide
    public void onDestroyView() {
        // Drops the view references so the fragment holds no views after they are destroyed.
        this.backButton = null;
        this.clearButton = null;
        this.searchEditText = null;
        super.onDestroyView();
    }
}
