/*
 * Sends a phone number and card id to the save-setting endpoint on a pool thread, logs the reply,
 * and reports to an OnCallBackListener on the main thread with the raw response on success or an
 * error text on failure.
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
 * 保存设置接口
 */
public class CardSaveSettingHttp extends BaseHttp {

	private static final String TAG = "CardSaveSettingHttp";
	private Context mContext;
	private OnCallBackListener mOnListener;
	private String mPhone;
	private int mCardId;

	public CardSaveSettingHttp(Context context, String phone, int cardId,
                               OnCallBackListener onInitListener) {
		super(context);
		this.mContext = context;
		this.mOnListener = onInitListener;
		this.mPhone = phone;
		this.mCardId = cardId;
	}

	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		try {
			RequestData.Builder builder = new RequestData.Builder();
			builder.add("phone", mPhone);
			// The card id goes in as the int given to the constructor; no range is checked here.
			builder.add("cardId", mCardId);
			RequestData requestData = builder.build();
			String request = requestData.get(context);
			String result = NetWorkTools
					.doPost(Constant.URL_SAVE_SETTING, request);
			Log.e(TAG, "CardSaveSettingHttp result: " + result);
			// Outcomes: an empty reply gives the network-error text, a failed status check gives
			// the empty-data text, and any exception, including bad JSON, gives its own message,
			// which may be null.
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
			// The listener receives the unparsed response string as an Object.
			mOnListener.onSuccess(msg.obj);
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
