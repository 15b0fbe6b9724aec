package com.huawei.tep.component.task;

/** A task's state, set by the client (pause, cancel) and by the task itself (finish, error). */
public abstract class BaseTask implements ITask {
    /**
     * Volatile, since the client and the task set it on different threads with no lock.
     */
    private volatile State mState = State.WAIT;

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setState(State state) {
        mState = state;
    }
}
