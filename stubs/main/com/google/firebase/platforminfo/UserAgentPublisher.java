package com.google.firebase.platforminfo;

/**
 * Stand-in for the Firebase user-agent type that DefaultUserAgentPublisher implements.
 */
public interface UserAgentPublisher {
}
