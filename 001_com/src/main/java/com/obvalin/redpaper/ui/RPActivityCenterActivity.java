/*
 * Fetches a list of activities from the server once and shows each as an image with a name.
 * onCreate binds the views, creates the empty backing list and its adapter, then sends the request
 * through DataManager. A loading overlay stays visible until either the success or the error
 * callback arrives. A good response is parsed with Gson and appended to the shared list the
 * adapter renders. An error status or an empty list shows a no-data label instead, and tapping a
 * row opens its activity URL in RPBrowserActivity.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Response4ActivityCenterInfo;
import com.obvalin.redpaper.bean.Response4ActivityCenterInfo.ActivityInfo;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RPActivityCenterActivity extends BaseActivity {

    private final String TAG = "RP_SDK_RPActivityCenterActivity";

    private CustomListView mListView;

    private TextView mTvNoData;

    private FrameLayout mLayoutLoading;

    private List<ActivityInfo> mDatas;

    private CommonAdapter<ActivityInfo> mAdaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_activity_center);
        init();
    }

    /**
     * Order matters: initData creates mDatas before setWidgetListener wraps it in the adapter, and
     * the request is sent last so the adapter exists when the response is handled.
     */
    private void init() {
        initView();
        initData();
        setWidgetListener();
        getActivityList();
    }

    private void initView() {
        mListView = (CustomListView) findViewById(R.id.id_list_view);
        mTvNoData = (TextView) findViewById(R.id.id_tv_no_data);
        mLayoutLoading = (FrameLayout) findViewById(R.id.id_loading_framelayout);

        // Pull-to-refresh is turned off, so the list is loaded only by the single request in init.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mTvNoData.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    private void initData() {
        setMiddleTitleText(getString(R.string.red_sdk_activity_center));
        mDatas = new ArrayList<ActivityInfo>();
    }

    private void setWidgetListener() {
        // The adapter keeps the same mDatas list, so rows change only by mutating mDatas and then
        // calling notifyDataSetChanged.
        mAdaper = new CommonAdapter<ActivityInfo>(this, mDatas, R.layout.rp_item_activity_center_activity) {
            @Override
            public void convert(ViewHolder holder, ActivityInfo activityInfo) {
                ImageView imgBg = (ImageView) holder.getView(R.id.img_bg);
                MyImageLoaderUtils.getImageLoader(RPActivityCenterActivity.this).displayImage(activityInfo.picUrl, imgBg,
                        UIUtils.getActivityCenterItemConfig());
                TextView tvName = (TextView) holder.getView(R.id.tv_activity_name);
                tvName.setText(activityInfo.name);
            }

        };
        mListView.setAdapter(mAdaper);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing, so position 1 maps to
                // mDatas index 0.
                ActivityInfo activityInfo = mDatas.get(position - 1);
                // A row whose activityUrl is null or empty ignores the tap.
                if (activityInfo != null && !TextUtils.isEmpty(activityInfo.activityUrl)) {
                    RPBrowserActivity.getInstance(mContext, activityInfo.activityUrl, activityInfo.name, false);
                }
            }
        });
    }

    /**
     * 获取活动列表
     */
    private void getActivityList() {
        DataManager.getActivityList(RPActivityCenterActivity.this, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The overlay is hidden before any check, so it goes away even on a null or
                // failing response.
                mLayoutLoading.setVisibility(View.GONE);

                if (response == null) {
                    LogF.e(TAG, "getActivityList response is empty!");
                    return;
                }
                LogF.d(TAG, "getActivityList response =  " + response.toString());
                try {
                    // If "message" is missing, getString throws, and the catch below only logs the
                    // exception without showing the no-data label.
                    String resp_msg = response.getString("message");
                    boolean isSucess = RPResponseCode.isResponseRight(response);
                    if (isSucess) {
                        Gson gson = new Gson();
                        Response4ActivityCenterInfo activityCenterInfo = gson.fromJson(response.toString(),
                                Response4ActivityCenterInfo.class);
                        // Activities are read from resp_msg.activityList. A non-empty list is
                        // shown, while a missing body or an empty list falls through to the
                        // no-data label.
                        if (activityCenterInfo != null && activityCenterInfo.resp_msg != null) {
                            if (activityCenterInfo.resp_msg.activityList != null
                                    && activityCenterInfo.resp_msg.activityList.size() > 0) {
                                // Items are appended rather than replacing the list. The list
                                // starts empty because the request is sent once per activity
                                // instance.
                                mDatas.addAll(activityCenterInfo.resp_msg.activityList);
                                mAdaper.notifyDataSetChanged();
                            } else {
                                LogF.e(TAG, "activityCenterInfo == null!");
                                updateViewForNoData();
                            }
                        } else {
                            LogF.e(TAG, "ActivityList == null || ActivityList.size == 0!");
                            updateViewForNoData();
                        }
                    } else {
                        // When the response code is not a success, the server's message is shown
                        // as a toast.
                        UIUtils.showToast(RPActivityCenterActivity.this, RPActivityCenterActivity.this.getClass().getName(), resp_msg);
                        updateViewForNoData();
                    }

                } catch (Exception e) {
                    LogF.e(TAG, "getActivityList Exception = ", e);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mLayoutLoading.setVisibility(View.GONE);
                LogF.e(TAG, "getActivityList error = " + error.getMessage());
                DataManager.clearRetryMap();
                // On a network error only a toast appears, and the no-data label stays hidden.
                UIUtils.showToast(RPActivityCenterActivity.this, RPActivityCenterActivity.this.getClass().getName(), getString(R.string.bad_network));
            }
        });
    }

    /**
     * The label is only made visible; the list and its adapter are left untouched.
     */
    private void updateViewForNoData() {
        mTvNoData.setVisibility(View.VISIBLE);
    }
}
