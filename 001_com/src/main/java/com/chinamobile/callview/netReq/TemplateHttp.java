/*
 * Downloads the call-display templates with the precall/getTemplate JSON-RPC method and saves them
 * in the local database, expanding each template into one row per incoming type. runMainThread
 * posts a device description, saves all rows with one saveOrUpdateAll call and then sends a single
 * code-10 message, or a code-11 message on any error. onSuccess and onFail forward the outcome to
 * the OnInitCallShowListener, and the failure path includes the error code.
 */
package com.chinamobile.callview.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.callview.common.Constant;
import com.chinamobile.precall.common.OnInitCallShowListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.callview.entity.TemplateEntity;
import com.chinamobile.callview.util.DisplayUtils;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.utils.UITools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateHttp extends BaseHttp {

	private static final String TAG = "TemplateHttp";
	private Context mContext;

	private OnInitCallShowListener mOnInitListener;

	public TemplateHttp(Context mContext, OnInitCallShowListener onInitListener) {
		super(mContext);
		this.mContext = mContext;
		this.mOnInitListener = onInitListener;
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
			params.put("model", PhoneUtils.getModel());
			params.put("brand", PhoneUtils.getBrand());
			params.put("op_version", PhoneUtils.getOsVersion());
			params.put("op_system", "Android");
			String version = UITools.getUIVersion();
			// UI version and resolution are sent only when the library version is not 1.0.0;
			// resolution is filled in only when a UI version string exists, as width*height, e.g.
			// 1080*1920.
			if (!Constant.VERSION.equals("1.0.0")) {
				params.put("ui_version", version);
				if (!TextUtils.isEmpty(version)) {
					params.put("resolution",
							DisplayUtils.getScreenWidth(mContext) + "*" + DisplayUtils.getScreenHeight(mContext));
				} else {
					params.put("resolution", "");
				}
			}
			data.put("id", String.valueOf(System.currentTimeMillis()));
			data.put("jsonrpc", Constant.JSONRPC);
			data.put("params", params);
			data.put("method", "precall/getTemplate");
			String responseString = NetWorkTools.doPost("https://api.example/pim/jsonrpc_api.php", data.toString());

			// Both of these lines print the request; the reply is logged only after it is parsed.
			Log.e(TAG, "template params : " + data.toString());
			Log.e(TAG, "data : " + data.toString());

			if (Constant.IS_DEBUG) {
				RCallInfoShowManager.getInstance(mContext)
						.showLogTextView("请求：" + data.toString() + "\r\n返回： " + responseString);
			}

			if (!TextUtils.isEmpty(responseString)) {
				JSONObject json = new JSONObject(responseString);
				Log.e(TAG, "template data : " + json.toString());
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					setMsg(error.optInt("code"), error.optString("message"), 11);
				} else {
					List<TemplateEntity> list = new ArrayList<TemplateEntity>();
					JSONObject result = json.optJSONObject("result");
					// A missing result object makes this call throw, which the catch block turns
					// into a code-11 message with the exception text.
					JSONArray array = result.optJSONArray("templates");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject data_object = (JSONObject) array.get(i);
							// getJSONArray requires every template to carry incoming_type; one
							// template without it aborts the whole batch before anything is saved.
							JSONArray types = data_object.getJSONArray("incoming_type");
							for (int j = 0; j < types.length(); j++) {
								String type = types.optString(j);
								TemplateEntity entity = new TemplateEntity();
								// The row id is template_id followed by the type, e.g. template_id
								// "7" with incoming_type ["1","2"] gives rows "71" and "72", each
								// holding the same delay and the same full template JSON.
								entity.setTemplateId(data_object.optString("template_id") + type);
								entity.setIncomingType(type);
								entity.setDelay(data_object.optInt("delay"));
								entity.setTempleJSON(data_object.toString());
								list.add(entity);
							}
						}
						// All rows are saved in one call after parsing ends, so a parse failure
						// partway through saves none of them.
						DbUtils.createWithDbNameVersion(mContext).saveOrUpdateAll(list);
						setMsg(10);
					} else if (array != null && array.length() == 0) {
						// An empty template list saves nothing and reports success.
						DbUtils.createWithDbNameVersion(mContext).saveOrUpdateAll(list);
						setMsg(10);
					} else {
						// Reached when templates is absent or not an array.
						setMsg(0, "模板数据为空！", 11);
					}

				}

			} else {
				setMsg(0, "模板数据为空！", 11);
			}
		} catch (Exception e) {
			setMsg(0, e.getMessage(), 11);
			e.printStackTrace();
		}
	}

	/**
	 * Success carries no data; the listener learns only that the request finished without error.
	 */
	@Override
	protected void onSuccess(Message msg) {
		if (mOnInitListener != null) {
			mOnInitListener.onSuccess();
		}
	}

	/**
	 * Both the error code and the message are passed on; msg itself must not be null, since it is
	 * dereferenced without a check.
	 */
	@Override
	protected void onFail(Message msg) {
		if (mOnInitListener != null) {
			if (null != msg.obj) {
				ErrorEntity entity = (ErrorEntity) msg.obj;
				mOnInitListener.onFail(entity.getCode(), entity.getMessage());
			} else {
				mOnInitListener.onFail(0, "未知错误");
			}
		}
	}

}
