// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database), which no
// registry here serves: a path in the JSON tree of the settings file named by the system property
// "firebase.database.file" (default "stubs/firebase-database.json", relative to the working directory).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    // Reads the file now and answers with a completed task: the value at this path, or null when it isn't there.
    public Task<DataSnapshot> get() {
        try {
            String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            return Tasks.forResult(new DataSnapshot(node));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
