/*
 * Adds a timestamp in seconds, the session token when one exists, and an MD5 "sign" over a fixed
 * prefix, that timestamp, the token and the device id to the shared request parameters.
 */
package app.net;

import android.text.TextUtils;

import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DeviceIdUtils;

public class SignedRequest extends CommonParams {
    private static final String TOKEN_KEY = "token";
    public SignedRequest() {
        super();
    }

    @Override
    public void addCommonParams() {
        super.addCommonParams();
        // Seconds, not milliseconds: for example, 1234567 ms becomes 1234.
        long time = System.currentTimeMillis() / 1000;

        String source = "YOUR_SIGN_SECRET";
        params.put("timestamp", String.valueOf(time));
        String token = SessionCache.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put(TOKEN_KEY, token);
            // With no token, the token is left out of both the parameters and the hashed string.
            source += time + token + DeviceIdUtils.getDeviceId();
        } else {
            source += time + DeviceIdUtils.getDeviceId();
        }
        String sign = AppUtils2.md5Hex(source);
        params.put("sign", sign);
    }
}
