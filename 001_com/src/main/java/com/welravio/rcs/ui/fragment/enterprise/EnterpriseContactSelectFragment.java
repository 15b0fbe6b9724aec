/*
 * Shows one level of an enterprise directory as a checkable list and lets the user pick employee
 * numbers, up to a set limit. On each resume it reports its department id to the host activity,
 * requests departments and employees through ErpRequestUtils, and posts the result to an internal
 * handler that shows exactly one of four views: loading, list, reload or empty. The selection
 * lists come in through newInstance as the caller's own objects, so every change made here is
 * visible to the caller; each change also updates the SelectedContactsData singleton and sends
 * message 777 to the caller's handler. Clicking a department is not handled here; the Department
 * is passed to the caller's handler as message 555.
 */
package com.welravio.rcs.ui.fragment.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.welravio.rcs.R;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.ui.activity.enterprise.EnterPriseContactSelectActivity;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseContactAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseContactSelectFragment extends ListFragment implements View.OnClickListener{
	private static final String TAG = "EnterpriseContactSelectFragment";

	/**
	 * Rows in display order: an optional select-all placeholder, then employee rows, then
	 * departments. The list is cleared and refilled in place by message 102, so the adapter keeps
	 * working on the same list object.
	 */
	private List<BaseModel> mDataSet;
	private EnterpriseContactAdapter mAdapter;
	private String enterpriseId;
	private String departmentId;
	private String departmentName;

	private ListView mDataListView;

	private View  mLoadingView;
	private View  mReLoadView;
	private View  mNoDataView;

	/**
	 * Internal handler that only switches view visibility; the field below is the caller's
	 * handler, which receives messages 888, 555 and 777.
	 */
	private Handler mHandler;

	private Handler handler;
	
	//已选中联系人
	private List<Employee> mCheckedDataSet;
	
	//已选中联系人的号码
	private List<String> mCheckedPhoneDataSet;
	
	//已选中联系人的默认号码
	public List<String> mDefaultCheckedPhoneDataSet;
	
	//最大可选联系人个数
	private int mMaxSelectCount;
	
	/**
	 * Every employee row from the last load, including the per-number copies; checkAllCheckState
	 * uses it to decide whether the select-all row shows as checked.
	 */
	private List<Employee> empAll;
	
	//来源
	private int fromWhere;

	/**
	 * The host activity must implement this interface, because onAttach casts the activity to it;
	 * any other host fails there with a ClassCastException.
	 */
	public interface DepartmentIdCallback {
		public void getCurrentId(String departmentId);
	}

	/**
	 * Only the ids and the name go into the arguments bundle. The handler, the limit and the three
	 * selection lists are assigned straight to fields, and the lists stay the same instances that
	 * the caller holds.
	 */
	public static EnterpriseContactSelectFragment newInstance(String enterpriseId, String departmentId, String departName,
			int maxSelectCount, List<Employee> checkDataSet, List<String> checkedPhoneDataSet, 
			List<String> defaultCheckedPhoneDataSet, Handler handler) {
		EnterpriseContactSelectFragment fragment = new EnterpriseContactSelectFragment();
		Bundle args = new Bundle();
		args.putString("INTENT_ENTERPRISE_ID", enterpriseId);
		args.putString("INTENT_DEPARTMENT_ID", departmentId);
		args.putString("INTENT_DEPARTMENT_NAME", departName);
		fragment.setArguments(args);
		fragment.handler = handler;
		fragment.mCheckedDataSet = checkDataSet;
		fragment.mCheckedPhoneDataSet = checkedPhoneDataSet;
		fragment.mDefaultCheckedPhoneDataSet = defaultCheckedPhoneDataSet;
		fragment.mMaxSelectCount = maxSelectCount;
		return fragment;
	}
	
	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	private DepartmentIdCallback mCurrentdepartIdImpl;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCurrentdepartIdImpl = (DepartmentIdCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, both ids fall back to "0" and the department name to "".
		enterpriseId = getArguments() != null ? getArguments().getString(
				"INTENT_ENTERPRISE_ID") : "0";
		departmentId = getArguments() != null ? getArguments().getString(
				"INTENT_DEPARTMENT_ID") : "0";
		departmentName = getArguments() != null ? getArguments().getString(
				"INTENT_DEPARTMENT_NAME") : "";
		mDataSet = new ArrayList<BaseModel>();
		empAll = new ArrayList<Employee>();
		mAdapter = new EnterpriseContactAdapter(getActivity(), mDataSet, true,
				EnterPriseContactSelectActivity.mIsShowCheckBox, mCheckedPhoneDataSet, 
				mDefaultCheckedPhoneDataSet);
		setListAdapter(mAdapter);
		// Message codes: 100 loading, 101 reload, 102 list (obj may carry a List<BaseModel>), 103
		// empty. The handler is created in onCreate and so runs on that thread's looper, which
		// lets the network callbacks post to it.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				// 显示加载界面
				case 100:
					mLoadingView.setVisibility(View.VISIBLE);
					mReLoadView.setVisibility(View.GONE);
					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.GONE);
					break;
				// 显示列表
				case 102:
					// A null obj keeps the rows already shown and still switches to the list view.
					if (msg.obj != null) {
						mDataSet.clear();
						mDataSet.addAll((List<BaseModel>) msg.obj);
					}
					mAdapter.notifyDataSetChanged();
					mLoadingView.setVisibility(View.GONE);
					mReLoadView.setVisibility(View.GONE);
					mDataListView.setVisibility(View.VISIBLE);
					mNoDataView.setVisibility(View.GONE);
					break;
				// 显示重新加载界面
				case 101:
					mLoadingView.setVisibility(View.GONE);
					mReLoadView.setVisibility(View.VISIBLE);
					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.GONE);
					break;
				// 显示无数据
				case 103:
					mLoadingView.setVisibility(View.GONE);
					mReLoadView.setVisibility(View.GONE);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_enterprise_contact_list,
				container, false);
		mDataListView = (ListView)  view
				.findViewById(android.R.id.list);
		mDataListView.setFocusable(false);
		// 加载界面
		mLoadingView = view
				.findViewById(R.id.layout_loading_enterprise_contactList_fragment);
		// If the loading animation cannot be set up, the exception is swallowed and the loading
		// view shows without it.
		try {
			AnimationDrawable animationDrawable = (AnimationDrawable) getResources()
					.getDrawable(R.drawable.loading_chick_animation);
			ImageView loadingImg = (ImageView) mLoadingView
					.findViewById(R.id.img_loading);
			loadingImg.setImageDrawable(animationDrawable);
			animationDrawable.start();
		} catch (Exception e) {
		}
		// 重新加载界面
		mReLoadView = view
				.findViewById(R.id.layout_reload_enterprise_contactList_fragment);
		// A tap on the reload view reaches onClick, which starts a new request.
		mReLoadView.setOnClickListener(this);
		// 无数据界面
		mNoDataView = view
				.findViewById(R.id.layout_nodata_enterprise_contactList_fragment);
		((TextView) mNoDataView.findViewById(R.id.no_contact_text)).setText("暂无成员");
		
		initEvent();
		
		return view;
	}

	/**
	 * Each of the four content views hides the soft keyboard when touched. Each listener returns
	 * false, so the touch still goes on to scrolling and clicks.
	 */
	private void initEvent() {
		mDataListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AndroidUtil.hideSoftInput(getActivity(), null);
				return false;
			}
		});
		
		mLoadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AndroidUtil.hideSoftInput(getActivity(), null);
				return false;
			}
		});
		
		mReLoadView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AndroidUtil.hideSoftInput(getActivity(), null);
				return false;
			}
		});
		
		mNoDataView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AndroidUtil.hideSoftInput(getActivity(), null);
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so returning to this fragment reports its department again
		// and reloads the data. Message 888 then passes the enterprise id to the caller.
		mCurrentdepartIdImpl.getCurrentId(departmentId);
		loadData();
		Message message = Message.obtain();
		message.what = 888;
		message.obj = enterpriseId;
		handler.sendMessage(message);
	}

	/**
	 * The rows are built in this order: an optional placeholder, employees with their number
	 * copies, then departments. A non-empty result posts 102, and an empty or null result posts
	 * 103.
	 */
	private void loadData() {
		ErpRequestUtils.getDepartments(getActivity(), enterpriseId,
				departmentId, departmentName, new ErpReqListener() {
					@Override
					public void onSuccess(ErpResult result) {
						if (result != null) {
							List<BaseModel> list = new ArrayList<BaseModel>();
							List<Department> departments = result.departments;
							List<Employee> employees = result.items;
							
							// The placeholder is added only when there are no sub-departments, at
							// least one employee, and checkboxes are shown. Being neither an
							// Employee nor a Department, it is treated as the select-all row in
							// onListItemClick.
							if (departments == null || departments.size() <= 0) {
								if (employees != null && employees.size() > 0 && EnterPriseContactSelectActivity
										.mIsShowCheckBox) {
									list.add(new BaseModel() {
										public long getNotifyDate() { return 0; }
										public void setNotifyDate(long date) { }
										public int getType() { return 0; }
										public void setType(int type) { }
									});
								}
							}
							
							// empAll is cleared before rebuilding so that employees from an
							// earlier load do not affect the select-all state.
							empAll.clear();

							if (employees != null) {
								// Each employee adds its own row plus one copy per tel, mobileList
								// and fax entry, with regMobile set to that number. For example,
								// an employee with two tel entries and one fax entry yields four
								// rows.
								for (Employee employee : employees) {
								    list.add(employee);
								    empAll.add(employee);
								    if(employee.tel != null){
									    for (String tel : employee.tel) {
										    Employee emp = new Employee(employee);
										    emp.regMobile = tel;
										    list.add(emp);
										    empAll.add(emp);
									    }
								    }
								    if(employee.mobileList != null){
									    for (String mobile : employee.mobileList) {
										    Employee emp = new Employee(employee);
										    emp.regMobile = mobile;
										    list.add(emp);
										    empAll.add(emp);
									    }
								    }
								    if(employee.fax != null){
									    for (String fax : employee.fax) {
										    Employee emp = new Employee(employee);
										    emp.regMobile = fax;
										    list.add(emp);
										    empAll.add(emp);
									    }
								    }
								}
								// The select-all state is recomputed from the rebuilt empAll
								// before the rows are posted.
								checkAllCheckState();
							} else {
								LogF.d(TAG,
										"loadData---onSuccess---result.items is null");
							}
						
							if (departments != null && departments.size() > 0) {
								list.addAll(departments);
							} else {
								LogF.d(TAG,
										"loadData---onSuccess---result.departments is null");
							}
							if (list.size() > 0) {
								Message message = Message.obtain();
								message.what = 102;
								message.obj = list;
								mHandler.sendMessage(message);
							} else { 
								mHandler.sendEmptyMessage(103);
							}
							
						} else {
							LogF.d(TAG,
									"loadData---onSuccess---result is null");
							mHandler.sendEmptyMessage(103);
						}
					}

					@Override
					public void onHttpFail(int statusCode) {
						LogF.d(TAG,
								"loadData---onHttpFail---statusCode:"
										+ statusCode);
						// On an HTTP failure, an offline device shows the empty view and an online
						// one shows the reload view.
						if (!AndroidUtil.isNetworkConnected(getActivity())) {
							mHandler.sendEmptyMessage(103);
						} else {
							mHandler.sendEmptyMessage(101);
						}
					}

					@Override
					public void onFail(ErpError error) {
						if (error != null) {
							LogF.d(TAG,
									"loadData---onFail---code:"
											+ error.getCode() + ",msg:"
											+ error.getMessage());
						} else {
							LogF.d(TAG, "loadData---onFail---error is null!!!");
						}
						mHandler.sendEmptyMessage(101);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重新加载
		case R.id.layout_reload_enterprise_contactList_fragment:
			// The loading view is shown first; the request's callbacks then replace it.
			mHandler.sendEmptyMessage(100);
			loadData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		BaseModel bean = mDataSet.get(position);
		if (bean == null) {
			LogF.d(TAG, "onListItemClick---bean为空");
		} else if (bean instanceof Department) {
			//部门
			if (AndroidUtil.isNetworkConnected(getActivity())
					|| ErpRequestUtils
							.hasDBCache(getActivity(), enterpriseId,
									((Department) bean).departmentId)) {
				Message message = Message.obtain();
				message.what = 555;
				message.obj = bean;
				handler.sendMessage(message);
			} else {
				Toast.makeText(getActivity(), R.string.no_net_p, Toast.LENGTH_SHORT).show();
			}
		} else if (bean instanceof Employee) {
			//成员
			YoushuUtil.onEventVersionNew(getActivity(), "con", "000215");
			Employee employee = (Employee) bean;
			// Rows without a number are ignored.
			if (TextUtils.isEmpty(employee.regMobile)) {
				LogF.d(TAG, "onListItemClick---该联系人无号码，不处理");
				return;
			}
			
			// Numbers in the default list are compared after getformatPhone, so preselected
			// numbers cannot be toggled here.
			if(mDefaultCheckedPhoneDataSet != null && 
					mDefaultCheckedPhoneDataSet.contains(NumberUtils.getformatPhone(employee.regMobile))) {
				return;
			}

			// Source 30 returns the single tapped number at once, with every "+86" removed, and
			// finishes the activity. The selection lists are left untouched.
			if (fromWhere == 30) {
				ArrayList<String> addressList = new ArrayList<String>();
				String number = employee.regMobile;
				if(!TextUtils.isEmpty(number)) {
					number = number.replace("+86", "");
				}
				addressList.add(number);
				Intent intent = new Intent();
				intent.putStringArrayListExtra(
						BaseContactSelectActivity.KEY_ONLINEHALL, addressList);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else {
				
				// When the caller passed no employee list, tapping an employee does nothing.
				if (mCheckedDataSet != null) {
					// A number that is already selected is deselected. It is removed from the
					// number list, from the singleton, and as the first matching employee in
					// mCheckedDataSet. The break after the remove stops the for-each loop before
					// it could throw ConcurrentModificationException.
					if (mCheckedPhoneDataSet.contains(employee.regMobile)) {
						mCheckedPhoneDataSet.remove(employee.regMobile);
						SelectedContactsData.getInstance().removeSelectedContact(employee.toBaseContact());
						
						for(Employee item : mCheckedDataSet) {
							if(employee.regMobile.equals(item.regMobile)) {
								mCheckedDataSet.remove(item);
								break;
							}
						}
						refreshListView();
						
						handler.sendEmptyMessage(777);
						
						return;
					}
					
					// The limit is checked only when adding. At the limit, a dialog is shown
					// instead, unless the activity is finishing.
					if(mCheckedDataSet.size() >= mMaxSelectCount) {
						SureDialog mMyDialog = new SureDialog(getActivity(), EnterPriseContactSelectActivity.tipStr, 
								EnterPriseContactSelectActivity.tipBtnStr);
						if(!getActivity().isFinishing()) {
							mMyDialog.show();
						}
						return;
					}
					
					mCheckedPhoneDataSet.add(employee.regMobile);
					mCheckedDataSet.add(employee);
					SelectedContactsData.getInstance().addSelectedContact(employee.toBaseContact());
					
					refreshListView();
					handler.sendEmptyMessage(777);
				}
			}

		} else {
			// Any other row is the select-all placeholder.
			LogF.i(TAG, "onListItemClick---点击了全选");
			YoushuUtil.onEventVersionNew(getActivity(), "con", "000214");
			CheckBox checkBox = (CheckBox) v
					.findViewById(R.id.checkBox_contactlist);
			// This is the checkbox state before the tap: false means select every row, true means
			// deselect every row.
			boolean checkBoxChecked = checkBox.isChecked();
			boolean selectAll = true;
			
			// The limit is tested at the top of every iteration, but only while selecting. For
			// example, with a limit of 5 and 3 already chosen, two more numbers are added; the
			// next iteration shows the dialog, stops the loop and sets selectAll to false.
			for (BaseModel item : mDataSet) {
				if(mCheckedDataSet.size() >= mMaxSelectCount && checkBoxChecked == false) {
					SureDialog mMyDialog = new SureDialog(getActivity(), EnterPriseContactSelectActivity.tipStr, 
							EnterPriseContactSelectActivity.tipBtnStr);
					if(!getActivity().isFinishing()) {
						mMyDialog.show();
					}
					selectAll = false;
					break;
				}
				
				if(item instanceof Employee) {
					Employee contact = (Employee) item;
					if (TextUtils.isEmpty(contact.regMobile)) {
						LogF.d(TAG, "onListItemClick---全选---该联系人无号码，不处理");
						continue;
					}
					if(mDefaultCheckedPhoneDataSet != null && 
							mDefaultCheckedPhoneDataSet.contains(NumberUtils.getformatPhone(contact.regMobile))) {
						continue;
					}
					// Only numbers not already selected are added, so no number is stored twice.
					if (!checkBoxChecked) {
						if(!mCheckedPhoneDataSet.contains(contact.regMobile)) {
							mCheckedDataSet.add(contact);
							mCheckedPhoneDataSet.add(contact.regMobile);
							SelectedContactsData.getInstance().addSelectedContact(contact.toBaseContact());
						}
						
					} else {
						if (mCheckedPhoneDataSet.contains(contact.regMobile)) {
							mCheckedPhoneDataSet.remove(contact.regMobile);
							SelectedContactsData.getInstance().removeSelectedContact(contact.toBaseContact());
							
							// The break after the remove ends iteration before the for-each loop
							// could fail on the changed list.
							for(Employee mCheckedContact : mCheckedDataSet) {
								if(mCheckedContact == null ) {
									continue;
								}
								
								if(TextUtils.isEmpty(mCheckedContact.regMobile)) {
									continue;
								}
								
								if(mCheckedContact.regMobile.equals(contact.regMobile)) {
									mCheckedDataSet.remove(mCheckedContact);
									break;
								}
							}
						}
					}
				}
			}
			
			// refreshListView then redraws this row from the adapter's check-all flag, which
			// checkAllCheckState recomputes.
			checkBox.setChecked(selectAll);
			refreshListView();
			handler.sendEmptyMessage(777);
		}
	}
	
	/**
	 * Updates only the visible rows instead of rebinding the whole list; the child index is the
	 * position minus the first visible position. Employee rows are checked when their number is
	 * selected, and every other row, including departments, shows the check-all flag.
	 */
	public void refreshListView() {
		checkAllCheckState();
		
		int start = mDataListView.getFirstVisiblePosition();
		int end = mDataListView.getLastVisiblePosition();
		for(int position = start; position <= end; position++) {		// 刷新可见范围
			if(mDataSet.get(position) instanceof Employee) {
				Employee item = (Employee) mDataSet.get(position);
				mAdapter.updataCheckView(mDataListView.getChildAt(position - start), 
						mCheckedPhoneDataSet.contains(item.regMobile));
			} else if(mDataSet.get(position) instanceof BaseModel) {
				mAdapter.updataCheckView(mDataListView.getChildAt(position - start), 
						mAdapter.isIsCheckAll());
			}
		}
	}
	
	/**
	 * The flag is true only when every row in empAll is either preselected (formatted number) or
	 * selected (raw number). If empAll is empty, the flag is true.
	 */
	private void checkAllCheckState() {
		if(empAll != null) {
			boolean isAllChecked = true;
			for(Employee employee : empAll) {
				if(!((mDefaultCheckedPhoneDataSet != null 
						&& mDefaultCheckedPhoneDataSet.contains(NumberUtils.getformatPhone(employee.regMobile))) || mCheckedPhoneDataSet.contains(employee.regMobile))) {
					isAllChecked = false;
					break;
				}
			}
			mAdapter.setIsCheckAll(isAllChecked);
		}
	}

}
