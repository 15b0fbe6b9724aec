package com.obvalin.onlinehall;

/**
 * Data sources answer through this callback: the parsed body, or a message on failure.
 */
public interface ISource {

    interface LoadDataCallback<T> {
        void onResponse(T response);

        /**
         * Only a message comes back. No status code reaches the caller.
         */
        void onFailue(String message);
    }
}
