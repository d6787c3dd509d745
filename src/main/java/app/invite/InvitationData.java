/*
 * Abstract invitation data with one abstract accessor and a factory that builds a
 * BundleInvitationData from an invitation source's Bundle.
 */
package app.invite;

import android.os.Bundle;

import app.cast.widgets.BundleInvitationData;
import app.links.InvitationSource;

public abstract class InvitationData{
    public static InvitationData fromBundle(InvitationSource invitationSource) {
        Bundle bundle = invitationSource.getBundle();
        // Yields null when the source has no Bundle, or when the Bundle holds no string under the
        // invitation id key.
        return (bundle == null || bundle.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", null) == null) ? null : new BundleInvitationData(bundle);
    }

    public abstract String getInvitationId();
}
