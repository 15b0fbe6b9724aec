/*
 * Asks the JSON-RPC method precall/getPhoneCache for cached call-display records tied to the local
 * number, the device IMEI and, when a type is given, a location, then stores each returned record
 * in the local database. runMainThread builds and posts the request and hands each outcome to
 * setMsg: code 10 for each stored record, and code 11 with a code and text for errors. onSuccess
 * and onFail unpack the Message objects they receive and pass them to the OnCallShowListener.
 */
package com.chinamobile.callview.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.callview.common.Constant;
import com.chinamobile.callview.common.OnCallShowListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneCacheHttp extends BaseHttp {

	private static final String TAG = "PhoneCacheHttp";
	private Context mContext;

	private OnCallShowListener mOnListener;

	private String localPhoneNum;
	private double mLongitude;// 经度
	private double mlatitude;// 纬度
	private String mCityId = "";
	/**
	 * -1 means no type was given; the city and coordinate fields are then left out of the request,
	 * but type itself is still sent.
	 */
	private int type = -1;

	public PhoneCacheHttp(Context mContext, String localPhoneNum, double mLongitude, double mlatitude, String mCityId,
			int type, OnCallShowListener onListener) {
		super(mContext);
		this.mContext = mContext;
		this.mOnListener = onListener;

		this.localPhoneNum = localPhoneNum;
		this.mLongitude = mLongitude;
		this.mlatitude = mlatitude;
		this.mCityId = mCityId;
		this.type = type;
	}

	@Override
	public void runThread() {
		super.runThread();
	}

	/****
	 * 请求网络，获取数据表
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
			params.put("phone", "");
			// A null or empty local number is sent as an empty string, so the phoneNum key is
			// always present.
			if (!TextUtils.isEmpty(localPhoneNum)) {
				params.put("phoneNum", localPhoneNum);
			} else {
				params.put("phoneNum", "");
			}
			params.put("imei", PhoneUtils.getIMEI(mContext));
			// Location fields go out only with a real type; with type -1 the server sees just the
			// identity fields and type -1.
			if (type != -1) {
				params.put("cityId", mCityId);
				params.put("cityName", "");
				params.put("longitude", mLongitude);
				params.put("latitude", mlatitude);
				params.put("attribution", "");
			}

			params.put("type", type);

			data.put("id", String.valueOf(System.currentTimeMillis()));
			data.put("jsonrpc", Constant.JSONRPC);
			data.put("params", params);
			data.put("method", "precall/getPhoneCache");

			String responseString = NetWorkTools.doPost("https://api.example/pim/jsonrpc_api.php", data.toString());

			if (Constant.IS_DEBUG) {
				RCallInfoShowManager.getInstance(mContext)
						.showLogTextView("请求：" + data.toString() + "\r\n返回： " + responseString);
			}

			// A null or empty body skips parsing and is reported with code 11 and a fixed "empty
			// data" text.
			if (!TextUtils.isEmpty(responseString)) {
				JSONObject json = new JSONObject(responseString);

				if (Constant.IS_DEBUG) {
					RCallInfoShowManager.getInstance(mContext)
							.showLogTextView("请求：" + data.toString() + "\r\n返回： " + json.toString());
				}

				// A JSON-RPC error object takes priority: its code and message are forwarded and
				// result is never read.
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					setMsg(error.optInt("code"), error.optString("message"), 11);
				} else {
					ArrayList<CallInfoEntity> list = new ArrayList<CallInfoEntity>();
					// getJSONArray throws if result is missing or not an array; the catch below
					// then reports the exception text with code 11.
					JSONArray array = json.getJSONArray("result");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject data_object = (JSONObject) array.get(i);
							CallInfoEntity entity = new CallInfoEntity();
							entity.setPhone(data_object.optString("phone", ""));
							entity.setNameCardFlag(data_object.optInt("nameCardFlag", 0));
							// Each fetched row is marked as not needing an update and keeps its
							// whole source object as a JSON string, beyond the phone and
							// nameCardFlag copied out.
							entity.setNeedUpdate(false);
							entity.setTempleJSON(data_object.toString());
							// The row is saved before setMsg is called for it; a result of three
							// rows gives three saves and three code-10 messages.
							DbUtils.createWithDbNameVersion(mContext).saveOrUpdate(entity);
							setMsg(entity, 10);
						}
					} else if (array != null && array.length() == 0) {
						// An empty result passes an empty list to saveOrUpdateAll and sends no
						// message at all.
						DbUtils.createWithDbNameVersion(mContext).saveOrUpdateAll(list);
					}

				}
			} else {
				setMsg(0, "数据为空!", 11);
			}
		} catch (Exception e) {
			// Any JSON or network exception becomes a code-11 message carrying the exception text,
			// which may be null.
			setMsg(0, e.getMessage(), 11);
		}
	}

	/**
	 * Only a message with an object reaches the listener; the object is cast to CallInfoEntity,
	 * the type the result loop sends.
	 */
	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null) {
			if (null != msg) {
				if (null != msg.obj) {
					CallInfoEntity entity = (CallInfoEntity) msg.obj;
					mOnListener.onSuccess(entity);
				}
			}
		}
	}

	/**
	 * The error object is cast to ErrorEntity and only its message is passed on, so the numeric
	 * code is dropped here; a null obj falls back to a generic unknown-error text.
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
