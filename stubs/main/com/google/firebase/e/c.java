package com.google.firebase.e;

import com.google.firebase.components.g;

/**
 * Stand-in for the factory that b.a() registers (obfuscated name c).
 */
class c implements g<com.google.firebase.e.g> {
    static g<com.google.firebase.e.g> a() {
        return new c();
    }

    @Override
    public com.google.firebase.e.g a(com.google.firebase.components.e container) {
        return b.access$1500(container);
    }
}
