/*
 * Dialog click handler that passes the holder and both track adapters to
 * ProgressDialogHolder.applySelectedTracks.
 */
package cast.remote.request;

import android.content.DialogInterface;

/**
 * Responds to media track selection
 */
public final class TrackDialogClickListener implements DialogInterface.OnClickListener {
	
	
	
    private ProgressDialogHolder owner;
    private TrackListAdapter first, second;

    public TrackDialogClickListener(final ProgressDialogHolder owner, final TrackListAdapter first, final TrackListAdapter second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    	// The which argument is ignored, so any button wired to this listener applies the
    	// selections.
    	ProgressDialogHolder.applySelectedTracks(this.owner, this.first, this.second);
    }
}
