package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Realtime Database reference: a path in FirebaseDatabase's tree, read as a query
 * in key order.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, 0);
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<String>(path);
        childPath.add(name);
        return new DatabaseReference(database, childPath);
    }

    /**
     * Sets the value here, replacing what was there; an object's public fields become children.
     */
    public void setValue(Object value) {
        // Returns nothing, whereas Firebase's setValue returns a Task that completes once the
        // server has the write.
        database.set(path, value);
    }
}
