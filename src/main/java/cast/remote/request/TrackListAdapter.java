/*
 * Adapter for a single-choice list of media tracks. Each row is a radio button plus a name label.
 * The selection is held as an index into the adapter's items, not in the radio buttons. Clicking a
 * row stores that row's position and redraws the list, so only the chosen row shows as checked.
 */
package cast.remote.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.internal.Hide;

import java.util.ArrayList;
import java.util.List;

import lib.play.services.core.R;

/**
 * An {@link ArrayAdapter} to populate a list view which is used to select one of available text tracks
 */
@Hide
public final class TrackListAdapter extends ArrayAdapter<MediaTrack> implements View.OnClickListener {
	
	
	
	private final Context context;
    /**
     * A value of -1, or any index outside 0..getCount()-1, means no track is selected.
     */
    private int selectedIndex = -1;

    public TrackListAdapter(final Context con, final List<MediaTrack> trackList, final int index) {
        // A null list is replaced with an empty one, so getCount() is 0 rather than failing.
        super(con, R.layout.track_row, ((trackList == null) ? (new ArrayList<MediaTrack>()) : (trackList)));
        
        this.context = con;
        this.selectedIndex = index;
    }

    public final MediaTrack getSelectedTrack() {
        // Out-of-range indexes, including the initial -1, return null instead of throwing.
        return ((this.selectedIndex < 0 || this.selectedIndex >= getCount()) ? (null) : (getItem(this.selectedIndex)));
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        final TrackViewHolder holder;
        final View currentView;
        
        // A new row is inflated only when no recycled view is given. The holder is stored in the
        // view's tag so reuse skips the findViewById lookups.
        if (convertView == null) {
        	currentView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.track_row, viewGroup, false);
            holder = new TrackViewHolder(this, (TextView) currentView.findViewById(R.id.track_name), (RadioButton) currentView.findViewById(R.id.track_radio), null);
            currentView.setTag(holder);
        } else {
        	currentView = convertView;
            holder = (TrackViewHolder) convertView.getTag();
        }
        // A recycled view whose tag is not a holder produces no row.
        if (holder == null) {
            return null;
        }
        // The row position is stored on the radio button so onClick can recover which row was
        // tapped.
        holder.radioButton.setTag(position);
        holder.radioButton.setChecked(this.selectedIndex == position);
        currentView.setOnClickListener(this);
        final MediaTrack track = getItem(position);
        String name = track.getName();
        // Fallback order for an empty name: if Fb() is 2, the kind string is used; otherwise the
        // language's display name; otherwise a numbered label. At position 0 the numbered label
        // gets 1.
        if (TextUtils.isEmpty(name)) {
        	if (track.Fb() == 2) {
        		name = this.context.getString(R.string.track_name_for_kind);
        	} else if (!TextUtils.isEmpty(track.getLanguage())) {
        		// getTrackLocale is only reached when the language is non-empty, because it
        		// returns null for a null language.
        		name = MediaInfoUtils.getTrackLocale(track).getDisplayLanguage();
        		if (TextUtils.isEmpty(name)) {
        			name = this.context.getString(R.string.track_name_numbered, position + 1);
        		}
        	} else {
        		name = this.context.getString(R.string.track_name_numbered, position + 1);
        	}
        }
        holder.text.setText(name);
        return currentView;
    }

    @Override
    public final void onClick(final View view) {
        // The row's tag holds its holder, whose radio tag holds the position set in getView.
        this.selectedIndex = (Integer) ((TrackViewHolder) view.getTag()).radioButton.getTag();
        // Redrawing rechecks every row against the new index, which clears the previous selection.
        this.notifyDataSetChanged();
    }
}
