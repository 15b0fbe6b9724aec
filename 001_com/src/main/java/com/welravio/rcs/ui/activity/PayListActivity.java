/*
 * Fetches the purchasable packages from the server, lists them, and starts PayActivity with the
 * package the user picks. initView wires the views and calls queryProducts. Its callback fills
 * mOrderList, which the adapter shares, and switches between the loading, empty, list and error
 * layouts on the UI thread. The checkbox listener and onItemClick both set the OK button's enabled
 * state to "agreement ticked and a package selected". Tapping the error layout retries the query
 * after a two-second delay, and isSendRequest guards against a second retry while one is pending.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.widget.view.RcsButton;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.http.RcsHttpClient;
import com.welravio.rcs.http.callback.HttpResponseListener;
import com.welravio.rcs.http.request.RequestCodes;
import com.welravio.rcs.http.request.RequestSignUtil;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.ui.adapter.PayListAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付列表页面
 */
public class PayListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private final static String TAG = "PayListActivity";
	private ListView mListView;
	/**
	 * The adapter holds this same list, so entries appended by the query callback appear after
	 * notifyDataSetChanged.
	 */
	private List<PackageModel> mOrderList;
	private RcsButton mBtnOk;
	private PayListAdapter mPayListAdapter;
	private PackageModel mSelectModel;
	/**
	 * Set true when a retry is scheduled and reset to false in both callbacks, so extra taps on
	 * the error layout while a retry is pending start nothing.
	 */
	private boolean isSendRequest;
	private View mListLayoutView , mLoadingLayoutView, mNullLayoutView,
			mErrorLayoutView;
	private CheckBox mCbZFXY;
	/**
	 * Static, so it keeps the PayType from the most recent successful query across instances; it
	 * is passed to PayActivity as "payType".
	 */
	private static String mPayType;

	@Override
	public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar((Activity)PayListActivity.this);
		// The adapter built in initView wraps this list, so the list must exist before initView
		// runs.
		mOrderList = new ArrayList<PackageModel>();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_pay_list;
	}

	@Override
	public void initView() {
		mListView = (ListView) findViewById(R.id.lv_pay_list);
		mBtnOk = (RcsButton) findViewById(R.id.btn_ok);
		mBtnOk.setOnClickListener(this);
		findViewById(R.id.llyt_cb).setOnClickListener(this);
		mCbZFXY = (CheckBox) findViewById(R.id.cb_zfxy);
		mCbZFXY.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both conditions are needed, so unticking disables the button even while a
				// package is selected.
				mBtnOk.setRcsEnable(isChecked && mSelectModel != null);
			}
		});
		TextView tvZfxy = (TextView)findViewById(R.id.tv_zfxy);
		tvZfxy.setOnClickListener(this);
		// setFlags replaces the paint's whole flag set, leaving only the underline flag on this
		// text.
		tvZfxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mListLayoutView = findViewById(R.id.rlyt_pay_list);
		mNullLayoutView = findViewById(R.id.llyt_null);
		mErrorLayoutView  = findViewById(R.id.llyt_fail);
		mLoadingLayoutView = findViewById(R.id.llyt_loading);
		mPayListAdapter = new PayListAdapter(getApplicationContext(),
				mOrderList);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mPayListAdapter);
		// The error layout itself is the retry target; onClick handles it under llyt_fail.
		mErrorLayoutView.setOnClickListener(this);
		// The query starts as soon as the views exist, because its callbacks switch these layouts.
		queryProducts();
	}

	@Override
	public void registerObserver() {
	}

	@Override
	public void initTitle() {
		// With a platform action bar, the custom bar layout is installed. Otherwise the bar view
		// inside the page layout is used. In both cases the back button cancels and finishes, but
		// only this branch also logs a YoushuUtil event.
		mActionBar = getActionBar();
		if(mActionBar!=null){
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base);
			
			View actionBarView = mActionBar.getCustomView();
			View btn = actionBarView.findViewById(R.id.btn_action_bar_base_back);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					YoushuUtil.onEventVersionNew(getApplicationContext(), "set", "000314");
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			
			TextView textTitle = (TextView) actionBarView.findViewById(R.id.textview_action_bar_title);
			textTitle.setText(getResources().getString(R.string.charge_pay));
		}else{
			View actionBarView = findViewById(R.id.actiont_bar_duration);
			
			View btn = actionBarView.findViewById(R.id.btn_action_bar_base_back);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			TextView textTitle = (TextView) actionBarView.findViewById(R.id.textview_action_bar_title);
			textTitle.setText(getResources().getString(R.string.charge_pay));
		}
	}

	@Override
	public void onReceiverNotify(int requestId, Object data, int code) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mOrderList, the same list the adapter shows, so rows and models
		// line up.
		mSelectModel = mOrderList.get(position);
		// The adapter records the selected row, then redraws so the selection is visible.
		mPayListAdapter.setSelectPosition(position);
		mPayListAdapter.notifyDataSetChanged();
		mBtnOk.setRcsEnable(mCbZFXY.isChecked() && mSelectModel !=null);
	}

	
	private void queryProducts() {
		String phone = AccountManager2.getInstance()
				.getPhoneNumber(getApplicationContext());
		// Evaluated once before the request and captured by the callback, which uses it to filter
		// package types.
		final boolean isCMCCUser = AndroidUtil.isCMCCMobileByNumber(phone);
		RcsHttpClient.getInstance()
				.requestProducts(getApplicationContext(), RequestCodes.PRODUCT_LIST,
						"1.0.1", "1", phone, "1", "",
						new HttpResponseListener() {

							@Override
							public void onSuccess(String arg0) {
								// Clears the retry guard so a later tap on the error layout can
								// query again.
								isSendRequest = false;
								LogF.e(TAG, "   jsonObj:" + arg0);
								JSONObject obj = JSON.parseObject(arg0);
								JSONArray productList = obj
										.getJSONArray("ProductList");
								// Each kept entry becomes a PackageModel with its fields copied as
								// strings. For example, for a non-CMCC number, entries of types
								// "1", "2" and "1" yield two models.
								for (int i = 0; i < productList.size(); i++) {
									JSONObject productObj = (JSONObject) productList
											.get(i);
									String packageID = productObj
											.getString("PackageID");
									String packageType = productObj
											.getString("PackageType");
									// type "2" packages are only offered to CMCC numbers
									if (!isCMCCUser
											&& packageType.equals("2")) {
										continue;
									}
									String packageName = productObj
											.getString("PackageName");
									String packageDesc = productObj
											.getString("PackageDesc");
									String corpName = productObj
											.getString("CorpName");
									String fee = productObj.getString("Fee");
									String payCode = productObj
											.getString("PayCode");
									String apId = productObj.getString("ApId");
									String appId = productObj.getString("AppId");
									String appKey = productObj.getString("AppKey");
									PackageModel model = new PackageModel();
									model.setPackageName(packageName);
									model.setPackageId(packageID);
									model.setFee(fee);
									model.setPackageType(packageType);
									model.setPackageDesc(packageDesc);
									model.setCorpName(corpName);
									model.setPayCode(payCode);
									model.setApId(apId);
									model.setAppId(appId);
									model.setAppKey(appKey);
									mOrderList.add(model);
									LogF.e(TAG, "  packageID:" + packageID
											+ "  packageType:" + packageType
											+ "  packageName:" + packageName
											+ "   packageDesc:" + packageDesc
											+ "   corpName:" + corpName
											+ "  fee:" + fee + "  payCode:"
											+ payCode + "  apId:" + apId);
								}
								// If every entry was filtered out or ProductList was empty, size
								// is 0 and the empty layout shows. Otherwise the list shows and
								// the adapter redraws.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mLoadingLayoutView.setVisibility(android.view.View.GONE);
										mErrorLayoutView.setVisibility(android.view.View.GONE);
										if(mOrderList.size()<1){
											mNullLayoutView.setVisibility(android.view.View.VISIBLE);
										}else{
											mListLayoutView.setVisibility(android.view.View.VISIBLE);
											mPayListAdapter.notifyDataSetChanged();
										}
									}
								});
								// PayType is stored for the OK button, which forwards it to
								// PayActivity.
								mPayType = obj.getString("PayType");
							}

							@Override
							public void onFailure(String arg0) {
								// Failure clears the guard and leaves only the error layout
								// visible, which is also the retry button.
								isSendRequest = false;
								LogF.e(TAG, "   errorCode:" + arg0);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mLoadingLayoutView.setVisibility(android.view.View.GONE);
										mNullLayoutView.setVisibility(android.view.View.GONE);
										mListLayoutView.setVisibility(android.view.View.GONE);
										mErrorLayoutView.setVisibility(android.view.View.VISIBLE);
									}
								});
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_cb:
			// The whole row toggles the checkbox, which fires its checked listener and so
			// re-evaluates the OK button.
			mCbZFXY.setChecked(!mCbZFXY.isChecked());
			break;
		case R.id.tv_zfxy:
			YoushuUtil.onEventVersionNew(PayListActivity.this, "set", "000315");
			Intent intent = new Intent(PayListActivity.this, WebViewActivity.class);
			// The agreement page opens in WebViewActivity, with a URL from
			// RequestSignUtil.buildUrl for PAY_AGREEMENT.
			intent.putExtra("url", RequestSignUtil.buildUrl(PayListActivity.this, RequestCodes.PAY_AGREEMENT));
			intent.putExtra("isMutiPhone", true);
			startActivity(intent);
			break;
		case R.id.btn_ok:
			YoushuUtil.onEventVersionNew(getApplicationContext(), "set", "000317");
			LogF.d(TAG, "mSelectModel=" + mSelectModel.toString());
			Intent intent2 = new Intent(getApplicationContext(), PayActivity.class);
			// PayActivity receives the pay type from the last query, plus the chosen model and its
			// price.
			intent2.putExtra("payType", mPayType);
			intent2.putExtra("price", mSelectModel.getPrice());
			intent2.putExtra("packageModel", mSelectModel);
			startActivity(intent2);
			break;
		case R.id.llyt_fail:
			// The retry shows the loading layout, hides the others and sets the guard. A new
			// thread then sleeps 2000 ms before calling queryProducts, whose callbacks clear the
			// guard again. An interrupt during the sleep skips the query.
			if(!isSendRequest){
				mLoadingLayoutView.setVisibility(android.view.View.VISIBLE);
				mNullLayoutView.setVisibility(android.view.View.GONE);
				mListLayoutView.setVisibility(android.view.View.GONE);
				mErrorLayoutView.setVisibility(android.view.View.GONE);
				isSendRequest = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							queryProducts();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}
}
