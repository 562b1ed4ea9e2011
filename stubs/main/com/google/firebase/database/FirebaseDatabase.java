package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: a small working
 * replacement that keeps one tree in memory for the process. A node is null, a String, Boolean,
 * Long or Double, or a map of its children; setting a value replaces what was there, and a node
 * left without children goes away, as on the server. Listeners are called on the main thread after
 * the call returns.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final List<Query> queries = new ArrayList<Query>();
    private final List<ValueEventListener> listeners = new ArrayList<ValueEventListener>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void set(List<String> path, Object value) {
        root = with(root, path, 0, DataSnapshot.toStored(value));
        // Every listener hears a new snapshot after any write, even one elsewhere in the tree,
        // whereas Firebase calls only those whose data changed.
        for (int i = 0; i < queries.size(); i++) {
            post(listeners.get(i), queries.get(i));
        }
    }

    /**
     * A copy of node with value put at path; the old tree stays as it was for the snapshots that
     * hold it.
     */
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> children = new TreeMap<String, Object>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = with(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    void listen(Query query, ValueEventListener listener) {
        queries.add(query);
        listeners.add(listener);
        post(listener, query);
    }

    void stopListening(ValueEventListener listener) {
        // The listener is found by itself, not by the query it is removed from, and only its first
        // registration goes; Firebase removes it from that query alone.
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            queries.remove(index);
        }
    }

    void post(final ValueEventListener listener, Query query) {
        final DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
