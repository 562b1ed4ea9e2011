package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Realtime Database query: a path in FirebaseDatabase's tree, read in the query's
 * order and limit.
 */
public class Query {
    protected final FirebaseDatabase database;
    protected final List<String> path;
    private final String orderBy;
    private final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, String orderBy, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.limitToLast = limitToLast;
    }

    /**
     * Orders the children by that child's value: children without it first, then ascending.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child, limitToLast);
    }

    /**
     * Keeps the last n children in the order.
     */
    public Query limitToLast(int n) {
        return new Query(database, path, orderBy, n);
    }

    /**
     * Reads once: the listener hears what is stored here.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(listener, this);
    }

    /**
     * The listener hears what is stored here now and after every change, until removed.
     */
    public void addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener);
    }

    DataSnapshot snapshot() {
        Object value = database.get(path);
        // Without orderByChild the limit is ignored and every child is returned, whereas Firebase
        // applies limitToLast in key order too.
        if (orderBy == null || !(value instanceof Map)) {
            return new DataSnapshot(value);
        }
        List<Map.Entry<?, ?>> rows = new ArrayList<Map.Entry<?, ?>>(((Map<?, ?>) value).entrySet());
        // The sort is stable, so rows with equal values stay in key order.
        Collections.sort(rows, new Comparator<Map.Entry<?, ?>>() {
            @Override
            public int compare(Map.Entry<?, ?> left, Map.Entry<?, ?> right) {
                return compareValues(childOf(left.getValue()), childOf(right.getValue()));
            }
        });
        // A limit of zero or less is taken as no limit, whereas Firebase's limitToLast throws
        // IllegalArgumentException for it.
        if (limitToLast > 0 && rows.size() > limitToLast) {
            rows = rows.subList(rows.size() - limitToLast, rows.size());
        }
        Map<Object, Object> ordered = new LinkedHashMap<Object, Object>();
        for (Map.Entry<?, ?> row : rows) {
            ordered.put(row.getKey(), row.getValue());
        }
        return new DataSnapshot(ordered);
    }

    private Object childOf(Object row) {
        // A child name with slashes is read as a single key here, whereas Firebase follows it as a
        // nested path.
        return row instanceof Map ? ((Map<?, ?>) row).get(orderBy) : null;
    }

    /**
     * Missing values first, then false before true, numbers, strings and maps.
     */
    private static int compareValues(Object left, Object right) {
        int byKind = Integer.compare(kind(left), kind(right));
        if (byKind != 0 || left == null || left instanceof Map) {
            return byKind;
        }
        if (left instanceof Number) {
            return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
        }
        return ((Comparable<Object>) left).compareTo(right);
    }

    private static int kind(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }
}
