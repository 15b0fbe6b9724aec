/*
 * Downloads mark-data cache records, stores them in the local database, then reports the raw reply
 * to an OnCallShowListener. The request says whether a local cache exists and sends the saved
 * cache version; the reply's new version is saved back and each cacheList entry is written before
 * success is posted.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.utils.MarkDataCacheUtil;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取标记数据缓存
 */
public class GetMarkDataHttp extends BaseHttp {

	private static final String CACHE_TYPE_NO = "0";
	private static final String CACHE_TYPE_HAD = "1";
	private OnCallShowListener mOnListener;
	private String mType;
	private String mSource;

	/**
	 * 
	 * @param context
	 * @param hadLocalCache
	 *            是否有本地缓存
	 * @param onInitListener
	 */
	public GetMarkDataHttp(Context context, boolean hadLocalCache,
			String source, OnCallShowListener onInitListener) {
		super(context);
		// searchType is sent as 1 when a local cache exists and 0 when not.
		if (hadLocalCache) {
			mType = CACHE_TYPE_HAD;
		} else {
			mType = CACHE_TYPE_NO;
		}
		this.mSource = source;
		this.mOnListener = onInitListener;
		
	}

	public void runThread() {
		super.runThread();
	}

	@Override
	public void runMainThread() {
		try {
			RequestData.Builder builder = new RequestData.Builder();
			builder.add("clientId", Constant.CLIENT_ID);
			builder.add("searchType", mType);
			builder.add("source", mSource);

			RequestData requestData = builder.build();
			String cacheVersion = MarkDataCacheUtil.getCacheVersion(context);
			// No saved version is sent as "0".
			if (TextUtils.isEmpty(cacheVersion)) {
				cacheVersion = "0";
			}

			// These two go to the builder returned by getClientBuilder, apart from the fields
			// added through Builder above.
			requestData.getClientBuilder(context).add("cacheVersion",
					cacheVersion);
			requestData.getClientBuilder(context).add("client_id", "4");

			String request = requestData.get(context);
			String result = NetWorkTools.doPost(Constant.URL_MARK_CACHE,
					request);

			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				BaseHttpResult httpResult = gson.fromJson(result,
						BaseHttpResult.class);
				if (httpResult.isSuccess()) {
					// The reply is parsed twice: Gson for the status check, then org.json to reach
					// data. A missing data object or cacheList makes a later call throw, which the
					// catch reports as a failure.
					JSONObject resultObject = new JSONObject(result);
					JSONObject resultJson = resultObject.optJSONObject("data");
					// The new version is saved before the list is read, so it stays saved even if
					// parsing below throws.
					String responseCacheVersion = resultJson.optString("cacheVersion");
					if (!TextUtils.isEmpty(responseCacheVersion)) {
						MarkDataCacheUtil.saveCacheVersion(context,
								responseCacheVersion);
					}


					// 解析json，保存到本地数据库，再设置数据结果
					JSONArray array = resultJson.optJSONArray("cacheList");

					List<InComingCallInfoEntity> list = new ArrayList<InComingCallInfoEntity>();
					// Each element is kept three ways: its mapped fields, its full JSON text as
					// templeJSON, and its aim field as a string in aimJson; a missing aim gives an
					// empty string.
					for (int i = 0, length = array.length(); i < length; i++) {
						InComingCallInfoEntity entity = gson.fromJson(
								array.getString(i),
								InComingCallInfoEntity.class);
						String templeJson = array.getString(i);

						entity.setTempleJSON(templeJson);

						JSONObject jsonObject = array.getJSONObject(i);
						String aimJson = jsonObject.optString("aim");
						entity.setAimJson(aimJson);

						list.add(entity);
					}
					// save in dbutil
					if (list != null && !list.isEmpty()) {
						DbUtils dbUtils = DbUtils
								.createWithDbNameVersion(context);
						dbUtils.saveOrUpdateAll(list);
					}
					// Success carries the whole response string and is posted only after the
					// database write returns.
					setMsg(result, REQ_SUCCESS);

				} else {
					setMsg(0, "数据为空!", REQ_FAIL);
				}
			} else {
				setMsg(0, "网络异常!", REQ_FAIL);
			}

		} catch (Exception e) {
			setMsg(0, e.getMessage(), REQ_FAIL);
		}

	}

	@Override
	protected void onSuccess(Message msg) {
		if (mOnListener != null && msg != null && msg.obj != null) {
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
