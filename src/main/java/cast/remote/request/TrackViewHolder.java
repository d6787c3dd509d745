/*
 * Keeps the label and radio button of one track row so the adapter can refill a recycled row. The
 * adapter argument is accepted but not stored.
 */
package cast.remote.request;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Holder for a media track
 */
public final class TrackViewHolder {
	
	
	
    public final RadioButton radioButton;
    public final TextView text;

    private TrackViewHolder(final TrackListAdapter adapter, final TextView text, final RadioButton radioButton) {
        this.text = text;
        this.radioButton = radioButton;
    }

    /**
     * The SyntheticMarker parameter only makes this constructor's signature distinct; callers pass
     * null.
     */
    public TrackViewHolder(final TrackListAdapter adapter, final TextView text, final RadioButton radioButton, final SyntheticMarker mustBeNull) {
        this(adapter, text, radioButton);
    }
}
