package cast.remote.request;

/**
 * Marker type whose only use is to select the accessible constructor of {@link TrackViewHolder}.
 */
public final class SyntheticMarker {
	
	
	
}
