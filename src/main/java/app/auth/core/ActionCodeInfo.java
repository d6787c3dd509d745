/*
 * Wraps a zzecc response as an action-code record. The constructor picks a primary and a secondary
 * string from the response and maps the response's operation string to an integer mode. a(int)
 * then hands out those strings by key, and b() returns the mode.
 */
package app.auth.core;

import android.text.TextUtils;

import c.b.g0;
import c.b.h0;

import com.google.android.gms.internal.zzecc;

import auth.internal.a_2;

public final class ActionCodeInfo implements a_2 {
    
    private final String primaryValue;
    private final String secondaryValue;
    // 0 password reset, 1 verify email, 2 recover email, 3 unknown, 4 email sign-in
    private final int mode;

    public ActionCodeInfo(@g0 zzecc response) {
        // When Cb() is empty, the primary value falls back to ma(), so in that case it equals
        // secondaryValue.
        primaryValue = TextUtils.isEmpty(response.Cb()) ?
                response.ma() : response.Cb();
        secondaryValue = response.ma();

        // An empty operation string and an unrecognized one both end in mode 3.
        if (!TextUtils.isEmpty(response.Db())) {
            if (response.Db().equals("PASSWORD_RESET")) {
                this.mode = 0;
            } else if (response.Db().equals("VERIFY_EMAIL")) {
                this.mode = 1;
            } else if (response.Db().equals("RECOVER_EMAIL")) {
                this.mode = 2;
            } else if (response.Db().equals("EMAIL_SIGNIN")) {
                this.mode = 4;
            } else {
                this.mode = 3;
            }
        } else {
            this.mode = 3;
        }
    }
    
    @Override
    @h0
    public final String a(int key) {
        // Key 0 gives the primary value and key 1 gives the secondary value. Any other key gives
        // null.
        switch (key) {
            case 0:
                // In mode 4, key 0 gives null even when primaryValue is set. For example, with
                // Cb() "x" and mode 4, a(0) is null while a(1) still returns ma().
                if (mode == 4) {
                    return null;
                }

                return primaryValue;
            case 1:
                return secondaryValue;
            default:
                return null;
        }
    }
    
    @Override
    public final int b() {
        return mode;
    }

}
