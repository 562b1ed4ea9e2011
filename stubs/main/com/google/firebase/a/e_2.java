package com.google.firebase.a;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

/**
 * Stand-in: DatabaseReference under its obfuscated name, which is also a query l.
 */
public class e_2 extends DatabaseReference implements l {
    public e_2(FirebaseDatabase database, List<String> path, String orderBy, int limitToLast) {
        super(database, path, orderBy, limitToLast);
    }

    public e_2 a(String name) {
        return (e_2) child(name);
    }

    @Override
    public l b(String child) {
        return new e_2(database, path, child, limitToLast);
    }

    @Override
    public l a(int n) {
        return new e_2(database, path, orderBy, n);
    }
}
