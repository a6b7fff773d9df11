// Stand-in for Firebase Authentication (not the real one): sign-in is not checked, the given user is simply signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Signs in with email and password. */
    public Task<AuthResult> h(String email, String password) {
        return new Task<>(new AuthResult(new FirebaseUser(email)), null);
    }
}
