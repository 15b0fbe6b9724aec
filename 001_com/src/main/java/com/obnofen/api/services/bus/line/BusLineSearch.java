/*
 * Runs bus line searches of five kinds (line id, line name, station id, station name and nearby)
 * and reports them to one OnBusLineSearchListener. Each search method wraps its option in the
 * matching HTTP task and pairs it with a listener that forwards start and completion back to this
 * object. It then hands both to runnerExcute, which records the runner and starts it through
 * TaskExecutor. Completion delivers the status, the result and the same option object the caller
 * passed, so a shared listener can tell which query a result answers. cancel() acts on every
 * runner recorded so far.
 */
package com.obnofen.api.services.bus.line;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.http.task.bus.line.BusLineIdSearchHttpTask;
import com.obnofen.api.base.http.task.bus.line.BusLineNameSearchHttpTask;
import com.obnofen.api.base.http.task.bus.line.BusLineNearbySearchHttpTask;
import com.obnofen.api.base.http.task.bus.line.BusLineStationIdSearchHttpTask;
import com.obnofen.api.base.http.task.bus.line.BusLineStationNameSearchHttpTask;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;
import com.obnofen.api.services.model.SearchStatus;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {

    /**
     * Receives each runner this instance starts, and the shown code never removes entries, so
     * cancel() walks all of them, finished or not.
     */
    List<AsyncTask<?, ?, ?>> mTasks = new ArrayList<AsyncTask<?, ?, ?>>();

    OnBusLineSearchListener mBusLineSearchListener = null;
    private Context mContext = null;

    /**
     * Private, so instances come from newInstance; the context is kept for building each HTTP
     * task.
     */
    private BusLineSearch(Context context) {
        mContext = context;
    }

    /**
     * Passes true so AsyncTask may interrupt a running worker; cancelling a runner that has
     * already finished has no effect.
     */
    public void cancel() {
        for (AsyncTask<?, ?, ?> asyncTask : mTasks) {
            asyncTask.cancel(true);
        }
    }

    public static BusLineSearch newInstance(Context context) {
        return new BusLineSearch(context);
    }

    public OnBusLineSearchListener getBusLineSearchListener() {
        return mBusLineSearchListener;
    }

    /**
     * The listener is read when each callback fires, not when a search starts, so replacing or
     * clearing it affects searches already in flight.
     */
    public void setBusLineSearchListener(OnBusLineSearchListener busLineSearchListener) {
        this.mBusLineSearchListener = busLineSearchListener;
    }

    public void searchByLineId(BusLineIdSearchOption option) {
        // Captured so the completion callback can hand the caller's own option object back with
        // the result.
        final BusLineIdSearchOption finalOption = option;
        BaseHttpTaskListener<BusLineResult> listener = new BaseHttpTaskListener<BusLineResult>() {

            @Override
            public void onStart() {
                BusLineSearch.this.onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusLineResult> r) {
                SearchStatus status = r.getStatus();
                BusLineResult result = r.getResult();
                BusLineSearch.this.onSearched(status, result, finalOption);
            }
        };

        runnerExcute(new BusLineIdSearchHttpTask(mContext, option), listener);
    }

    public void searchByLineName(BusLineNameSearchOption option) {
        final BusLineNameSearchOption finalOption = option;
        BaseHttpTaskListener<BusLineResult> listener = new BaseHttpTaskListener<BusLineResult>() {

            @Override
            public void onStart() {
                BusLineSearch.this.onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusLineResult> r) {
                SearchStatus status = r.getStatus();
                BusLineResult result = r.getResult();
                BusLineSearch.this.onSearched(status, result, finalOption);
            }
        };

        runnerExcute(new BusLineNameSearchHttpTask(mContext, option), listener);
    }

    public void searchByStationId(BusLineStationIdSearchOption option) {
        final BusLineStationIdSearchOption finalOption = option;

        BaseHttpTaskListener<BusLineResult> listener = new BaseHttpTaskListener<BusLineResult>() {

            @Override
            public void onStart() {
                BusLineSearch.this.onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusLineResult> r) {
                SearchStatus status = r.getStatus();
                BusLineResult result = r.getResult();
                BusLineSearch.this.onSearched(status, result, finalOption);
            }
        };

        runnerExcute(new BusLineStationIdSearchHttpTask(mContext, option), listener);
    }

    public void searchByStationName(BusLineStationNameSearchOption option) {
        final BusLineStationNameSearchOption finalOption = option;
        BaseHttpTaskListener<BusLineResult> listener = new BaseHttpTaskListener<BusLineResult>() {

            @Override
            public void onStart() {
                BusLineSearch.this.onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusLineResult> r) {
                SearchStatus status = r.getStatus();
                BusLineResult result = r.getResult();
                BusLineSearch.this.onSearched(status, result, finalOption);
            }
        };

        runnerExcute(new BusLineStationNameSearchHttpTask(mContext, option), listener);
    }

    public void searchNearby(BusLineNearbySearchOption option) {
        final BusLineNearbySearchOption finalOption = option;
        BaseHttpTaskListener<BusLineResult> listener = new BaseHttpTaskListener<BusLineResult>() {

            @Override
            public void onStart() {
                BusLineSearch.this.onSearchStart();
            }

            @Override
            public void onComplete(DataResponse<BusLineResult> r) {
                SearchStatus status = r.getStatus();
                BusLineResult result = r.getResult();
                BusLineSearch.this.onSearched(status, result, finalOption);
            }
        };
        runnerExcute(new BusLineNearbySearchHttpTask(mContext, option), listener);
    }

    private void runnerExcute(JsonHttpTask<BusLineResult> task, BaseHttpTaskListener<BusLineResult> listener) {

        // The runner is recorded before it is started, so a cancel() issued right after a search
        // call still finds it.
        SearchAsyncRunner<BusLineResult> runner = new SearchAsyncRunner<BusLineResult>(task, listener);
        mTasks.add(runner);
        TaskExecutor.executeTask(runner);
    }

    /**
     * Both relay methods do nothing while no listener is set, so searching without a listener is
     * allowed and its results are dropped.
     */
    private void onSearchStart() {
        if (mBusLineSearchListener != null) {
            mBusLineSearchListener.onBusLineSearchStart();
        }
    }

    /**
     * The option is typed as the base class so one callback serves all five search kinds; a
     * listener can check its runtime type to reach the specific fields.
     */
    private void onSearched(SearchStatus status, BusLineResult result, BusLineSearchOption option) {
        if (mBusLineSearchListener != null) {
            mBusLineSearchListener.onBusLineSearched(status, result, option);
        }
    }
}
