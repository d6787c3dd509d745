package awareness.result;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

import e.g.b.a.k.j.c_2;

/*
 * Response wrapping a ConfigResult.
 */
public class ConfigResponse extends Response<ConfigResult> {
    @Hide
    public ConfigResponse() {
    }

    /**
     * Returns the config of the wrapped result.
     */
    public c_2 getConfig() {
        // This reads through to the wrapped result each time, so set a result first.
        return getResult().getConfig();
    }
}
