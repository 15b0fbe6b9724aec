/*
 * Looks up shared-enterprise information for a called number and, optionally, the calling number,
 * then hands a SameEnterpriseEntity or an error text to a SameEnterpriseListener on the main
 * thread. Both numbers are normalised to empty strings in the constructor, the request runs on a
 * pool thread, and the parsed data object, not the raw reply, is the success payload.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.SameEnterpriseListener;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.entity.GetSameEnterpriseInfoHttpResult;
import com.chinamobile.precall.entity.SameEnterpriseEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

/**
 * 获取集团信息接口
 */
public class GetSameEnterPriseHttp extends BaseHttp {

	private static final String TAG = "GetSameEnterPriseHttp";
	private Context mContext;
	private SameEnterpriseListener mOnListener;
	private String phoneNum;
	private String localPhoneNum;

	public GetSameEnterPriseHttp(Context context, String phoneNum,
			SameEnterpriseListener onInitListener) {
		// The two-argument form sends an empty callingNumber.
		this(context, phoneNum, "", onInitListener);
	}
	
	public GetSameEnterPriseHttp(Context context, String phoneNum,
			String localPhoneNum, SameEnterpriseListener onInitListener) {
		super(context);
		this.mContext = context;
		this.mOnListener = onInitListener;
		// Null and empty both become "", so neither number field is ever sent as null.
		this.phoneNum = (TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
		this.localPhoneNum = (TextUtils.isEmpty(localPhoneNum) ? ""
				: localPhoneNum);
	}

	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		try {
			RequestData.Builder builder = new RequestData.Builder();
			builder.add("calledNumber", phoneNum);
			builder.add("callingNumber", localPhoneNum);
			RequestData requestData = builder.build();
			String request = requestData.get(mContext);
			String result = NetWorkTools.doPost(
					Constant.URL_GET_SAME_ENTERPRISE_INFO, request);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				GetSameEnterpriseInfoHttpResult enterpriseInfoHttpResult = gson
						.fromJson(result, GetSameEnterpriseInfoHttpResult.class);
				// Success needs both a passing status and a non-null data object; lacking either
				// gives a failure.
				if (enterpriseInfoHttpResult.isSuccess()) {
					SameEnterpriseEntity enterpriseEntity = enterpriseInfoHttpResult
							.getData();
					if (enterpriseEntity != null) {
						setMsg(enterpriseEntity, REQ_SUCCESS);
					} else {
						setMsg(0, "数据为空!", REQ_FAIL);
					}
				} else {
					if (enterpriseInfoHttpResult.getHead() != null) {
						String errorMsg = enterpriseInfoHttpResult.getHead()
								.getRespDesc();
						// The server's respDesc is shown unless it is empty or the literal text
						// "null", which fall back to the empty-data text.
						if (!TextUtils.isEmpty(errorMsg)
								&& !"null".equals(errorMsg)) {
							setMsg(0, errorMsg, REQ_FAIL);
						} else {
							setMsg(0, "数据为空!", REQ_FAIL);
						}
					} else {
						setMsg(0, "数据为空!", REQ_FAIL);
					}
				}
			} else {
				// An empty reply is reported as empty data here, not as a network error as in the
				// other requests.
				setMsg(0, "数据为空!", REQ_FAIL);
			}

		} catch (Exception ex) {
			setMsg(0, ex.getMessage(), REQ_FAIL);
		}

	}

	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null && msg != null && msg.obj != null) {
			// The cast holds because the only REQ_SUCCESS post in this class sends a
			// SameEnterpriseEntity.
			SameEnterpriseEntity entity = (SameEnterpriseEntity) msg.obj;
			mOnListener.onSuccess(entity);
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
