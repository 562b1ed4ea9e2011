package com.google.firebase.platforminfo;

/**
 * Stand-in for a Firebase library version: its name and its version.
 */
public interface LibraryVersion {
    String getLibraryName();

    String getVersion();
}
