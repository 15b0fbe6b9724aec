/*
 * Lists the enterprises the user belongs to, each followed by the departments the user can see in
 * it, and reports the user's choice to a host Handler. initData builds the data list, the adapter
 * and an internal Handler. getContentView binds the views and attaches that adapter, so initData
 * must run first. Each onResume calls loadData, which fetches enterprises and posts 102 to the
 * internal Handler to fill the list, or 103 to show the no-data view, and forwards the same list
 * to the host as 888. Tapping a row sends its model to the host as 444.
 */
package com.welravio.rcs.ui.fragment.enterprise;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnterPriseContactSelectFirstFragment extends BaseFragment {
	
	/**
	 * Builds the fragment with no arguments bundle, so the enterprise filter can only be supplied
	 * through setCurEnterpriseId.
	 */
	public static EnterPriseContactSelectFirstFragment newInstance(Handler handler) {
		
		EnterPriseContactSelectFirstFragment fragment = new EnterPriseContactSelectFirstFragment();
		// The handler is set here and is not kept in arguments, so an instance made by the
		// framework on restore has a null handler and its messages to the host are skipped.
		fragment.handler = handler;
		return fragment;
		
	}

	private Handler handler;


	/**
	 * A null or empty id shows every enterprise, and a non-empty id keeps only the enterprise
	 * whose enterpriseId equals it. The value is read on each loadData, so a change takes effect
	 * on the next load.
	 */
	public void setCurEnterpriseId(String enterpriseId) {
		this.curEnterpriseId = enterpriseId;
	}

	private String curEnterpriseId;

	protected static final String TAG = null;


	private ListView mDataListView;

	private View mNoDataView;

	private View mLoadingView;

	private Handler mHandler;

	private EnterpriseAdapter mEnterpriseAdapter;

	/**
	 * The same list instance is handed to the adapter and is refilled in place by case 102, so the
	 * adapter never needs a new list.
	 */
	private List<BaseModel> mEnterpriseDataSet;


	@Override
	public void initData() {
		mEnterpriseDataSet = new ArrayList<BaseModel>();
		mEnterpriseAdapter = new EnterpriseAdapter(getActivity(), mEnterpriseDataSet);

		// Handler() with no Looper binds to the thread that runs initData; the network callbacks
		// post here, so every view change happens on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:// 显示加载页面
					mLoadingView.setVisibility(View.VISIBLE);
					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.GONE);
					break;
				case 102: // 2、联网获取信息成功
					// A null payload keeps the old rows but still switches to the list view.
					if (msg.obj != null) {
						mEnterpriseDataSet.clear();
						mEnterpriseDataSet.addAll((List<BaseModel>) msg.obj);
					}
					mEnterpriseAdapter.notifyDataSetChanged();

					mLoadingView.setVisibility(View.GONE);
					mDataListView.setVisibility(View.VISIBLE);
					mNoDataView.setVisibility(View.GONE);
					break;
				case 103:// 没有网络或查询为空情况
					mLoadingView.setVisibility(View.GONE);

					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

		};

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_enterprise_contact,
				container, false);

        view.findViewById(R.id.actionbar_enterprise_fragment).setVisibility(View.GONE);
        
		mDataListView = (ListView) view
				.findViewById(R.id.lv_data_enterprise_fragment);
		mDataListView.setAdapter(mEnterpriseAdapter);

		mNoDataView = view.findViewById(R.id.layout_noNet_enterprise_fragment);

		mLoadingView = view.findViewById(R.id.layout_loading_enterprise_fragment);
		
		// If the drawable is not an AnimationDrawable, the cast fails and is only logged, and the
		// loading view shows no animation.
		try {
			AnimationDrawable mLoadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
			((ImageView) mLoadingView.findViewById(R.id.img_loading)).setImageDrawable(mLoadingAnim);
			mLoadingAnim.start();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		
		initEvent();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading on every resume refreshes the list on return. The host first gets an empty 888
		// here, and a second 888 carrying the list once the load succeeds.
		loadData();
		
		if (handler != null) {
			handler.sendEmptyMessage(888);
		}
	}

	private void initEvent() {
		mDataListView.setOnItemClickListener(onEnterPriseItemClick);
	}

	public void loadData() {
		ErpRequestUtils.getEnterprises(getActivity(), new ErpReqListener() {

			@Override
			public void onSuccess(ErpResult result) {
				if (result != null) {
					// The result is flat and ordered: each enterprise row is followed by its
					// departmentsOfUser rows.
					List<BaseModel> mListBaseModel = new ArrayList<BaseModel>();
					List<Enterprise> enterprises = result.enterprises;
					if (enterprises != null && enterprises.size() > 0) {
						for (int i = 0; i < enterprises.size(); i++) {
							Enterprise enterPrise = enterprises.get(i);
							if (enterPrise != null) {
								LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:" + enterPrise.enterpriseId);
								LogF.d(TAG, "loadData---onSuccess---curEnterpriseId:" + curEnterpriseId);

								// With no filter, every non-null enterprise is kept. The path
								// string is split on "/", and each entry that starts with a
								// department's name plus ">" adds the rest of that entry to
								// childDepts. Example: departments "A>x/A>y/B>z" gives department
								// A childDepts "x / y". The ">" stops department "A" from matching
								// "AB>..." entries.
								if (TextUtils.isEmpty(curEnterpriseId)) {
									mListBaseModel.add(enterPrise);

									if (enterPrise.departmentsOfUser != null && enterPrise.departmentsOfUser.size() > 0) {
										// 更新被选定企业下的各个可见部门的组织结构
										if (!TextUtils.isEmpty(enterPrise.departments)) {
											// 首先拆分成子部门元素
											String[] s_allDepartments = enterPrise.departments.split("/");
											List<String> al_allDepartments = Arrays.asList(s_allDepartments);
											// 遍历企业下的可见部门和所有组织结构部门
											for (Department d : enterPrise.departmentsOfUser) {
												for (String s : al_allDepartments) {
													if (!TextUtils.isEmpty(s)) {
														// 校对部门数据，只关注当前循环部门中的数据
														if (s.startsWith(d.name + ">")) {
															// 记录从列表中剥出来的子部门信息
															String mTempStr = s.replace(d.name + ">", "");
															// 根据childDepts是否为空，拼接空格首字符串
															if (TextUtils.isEmpty(d.childDepts)) {
																// Text is appended to whatever childDepts already
																// holds on the Department object.
																d.childDepts += mTempStr;
															} else {
																d.childDepts += " / " + mTempStr;
															}
														}
													}
												}
											}
										}

										mListBaseModel.addAll(enterPrise.departmentsOfUser);
									} else {
										LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:" + enterPrise.enterpriseId + ",enterPrise.departmentsOfUser is null !!!");
									}
								} else {

									// Only the matching enterprise is kept. Its child departments
									// are joined with "/" without the spaces used in the
									// unfiltered branch.
									if (curEnterpriseId.equals(enterPrise.enterpriseId)) {
										mListBaseModel.add(enterPrise);

										if (enterPrise.departmentsOfUser != null && enterPrise.departmentsOfUser.size() > 0) {
											// 更新被选定企业下的各个可见部门的组织结构
											if (!TextUtils.isEmpty(enterPrise.departments)) {
												// 首先拆分成子部门元素
												String[] s_allDepartments = enterPrise.departments.split("/");
												List<String> al_allDepartments = Arrays.asList(s_allDepartments);
												// 遍历企业下的可见部门和所有组织结构部门
												for (Department d : enterPrise.departmentsOfUser) {
													for (String s : al_allDepartments) {
														if (!TextUtils.isEmpty(s)) {
															// 校对部门数据，只关注当前循环部门中的数据
															if (s.startsWith(d.name + ">")) {
																// 记录从列表中剥出来的子部门信息
																String mTempStr = s.replace(d.name + ">", "");
																// 根据childDepts是否为空，拼接空格首字符串
																if (TextUtils.isEmpty(d.childDepts)) {
																	d.childDepts += mTempStr;
																} else {
																	d.childDepts += "/" + mTempStr;
																}
															}
														}
													}
												}
											}

											mListBaseModel.addAll(enterPrise.departmentsOfUser);
										} else {
											LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:" + enterPrise.enterpriseId + ",enterPrise.departmentsOfUser is null !!!");
										}
									}
								}

							} else {
								LogF.d(TAG, "loadData---onSuccess---enterPrise is null position=" + i);
							}
						}
						LogF.d(TAG, "loadData---onSuccess---1");

						// When the filter matches nothing, an empty list is still sent as 102, so
						// an empty list is shown rather than the no-data view.
						Message mLoadInfoMsg = Message.obtain();
						mLoadInfoMsg.what = 102;
						mLoadInfoMsg.obj = mListBaseModel;
						mHandler.sendMessage(mLoadInfoMsg);

						// A separate Message is obtained for the host because one Message instance
						// can be sent only once.
						Message msg = Message.obtain();
						msg.what = 888;
						msg.obj = mListBaseModel;
						if (handler != null) {
							handler.sendMessage(msg);
						}

					} else {
						LogF.d(TAG, "loadData---onSuccess---2");
						// 数据为空时
						mHandler.sendEmptyMessage(103);
					}
				} else {
					LogF.d(TAG, "loadData---onSuccess---3");
					// 返回为空时
					mHandler.sendEmptyMessage(103);
				}
			}

			@Override
			public void onHttpFail(int statusCode) {
				LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
				// HTTP failures and business errors (onFail) both end in the no-data view, and no
				// retry is offered.
				mHandler.sendEmptyMessage(103);
			}

			@Override
			public void onFail(ErpError error) {
				if (error != null) {
					LogF.d(TAG, "loadData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
				} else {
					LogF.d(TAG, "loadData---onFail---error is null!!!");
				}
				mHandler.sendEmptyMessage(103);
			}

		});
	}


	private AdapterView.OnItemClickListener onEnterPriseItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// No header views are added, so the click position indexes mEnterpriseDataSet
			// directly.
			BaseModel model = mEnterpriseDataSet.get(position);
			Message mMsg = Message.obtain();
			mMsg.what = 444;
			mMsg.obj = model;
			if (handler != null) {
				handler.sendMessage(mMsg);
			}
			
			// The analytics event code depends on whether the row is an enterprise or a
			// department. Other model types are sent to the host but not logged.
			if (model instanceof Enterprise) {
				YoushuUtil.onEventVersionNew(getActivity(), "con", "000211");
			} else if (model instanceof Department) {
				YoushuUtil.onEventVersionNew(getActivity(), "con", "000212");
			}
			
		}
	};

}
