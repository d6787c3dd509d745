/*
 * Contract that supplies, from a Context, the cast options and the list of session providers to
 * use.
 */
package app.cast.session;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.List;

public interface CastOptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getSessionProviders(Context context);
}
