/*
 * Builds the precall/getSameEnterpriseInfo JSON-RPC request from the called number and the
 * optional calling number, then parses the reply on a BaseHttp pool thread. A reply without an
 * error object is copied field by field into a SameEnterpriseEntity and posted as a success
 * message; an error object, an empty reply or any exception is posted as an ErrorEntity failure.
 * onSuccess and onFail unpack these on the Handler's thread. Unlike CallInfoHttp, this class
 * writes nothing to the database. Start it with runThread.
 */
package com.chinamobile.callview.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.callview.common.Constant;
import com.chinamobile.precall.common.SameEnterpriseListener;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.entity.SameEnterpriseEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up the same-enterprise data for a called and calling number pair and hands it to the
 * listener as a SameEnterpriseEntity.
 */
public class GetSampeEnterPriseHttp extends BaseHttp {
	private static final String TAG = "GetSampeEnterPriseHttp";
	private Context mContext;
    private String phoneNum;
    /**
     * Stays null with the three-argument constructor, and runMainThread then sends an empty
     * callingNumber.
     */
    private String localPhoneNum;
	private SameEnterpriseListener mOnListener;

	/**
	 * 外部调用，不传本机号码
	 *
	 * @param context
	 */
	public GetSampeEnterPriseHttp(Context context, String phoneNum, SameEnterpriseListener onListener) {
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
	public GetSampeEnterPriseHttp(Context context, String phoneNum, String localPhoneNum, SameEnterpriseListener onListener) {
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
            // org.json drops a key whose value is put as null, so a null phoneNum leaves
            // calledNumber out of the request.
            params.put("calledNumber", phoneNum); //被叫
			if(!TextUtils.isEmpty(localPhoneNum)){
				params.put("callingNumber",localPhoneNum);
			}else{
				params.put("callingNumber","");
			}
			params.put("imei", PhoneUtils.getIMEI(mContext));// 手机端标识

			// The current time in milliseconds serves as the JSON-RPC request id.
			root.put("id", String.valueOf(System.currentTimeMillis()));
			root.put("jsonrpc", Constant.JSONRPC);
			root.put("params", params);
            root.put("method", "precall/getSameEnterpriseInfo");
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
				// An error object in the reply takes precedence, and its code and message go
				// straight to onFail.
				if (error != null) {
					setMsg(error.optInt("code"), error.optString("message"), REQ_FAIL);
				} else {
					// A reply with no result object leaves jsonResult null, and the next call
					// throws into the catch, which reports a failure.
					JSONObject jsonResult = data.optJSONObject("result");
					SameEnterpriseEntity entity = new SameEnterpriseEntity();
					// optString returns "" for a missing key, so none of these four names or
					// numbers is ever null.
					entity.setCalledName(jsonResult.optString("calledName"));
					entity.setCalledNumber(jsonResult.optString("calledNumber"));
					entity.setCallingName(jsonResult.optString("callingName"));
					entity.setCallingNumber(jsonResult.optString("callingNumber"));

                    // A missing or empty array gives an empty list rather than null, so the
                    // listener can iterate without a null check.
                    JSONArray jArray = jsonResult.optJSONArray("callingList");
					List<String> jList = new ArrayList<String>();
					if (jArray != null && jArray.length() > 0){
						for (int j =0;j<jArray.length();j++){
							// Each element is cast to String, so a number or object in the array
							// throws ClassCastException, and the whole request is reported as
							// failed.
							String jItem = (String) jArray.get(j);
							jList.add(jItem);
						}
					}
					entity.setCallingList(jList);
                    // The called-side list is copied the same way as the calling-side list above.
                    JSONArray jArray1 = jsonResult.optJSONArray("calledList");
					List<String> jList1 = new ArrayList<String>();
					if (jArray1 != null && jArray1.length() > 0){
						for (int j =0;j<jArray1.length();j++){
							String jItem = (String) jArray1.get(j);
							jList1.add(jItem);
						}
					}
					entity.setCalledList(jList1);
					setMsg(entity, REQ_SUCCESS);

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
		// With a null listener or an empty message, the result is dropped without any callback.
		if (mOnListener != null && msg != null && msg.obj != null) {
			SameEnterpriseEntity result = (SameEnterpriseEntity) msg.obj;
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
