package awareness.result;

import com.google.android.gms.common.api.Result;

import e.g.b.a.k.j.c_2;

/*
 * Interface for the result of the config request.
 */
public interface ConfigResult extends Result {
    /**
     * Returns the requested config.
     */
    c_2 getConfig();
}
