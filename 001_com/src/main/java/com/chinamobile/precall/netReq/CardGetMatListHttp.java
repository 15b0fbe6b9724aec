/*
 * Requests the material list: on a pool thread it posts a request built with no fields of its own,
 * logs the reply, and hands the raw response, or an error text on failure, to an
 * OnCallBackListener on the main thread.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnCallBackListener;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

/**
 * 获取物料列表接口
 */
public class CardGetMatListHttp extends BaseHttp {

	private static final String TAG = "CardSaveSettingHttp";
	private Context mContext;
	private OnCallBackListener mOnListener;
	private String mPhone;

	public CardGetMatListHttp(Context context, String phone,
                              OnCallBackListener onInitListener) {
		super(context);
		this.mContext = context;
		this.mOnListener = onInitListener;
		this.mPhone = phone;
	}

	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		try {
			RequestData.Builder builder = new RequestData.Builder();
			RequestData requestData = builder.build();
			String request = requestData.get(context);
			String result = NetWorkTools
					.doPost(Constant.URL_GET_MATLIST, request);
			// Logs the full reply at error level on every call, including a null reply before the
			// emptiness check below.
			Log.e(TAG, "CardGetMatListHttp result: " + result);
			// Empty reply gives the network-error text, a failed status check gives the empty-data
			// text, and exceptions such as malformed JSON report their own message.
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
			// msg.obj here is the raw response string posted by setMsg(result, REQ_SUCCESS).
			mOnListener.onSuccess(msg.obj);
		}
	}

	@Override
	protected void onFail(Message msg) {
		if (mOnListener != null && msg != null) {
			if (msg.obj != null) {
				// The cast holds because every REQ_FAIL post in this class goes through the
				// ErrorEntity overload of setMsg.
				ErrorEntity entity = (ErrorEntity) msg.obj;
				mOnListener.onFail(entity.getMessage());
			} else {
				mOnListener.onFail("未知错误");
			}
		}
	}

}
