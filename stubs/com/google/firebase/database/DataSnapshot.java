// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database), which no
// registry here serves: the value found at a path of the settings file's JSON tree.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
