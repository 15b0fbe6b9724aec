/*
 * Single SDK entry point: the host calls init with a context and listener, then opens hall screens
 * by intent, fetches balance and allowances, and routes token, event and contact requests to the
 * host. A balance query builds a token-based request and sends it through the data source set up
 * in init. The response is reshaped into its BalanceAndFlow, and token, phone and a snapshot are
 * saved to SharedPreferences before the caller gets the result. Failure messages pass straight
 * through to onFailue.
 */
package com.obvalin.onlinehall.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.http.datasource.LoginThreeDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.LoginThreeBean;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.mvp.web.WebViewActivity;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.TextUtil;
import com.obvalin.onlinehall.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class SdkManager {
    private static final String TAG = "Online_Hall_" + SdkManager.class.getSimpleName();
    private Context mContext;
	private static SdkManager instance;
	/**
	 * Null until init, and each forwarding method below then does nothing.
	 */
	private IOnlineHallListener mListener;
	/**
	 * Static and assigned only in init, so a balance query needs init to have run first.
	 */
	private static LoginThreeDatasource mLoginThreeDatasource;
	private SdkManager() {
	}

	/**
	 * Lazy singleton whose calls are already serialised by the synchronized method.
	 */
	public static synchronized SdkManager getInstance() {
		if (SdkManager.instance == null) {
			synchronized (SdkManager.class) {
				if (SdkManager.instance == null) {
					SdkManager.instance = new SdkManager();
				}
			}
		}
		return SdkManager.instance;
	}

	/**
	 * Calling this again replaces the context and listener and refetches the data source with the
	 * new context.
	 */
	public void init(Context context, IOnlineHallListener listener) {
		this.mContext = context;
		this.mListener = listener;
        mLoginThreeDatasource = LoginThreeDatasource.getInstance(this.mContext);
	}

	/**
	 * Starts the home screen by implicit action, then reports event "000001" through the host
	 * listener.
	 */
	public void startOnlineHallHomeActivity(Context context) {
		Intent intent = new Intent();
		intent.setAction(Constants.ACTION_HOME);
		context.startActivity(intent);
		buriedPoint("000001");
	}

	public void startBlanceDetailActivity(Context context) {
		Intent intent = new Intent();
		intent.setAction(Constants.ACTION_PACKAGE_MARGIN);
		intent.putExtra(Constants.FROM_WHERE, Constants.FROM_REMAIN_RCS_BLANACE);
		context.startActivity(intent);
	}

	public void startChargeCallByCardPayActivity(Context context) {
		Intent intent = new Intent();
		intent.setAction(Constants.ACTION_CHARGE_CARDPAY);
		context.startActivity(intent);
	}


	public void startWebViewActivity(Context context, String mobile, int type, String channel) {
        // The number is saved before the launch, so it stays saved even if startActivity throws.
        SharedPreferencesUtil.savePhoneNumber(context, mobile);

        Intent intent = new Intent();
        intent.putExtra("web_mobile", mobile);
        intent.putExtra("web_type", type);
        intent.putExtra("web_channel", channel);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }
	
	/**
	 * The private request fills bean.balanceAndFlow in place before this onResponse runs, so the
	 * object stored and returned here already carries the derived balance and flow.
	 */
	public void getBlanaceAndFlow(final Context context, String token, String mobile,
                                  final ISource.LoadDataCallback<BalanceAndFlow> callback) {
        LogF.e(TAG, "getBlanaceAndFlow mobile = " + mobile);
        getBalanceAndFlowFormServer(context, token, mobile, new ISource.LoadDataCallback<LoginThreeResponse>() {
            @Override
            public void onResponse(LoginThreeResponse bean) {
                BalanceAndFlow data = bean.balanceAndFlow;

                String response = new Gson().toJson(bean);// sp的存储形式,直接存的字符串

                long timeCurrent = TimeUtils.getCurrentTimeInLong();

                LogF.e(TAG, "getBalanceAndFlowFormServer timeCurrent = " + timeCurrent + ", RemainFlow = " + data.getRemainFlow() + ", Blanace = " + data.getBlanace());

                // Persists the fetch time, remaining flow, balance and whole-response JSON before
                // the caller is notified.
                SharedPreferencesUtil.saveSharedPreferences(context,
                        String.valueOf(timeCurrent), data.getRemainFlow(),
                        data.getBlanace(), response);

                callback.onResponse(data);
            }

            @Override
            public void onFailue(String msg) {
                LogF.e(TAG, "getBlanaceAndFlow onFailue = " + msg);
                callback.onFailue(msg);
            }
        });
    }

    private void getBalanceAndFlowFormServer(final Context context, String token, String mobile,
                                             final ISource.LoadDataCallback<LoginThreeResponse> callback) {

		// Builds the body from a business bean made from the token and mobile, calling
		// setRequestBean before getRequestBody.
		final BusinessBean business = CreateBusinessBean.createBusinessBeanByToken(
				context, token, mobile);
        LoginThreeBean bean = new LoginThreeBean(business);
        bean.setRequestBean();
		Map<String, String> requestBody = bean.getRequestBody();

        mLoginThreeDatasource.LoginBlanaceFlow(requestBody, new ISource.LoadDataCallback<LoginThreeResponse>() {
            @Override
            public void onResponse(LoginThreeResponse bean) {
				LogF.e(TAG, "getBalanceAndFlowFormServer response = " + bean);
                BalanceAndFlow data = bean.balanceAndFlow;

                // The balance becomes curFeeTotal when it is non-null and non-empty, otherwise an
                // empty string, never null.
                if (null != bean.balance.curFeeTotal
                        && !bean.balance.curFeeTotal.equals("")) {
                    data.setBlanace(bean.balance.curFeeTotal);
                } else {
                    data.setBlanace("");
                }

                List<LoginThreeResponse.ReMainBean> resourcesReMain = bean.resourcesReMain;
				// Only entries with code "04" count, and when several match, the last one
				// overwrites the flow and unit.
				for (int i = 0; i < resourcesReMain.size(); i++) {// 只有4G流量才统计显示
					String resourcesCode = resourcesReMain.get(i).resourcesCode;
					if (resourcesCode.equals("04")) {
						String totalRes = resourcesReMain.get(i).totalRes;
						String usedRes = resourcesReMain.get(i).usedRes;
						Float total = Float.valueOf(totalRes);

						// A missing, empty or "0" usage becomes 0.1, so a total of "100" with used
						// "0" yields 100 - 0.1 = 99.9.
						if (usedRes == null || usedRes.equals("0")
								|| usedRes.equals("")) {
							usedRes = "0.1";
						}

						Float usage = Float.valueOf(usedRes);

						Float remainFlow = total - usage;

						data.setRemainFlow(TextUtil.formatFloat(remainFlow));
						String unit = resourcesReMain.get(i).unit;
						data.setRemainUnit(unit);
					}
				}

				// Without a matching entry the flow becomes "0" while remainUnit keeps its
				// previous value.
				if (TextUtils.isEmpty(data.getRemainFlow())) {// 如果接口没取到值，给一个默认值0
					data.setRemainFlow("0");
				}

				List<LoginThreeResponse.ExtReMain> resourcesExtReMain = bean.resourcesExtReMain;
				for (int i = 0; i < resourcesExtReMain.size(); i++) {
					// The extra allowance takes the formatted usageAmountTotal and unit of the
					// last entry whose mealInfoUpCode is "04".
					if (resourcesExtReMain.get(i).mealInfoUpCode.equals("04")) {
						Float totalMb = Float.valueOf(resourcesExtReMain.get(i).usageAmountTotal);
						data.setExtRemainFlow(TextUtil.formatFloat(totalMb));
						data.setExtRemainUnit(resourcesExtReMain.get(i).unit);
					}
				}

				if (TextUtils.isEmpty(data.getExtRemainFlow())) {// 如果接口没取到值，给一个默认值0
					data.setExtRemainFlow("0");
				}

				// Saved only on success, using the token and phone from the business bean built
				// for this request.
				SharedPreferencesUtil.saveToken(context, business.token);
                SharedPreferencesUtil.savePhoneNumber(context, business.phone_id);

                callback.onResponse(bean);
            }

            @Override
            public void onFailue(String msg) {
				LogF.e(TAG, "getBalanceAndFlowFormServer onFailue message= " + msg);
                callback.onFailue(msg);
            }
        });
	}

	/**
	 * This and the forwarders below are silently dropped when no listener has been set.
	 */
	public void getToken(final ITokenListener listener) {
		if (null != this.mListener)
			this.mListener.getToken(listener);
	}

	public void buriedPoint(String pointId) {
		if (null != this.mListener)
			this.mListener.buriedPoint(pointId, null);
	}

	public void buriedPoint(String pointId, String obj) {
		if (null != this.mListener)
			this.mListener.buriedPoint(pointId, obj);
	}

	public void selectContact(Context context, int type) {
		if (null != this.mListener)
			this.mListener.selectContact(context, type);
	}
}
