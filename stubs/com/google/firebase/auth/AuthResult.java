// Stand-in for the Firebase Authentication sign-in result (not the real one).
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    /** The signed-in user. */
    public FirebaseUser b() {
        return user;
    }
}
