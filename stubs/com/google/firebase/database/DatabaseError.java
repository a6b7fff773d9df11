// Stand-in for the Firebase Realtime Database error (not the real one).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    /** The error as a Throwable. */
    public Throwable g() {
        return new RuntimeException(message);
    }
}
