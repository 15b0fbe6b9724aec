/*
 * Sends a precall/checkPhoneCache JSON-RPC request for the local number, with optional location
 * fields, and reports the reply as a boolean to an OnCheckCacheListener. runMainThread runs on a
 * BaseHttp pool thread and reduces the reply to result.flag, sent as an Integer success message,
 * or to an ErrorEntity failure message. onSuccess maps the flag to true only when it equals 1.
 * Start it with runThread.
 */
package com.chinamobile.callview.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.callview.common.Constant;
import com.chinamobile.callview.common.OnCheckCacheListener;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;

import org.json.JSONObject;

public class CheckCacheHttp extends BaseHttp {
	private static final String TAG = "checkPhoneCacheHttp";

	private Context mContext;
	private String localPhoneNum;
	private double mLongitude;
	private double mlatitude;
	private String mCityId = "";
	/**
	 * type also switches the location data: with -1 no location fields are sent, though type
	 * itself always is.
	 */
	private int type = -1; // 为 -1 时不上报位置信息
	private OnCheckCacheListener mOnListener;

	/**
	 * 外部调用，传入定位信息
	 *
	 * @param context
	 */
	public CheckCacheHttp(Context context, String localPhoneNum, double longitude, double latitude, String cityId, int type, OnCheckCacheListener onListener) {
		super(context);
		mContext = context;
		mOnListener = onListener;
		this.localPhoneNum = localPhoneNum;
		this.mLongitude = longitude;
		this.mlatitude = latitude;
        this.mCityId = cityId;
        this.type = type;
	}


	/**
	 * Overridden only to make the start method public.
	 */
	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		JSONObject root = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			params.put("client_id", Constant.CLIENT_ID);
			params.put("from", PhoneUtils.getChannle(mContext));// 渠道号
			params.put("version", Constant.VERSION);// 接口版本号

			if(!TextUtils.isEmpty(localPhoneNum)){
				params.put("phoneNum",localPhoneNum);
			}else{
				params.put("phoneNum","");
			}
			params.put("imei", PhoneUtils.getIMEI(mContext));// 手机端标识
			// For example, type -1 sends only client_id, from, version, phoneNum, imei and type,
			// while any other value adds cityId, cityName, longitude, latitude and attribution.
			if(type != -1){
				params.put("cityId", mCityId);// 编码
				params.put("cityName", "");//城市名称、区域
				params.put("longitude", mLongitude);// 经度
				params.put("latitude", mlatitude);// 纬度
				params.put("attribution", "");
			}
			// Sent in both branches, so the server always receives the mode.
			params.put("type", type);


			root.put("id", String.valueOf(System.currentTimeMillis()));
			root.put("jsonrpc", Constant.JSONRPC);
			root.put("params", params);
			root.put("method", "precall/checkPhoneCache");
			String po = NetWorkTools.doPost("https://api.callview.example/pim/jsonrpc_api.php", root.toString());
			if (Constant.IS_DEBUG){
				RCallInfoShowManager.getInstance(mContext).showLogTextView("请求：" + root.toString() + "\r\n" + "返回： " + po);
			}
			JSONObject data;
			if(!TextUtils.isEmpty(po)){
				data = new JSONObject(po);
				if (Constant.IS_DEBUG){
					RCallInfoShowManager.getInstance(mContext).showLogTextView("请求：" + root.toString() + "\r\n" + "返回： " + data.toString());
				}
				JSONObject error = data.optJSONObject("error");
				if (error != null) {
					setMsg(error.optInt("code"), error.optString("message"), REQ_FAIL);
				} else {
					// A reply with neither error nor result leaves jsonResult null, and the
					// NullPointerException on the next line ends in the catch as a failure.
					JSONObject jsonResult = data.optJSONObject("result");
					// optInt returns 0 when flag is missing or not numeric, and onSuccess reads
					// that as false.
					int result = jsonResult.optInt("flag");
					// The int is boxed to an Integer here, which is the type onSuccess casts
					// msg.obj back to.
					setMsg(result, REQ_SUCCESS);
				}
			}else{
				setMsg(0, "数据为空!", REQ_FAIL);
			}
		} catch (Exception e) {
			// Every exception becomes a failure with the exception's message, which may be null.
			setMsg(0,e.getMessage(), REQ_FAIL);
		}
	}

	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null && msg != null && msg.obj != null) {
			// For example, a flag of 1 gives true, and 0, 2 or a missing flag give false.
			boolean flag = (Integer)msg.obj == 1?true:false;
			mOnListener.onSuccess(flag);
		}
	}

	@Override
	protected void onFail(Message msg) {
		if (mOnListener != null && msg != null) {
			// Each failure path here sends an ErrorEntity, so the fallback text is used only for a
			// message with no obj.
			if(msg.obj != null){
				ErrorEntity error = (ErrorEntity) msg.obj;
				mOnListener.onFail(error.getMessage());
			}else{
				mOnListener.onFail("未知错误");
			}
		}
	}
}
