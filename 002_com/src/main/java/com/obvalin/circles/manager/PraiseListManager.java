/*
 * Loads the praise list of one broadcast from the server and hands it to a LoadDataListener. A
 * single shared instance is created lazily. getPraiseList puts the broadcast id into the URL path
 * and issues an asynchronous GET. It parses the JSON body into a PraiseListResponse and posts
 * either its data or a failure code through mHandler, so the listener runs on the handler's
 * thread. onDestory closes the inherited database helper.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.http.RequestParams;
import com.obvalin.circles.model.PraisesData;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.PraiseListResponse;
import com.obvalin.circles.utils.log.LogF;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class PraiseListManager extends BaseManager {

    /**
     * Lazily created by getPraiseListManager and only assigned while holding the class lock.
     */
    private static PraiseListManager INSTANCE;
    private final String TAG = PraiseListManager.class.getSimpleName();

    /**
     * Every call takes the class lock, so concurrent first calls still create just one instance;
     * later calls return that same object.
     */
    static final PraiseListManager getPraiseListManager() {
        synchronized (PraiseListManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new PraiseListManager();
            }
        }
        return INSTANCE;
    }

    public void getPraiseList(final long bid,
                                     final LoadDataListener<PraisesData> loadDataListener) {
        RequestParams params = new RequestParams();
        params.put("bid", bid + "");
        // The id replaces the placeholder in the path, e.g. bid 42 gives a path ending in
        // /broadcast/42/praiselist.
        String url = "http://203.0.113.2:80/circles/broadcast/{bid}/praiselist".replace("{bid}", "" + bid);
        httpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  final String content) {
                LogF.d(TAG, "onSuccess content = " + content);
                JsonHandler<PraiseListResponse> handler = new JsonHandler<PraiseListResponse>(PraiseListResponse.class);
                // Parsing happens on the callback thread, so only the parsed result is handed
                // across to the handler thread.
                final PraiseListResponse pr = handler.parseToBean(content);
                mHandler.post(new Runnable()  // 回到主线程
                {
                    @Override
                    public void run() {
                        loadDataListener.onFinish(pr.data, LoadFrom.SERVER);   //回调
                    }
                });

            }

            @Override
            public void onFailure(Throwable error, final String content) {
                LogF.d(TAG, "onFailure content = " + content);
                // onFailed always receives a string code: an HTTP error gives its status code,
                // e.g. 404 becomes "404", and any other error gives "1000".
                if (error instanceof HttpResponseException) {
                    final HttpResponseException httpError = (HttpResponseException) error;
                    mHandler.post(new Runnable()  // 回到主线程
                    {
                        @Override
                        public void run() {
                            loadDataListener.onFailed("" + httpError.getStatusCode());
                        }
                    });
                } else {
                    mHandler.post(new Runnable()  // 回到主线程
                    {
                        @Override
                        public void run() {
                            loadDataListener.onFailed(1000 + "");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // The helper may be null, so it is closed only when present.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
}
