package com.cmic.sso.sdk.middleware;

/**
 * The key-material layer that signs tokens locally once the server has handed out a key.
 */
public interface Middleware {

    /** Result of re-authenticating cached key material with the sign-in server. */
    interface AuthCallback {
        void onResult(boolean result);
    }
}
