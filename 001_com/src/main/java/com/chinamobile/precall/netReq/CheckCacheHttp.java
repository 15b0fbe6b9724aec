/*
 * Queries the cache-check endpoint and reports its redis flag as a boolean to an
 * OnCheckCacheListener. The request carries no fields of its own; on the pool thread the reply is
 * parsed as CheckCacheHttpResult and the integer flag is posted as the success payload, which
 * onSuccess on the main thread compares with RESULT_SUCCESS.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnCheckCacheListener;
import com.chinamobile.precall.entity.CheckCacheHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

/**
 * 判断号码是否缓存
 */
public class CheckCacheHttp extends BaseHttp {

	private static final String TAG = "checkPhoneCacheHttp";
	private Context mContext;
	private OnCheckCacheListener mOnListener;
	private String localPhoneNum;
	private double mLongitude;
	private double mlatitude;
	private String mCityId = "";
	private int type = -1;

	public CheckCacheHttp(Context context, String localPhoneNum,
			double longitude, double latitude, String cityId, int type,
			OnCheckCacheListener onInitListener) {
		super(context);
		this.mContext = context;
		this.mOnListener = onInitListener;
		this.localPhoneNum = localPhoneNum;
		this.mLongitude = longitude;
		this.mlatitude = latitude;
		this.mCityId = cityId;
		this.type = type;
	}

	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		try {
			RequestData.Builder builder = new RequestData.Builder();
			RequestData requestData = builder.build();
			if (!TextUtils.isEmpty(localPhoneNum)) {

			}
			// mContext is the same Context the base class keeps as context.
			String request = requestData.get(mContext);
			String result = NetWorkTools.doPost(Constant.URL_CHECK_CACHE,
					request);
			// Logs the endpoint, request string and reply at info level on every call.
			Log.i(TAG, Constant.URL_CHECK_CACHE + "\r\n请求："
					+ request.toString() + "\r\n返回： " + result);

			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				CheckCacheHttpResult httpResult = gson.fromJson(result,
						CheckCacheHttpResult.class);
				if (httpResult != null && httpResult.isSuccess()) {
					if (httpResult.getData() != null) {
						int flag = httpResult.getData().getRedisFlag();
						// The flag is boxed to an Integer because this two-argument call resolves
						// to setMsg(Object, int), not the ErrorEntity overload.
						setMsg(flag, REQ_SUCCESS);
					} else {
						setMsg(0, "数据错误!", REQ_FAIL);
					}
				} else {
					// Failure text falls back in order: a null parse gives the empty-data text,
					// otherwise the server's respDesc from the head, otherwise a generic
					// data-error text.
					if (httpResult == null) {
						setMsg(0, "数据为空!", REQ_FAIL);
					} else if (httpResult.getHead() != null) {
						String error = httpResult.getHead().getRespDesc();
						setMsg(0, error, REQ_FAIL);
					} else {
						setMsg(0, "数据错误!", REQ_FAIL);
					}
				}
			} else {
				setMsg(0, "数据为空!", REQ_FAIL);
			}

		} catch (Exception ex) {
			setMsg(0, ex.getMessage(), REQ_FAIL);
		}

	}

	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null && msg != null && msg.obj != null) {
			boolean blFlag = false;
			// Unboxes the flag: 1 gives true, while 0 or any other value gives false.
			if ((Integer) msg.obj == RESULT_SUCCESS) {
				blFlag = true;
			}
			mOnListener.onSuccess(blFlag);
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
