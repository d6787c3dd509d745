package awareness.fence;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.internal.zzbke;

import app.cast.widgets.kx;

/**
 * Fence methods for checking the headphone state.
 */
public final class HeadphoneFences {
    private HeadphoneFences() {
    }

    /**
     * Returns a headphone fence for the given state.
     */
    public static com.google.android.gms.awareness.fence.AwarenessFence duringHeadphoneState(int state) {
        // Any int is accepted here, since the state is passed on unchecked.
        return zzbke.Kb(kx.e(state));
    }

    /**
     * Returns a headphone fence for the plugged-in state.
     */
    public static com.google.android.gms.awareness.fence.AwarenessFence headphonesPluggedIn() {
        // The plugged-in and unplugged factories take no argument, so they cannot fail an argument
        // check here.
        return zzbke.Kb(kx.b());
    }

    /**
     * Returns a headphone fence for the unplugged state.
     */
    public static AwarenessFence headphonesUnplugged() {
        return zzbke.Kb(kx.c());
    }
}
