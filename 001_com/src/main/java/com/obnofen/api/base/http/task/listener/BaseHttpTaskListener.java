package com.obnofen.api.base.http.task.listener;

/**
 * HttpTaskListener with empty start, end and cancel callbacks; a caller overrides the ones it needs.
 */
public abstract class BaseHttpTaskListener<Result> implements HttpTaskListener<Result> {
    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    /**
     * A cancel is ignored unless a subclass overrides this.
     */
    @Override
    public void onCancel() {
    }
}
