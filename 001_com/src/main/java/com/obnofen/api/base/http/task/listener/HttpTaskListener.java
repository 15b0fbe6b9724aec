/*
 * Callbacks an HTTP task reports: start, completed response, end, and cancellation.
 */
package com.obnofen.api.base.http.task.listener;

import com.obnofen.api.base.http.DataResponse;

public interface HttpTaskListener<Result> {
    void onStart();


    void onComplete(DataResponse<Result> response);

    void onEnd();

    void onCancel();
}
