/*
 * Shows the employees and sub-departments of one department, loaded through
 * ErpRequestUtils.getDepartments using the ids and name from the arguments. The host activity must
 * implement DepartmentIdCallback. It is told the department id on each resume, and the optional
 * handler receives 580 on resume and 555 with a tapped department. An internal Handler switches
 * between the loading, reload, list and no-data views by message code. Tapping an employee opens
 * either the user's own profile or EmployeeActivity.
 */
package com.welravio.rcs.ui.fragment.enterprise;

import android.text.TextUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.welravio.rcs.R;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.EmployeeActivity;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseContactAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseContactFragment extends ListFragment implements View.OnClickListener {

	private static final String TAG = "EnterpriseContactFragment";
	private String departmentName;
	private String enterpriseId;
	private String departmentId;
	private ListView mDataListView;

    private View mNoDataView;
    private Handler mHandler;
    private List<BaseModel> mDataSet;
    private EnterpriseContactAdapter mAdapter;
    private AnimationDrawable mLoadingAnim;
    private DepartmentIdCallback mCurrentdepartIdImpl;
    private Handler handler;
    private View mReLoadView;
    private View mLoadingView;

    public static EnterpriseContactFragment newInstance(String enterpriseId, String departmentId,
		    String departmentName, Handler handler) {

    	EnterpriseContactFragment fragment = new EnterpriseContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ENTERPRISE_ID", enterpriseId);
        bundle.putString("INTENT_DEPARTMENT_ID", departmentId);
        bundle.putString("INTENT_DEPARTMENT_NAME", departmentName);
        fragment.setArguments(bundle);
        
        // The handler is not saved in arguments, so after a restore it is null. onResume and
        // onListItemClick check for this.
        fragment.handler = handler;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws at attach time if the host activity does not implement
        // DepartmentIdCallback.
        mCurrentdepartIdImpl = (DepartmentIdCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the ids default to "0" and the name to "". With arguments present, a
        // missing key yields null.
        enterpriseId = getArguments() != null ? getArguments().getString(
                "INTENT_ENTERPRISE_ID") : "0";
        departmentId = getArguments() != null ? getArguments().getString(
                "INTENT_DEPARTMENT_ID") : "0";
        departmentName = getArguments() != null ? getArguments().getString(
        		"INTENT_DEPARTMENT_NAME") : "";

        mDataSet = new ArrayList<BaseModel>();
        // The adapter is set before the view exists; ListFragment holds it and attaches it when
        // its list view is created.
        mAdapter = new EnterpriseContactAdapter(getActivity(), mDataSet, false, false, null, null);
        setListAdapter(mAdapter);

        // The view fields used here are assigned in onCreateView, so state messages are only valid
        // once the view exists. Code 100 is sent only by the reload click.
        mHandler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
            	
            	switch (msg.what) {
				case 100:// 显示加载页面
					mLoadingView.setVisibility(View.VISIBLE);
					mReLoadView.setVisibility(View.GONE);
					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.GONE);
					break;
				case 101:// 加载失败，显示重新加载页面
					mLoadingView.setVisibility(View.GONE);
					mReLoadView.setVisibility(View.VISIBLE);
					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.GONE);
					break;
				case 102: // 2、联网获取信息成功
					// A null payload keeps the previous rows but still shows the list.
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
				case 103:// 没有网络或查询为空情况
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_enterprise_contact_list, container, false);

        mDataListView = (ListView) view.findViewById(android.R.id.list);
        mDataListView.setFocusable(false);

        //第一次进入加载页面
        mLoadingView = view.findViewById(R.id.layout_loading_enterprise_contactList_fragment);
        // A failed cast or lookup is only logged, and the loading view stays without animation.
        try {
        	mLoadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
			((ImageView) mLoadingView.findViewById(R.id.img_loading)).setImageDrawable(mLoadingAnim);
			mLoadingAnim.start();
		} catch (Exception e) {
			LogF.d(TAG, e.getMessage());
		}
        
        mReLoadView = view.findViewById(R.id.layout_reload_enterprise_contactList_fragment);
        mReLoadView.setOnClickListener(this);

        mNoDataView = view.findViewById(R.id.layout_nodata_enterprise_contactList_fragment);
        TextView noContactTxt = (TextView) mNoDataView.findViewById(R.id.no_contact_text);
        // Replaces the layout's no-data text for this screen.
        noContactTxt.setText("暂无成员");

        return view;
    }
    @Override
	public void onResume() {
	   	super.onResume();
	   	// The host learns the current department id before the load starts.
	   	mCurrentdepartIdImpl.getCurrentId(departmentId);
	   	loadData();
	   	if (handler != null) {
	   		handler.sendEmptyMessage(580);
		} else {
			LogF.d(TAG, "---onResume() handler is null object---");
		}
	   	
    }


    private void loadData() {
        ErpRequestUtils.getDepartments(getActivity(), enterpriseId, departmentId, departmentName, new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                if (result != null) {
                    List<BaseModel> items = new ArrayList<BaseModel>();
                    List<Employee> employees = result.items;
                    // Rows are ordered employees first, then sub-departments. Either list may be
                    // missing without failing the load.
                    if (employees != null && employees.size() > 0) {
                    	items.addAll(employees);
                    } else {
                    	LogF.d(TAG, "loadData---onSuccess---result.items is null");
					}
                    
                    List<Department> departments = result.departments;
                    if (departments != null && departments.size() > 0) {
                    	items.addAll(departments);
                    } else {
                    	LogF.d(TAG, "loadData---onSuccess---result.departments is null");
					}
                    
                    // Only when both lists are empty or null does the no-data view show.
                    if (items.size() > 0) {
                        //load data
                    	Message mLoadInfoMsg = Message.obtain();
                    	mLoadInfoMsg.what = 102;
                    	mLoadInfoMsg.obj = items;
                    	mHandler.sendMessage(mLoadInfoMsg);
                    }else{
                        mHandler.sendEmptyMessage(103);
                    }
                }else{
                	LogF.d(TAG, "loadData---onSuccess---result is null");
                	mHandler.sendEmptyMessage(103);
                }
            }

            @Override
            public void onHttpFail(int statusCode) {

            	LogF.d(TAG, "loadData---onHttpFail---statusCode:"+statusCode);
            	
            	// When the fragment is detached, getActivity is null and no message is sent, so
            	// the loading view stays. When the device is online, a failed HTTP status shows
            	// the reload view; offline, it shows the no-data view.
            	if (getActivity() != null) {
            		// 如果有网络
                	if (AndroidUtil.isNetworkConnected(getActivity())) {
                		mHandler.sendEmptyMessage(101);
                	}else {
                		mHandler.sendEmptyMessage(103);
    				}
				}
            }

            @Override
            public void onFail(ErpError error) {
            	
            	if (error != null) {
            		LogF.d(TAG, "loadData---onFail---code:"+error.getCode()+",msg:"+error.getMessage());
				}else{
					LogF.d(TAG, "loadData---onFail---error is null!!!");
				}
            	// Business errors always offer reload, whatever the network state.
            	mHandler.sendEmptyMessage(101);
            }

        });
    }

   
   
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BaseModel model = mDataSet.get(position);

        if(model instanceof Department) {
        	YoushuUtil.onEventVersionNew(getActivity(), "con", "000183");
        	
        	// Offline, a department can be opened only if a local DB cache exists for it;
        	// otherwise a toast is shown and nothing is sent.
        	if (!AndroidUtil.isNetworkConnected(getActivity())) {
        		
        		boolean isCache = ErpRequestUtils.hasDBCache(getActivity(), enterpriseId, ((Department) model).departmentId);
        		if (!isCache) {
        			Toast.makeText(getActivity(), R.string.no_net_p, Toast.LENGTH_SHORT).show();
            		return;
				}
			}
        	
        	// The tapped department is handed to the host as 555. Without a handler the tap has no
        	// further effect.
        	Message msg = Message.obtain();
        	msg.what = 555;
        	msg.obj = model;
        	if (handler != null) {
        		handler.sendMessage(msg);
        	} else {
        		LogF.d(TAG, "---onListItemClick() handler is null object---");
        	}

        } else if (model instanceof Employee) {
            Employee employee = (Employee)model;
            final String strMobile = employee.regMobile;
            
            if (TextUtils.isEmpty(strMobile)) {
    			LogF.d(TAG, "onListItemClick---号码为空");
			}
            
            // 判断号码是否属于自己
            if (!TextUtils.isEmpty(strMobile)) {
				// The registered mobile is compared by suffix with the login number formatted by
				// NumberUtils, so extra leading digits in regMobile still match. A match opens the
				// user's own profile and logs no analytics event.
				if (strMobile.endsWith(NumberUtils.getformatPhone(AccountManager2.getInstance().getLoginNumber(getActivity())))) {
	    			
		           // 跳转至自己的名片详情
	    			startActivity(MyProfileDetailActivity.createIntent(getActivity()));
				}else {
					
					YoushuUtil.onEventVersionNew(getActivity(), "con", "000187");
					
		            Intent it = new Intent(getActivity(), EmployeeActivity.class);
		            Bundle bd  = new Bundle();
		            bd.putSerializable("FROM_EMPLOYEE", employee);
		            it.putExtras(bd);
		            startActivity(it);
		            
				}
			}else {
				// An employee with no registered mobile always opens EmployeeActivity, the same as
				// for another person's number.
				YoushuUtil.onEventVersionNew(getActivity(), "con", "000187");
				
	            Intent it = new Intent(getActivity(), EmployeeActivity.class);
	            Bundle bd  = new Bundle();
	            bd.putSerializable("FROM_EMPLOYEE", employee);
	            it.putExtras(bd);
	            startActivity(it);
			}
            
            
            
        }else {
        	LogF.d(TAG, "onListItemClick---数据类型非部门及成员！！！");
		}
       
    }

	/**
	 * Implemented by the host activity. onResume calls it with the department id from the
	 * arguments, which may be null.
	 */
	public interface DepartmentIdCallback {
        public void getCurrentId(String id);
    }

	/**
	 * Tapping the reload view shows the loading view through message 100, then starts a new fetch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_reload_enterprise_contactList_fragment:
			YoushuUtil.onEventVersionNew(getActivity(), "con", "000186");
			mHandler.sendEmptyMessage(100);
	    	loadData();
			break;

		default:
			break;
		}
	}
	
}
