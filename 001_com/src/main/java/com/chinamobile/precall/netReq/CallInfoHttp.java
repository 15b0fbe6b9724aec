/*
 * Fetches caller-display data for one number: on a pool thread it posts the number and the type
 * flag to the card endpoint, then passes the raw JSON reply, or an error text, to an
 * OnCallShowListener on the main thread.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

/**
 * 来电显示
 */
public class CallInfoHttp extends BaseHttp {

	private static final String TAG = "CallInfoHttp";
	private Context mContext;
	private OnCallShowListener mOnListener;
	private String phoneNum;
	private String localPhoneNum;
	private int type;

	public CallInfoHttp(Context context, String phoneNum, String localPhoneNum,
			int type, OnCallShowListener onInitListener) {
		super(context);
		this.mContext = context;
		this.mOnListener = onInitListener;
		this.phoneNum = phoneNum;
		this.localPhoneNum = localPhoneNum;
		this.type = type;
	}

	/**
	 * Re-declared public so callers outside the package and its subclasses can start the request;
	 * it only delegates.
	 */
	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		try {
			RequestData.Builder builder = new RequestData.Builder();
			builder.add("phone", phoneNum);
			builder.add("existed", type);
			RequestData requestData = builder.build();
			String request = requestData.get(context);
			String result = NetWorkTools
					.doPost(Constant.URL_GET_CARD, request);
			// An empty or null reply is reported as a network error and a reply whose status check
			// fails as empty data. Any exception, including a JSON parse error or a null parsed
			// result, lands in the catch and its message becomes the failure text.
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				BaseHttpResult httpResult = gson.fromJson(result,
						BaseHttpResult.class);
				if (httpResult.isSuccess()) {
					setMsg(result, REQ_SUCCESS);
				} else {
					setMsg(0, "数据为空!", REQ_FAIL);
				}
			} else {
				setMsg(0, "网络异常!", REQ_FAIL);
			}

		} catch (Exception ex) {
			setMsg(0, ex.getMessage(), REQ_FAIL);
		}

	}

	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null && msg != null && msg.obj != null) {
			// Success passes the whole response string, not a parsed object, so any parsing is
			// left to the listener.
			mOnListener.onSuccess(msg.obj.toString());
		}
	}

	@Override
	protected void onFail(Message msg) {
		if (mOnListener != null && msg != null) {
			if (msg.obj != null) {
				ErrorEntity entity = (ErrorEntity) msg.obj;
				mOnListener.onFail(entity.getMessage());
			} else {
				mOnListener.onFail("未知错误");
			}
		}
	}

}
