package com.huawei.tep.component.task;

/** A unit of work that the HTTP client runs on its threads, with the state it is in. */
public interface ITask extends Runnable {
    enum State {
        /**
         * BaseTask starts at WAIT; the client sets PAUSE and CANCEL.
         */
        WAIT, RUNNING, PAUSE, CANCEL, TIMEOUT, ERROR, FINISH
    }

    State getState();

    void setState(State state);
}
