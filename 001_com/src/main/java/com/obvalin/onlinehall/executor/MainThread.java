/*
 * Declares one post method that hands a Runnable off for execution.
 */
package com.obvalin.onlinehall.executor;

public interface MainThread
{
    void post(final Runnable runnable);
}
