/*
 * Runs driving, walking and bus route queries in the background and forwards their events to one
 * OnRouteSearchListener. Each search method builds the matching HTTP task from the option and
 * wraps it with a listener in a SearchAsyncRunner. It then records the runner in mRequestTasks and
 * hands it to TaskExecutor. The start and completion events go to private helpers that read
 * mRouteSearchListener when they fire. So a listener set after a search begins still gets its
 * later events, and with no listener the events are dropped. cancel stops every recorded runner
 * and empties the list.
 */
package com.obnofen.api.services.route;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.route.BusRouteSearchHttpTask;
import com.obnofen.api.base.http.task.route.DriveRouteSearchHttpTask;
import com.obnofen.api.base.http.task.route.WalkRouteSearchHttpTask;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;
import com.obnofen.api.services.model.SearchStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划
 */
public class RouteSearch {

    OnRouteSearchListener mRouteSearchListener;//监听
    /**
     * Runners are only added by the search methods and removed all at once by cancel, so finished
     * searches stay listed until then.
     */
    List<AsyncTask<?, ?, ?>> mRequestTasks;//所有批量任务
    Context mContext;//上下文

    private RouteSearch(Context context){
        mRouteSearchListener = null;
        mRequestTasks = new ArrayList();
        mContext = null;

        mContext = context;
    }

    /**
     * Each call creates a separate instance with its own listener and task list, so cancel on one
     * leaves another's searches running.
     */
    public static RouteSearch newInstance(Context context) {
        return new RouteSearch(context);
    }

    /**
     * 驾车路线规划
     */
    public void searchDrive(final DriveRouteSearchOption option) {
        DriveRouteSearchHttpTask task = new DriveRouteSearchHttpTask(mContext, option);

        BaseHttpTaskListener<DriveRouteResult> listener = new BaseHttpTaskListener<DriveRouteResult>() {

            @Override
            public void onStart() {
                onDriveRouteSearchStart();
            }

            @Override
            public void onComplete(DataResponse<DriveRouteResult> result) {
                // Passes the original option back with the status and result, letting the listener
                // tell which request a response answers.
                onDriveRouteSearch(result.getStatus(), result.getResult(), option);
            }

        };

        SearchAsyncRunner<DriveRouteResult> runner = new SearchAsyncRunner<DriveRouteResult>(task, listener);
        // Recorded before execution so that cancel can reach the runner even while it is still
        // queued.
        mRequestTasks.add(runner);
        TaskExecutor.executeTask(runner);
    }

    /**
     * 步行路线规划
     */
    public void searchWalk(final WalkRouteSearchOption option) {
        WalkRouteSearchHttpTask task = new WalkRouteSearchHttpTask(mContext, option);

        BaseHttpTaskListener<WalkRouteResult> listener = new BaseHttpTaskListener<WalkRouteResult>() {

            @Override
            public void onStart() {
                onWalkRouteSearchStart();
            }

            @Override
            public void onComplete(DataResponse<WalkRouteResult> result) {
                onWalkRouteSearch(result.getStatus(), result.getResult(), option);
            }

        };

        SearchAsyncRunner<WalkRouteResult> runner = new SearchAsyncRunner<WalkRouteResult>(task, listener);
        mRequestTasks.add(runner);
        TaskExecutor.executeTask(runner);
    }

    /**
     * 公交路线规划
     */
    public void searchBusRoute(final BusRouteSearchOption option) {
        BusRouteSearchHttpTask task = new BusRouteSearchHttpTask(mContext, option);

        BaseHttpTaskListener<BusRouteResult> listener = new BaseHttpTaskListener<BusRouteResult>() {

            @Override
            public void onStart() {
                onBusRouteSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusRouteResult> result) {
                onBusRouteSearched(result.getStatus(), result.getResult(), option);
            }

        };

        SearchAsyncRunner<BusRouteResult> runner = new SearchAsyncRunner<BusRouteResult>(task, listener);
        mRequestTasks.add(runner);
        TaskExecutor.executeTask(runner);
    }

    /**
     * 设置监听
     */
    public void setRouteListener(OnRouteSearchListener listener) {
        // Replaces any earlier listener. Passing null also silences the callbacks of searches
        // already in flight.
        mRouteSearchListener =  listener;
    }

    public void cancel() {
        for (AsyncTask<?, ?, ?> search : mRequestTasks) {
            // Passing true lets AsyncTask interrupt a runner whose work has already started, not
            // just one still waiting.
            search.cancel(true);
        }
        // After clearing, a later cancel affects only searches started after this call.
        mRequestTasks.clear();
    }

    private void onDriveRouteSearchStart() {
        // Each helper checks for null because the listener is optional and may change between a
        // search call and its callbacks.
        if (mRouteSearchListener != null) {
            mRouteSearchListener.onDriveRouteSearchStart();
        }
    }

    private void onDriveRouteSearch(SearchStatus status, DriveRouteResult result, DriveRouteSearchOption option) {
        if (mRouteSearchListener != null) {
            mRouteSearchListener.onDriveRouteSearch(status, result, option);
        }
    }

    private void onWalkRouteSearchStart() {
        if (mRouteSearchListener != null) {
            mRouteSearchListener.onWalkRouteSearchStart();
        }
    }

    private void onWalkRouteSearch(SearchStatus status, WalkRouteResult result, WalkRouteSearchOption option) {
        if (mRouteSearchListener != null) {
            mRouteSearchListener.onWalkRouteSearch(status, result, option);
        }
    }

    private void onBusRouteSearchStart() {
        if (mRouteSearchListener != null) {
            mRouteSearchListener.onBusRouteSearchStart();
        }
    }

    private void onBusRouteSearched(SearchStatus status, BusRouteResult result, BusRouteSearchOption option) {
        if (mRouteSearchListener != null) {
            mRouteSearchListener.onBusRouteSearched(status, result, option);
        }
    }
}
