// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no registry here serves:
// the database is a JSON tree read from a settings file (see DatabaseReference.get()).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * Unlike Firebase, this needs no initialized FirebaseApp.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
