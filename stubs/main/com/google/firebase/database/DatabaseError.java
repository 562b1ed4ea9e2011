package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's error; the in-memory replacement never cancels a read.
 */
public class DatabaseError {
}
