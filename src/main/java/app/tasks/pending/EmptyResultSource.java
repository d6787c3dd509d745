/*
 * Result source whose getResult always returns null, so callers must handle a missing zzy.
 */
package app.tasks.pending;

import com.google.android.gms.games.internal.zzy;

public class EmptyResultSource extends BaseResultSource {
    @Override
    public zzy getResult() {
        return null;
    }
}
