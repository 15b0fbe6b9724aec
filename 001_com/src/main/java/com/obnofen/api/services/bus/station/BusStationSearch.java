/*
 * Runs bus station searches by id, by name or near a point, each as an asynchronous HTTP task, and
 * forwards start and completion events to one optional listener. Each search method builds a task
 * listener that maps onStart to onSearchStart and onComplete to onSearched. It then hands the HTTP
 * task and that listener to runnerExcute, which wraps them in a SearchAsyncRunner, records it in
 * mTasks and submits it to TaskExecutor. cancel walks every recorded runner. The context given to
 * newInstance is passed to each HTTP task.
 */
package com.obnofen.api.services.bus.station;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.http.task.bus.station.BusStationIdSearchHttpTask;
import com.obnofen.api.base.http.task.bus.station.BusStationNameSearchHttpTask;
import com.obnofen.api.base.http.task.bus.station.BusStationNearbySearchHttpTask;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;
import com.obnofen.api.services.model.SearchStatus;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearch {
    /**
     * Every runner started by this instance is appended here and none is removed, so cancel also
     * reaches finished runners; AsyncTask.cancel has no effect on a task that has already
     * finished.
     */
    List<AsyncTask<?,?,?>> mTasks = new ArrayList<AsyncTask<?,?,?>>();
    /**
     * Read when each callback fires rather than captured when the search starts, so a listener set
     * or cleared while a search runs gets, or misses, that search's remaining events.
     */
    OnBusStationSearchListener mBusStationSearchListener = null;
    private BusStationSearch(Context context) {
        mContext = context;
    }

    /**
     * Asks each recorded runner to stop, with mayInterruptIfRunning set to true.
     */
    public void cancel() {
        for (AsyncTask<?, ?, ?> task : mTasks) {
            task.cancel(true);
        }
    }

    /**
     * @param context
     */
    public static BusStationSearch newInstance(Context context) {
        return new BusStationSearch(context);
    }
    
    /**
     * @return the busStationSearchListener
     */
    public OnBusStationSearchListener getBusStationSearchListener() {
        return mBusStationSearchListener;
    }

    /**
     * @param mBusStationSearchListener the busStationSearchListener to set
     */
    public void setBusStationSearchListener(OnBusStationSearchListener mBusStationSearchListener) {
        this.mBusStationSearchListener = mBusStationSearchListener;
    }

    private Context mContext = null;
    
    public void searchByStationId(final BusStationIdSearchOption option) {
        BaseHttpTaskListener<BusStationResult> listener = new BaseHttpTaskListener<BusStationResult>() {
            
            @Override
            public void onStart() {
                onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusStationResult> response) {
                // Passing the original option back lets the listener tell which of several
                // concurrent searches a result belongs to and read its paging values.
                onSearched(response.getStatus(), response.getResult(), option);
            }
        };
        runnerExcute(new BusStationIdSearchHttpTask(mContext, option), listener);
    }
    
    public void searchByStationName(final BusStationNameSearchOption option) {
        BaseHttpTaskListener<BusStationResult> listener = new BaseHttpTaskListener<BusStationResult>() {
            @Override
            public void onStart() {
                onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusStationResult> response) {
                onSearched(response.getStatus(), response.getResult(), option);
            }
        };
        runnerExcute(new BusStationNameSearchHttpTask(mContext, option), listener);
    }
    
    public void searchNearby(final BusStationNearbySearchOption option) {
        BaseHttpTaskListener<BusStationResult> listener = new BaseHttpTaskListener<BusStationResult>() {
            @Override
            public void onStart() {
                onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusStationResult> response) {
                onSearched(response.getStatus(), response.getResult(), option);
            }
        };
        runnerExcute(new BusStationNearbySearchHttpTask(mContext, option), listener);
    }
    
    private void runnerExcute(JsonHttpTask<BusStationResult> task, BaseHttpTaskListener<BusStationResult> listener) {
        // The runner is recorded before it is executed, so a cancel call made right after a search
        // method returns can already reach it.
        SearchAsyncRunner<BusStationResult> runner = new SearchAsyncRunner<BusStationResult>(task, listener);
        mTasks.add(runner);
        TaskExecutor.executeTask(runner);
    }
    
    private void onSearchStart() {
        if (null != mBusStationSearchListener) {
            mBusStationSearchListener.onBusStationSearchStart();
        }
    }
    
    /**
     * The option is passed as the base type so one listener method serves all three search kinds.
     * Status and result are forwarded straight from the DataResponse without checks.
     */
    private void onSearched(SearchStatus status, BusStationResult result, BusStationSearchOption option) {
        if (null != mBusStationSearchListener) {
            mBusStationSearchListener.onBusStationSearched(status, result, option);
        }
    }
}
