/*
 * Signs the user back in and turns the answer into display values for balance and data. login
 * builds a request from the current business data and asks the SDK for a token. On the main thread
 * it then sends the request and reduces the response to three strings: balance, remaining general
 * flow and extra flow. It stores those with the query time, the full response as JSON and the
 * token, and finally tells the view. queryLonginH5 only forwards an encoded parameter request to
 * the data source and passes the result back to the caller.
 */
package com.obvalin.onlinehall.mvp.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.LoginThreeDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.LoginH5RequestBean;
import com.obvalin.onlinehall.http.request.bean.LoginThreeBean;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.sdk.BalanceAndFlow;
import com.obvalin.onlinehall.sdk.ITokenListener;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.TextUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * 进入在线营业厅
 */
public class StartOnlineHallPresenter implements StartOnlineHallContract.Presenter{

    private final String TAG = "Online_Hall_StartOnlineHallPresenter";
    private StartOnlineHallContract.View view;
    private Context context;
    private LoginThreeDatasource datasource;

    /**
     * The view must already be able to supply its context here, because the data source instance
     * is looked up from that context at construction time.
     */
    public StartOnlineHallPresenter(StartOnlineHallContract.View view) {
        this.view = view;
        context = view.getActivityContext();
        datasource = LoginThreeDatasource.getInstance(context);
    }


    @Override
    public void start() {

    }

    /**
     * timeCurrent is used only as the query time stored with this result, written as its decimal
     * string.
     */
    @Override
    public void login(final long timeCurrent) {
        final BusinessBean businessBean = CreateBusinessBean.createBusinessBean(context);
        LoginThreeBean bean = new LoginThreeBean(businessBean);
        bean.setRequestBean();
        final Map<String,String> map = bean.getRequestBody();
        // The request map is built before the token request starts. If the token call fails, the
        // SDK's message goes straight to the view and no network request is made.
        SdkManager.getInstance().getToken(new ITokenListener() {
            @Override
            public void onSuccess(final String token) {
                // Moves the rest of the chain to the main thread. The data source call, the
                // storage writes and every view callback then run there, whatever thread the SDK
                // answers on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LogF.e(TAG, "重登录 getToken success");
                        businessBean.token = token;
                        // A null or empty token ends the attempt with the fixed message "token is
                        // null", and no request is sent.
                        if (businessBean.token != null && !TextUtils.isEmpty(businessBean.token)) {
                            datasource.LoginBlanaceFlow(map, new ISource.LoadDataCallback<LoginThreeResponse>() {
                                @Override
                                public void onResponse(LoginThreeResponse response) {
                                    LogF.e(TAG, "login response = " + response.toString());
                                    BalanceAndFlow balanceAndFlow = response.balanceAndFlow;
                                    //余额
                                    if (response.balance != null) {

                                        // Balance falls back to an empty string when the balance
                                        // block or its curFeeTotal is missing or empty, so the
                                        // stored balance string is never null.
                                        if (response.balance.curFeeTotal != null && !response.balance.curFeeTotal.equals("")) {
                                            balanceAndFlow.setBlanace(response.balance.curFeeTotal);
                                        } else {
                                            balanceAndFlow.setBlanace("");
                                        }
                                    } else {
                                        balanceAndFlow.setBlanace("");
                                    }

                                    //通用流量
                                    List<LoginThreeResponse.ReMainBean> beanList = response.resourcesReMain;
                                    String totalRes = null;
                                    String usedRes = null;
                                    // Each entry whose code is "04" overwrites the values from
                                    // earlier ones, so with several matches the last one wins. The
                                    // remaining amount is total minus used: totalRes "1024" and
                                    // usedRes "300" give 724 before formatting.
                                    if (beanList != null && beanList.size() > 0) {
                                        for (int i = 0; i < beanList.size(); i++) {
                                            if (beanList.get(i).resourcesCode.equals("04")) {
                                                totalRes = beanList.get(i).totalRes;
                                                usedRes = beanList.get(i).usedRes;

                                                Float f1 = Float.valueOf(totalRes);
                                                f1 = f1 - (usedRes != null && !usedRes.equals("0") && !usedRes.equals("") ? Float.valueOf(usedRes) : Float.valueOf("0.1"));
                                                balanceAndFlow.setRemainFlow(TextUtil.formatFloat(f1));
                                                balanceAndFlow.setRemainUnit(beanList.get(i).unit);
                                            }
                                        }

                                    }
                                    // If no entry matched, the remaining flow is still unset, so
                                    // it defaults to "0" before it is stored and shown.
                                    if (TextUtils.isEmpty(balanceAndFlow.getRemainFlow())) {
                                        balanceAndFlow.setRemainFlow("0");
                                    }

                                    List<LoginThreeResponse.ExtReMain> beanList2 = response.resourcesExtReMain;
                                    if (beanList2 != null && beanList2.size() > 0) {
                                        for (int i = 0; i < beanList2.size(); i++) {
                                            // Extra flow takes usageAmountTotal as it is rather
                                            // than computing a difference. Again, the last entry
                                            // with code "04" wins.
                                            if (beanList2.get(i).mealInfoUpCode.equals("04")) {
                                                balanceAndFlow.setExtRemainFlow(TextUtil.formatFloat(Float.valueOf(beanList2.get(i).usageAmountTotal)));
                                                balanceAndFlow.setExtRemainUnit(beanList2.get(i).unit);
                                            }
                                        }
                                    }
                                    // Uses the same "0" default as the general flow, so the extra
                                    // flow is never left empty.
                                    if (TextUtils.isEmpty(balanceAndFlow.getExtRemainFlow())) {
                                        balanceAndFlow.setExtRemainFlow("0");
                                    }
                                    // The whole response is serialized so that it can be written
                                    // next to the display values below.
                                    String json = new Gson().toJson(response);
                                    LogF.i(TAG, "和飞信   走登录   json：" + json);
                                    LogF.i(TAG, "和飞信   走登录   流量：" + balanceAndFlow.getRemainFlow() + "余额:" + balanceAndFlow.getBlanace());
                                    // Stores the query time, the already defaulted flow and
                                    // balance strings, and the JSON together in one call.
                                    SharedPreferencesUtil.saveSharedPreferences(context, String.valueOf(timeCurrent), balanceAndFlow.getRemainFlow(), balanceAndFlow.getBlanace(), json); //保存查询时间及结果
                                    //保存本地token
                                    SharedPreferencesUtil.saveToken(context, businessBean.token);
                                    // The view is told of success only after the results and the
                                    // token have been handed to storage.
                                    view.doLoginSuccess(response);
                                }

                                @Override
                                public void onFailue(String error) {
                                    // Request errors reach the view as the data source's own
                                    // message.
                                    view.doLoginFailue(error);
                                }
                            });

                        } else {
                            view.doLoginFailue("token is null");
                        }
                    }

                });

            }

            @Override
            public void onFailed(String message) {
                LogF.e(TAG, "重登录 getToken 失败  message = " + message);
                // The SDK's failure message is passed to the view unchanged.
                view.doLoginFailue(message);
            }
        });

    }

    @Override
    public void queryLonginH5(String cudeBase64, final ISource.LoadDataCallback<LoginH5Response> callback) {
        LoginH5RequestBean bean = new LoginH5RequestBean(CreateBusinessBean.createBusinessBean(context),cudeBase64);
        bean.setRequestBean();
        datasource.queryLoginH5Params(bean.getRequestBody(), new ISource.LoadDataCallback<LoginH5Response>() {
            @Override
            public void onResponse(LoginH5Response response) {
                callback.onResponse(response);
            }

            @Override
            public void onFailue(String error) {
                callback.onFailue(error);
            }

        });
    }
}
