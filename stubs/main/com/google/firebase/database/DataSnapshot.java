package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Realtime Database's snapshot: what was stored at a reference when it was read.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * The value, null when nothing is stored: a String, Boolean, Long, Double or a map of children.
     */
    public Object getValue() {
        return value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /**
     * Builds the stored children back into a type with a no-argument constructor, one public field
     * a child; children that the type has no field for are ignored.
     */
    public <T> T getValue(Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // When nothing is stored, or a plain value is stored, this still makes a fresh
            // instance from the children alone. Firebase returns null when nothing is stored and
            // converts a plain value itself.
            Map<?, ?> children = value instanceof Map ? (Map<?, ?>) value : new TreeMap<String, Object>();
            for (Field field : type.getFields()) {
                Object child = children.get(field.getName());
                if (child == null || Modifier.isStatic(field.getModifiers())) {
                    // Unknown children are skipped silently, whereas Firebase logs a warning for
                    // each unless the class has IgnoreExtraProperties.
                    continue;
                }
                if (field.getType() == int.class) {
                    field.setInt(object, ((Number) child).intValue());
                } else if (field.getType() == long.class) {
                    field.setLong(object, ((Number) child).longValue());
                } else {
                    field.set(object, child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build " + type.getName(), e);
        }
    }

    /**
     * The form a value is stored in: numbers as Long or Double, maps and objects' public fields as
     * sorted children, null children left out.
     */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> children = new TreeMap<String, Object>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    children.put((String) entry.getKey(), toStored(entry.getValue()));
                }
            } else {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        children.put(field.getName(), toStored(field.get(value)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
        children.values().removeIf(child -> child == null);
        return children.isEmpty() ? null : children;
    }
}
