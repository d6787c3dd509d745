package auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Orders Scope objects by their scope value.
 */
public final class ScopeComparator implements Comparator<Scope> {

    @Override
    public int compare(Scope scopeLeft, Scope scopeRight) {
        // Neither argument may be null; a null scope throws NullPointerException.
        return scopeLeft.zzaie().compareTo(scopeRight.zzaie());
    }
}
