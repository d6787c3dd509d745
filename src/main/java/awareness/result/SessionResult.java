package awareness.result;

import com.google.android.gms.common.api.Result;

import e.g.b.a.k.j.b_2;

/**
 * Interface for the result of the session request.
 */
public interface SessionResult extends Result {
    /**
     * Returns the requested session.
     */
    b_2 getSession();
}
