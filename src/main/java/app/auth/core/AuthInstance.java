/*
 * Subclasses FirebaseAuth without adding behavior, passing the given app straight to the
 * superclass constructor.
 */
package app.auth.core;

import c.b.g0;

import com.google.firebase.auth.FirebaseAuth;

import e.g.e.a_2;

public final class AuthInstance extends FirebaseAuth {

    public AuthInstance(@g0 a_2 app) {
        super(app);
    }
}
