/*
 * Checks SessionCache.isLoginComplete against user data parsed from JSON with Gson and saved the
 * way sign-in saves it.
 */
package app.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import cn.com.pelberio.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionCacheTest {

    /**
     * Saves the parsed user and returns the completeness check, so each case replaces the data
     * saved before it.
     */
    private static boolean loginCompleteAfterSaving(String json) {
        SessionCache.saveUserData(new Gson().fromJson(json, UserModel.DataEntity.class));
        return SessionCache.isLoginComplete();
    }

    @Test
    public void aLoginIsCompleteOnlyWithALiveTokenAPhoneAndAProfile() {
        // Times are in seconds, and past is one second ago. Only the first case passes; each later
        // case changes one field from it: the expiry time, an empty token, an empty mobile, or
        // info_type 0.
        long future = System.currentTimeMillis() / 1000 + 3600;
        long past = System.currentTimeMillis() / 1000 - 1;
        assertTrue(loginCompleteAfterSaving("{\"id\":1,\"token\":\"t\",\"mobile\":\"13800138000\",\"info_type\":1,\"expiration_time\":" + future + "}"));
        assertFalse(loginCompleteAfterSaving("{\"id\":1,\"token\":\"t\",\"mobile\":\"13800138000\",\"info_type\":1,\"expiration_time\":" + past + "}"));
        assertFalse(loginCompleteAfterSaving("{\"id\":1,\"token\":\"\",\"mobile\":\"13800138000\",\"info_type\":1,\"expiration_time\":" + future + "}"));
        assertFalse(loginCompleteAfterSaving("{\"id\":1,\"token\":\"t\",\"mobile\":\"\",\"info_type\":1,\"expiration_time\":" + future + "}"));
        assertFalse(loginCompleteAfterSaving("{\"id\":1,\"token\":\"t\",\"mobile\":\"13800138000\",\"info_type\":0,\"expiration_time\":" + future + "}"));
    }
}
