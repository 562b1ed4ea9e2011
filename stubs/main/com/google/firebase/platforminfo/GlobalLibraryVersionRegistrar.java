package com.google.firebase.platforminfo;

/**
 * Stand-in for the Firebase global registry of library versions.
 */
public class GlobalLibraryVersionRegistrar {
    /**
     * Only getInstance exists; Firebase's registrar also registers and lists library versions.
     */
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }
}
