/*
 * Fetches the user's total points from the server using an RCS auth token, obtained by the same
 * one-second polling wait as the upload code. The result is kept in static fields and in shared
 * preferences, so every instance and the static getters see the latest value. A broadcast is then
 * sent so listeners can refresh. logOutClear resets the cached total, the sign flag and the stored
 * total to "0".
 */
package com.chinamobile.app.business_module_bonuspoints.tasks;

import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.business_module_bonuspoints.http.PointTaskHttpLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;

public class GetUserTotalPointsTask extends BasePointTask {
    private static final String TAG = GetUserTotalPointsTask.class.getSimpleName();
    private static final String LAST_TOTAL_TASK = "last_total_task";

    /**
     * Shared by all instances; empty means the value has not been loaded in this process yet.
     */
    private static String mTotalPoint = "";
    private static boolean mHasSign = false;
    private static long mLastUpdateTime = 0;

    /**
     * Starts null on each instance, and TasksFactory creates a new instance per request, so each
     * run waits for a fresh token.
     */
    private String mToken;

    private static boolean mHasInit = false;

    public GetUserTotalPointsTask(String rawTaskId) {
        super(rawTaskId);
    }

    public static String getTotalPoint() {
        // Falls back to the stored total, then to "0" when nothing was stored.
        if (TextUtils.isEmpty(mTotalPoint)) {
            mTotalPoint = (String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), LAST_TOTAL_TASK, "0");
        }

        return mTotalPoint;
    }

    public static void logOutClear() {
        mTotalPoint = "";
        mHasInit = false;
        mHasSign = false;
        SharePreferenceUtils.setParam(MyApplication.getAppContext(), LAST_TOTAL_TASK, "0");
    }

    public static boolean hasSign() {
        return mHasSign;
    }

    @Override
    public boolean handleTask() {
        AuthWrapper.getInstance(MyApplication.getAppContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String account, String password) {
            }

            @Override
            public void onSuccess(String token) {
                mToken = token;
            }

            @Override
            public void onFail(int error) {
                mToken = "-1";
            }
        });

        while (TextUtils.isEmpty(mToken)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if ("-1".equals(mToken)) {
            LogF.e(TAG, "uploadAllDoneTasks ,token is -1");
            return false;
        }
        // A null model leaves totalPoint empty, so the stored total stays unchanged.
        PointTaskHttpLoader.HttpUserPointsModel pureTotalPointModel = PointTaskHttpLoader.queryUserTotalPoints(mToken);
        String totalPoint = "";

        if (pureTotalPointModel != null) {
            totalPoint = pureTotalPointModel.getPoints();
        }

        LogF.i(TAG, "getUser point origin:" + totalPoint);

        // Values longer than six characters are capped; for example, "1234567" is stored as
        // "999999".
        if (!TextUtils.isEmpty(totalPoint) && totalPoint.length() > 6) {
            totalPoint = "999999";
        }

        LogF.i(TAG, "getUser point after handle:" + totalPoint);

        if (!TextUtils.isEmpty(totalPoint)) {
            SharePreferenceUtils.setParam(MyApplication.getAppContext(), LAST_TOTAL_TASK, totalPoint);
            mTotalPoint = totalPoint;
        }

        // The sign flag is reset to false when the query fails, unlike the total, which keeps its
        // old value.
        if (pureTotalPointModel != null && pureTotalPointModel.getSign() == 1) {
            mHasSign = true;
        } else {
            mHasSign = false;
        }

        if (!mHasInit) {
            mHasInit = true;
        }

        //send update broadcast
        Intent intent = new Intent("com.welravio.rcs.action.user.total.point.update");
        MyApplication.getAppContext().sendBroadcast(intent);

        return false;
    }
}
