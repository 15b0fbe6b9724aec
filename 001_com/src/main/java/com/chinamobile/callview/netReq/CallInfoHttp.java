/*
 * Fetches pre-call display data for one number with the JSON-RPC method precall/getPrecallData and
 * saves the result to the local database before handing it to an OnCallShowListener. runMainThread
 * builds and posts the request on a BaseHttp pool thread, then turns the reply into a
 * CallInfoEntity success message or an ErrorEntity failure message. onSuccess and onFail unpack
 * these on the Handler's thread. Start it with runThread; calling runMainThread directly would do
 * the network I/O on the caller's thread and skip the connectivity check.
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

import org.json.JSONObject;

public class CallInfoHttp extends BaseHttp {
	private static final String TAG = "CallInfoHttp";
	private Context mContext;
    private String phoneNum;
    private String localPhoneNum;
	private OnCallShowListener mOnListener;

	/**
	 * 外部调用，不传本机号码
	 *
	 * @param context
	 */
	public CallInfoHttp(Context context, String phoneNum,OnCallShowListener onListener) {
		super(context);
		mContext = context;
		mOnListener = onListener;
        this.phoneNum = phoneNum;

	}
	/**
	 * 外部调用，传入本机号码
	 *
	 * @param context
	 */
	public CallInfoHttp(Context context, String phoneNum,String localPhoneNum,OnCallShowListener onListener) {
		super(context);
		mContext = context;
		mOnListener = onListener;
        this.phoneNum = phoneNum;
		this.localPhoneNum =localPhoneNum;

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
            params.put("phone", phoneNum); //号码
			// A null or empty local number is sent as "", so the phoneNum key is always present in
			// the request.
			if(!TextUtils.isEmpty(localPhoneNum)){
				params.put("phoneNum",localPhoneNum);
			}else{
				params.put("phoneNum","");
			}
			params.put("imei", PhoneUtils.getIMEI(mContext));// 手机端标识
            // The location fields are always sent empty from this class.
            params.put("cityId","" );//城市编码
            params.put("cityName", "");//城市名称、区域
            params.put("longitude", "");//经度
            params.put("latitude", "");//纬度


			// The current time in milliseconds serves as the JSON-RPC request id.
			root.put("id", String.valueOf(System.currentTimeMillis()));
			root.put("jsonrpc", Constant.JSONRPC);
			root.put("params", params);
            root.put("method", "precall/getPrecallData");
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
				// An error object in the reply takes precedence: its code and message go straight
				// to onFail, and nothing is saved.
				if (error != null) {
					setMsg(error.optInt("code"), error.optString("message"), REQ_FAIL);
				} else {
					// If the reply has neither error nor result, optJSONObject returns null and
					// the next line throws a NullPointerException, which the catch below reports
					// as a failure.
					JSONObject jsonResult = data.optJSONObject("result");
					CallInfoEntity entity = new CallInfoEntity();
					entity.setPhone(jsonResult.optString("phone", ""));
					entity.setNameCardFlag(jsonResult.optInt("nameCardFlag", 0));
					entity.setNeedUpdate(false);
					// The whole result object is kept as text, with phone and nameCardFlag also
					// copied out; a missing phone gives "" and a missing nameCardFlag gives 0, and
					// isNeedUpdate is set to false on each fresh fetch.
					entity.setTempleJSON(jsonResult.toString());
					DbUtils db =  DbUtils.createWithDbNameVersion(mContext);
					// The save happens before the success message, so the database holds the
					// result even when no listener is set.
					db.saveOrUpdate(entity);

					setMsg(entity, REQ_SUCCESS);

				}
			}else{
				setMsg(0, "数据为空!", REQ_FAIL);
			}
		} catch (Exception e) {
			setMsg(0,e.getMessage(), REQ_FAIL);
		}
	}

	@Override
	protected void onSuccess(Message msg) {
		// With a null listener or an empty message, the result is dropped without any callback.
		if (mOnListener != null && msg != null && msg.obj != null) {
			CallInfoEntity result = (CallInfoEntity) msg.obj;
			mOnListener.onSuccess(result);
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
