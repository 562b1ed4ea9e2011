package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a Firebase component (obfuscated name b): the type it provides, the dependencies it
 * needs and the factory that makes it from a container.
 */
public final class b<T> {
    private final Class<T> type;
    private final List<n> dependencies;
    private final g<T> factory;

    private b(Class<T> type, List<n> dependencies, g<T> factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<T>(type);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<n> dependencies = new ArrayList<n>();
        private g<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> a(n dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> a(g<T> factory) {
            this.factory = factory;
            return this;
        }

        public b<T> c() {
            return new b<T>(type, dependencies, factory);
        }
    }
}
