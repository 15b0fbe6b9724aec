/*
 * Debounces keyword searches for employees across the enterprises returned by getEnterprises and
 * hands the outcome to a subclass. startErpSrch stores the newest keyword and posts a delayed
 * handler message. doErpSrch then fetches the enterprise ID list once and caches it in mErpIds,
 * and doErpSrch2 sends one multi-enterprise search. Each response is compared with the keyword
 * field, so only the newest search reaches notifySrchResult or notityNoData.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.App;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;

import java.util.ArrayList;
import java.util.List;

public abstract class ErpSrchData {

	private static final String TAG = "ErpSrchDataUI";
	private static final String TAG2 = "ErpSrchDataUI2";
	private static final int ERP_SRCH = 880;
	private List<Employee> erpSrchList;
	private String keyword;
	private List<String> mErpIds = null;
	/**
	 * Built with the no-argument constructor, this handler uses the looper of the thread that
	 * creates the object, so that thread needs a looper and doErpSrch runs on it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ERP_SRCH:
				String kw = msg.getData().getString("keyword");
				// A message with an older keyword means startErpSrch was called again within the
				// delay. It removes every queued search, the newest included, and searches the
				// current keyword at once. Example: "a", then "ab" 200 ms later; the "a" message
				// fires, drops the "ab" message and searches "ab" once.
				if (!kw.equals(keyword)) {
					removeMessages(ERP_SRCH);
					LogF.w(TAG, "-----ERP_SRCH-remove-last-kw:" + kw + "-current----keyword:" + keyword);
				}
				LogF.d(TAG, ">>>========ERP_SRCH---start new srch:---" + "keyword:" + keyword + "========");
				doErpSrch();
				break;
			default:
				LogF.d(TAG, "handleMessage---收到未知操作！！！");
			}
		};
	};
	private Context mContext;

	public ErpSrchData() {
		this.mContext = App.getApplication();
	}

	public void startErpSrch(String keyword) {
		this.keyword = keyword;
		Message msg = mHandler.obtainMessage();
		msg.what = ERP_SRCH;
		Bundle data = new Bundle();
		data.putString("keyword", keyword);
		msg.setData(data);
		mHandler.sendMessageDelayed(msg, 500);
	}

	/**
	 * Lazily creates the list, empties it and copies srchList in, leaving it empty for null or
	 * empty input. This same list object is what notifySrchResult receives.
	 */
	private void setErpSrchDataSet(List<Employee> srchList) {
		if (erpSrchList == null) {
			erpSrchList = new ArrayList<Employee>();
		}
		erpSrchList.clear();
		if (null == srchList || srchList.isEmpty()) {
			return;
		}
		erpSrchList.addAll(srchList);
	}

	public void doErpSrch() {

		// 若已获取mErpIds，则直接使用；若未获取，则获取后回调。
		if (mErpIds != null) {
			LogF.d(TAG, "doErpSrch---mErpIds already exsist---" + "erpIds:" + mErpIds.toString() + "---keyword:" + keyword);
			doErpSrch2(keyword, mErpIds);
		} else {
			// On success with no enterprises or a null result, getNoErpIdNotify is called,
			// mErpIds stays null, and the next search asks again.
			ErpRequestUtils.getEnterprises(mContext, new ErpReqListener() {
				@Override
				public void onSuccess(ErpResult result) {
					if (result != null) {
						List<Enterprise> enterprises = result.enterprises;
						if (enterprises != null && enterprises.size() > 0) {
							List<String> erpIds = new ArrayList<String>();
							for (Enterprise e : enterprises) {
								erpIds.add(e.enterpriseId);
							}
							getErpIdNotify(erpIds);
							return;
						} else
							LogF.d(TAG2, "getEnterprises---onSuccess---2");
					} else
						LogF.d(TAG2, "getEnterprises---onSuccess---3");
					getNoErpIdNotify("", "");
				}
				@Override
				public void onHttpFail(int statusCode) {
					// Failures also leave mErpIds null, so the next search asks again.
					// getNoErpIdNotify only logs and calls notityNoData, without notifySrchResult.
					getNoErpIdNotify(String.valueOf(statusCode), "");
					LogF.d(TAG2, "getEnterprises---onHttpFail---statusCode:" + statusCode);
				}
				@Override
				public void onFail(ErpError error) {
					if (error != null) {
						getNoErpIdNotify(error.getCode(), error.getMessage());
						LogF.d(TAG2, "getEnterprises---onFail---code:"
								+ error.getCode() + ",msg:" + error.getMessage());
					} else {
						LogF.d(TAG2, "getEnterprises---onFail---error is null!!!");
						getNoErpIdNotify("", "error is null");
					}
				}
			});
		}
	}

	/**
	 * 获取IdNotify（获取mErpIds成功）
	 */
	protected void getErpIdNotify(List<String> erpIds) {
		// Caching here makes later searches skip the enterprise request; an override that does not
		// call super keeps mErpIds null.
		mErpIds = erpIds;
		LogF.d(TAG, "doErpSrch---mErpIds fetch sucess!--" + "erpIds:" + mErpIds.toString() + "---keyword:" + keyword);
		doErpSrch2(keyword, erpIds);
	}

	/**
	 * 无IdNotify（获取企业id列表失败——onFail/onHttpFail....）
	 */
	protected void getNoErpIdNotify(String code, String message) {
		// 失败，提示
		LogF.e(TAG, "doErpSrch---mErpIds fetch failed!--" + "keyword:" + keyword);
		LogF.d(TAG, "<<<========noDataProcess---erpid fetch failed---end srch:---" + "keyword:" + keyword + "========");
		notityNoData();
	}

	/** 与“获取企业id列表”的url有顺序依赖 */
	private void doErpSrch2(final String keyword, List<String> erpIds) {

		// Clearing before the request empties the list that the previous search handed to
		// notifySrchResult.
		if (null!= erpSrchList) {
		    erpSrchList.clear();
		 }

		// Joins the non-empty IDs, each followed by ';', so ["e1", "", "e2"] gives "e1;e2;". A
		// null or empty list sends an empty string.
		String eIds = "";
		if (erpIds != null && !erpIds.isEmpty()) {
			for (String id : erpIds) {
				if (!TextUtils.isEmpty(id)) {
					eIds = eIds + id + ";";
				}
			}
		}
		LogF.d(TAG, "doErpSrch2()---: eIds" + eIds);

		/** 获取数据 */
		final String erpid = eIds;
		ErpRequestUtils.searchMulti(mContext, eIds, null, keyword, new ErpReqListener() {
			@Override
			public void onSuccess(ErpResult result) {
				if (result != null) {
					List<Employee> srchList = result.items;
					if (srchList != null && srchList.size() > 0 ) {
					    if(0 <= srchList.size()){
					        addDataProcess(keyword, srchList, erpid);
                            LogF.d(TAG2, "data size is:"+srchList.size());
                            return;
					    }else{
					        LogF.d(TAG2, "loadSearchData---onSuccess---result.items is empty");
					    }
					} else {
						LogF.d(TAG2, "loadSearchData---onSuccess---result.items is null");
					}
				} else {
					LogF.d(TAG2, "loadSearchData---onSuccess---result is null");
				}
				noDataProcess(keyword, erpid);
			}
			@Override
			public void onHttpFail(int statusCode) {
				noDataProcess(keyword, erpid);
				LogF.d(TAG2, "loadSearchData---onHttpFail---statusCode:" + statusCode);
			}
			@Override
			public void onFail(ErpError error) {
				noDataProcess(keyword, erpid);
				if (error != null) {
					LogF.d(TAG2, "loadSearchData---onFail---code:" + error.getCode() + ",msg:"
							+ error.getMessage());
				} else {
					LogF.d(TAG2, "loadSearchData---onFail---error is null!!!");
				}
			}
		});
	}

	/** 处理获取数据成功 */
	private synchronized void addDataProcess(String kw, List<Employee> items,
			String erpid) {
		// Responses for a keyword that startErpSrch has since replaced are only logged. Both
		// result methods synchronize on this object.
		if (kw.equals(keyword)) {
			if (items != null && !items.isEmpty()){
			    setErpSrchDataSet(items);
			}
			notifySrchResult(erpSrchList);
		} else {
			LogF.e(TAG, "addDataProcess---query abort--" + "erpid:" + erpid + " ---kw:" + kw + "---keyword:" + keyword);
		}
	}

	/** 处理获取数据成功,但是无数据(包括获取数据失败) */
	private synchronized void noDataProcess(String kw, String erpid) {
		// A failure for the current keyword calls notityNoData and then notifySrchResult with the
		// list as it stands: empty after doErpSrch2 cleared it, or null if no search has filled it
		// yet.
		if (kw.equals(keyword)) {
			notityNoData();
			notifySrchResult(erpSrchList);
		} else {
			LogF.e(TAG, "noDataProcess---query abort--" + "erpid:" + erpid + " ---kw:" + kw + "---keyword:" + keyword);
		}
	}

	protected abstract void notifySrchResult(List<Employee> data);
	protected abstract void notityNoData();
}
