/*
 * Fetches reminder configuration for this device by posting a precall/getReminder JSON-RPC call
 * that names the client, channel, model, brand and OS version. runMainThread turns the reply into
 * exactly one setMsg call: the result object with code 10, or a code and message with code 11.
 * onSuccess and onFail pass these on to the OnFloatWinPermissionListener.
 */
package com.chinamobile.callview.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.callview.common.Constant;
import com.chinamobile.callview.common.OnFloatWinPermissionListener;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;

import org.json.JSONObject;

public class ReminderHttp extends BaseHttp {

	private static final String TAG = "ReminderHttp";
	private Context mContext;

	private OnFloatWinPermissionListener mOnListener;

	public ReminderHttp(Context mContext, OnFloatWinPermissionListener onListener) {
		super(mContext);
		this.mContext = mContext;
		this.mOnListener = onListener;
	}

	@Override
	public void runThread() {
		super.runThread();
	}

	/****
	 * 请求网络，获取提醒配置
	 */
	@Override
	public void runMainThread() {
		// 构造请求json串
		JSONObject data = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			params.put("client_id", Constant.CLIENT_ID);
			params.put("from", PhoneUtils.getChannle(mContext));
			params.put("version", Constant.VERSION);
			params.put("model", PhoneUtils.getModel());
			params.put("brand", PhoneUtils.getBrand());
			params.put("op_system", "Android");
			params.put("op_version", PhoneUtils.getOsVersion());

			// The id is the current time in milliseconds as a string; the reply's id is never
			// compared with it.
			data.put("id", String.valueOf(System.currentTimeMillis()));
			data.put("jsonrpc", Constant.JSONRPC);
			data.put("params", params);
			data.put("method", "precall/getReminder");

			String responseString = NetWorkTools.doPost("https://api.example/pim/jsonrpc_api.php", data.toString());

			if (!TextUtils.isEmpty(responseString)) {
				JSONObject json = new JSONObject(responseString);
				// Request and reply are logged at error level whenever a body arrives, with no
				// debug-flag check.
				Log.e(TAG, "REMINDER params: " + data.toString());
				Log.e(TAG, "REMINDER data: " + json.toString());
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					setMsg(error.optInt("code"), error.optString("message"), 11);
				} else {
					// optJSONObject yields null when result is absent or not an object, which is
					// reported as missing configuration instead of throwing.
					JSONObject result = json.optJSONObject("result");
					if (result == null) {
						setMsg(0, "没有配置数据！", 11);
					} else {
						// The result object is passed whole; none of its fields are read here.
						setMsg(result, 10);
					}
				}
			} else {
				setMsg(0, "数据为空!", 11);
			}
		} catch (Exception e) {
			setMsg(0, e.getMessage(), 11);
		}
	}

	/**
	 * msg.obj is cast to JSONObject, the type the success branch above sends.
	 */
	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null) {
			if (null != msg) {
				if (null != msg.obj) {
					JSONObject result = (JSONObject) msg.obj;
					mOnListener.onSuccess(result);
				}
			}
		}
	}

	/**
	 * An ErrorEntity's message is passed on, or a generic unknown-error text when obj is null; the
	 * error code is not forwarded.
	 */
	@Override
	protected void onFail(Message msg) {
		if (mOnListener != null) {
			if (null != msg) {
				if (null != msg.obj) {
					ErrorEntity entity = (ErrorEntity) msg.obj;
					mOnListener.onFail(entity.getMessage());
				} else {
					mOnListener.onFail("未知错误");
				}

			}
		}
	}

}
