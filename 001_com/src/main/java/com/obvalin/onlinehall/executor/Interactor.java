package com.obvalin.onlinehall.executor;

/**
 * A unit of work handed to an Executor, which calls run once.
 */
public interface Interactor
{
    /**
     * Every Interactor has to run something.
     */
    void run();
}
