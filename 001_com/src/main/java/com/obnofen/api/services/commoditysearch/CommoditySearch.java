/*
 * Starts asynchronous searches for car wash tickets, spot tickets and group buying, and reports
 * their progress to a single OnCommoditySearchListener. Each search method wraps an HTTP task
 * built from the context and option, together with a listener adapter, in a SearchAsyncRunner.
 * addRunner then records that runner and hands it to TaskExecutor. The listener field is read only
 * when a callback fires, so it can be set or replaced after a search starts. A null listener drops
 * the events silently. cancel stops every runner recorded so far.
 */
package com.obnofen.api.services.commoditysearch;

import android.content.Context;
import android.os.AsyncTask;

import com.obnofen.api.base.http.DataResponse;
import com.obnofen.api.base.http.task.commoditysearch.CarWashTicketHttpTask;
import com.obnofen.api.base.http.task.commoditysearch.GroupBuyingResultHttpTask;
import com.obnofen.api.base.http.task.commoditysearch.SpotTicketHttpTask;
import com.obnofen.api.base.http.task.listener.BaseHttpTaskListener;
import com.obnofen.api.base.http.task.runner.SearchAsyncRunner;
import com.obnofen.api.base.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品查询类，用于查询洗车券、景点门票、团购信息。
 */
public class CommoditySearch {
    /**
     * Shared by all searches on this instance; replacing it redirects the callbacks of searches
     * already running.
     */
    OnCommoditySearchListener mOnCommoditySearchListener = null;
    /**
     * Holds every runner started through addRunner; entries are removed only when cancel clears
     * the list.
     */
    List<AsyncTask<?, ?, ?>> mRequestTasks = new ArrayList<>();
    Context mContext = null;

    private CommoditySearch(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 新建一个CommoditySearch类对象
     */
    public static CommoditySearch newInstance(Context context) {
        return new CommoditySearch(context);
    }

    /**
     * 查询洗车券信息
     *
     * @param option 查询参数
     */
    public void searchCarWashTicket(final CommoditySearchOption option) {
        // The callback captures option and passes the same object back with the result, so the
        // listener can tell which page or POI a response belongs to.
        addRunner(new SearchAsyncRunner<>(new CarWashTicketHttpTask(mContext, option), new BaseHttpTaskListener<CarWashTicketResult>() {

            @Override
            public void onStart() {
                if (mOnCommoditySearchListener != null)
                    mOnCommoditySearchListener.onCarWashTicketSearchStart();
            }

            @Override
            public void onComplete(DataResponse<CarWashTicketResult> response) {
                if (mOnCommoditySearchListener != null)
                    mOnCommoditySearchListener.onCarWashTicketSearched(response.getStatus(), response.getResult(), option);
            }
        }));
    }

    /**
     * Records the runner before starting it, so a cancel call made right after a search method
     * returns still reaches it.
     */
    private void addRunner(SearchAsyncRunner<?> runner) {
        mRequestTasks.add(runner);
        TaskExecutor.executeTask(runner);
    }

    /**
     * 查询景点门票信息
     *
     * @param option 查询参数
     */
    public void searchSpotTicket(final CommoditySearchOption option) {
        addRunner(new SearchAsyncRunner<>(new SpotTicketHttpTask(mContext, option), new BaseHttpTaskListener<SpotTicketResult>() {
            @Override
            public void onStart() {
                if (mOnCommoditySearchListener != null)
                    mOnCommoditySearchListener.onSpotTicketSearchStart();
            }

            @Override
            public void onComplete(DataResponse<SpotTicketResult> response) {
                if (mOnCommoditySearchListener != null)
                    mOnCommoditySearchListener.onSpotTicketSearched(response.getStatus(), response.getResult(), option);
            }
        }));
    }

    /**
     * 查询团购
     *
     * @param option 查询参数
     */
    public void searchGroupBuying(final CommoditySearchOption option) {
        addRunner(new SearchAsyncRunner<>(new GroupBuyingResultHttpTask(mContext, option), new BaseHttpTaskListener<GroupBuyingResult>() {
            @Override
            public void onStart() {
                if (mOnCommoditySearchListener != null)
                    mOnCommoditySearchListener.onGroupBuyingSearchStart();
            }

            @Override
            public void onComplete(DataResponse<GroupBuyingResult> response) {
                if (mOnCommoditySearchListener != null)
                    mOnCommoditySearchListener.onGroupBuyingSearched(response.getStatus(), response.getResult(), option);
            }
        }));
    }

    /**
     * 设置命令搜索到结果回调接口
     */
    public void setOnCommoditySearchListener(OnCommoditySearchListener onCommoditySearchListener) {
        this.mOnCommoditySearchListener = onCommoditySearchListener;
    }

    /**
     * 取消查询
     */
    public void cancel() {
        for (AsyncTask<?, ?, ?> task : mRequestTasks) {
            // cancel(true) asks each AsyncTask to stop and allows its thread to be interrupted if
            // it is running.
            task.cancel(true);
        }
        // After clearing, the same instance can start new searches, whose runners are tracked
        // afresh.
        mRequestTasks.clear();
    }
}
