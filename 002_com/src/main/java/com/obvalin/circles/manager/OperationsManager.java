/*
 * Fetches the activity broadcast list from the server on each getOperations call and posts either
 * the parsed OperationsModel list or the failure text to the listener through mHandler. The
 * instance is a lazily created singleton guarded by its own class lock.
 */
package com.obvalin.circles.manager;

import android.util.Log;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.OperationsModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.OperationsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OperationsManager extends BaseManager {
    private static OperationsManager INSTANCE;

    private List<OperationsModel> mOperationsList = new ArrayList<OperationsModel>();

    static final OperationsManager getOperationsManager() {
        synchronized (OperationsManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new OperationsManager();
            }
        }

        return INSTANCE;
    }

    public void getOperations(final LoadDataListener<OperationsModel> listener) {
        httpClient.get("http://203.0.113.1:80/circles/broadcast/list/activity", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                Log.e("content", content);
                JsonHandler<OperationsResponse> tHandler = new JsonHandler<OperationsResponse>(OperationsResponse.class);
                final OperationsResponse operationsResponse = tHandler.parseToBean(content);

                // The response's data list is passed on as is; nothing is cached here.
                final List<OperationsModel> manageModels = operationsResponse.data;

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onFinish(manageModels, LoadFrom.SERVER);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, final String content) {
                // The failure body is passed on even when it is null; no default message is
                // substituted here.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onFailed(content);
                    }
                });
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public void onDestory() {
        // Empties mOperationsList when the manager is torn down.
        mOperationsList.clear();
    }
}
