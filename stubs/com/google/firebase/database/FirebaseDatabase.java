// Stand-in for the Firebase Realtime Database (not the real one): one in-process database, see DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The database instance. */
    public static FirebaseDatabase b() {
        return INSTANCE;
    }

    /** The root reference. */
    public DatabaseReference e() {
        return new DatabaseReference(new String[0]);
    }
}
