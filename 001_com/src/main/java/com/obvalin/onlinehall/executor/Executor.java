package com.obvalin.onlinehall.executor;

/**
 * Decides on which thread or pool an Interactor's work runs.
 */
public interface Executor
{
    /**
     * Runs the given Interactor.
     */
    void run(final Interactor interactor);
}
