package com.google.firebase.e;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class b implements g {
    private final String a;
    private final d b_4;

    b(Set<e> set, d source) {
        // The joined text is built once here, so later changes to the set are not reflected.
        this.a = a(set);
        this.b_4 = source;
    }

    public static com.google.firebase.components.b<g> a() {
        return com.google.firebase.components.b.a(g.class).a(n.c(e.class)).a(c.a()).c();
    }

    static g access$1500(com.google.firebase.components.e container) {
        return new b(container.b(e.class), d.a());
    }

    // Joins the entries as "first/second" pairs separated by spaces
    private static String a(Set<e> set) {
        StringBuilder stringBuilder = new StringBuilder();
        // Order follows the set's iteration order, e.g. entries (x,1),(y,2) give "x/1 y/2".
        Iterator<e> it = set.iterator();
        while (it.hasNext()) {
            e entry = it.next();
            stringBuilder.append(entry.a());
            stringBuilder.append('/');
            stringBuilder.append(entry.b());
            // A space goes only between entries, so there is no trailing space and an empty set
            // yields "".
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }
}
