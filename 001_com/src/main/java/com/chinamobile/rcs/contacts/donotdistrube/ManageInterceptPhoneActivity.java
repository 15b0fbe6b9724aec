/*
 * Hosts a PhoneInterceptFragment that lists intercepted calls, and runs an edit mode for choosing
 * and deleting entries. onCreate inflates the layout, adds the fragment and registers a broadcast
 * receiver, which onDestroy unregisters; the receiver reloads the fragment's data when a
 * new-record broadcast arrives. Action bar buttons and the back key go through onClick and
 * onKeyDown, which flip isEditMode and isSelectAll, relabel the bar and push the mode to the
 * fragment. updataSelectCount and showState run after selection changes so the delete button's
 * text, enablement and visibility match the fragment's selection.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

import com.chinamobile.rcs.contacts.utils.LogUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.widget.view.RcsButton;
import com.welravio.rcs.util.YoushuUtil;

/**
 * 
 * @description
 *              <p>
 *              管理拦截电话
 */
public class ManageInterceptPhoneActivity extends ICloudActivity implements View.OnClickListener {

	private IcloudActionBar mIcloudActionBar;
	private PhoneInterceptFragment interceptFragment;
	private RcsButton deleteBtn;
	/**
	 * True while rows show selection state and the delete button is visible; onClick, onKeyDown
	 * and setIsEditMode change it, and the fragment is told through its own setIsEditMode.
	 */
	private boolean isEditMode = false;
	/**
	 * Read when delete is tapped to pick which analytics event is logged; updataSelectCount sets
	 * it true whenever not every phone is selected.
	 */
	private boolean isSelectAll = false;
	private String TAG = "ManageInterceptPhoneActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_donot_disturbe_manage_phone_intercept);
		initTitle();
		deleteBtn = (RcsButton) findViewById(R.id.delete_intercept_phones);
		deleteBtn.setOnClickListener(this);
		// Delete starts disabled and hidden; updataSelectCount enables it once at least one phone
		// is selected in edit mode.
		deleteBtn.setRcsEnable(false);
		deleteBtn.setVisibility(View.GONE);
		interceptFragment = new PhoneInterceptFragment();
		// The fragment is created once and kept for the activity's lifetime; all list and
		// selection state is read back from it.
		getSupportFragmentManager().beginTransaction().add(R.id.intercept_phone_content, interceptFragment).commit();
		IntentFilter smsIntentFilter = new IntentFilter();
		smsIntentFilter.addAction("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
		// Registered for the activity's whole life and paired with the unregister in onDestroy;
		// the receiver acts only on intents whose name extra is NewBLCalllog.
		registerReceiver(phoneReceiver, smsIntentFilter);
		
	}

	public void initTitle() {
		mIcloudActionBar = getIcloudActionBar();
		mIcloudActionBar.setNavigationMode(2);
		mIcloudActionBar.setDisplayAsUpTitle(getString(R.string.intercept_phone));
		// Passing this as the listener routes the back icon's and title button's clicks into
		// onClick.
		mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
		mIcloudActionBar.setDisplayAsUpTitleBtn("编辑", this);
		this.setHasOptionsMenu(false);
	}
	
	public void setIsEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}
	
	public void resetEdit() {
		mIcloudActionBar.setDisplayAsUpTitleBtn("编辑");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iab_btn) {
			if (!isEditMode) {
				YoushuUtil.onEventVersionNew(this, "set", "000151");
				// With no intercepted phones a toast is shown and the method returns early, so
				// edit mode is never entered and the trailing notify and setIsEditMode calls are
				// skipped.
				if (null == interceptFragment.getPhoneList() || interceptFragment.getPhoneList().size() == 0) {
					BaseToast.makeText(this, getString(R.string.no_intercept_phone), Toast.LENGTH_LONG).show();
					return;
				}
				isEditMode = true;
				mIcloudActionBar.setDisplayAsUpTitleBtn("全选");
				mIcloudActionBar.setDisplayAsUpBackBtn("取消", this);
				showState();
				interceptFragment.cancelSelectAllPhone();
				interceptFragment.removeLongClickListener();
				updataSelectCount();
				
			} else {
				// Toggle: if every phone is already selected the selection is cleared, otherwise
				// all are selected. Example: 3 phones with 1 selected gives isSelectAll false, so
				// selectAllPhone runs and updataSelectCount then sees 3 of 3 and shows the
				// cancel-all label.
				if (interceptFragment.getPhoneList().size() == interceptFragment.getSelectedPhones().size()) {
					isSelectAll = true;
					mIcloudActionBar.setDisplayAsUpTitleBtn("全选");
				} else {
					isSelectAll = false;
					mIcloudActionBar.setDisplayAsUpTitleBtn("取消全选");
				}
				if (!isSelectAll) {
					YoushuUtil.onEventVersionNew(this, "set", "000152");
					interceptFragment.selectAllPhone();
					updataSelectCount();
				} else {
					YoushuUtil.onEventVersionNew(this, "set", "000153");
					interceptFragment.cancelSelectAllPhone();
					updataSelectCount();
				}

			}
			// Redraws the list after any edit-mode change so check marks match the fragment's
			// selection.
			interceptFragment.getmAdapter().notifyDataSetChanged();
		} else if (v.getId() == R.id.delete_intercept_phones) {
			if (isSelectAll) {
				YoushuUtil.onEventVersionNew(this, "set", "000155");
			} else {
				YoushuUtil.onEventVersionNew(this, "set", "000154");
			}
			// Deletion runs only when something is selected; updataSelectCount also disables the
			// button at zero.
			if (interceptFragment.getSelectedPhones().size() > 0) {
				interceptFragment.clearAllIntercept();
			}
		} else if (v.getId() == R.id.iab_back) {
			YoushuUtil.onEventVersionNew(this, "set", "000156");
			isEditMode = false;
			isSelectAll = false;
			onBackPressed();
		} else if (v.getId() == R.id.iab_btn_back) {
			// Leaving edit mode restores the edit label and home icon, hides delete, clears the
			// selection and re-adds long-click; outside edit mode this button finishes the
			// activity.
			if (isEditMode) {// 更新编辑状态下的显示
				isEditMode = false;
				isSelectAll = false;
				mIcloudActionBar.setDisplayAsUpTitleBtn("编辑");
				mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light);
				deleteBtn.setVisibility(View.GONE);
				interceptFragment.cancelSelectAllPhone();
				interceptFragment.setIsEditMode(isEditMode);
				interceptFragment.addLongClickListener();
				showState();
			} else {
				finish();
			}
		}
		// Runs after every branch except the empty-list early return, so the fragment ends with
		// the activity's mode.
		interceptFragment.setIsEditMode(isEditMode);
	}

	/**
	 * Relabels the select-all button from counts: when selected differs from total it shows the
	 * select-all label and sets isSelectAll true, otherwise the cancel-all label and false. The
	 * delete text carries the count, e.g. 2 selected gives "(2)" and an enabled button, and 0
	 * disables it. Outside edit mode only showState runs.
	 */
	public void updataSelectCount() {
		int selectPhones = interceptFragment.getSelectedPhones().size();
		int totalPhones = interceptFragment.getPhoneList().size();
		if (isEditMode) {
			if (totalPhones != selectPhones) {
				isSelectAll = true;
				mIcloudActionBar.setDisplayAsUpTitleBtn("全选");
			} else {
				isSelectAll = false;
				mIcloudActionBar.setDisplayAsUpTitleBtn("取消全选");
			}

			if (selectPhones > 0) {
				deleteBtn.setRcsText("删除拦截记录(" + selectPhones + ")");
				deleteBtn.setRcsEnable(true);
			} else {
				deleteBtn.setRcsText("删除拦截记录");
				deleteBtn.setRcsEnable(false);
			}
		}

		showState();
	}

	/**
	 * Only the non-edit branch notifies the adapter; in edit mode callers such as onClick do the
	 * redraw.
	 */
	public void showState() {
		if (isEditMode) {
			interceptFragment.getmAdapter().setIsShow(true);
			deleteBtn.setVisibility(View.VISIBLE);
		} else {
			interceptFragment.getmAdapter().setIsShow(false);
			deleteBtn.setVisibility(View.GONE);
			interceptFragment.getmAdapter().notifyDataSetChanged();
		}
	}

	public void setDeletBtnVisibility(int visibility) {
		deleteBtn.setVisibility(visibility);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode leaves edit mode the same way as the iab_btn_back button instead of
		// closing; otherwise the activity finishes. The key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isEditMode) {
				isEditMode = false;
				isSelectAll = false;
				mIcloudActionBar.setDisplayAsUpTitleBtn("编辑");
				mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light);
				deleteBtn.setVisibility(View.GONE);
				interceptFragment.cancelSelectAllPhone();
				interceptFragment.setIsEditMode(isEditMode);
				interceptFragment.addLongClickListener();
				showState();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getStringExtra("name");
			LogUtils.e(TAG, "phoneReceiver onReceive name:" + name);
			// After reloading, the NewBLCalllog flag in rcs_intercept_sp is reset to false; the
			// file is opened with MODE_MULTI_PROCESS.
			if ("NewBLCalllog".equals(name)) {
				interceptFragment.loadingInterceptPhoneData();
				SharedPreferences sp = getSharedPreferences(
						"rcs_intercept_sp", Context.MODE_MULTI_PROCESS);
				sp.edit().putBoolean("NewBLCalllog", false)
						.commit();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(phoneReceiver);
	}
}
