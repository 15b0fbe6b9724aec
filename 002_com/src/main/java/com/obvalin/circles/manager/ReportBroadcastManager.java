/*
 * Sends a user's report on a broadcast item to the server as a form POST and passes the outcome to
 * a listener. The shared instance is created lazily by a class-locked getter. The HTTP client,
 * handler and database helper are inherited from BaseManager. Each server reply is handed back
 * through mHandler rather than on the HTTP callback itself.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.CircleHttpClient;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.ReportModel;

import org.apache.http.Header;

public class ReportBroadcastManager extends BaseManager{

    //单例变量
    private static ReportBroadcastManager INSTANCE;

    /**
     * Package-private. The check-and-create runs under the class lock, so concurrent first calls
     * still yield a single instance.
     */
    static final ReportBroadcastManager getReportBroadcastManager() {
        synchronized (ReportBroadcastManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new ReportBroadcastManager();
            }
        }
        return INSTANCE;
    }

    public void sendReport(ReportModel reportModel,final LoadDataListener<String> loadDataListener){
        RequestParams params = new RequestParams();
        // Numeric fields are turned into strings by concatenating with "". content and comment are
        // put as they are.
        params.put("bid", ""+reportModel.bid);
        params.put("infoid", ""+reportModel.infoid);
        params.put("uid", ""+reportModel.uid);
        params.put("reason", ""+reportModel.reason);
        params.put("content", reportModel.content);
        params.put("comment", reportModel.comment);
        httpClient.post("http://203.0.113.10:80/circles/broadcast/report", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        // The response body is ignored: the listener always gets null data tagged
                        // as coming from the server.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadDataListener.onFinish(null, LoadFrom.SERVER);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // The error and body are dropped; the listener only learns that the
                        // request failed.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadDataListener.onFailed(null);
                            }
                        });
                    }
                });
    }

    public CircleHttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public void onDestory() {
        // Only the inherited database helper is closed here, and only when one exists.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
}
