/*
 * A callback that receives a zzebw token together with its FirebaseUser, both non-null per the
 * annotations.
 */
package app.auth.core;

import c.b.g0;

import com.google.android.gms.internal.zzebw;
import com.google.firebase.auth.FirebaseUser;

public interface UserLoadCallback {

    void onUserLoaded(@g0 zzebw token, @g0 FirebaseUser user);
}
