package awareness.result;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

import e.g.b.a.k.j.b_2;

/*
 * Response wrapping a SessionResult.
 */
public class SessionResponse extends Response<SessionResult> {
    @Hide
    public SessionResponse() {
    }

    /**
     * Returns the session of the wrapped result.
     */
    public b_2 getSession() {
        // This reads through to the wrapped result each time, so set a result first.
        return getResult().getSession();
    }
}
