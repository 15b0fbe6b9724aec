/*
 * Lists the flow packages of one category and marks which of them the user already has. Step one
 * asks for the user's subscribed businesses (action 1010) and sorts their codes by order type into
 * three lists. Only then does step two query the packages for the category id from the intent
 * (action 1021). Each list item opens DetailActivity with a FLAG built from the plan kind and
 * those lists. The result that comes back edits the lists in place and refreshes the adapter. The
 * flags hasMyBusi and hasFlowPackage record which step has succeeded, so retries and network-up
 * notices redo only what is still missing.
 */
package cn.com.prirevan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.prirevan.R;
import cn.com.prirevan.adapter.FlowPackageAdapter;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.logic.BusiRequestSender;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.logic.BusiInfoRequester;
import cn.com.prirevan.bean.req.BusiInfoNotForBusiParam;
import cn.com.prirevan.bean.resp.BusiInfoList;
import cn.com.prirevan.bean.resp.FlowPackageInfo;

import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

public class FlowPackageActivity extends BaseActivity {
	private static final String TAG = "FlowPackageActivity";
	private FlowPackageAdapter mAdapter; 
	private List<FlowPackageInfo> mFlowPackage_list;
	private ListView mListView;
	/**
	 * Codes of subscribed businesses with order type "01".
	 */
	private ArrayList<String> mBunessCodes = new ArrayList<String>();
	/**
	 * Codes with order type "02"; the click handler treats these the same as mBunessCodes.
	 */
	private ArrayList<String> mtoBunessCodes = new ArrayList<String>();
	/**
	 * Codes with order type "03", and codes the detail screen reports back with result code 2.
	 */
	private ArrayList<String> mExpireBunessCodes = new ArrayList<String>();
	private ArrayList<String> ALLBunessCodes = new ArrayList<String>();
	private RelativeLayout no_flow_package;
	private List<BusiInfoList> mBusiInfoList = new ArrayList<BusiInfoList>();
	private boolean hasMyBusi;
	private boolean hasFlowPackage;
	private String mPackageSortId;
	private LinearLayout mReload;
	private View mTitleViewLeft;
	/**
	 * Code of the main-plan item clicked last; result code 3 replaces it in mBunessCodes.
	 */
	private String mainBunessCode;
	
	@Override
	protected void initView() {
		setContentView(R.layout.flow_package);
		setTitle(getIntent().getStringExtra("PackageSortName"));
		mTitleViewLeft = findViewById(R.id.linearlayout_left);
		mTitleViewLeft.setVisibility(View.VISIBLE);

		mListView = (ListView)findViewById(R.id.flowlistview);
		mReload = (LinearLayout)findViewById(R.id.reload);
		no_flow_package = (RelativeLayout)findViewById(R.id.no_flow_package);
	}

	@Override
	protected void initData() {
		// The category id is saved here because retries and network-up notices query again with
		// the same id.
		mPackageSortId = getIntent().getStringExtra("sortId");
		showLoadingProgress(null);
		myBusi();
	}
	
	protected void reloadUI() {
		super.reloadUI(mReload, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mReload.setVisibility(View.GONE);
				showLoadingProgress(null);
				// The retry repeats the subscription query if it has not succeeded yet; otherwise
				// it repeats only the package query.
				if(!hasMyBusi) {
					myBusi();
				} else {
					checkFlowPackage(mPackageSortId);
				}
			}
		});
	}

	@Override
	protected void regListener() {
	}

	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().addObserver(1021, this);
		ObserverRegistry.getInstance().addObserver(1010, this);
		ObserverRegistry.getInstance().addObserver(1001, this);
	}

	@Override
	public void onReceiverNotify(int action, int messageCode, Object obj) {
		LogF.d(TAG,"action = "+action+", code = "+messageCode);
		switch(action){
		case 1021: // 流量包查询结果
			switch(messageCode){
			case 1:
				cancleProgress();
				if (obj != null) {
					List<FlowPackageInfo> flowPackageList = (List<FlowPackageInfo>)obj;
					// A reply counts only if its first item's plan type equals this screen's
					// category id, so replies for other categories are not shown.
					if (flowPackageList != null &&!flowPackageList.isEmpty()
							 && flowPackageList.get(0).getPlanttype().equals(mPackageSortId)) {
						mFlowPackage_list = flowPackageList;
						mAdapter = new FlowPackageAdapter(this,mFlowPackage_list,
								mBunessCodes,mtoBunessCodes,mExpireBunessCodes);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// The position indexes the list that was current when this
								// listener was attached.
								FlowPackageInfo info = mFlowPackage_list.get(position);
								// 进入详情页面
								Intent i = new Intent(FlowPackageActivity.this,
										DetailActivity.class);
								i.putExtra("DETAIL_KEY", info);
								// FLAG encodes main plan or not, and already held or not: main and
								// held gives 0, main and not held 1, other and held 2, other and
								// not held 3.
								if ("1".equals(info.getIsmainplan())) {
									mainBunessCode = info.getBunessCode();
									if(mBunessCodes.contains(info.getBunessCode())||mtoBunessCodes.contains(info.getBunessCode())){
										i.putExtra("FLAG", 0);
									} else {
										i.putExtra("FLAG", 1);
									}
									
								} else {
									if(mBunessCodes.contains(info.getBunessCode())||mtoBunessCodes.contains(info.getBunessCode())) {
										i.putExtra("FLAG",
												2);
									} else {
										i.putExtra("FLAG",
												3);
									}
								}
								startActivityForResult(i,1);
								overridePendingTransition(R.anim.onlinebusi_push_left_in,R.anim.onlinebusi_push_left_out);
							}
						});
						hasFlowPackage = true;
						no_flow_package.setVisibility(View.GONE);
					} else if (!hasFlowPackage) {
						no_flow_package.setVisibility(View.VISIBLE);
					}
				} else {
					no_flow_package.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
			case -100:
			case -10000:
				// A login is started only when the login state is not 1, and the flag is cleared
				// so a later network-up notice asks again.
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
					LogF.d(TAG,TAG+"----FLOW_PACKAGE--- login");
				}
				hasFlowPackage = false;
				break;
			case 0:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 2:
				if (obj == null || (!(Boolean)obj)) {
					reloadUI();
				}
				showToast(getString(R.string.online_no_net));
				break;
			case -10:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 7:
				reloadUI();
				showToast(getString(R.string.online_uniform_platform_error));
				break;
			case 8:
				reloadUI();
				showToast(getString(R.string.online_capacity_platform_error));
				break;
			}
			break;
		case 1010: // 已订业务查询结果
			switch (messageCode) {
			case 1:
				if(obj != null) {
					// All lists are cleared before refilling, so repeated replies do not add
					// duplicate codes.
					mBunessCodes.clear();
					mtoBunessCodes.clear();
					ALLBunessCodes.clear();
					mExpireBunessCodes.clear();
					mBusiInfoList.clear();
					mBusiInfoList.addAll((List<BusiInfoList>)obj);
					if(mBusiInfoList!=null){
						for(int i=0;i<mBusiInfoList.size();i++){
							int m = mBusiInfoList.get(i).getBusiInfo().size();//长度
							for(int j=0;j<m;j++) {
								String bunessCode = mBusiInfoList.get(i).getBusiInfo().get(j).getBunessCode();
								String orderType = mBusiInfoList.get(i).getBusiInfo().get(j).getOrderType();
								// Order types other than "01", "02" and "03" go only into
								// ALLBunessCodes.
								if(orderType.equals("01")){
									mBunessCodes.add(bunessCode);
								}else if(orderType.equals("02")){
									mtoBunessCodes.add(bunessCode);
								}else if(orderType.equals("03")){
									mExpireBunessCodes.add(bunessCode);
								}
								ALLBunessCodes.add(bunessCode);
							}
						}
						// The package query starts only after the subscription lists are filled,
						// because the adapter and the click flags read them.
						checkFlowPackage(mPackageSortId);
						hasMyBusi = true;
					} else {
						LogF.d(TAG,"mBusiInfoList is null!");
					}
				} else {
					reloadUI();
					showToast(getString(R.string.online_other_error));
				}
				break;
			case 3:
			case -100:
			case -10000:
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
					LogF.d(TAG,TAG+"----MY_BUSI---login");
				}
				hasMyBusi = false;
				break;
			case 0:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 2:
				if (obj == null || (!(Boolean)obj)) {
					reloadUI();
				}
				showToast(getString(R.string.online_no_net));
				break;
			case -10:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 7:
				reloadUI();
				showToast(getString(R.string.online_uniform_platform_error));
				break;
			case 8:
				reloadUI();
				showToast(getString(R.string.online_capacity_platform_error));
				break;
			}
			break;
		case 1001: // 网络状态变化
			switch (messageCode) {
			case 1:
				// hasMyBusi is set only by the 1010 success branch, which then calls
				// checkFlowPackage itself; so at most one of these two requests is sent here.
				if (!hasMyBusi) {
					myBusi();
				}
				if (hasMyBusi) {
					if (!hasFlowPackage) {
						checkFlowPackage(mPackageSortId);
					}
				}
				// Login state 2 is set on every network-up notice, after any queries have been
				// sent.
				LoginStateManager.getInstance().setLoginState(2);
				break;
			case 0:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 2:
				if (obj == null || (!(Boolean)obj)) {
					reloadUI();
				}
				showToast(getString(R.string.online_no_net));
				break;
			case -10:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 7:
				reloadUI();
				showToast(getString(R.string.online_uniform_platform_error));
				break;
			case 8:
				reloadUI();
				showToast(getString(R.string.online_capacity_platform_error));
				break;
			default:
				// Any other network code is handled like the login-related result codes.
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}
				break;
			}
			break;
		}
	}
	
	private void myBusi() {
		BusiInfoRequester busiQurryReqer = BusiInfoRequester.getInstance();
		// Tagged 1010, so the reply arrives in the subscription branch of onReceiverNotify.
		busiQurryReqer.sendRequest(this, 1010, "getBusiInfoList");
	}
	
	private void checkFlowPackage(String actCode) {
		BusiInfoNotForBusiParam param = new BusiInfoNotForBusiParam();
		// The category id goes in as plan type, the same field the 1021 success branch compares
		// against.
		param.setPlanttype(actCode);
		
		BusiRequestSender sender = BusiRequestSender.getInstance();
		sender.sendRequest(this, 1021, "getBusiInfoNotFor", param);
		
	}

	@Override
	protected void onDestroy() {
		ObserverRegistry.getInstance().removeObserver(this);
		super.onDestroy();
	}
	
	@Override
	protected void onFinish() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes: 1 moves the code into mBunessCodes when Effect is "01" and into
		// mtoBunessCodes otherwise; 2 moves it to the expired list; 3 swaps the last clicked main
		// plan for the new code.
		if (data != null) {
			if (resultCode == 1) {
				String bunessCode = data.getStringExtra("BunessCode");
				if (data.getStringExtra("Effect").equals("01")) {
					// Removing before adding keeps each code in the list once, at the end.
					if(mBunessCodes.contains(bunessCode)){
						mBunessCodes.remove(bunessCode);
					}
					mBunessCodes.add(bunessCode);
				} else {
					if(mtoBunessCodes.contains(bunessCode)){
						mtoBunessCodes.remove(bunessCode);
					}
					mtoBunessCodes.add(bunessCode);
				}
			} else if (resultCode == 2) {
				String bunessCode = data.getStringExtra("BunessCode");
				// Only the first list holding the code loses it, then the code is put once into
				// the expired list.
				if(mBunessCodes.contains(bunessCode)){
					mBunessCodes.remove(bunessCode);
				} else if (mtoBunessCodes.contains(bunessCode)) {
					mtoBunessCodes.remove(bunessCode);
				}
				if(mExpireBunessCodes.contains(bunessCode)) {
					mExpireBunessCodes.remove(bunessCode);
				}
				mExpireBunessCodes.add(bunessCode);
			} else if (resultCode == 3) {
				String nwBunessCode = data.getStringExtra("NewProdInfo");
				if(mBunessCodes.contains(mainBunessCode)){
					mBunessCodes.remove(mainBunessCode);
				} 
				mBunessCodes.add(nwBunessCode);
			}
		} else {
			LogF.d(TAG,"data is null!");
		}
		// An adapter is built here if none exists yet, so the refresh below always has an adapter
		// to call.
		if(mAdapter==null){
			mAdapter = new FlowPackageAdapter(this,mFlowPackage_list,
					mBunessCodes,mtoBunessCodes,mExpireBunessCodes);
		}
		mAdapter.notifyDataSetChanged();
	}
	
}
