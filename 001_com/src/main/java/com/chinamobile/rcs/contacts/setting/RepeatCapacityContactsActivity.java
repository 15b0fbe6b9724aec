/*
 * Shows groups of duplicate contacts prepared in MergerContactsUtil's static maps and merges the
 * groups the user selects. mData2 supplies the list items, and mData3 maps each group name to the
 * contact ids to delete. On confirmation, repeatSelect deletes those ids in the background, then
 * runs MergerContactsUtil.processRepeat with this activity as callback. onPostExecute(Object...)
 * counts the callbacks; after the third, it opens the manual merge screen if
 * MergerContactsUtil.mData still holds groups, or else finishes. Static flags on
 * RepeatMainActivity record whether anything changed.
 */
package com.chinamobile.rcs.contacts.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.interfaces.HandleDuplicateContacts;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.chinamobile.rcs.contacts.setting.adapter.RepeatCapacityAdapter;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepeatCapacityContactsActivity extends ICloudActivity implements View.OnClickListener,
						DataSetnotify,HandleDuplicateContacts{

	private static final String TAG = "RepeatCapacityContactsActivity";
	private IcloudActionBar iActionBar;
	private HashMap<String,CapacityContact> mData2;
	private HashMap<String,List<Long>> mData3;
	private RepeatCapacityAdapter mAdapter;
	/**
	 * Number of callbacks received from processRepeat; the follow-up step runs only when it
	 * reaches exactly 3.
	 */
	private int completedTaskCount = 0;
	private ListView list_view;
	private RCSProgressDialog pDialog;
	private Context mContext;
	private int btemp=0;
	/**
	 * True until the first onResume, so the performance log with argument 1 is sent once per
	 * activity instance.
	 */
	private boolean firsttag =true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ChinasoftInterface.getInstance().onPerformanceLog(TAG, 0);

		setContentView(R.layout.asp_setting_repeat_contacts);
		mContext = this;
		mData2=MergerContactsUtil.mData2;
		mData3=MergerContactsUtil.mData3;
		// initView must run before initActionBar, because the title reads the group count from
		// mAdapter.
		initView();
		initActionBar();	
	}	
	
	private void initActionBar() {
		iActionBar=getIcloudActionBar();
		iActionBar.setNavigationMode(2);
		iActionBar.setDisplayAsUpTitle("智能合并("+mAdapter.getCount()+"组)");
		iActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
		iActionBar.setDisplayAsUpTitleBtn("合并", new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(RepeatCapacityContactsActivity.this, "set", "000198");
				showRepeatDialog();
			}
		});
	}
	
	private void initView() {
		list_view=(ListView) findViewById(R.id.setting_repeat_contacts_list);
		mAdapter=new RepeatCapacityAdapter(this,mData2,mData3,this);
		list_view.setAdapter(mAdapter);
		list_view.setDivider(null);
	}
	
	public static Intent createIntent(Context context) {
		return new Intent(context, RepeatCapacityContactsActivity.class);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iab_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (firsttag) {
			ChinasoftInterface.getInstance().onPerformanceLog(TAG, 1);
			firsttag = false;
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause(); 
		    try{
		    	// If the layout has no such view, or the view is of another type, the resulting
		    	// exception is swallowed and the pause goes on normally.
		    	AspScrollListFade asp= (AspScrollListFade)findViewById(R.id.scrolllistview);
		    	asp.animation();
	        }catch(Exception e){
        }
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Background merge task. merger_result carries the outcome to onPostExecute: 0 for a failed
	 * delete or any exception, 1 for success, 2 when no group is selected.
	 */
	private class repeatSelect extends AsyncTaskEx{
		private RCSProgressDialog waittingDialog;
		private int merger_result;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			try {
				ChinasoftInterface.getInstance().onPerformanceLog("RepeatContactsManualActivity", 0);
				
				if (waittingDialog != null) {
					waittingDialog.dismiss();
					waittingDialog = null;
				}
				waittingDialog = new RCSProgressDialog(mContext, "正在合并…");
				waittingDialog.setCancelable(false);
				if(!waittingDialog.isShowing()){
					waittingDialog.show();
				}
			} catch (Exception e) {
			}


		}

		@Override
		protected Object doInBackground() {
			try{
			List<Integer> ids = new ArrayList<Integer>();
			List<Long> tempID = new ArrayList<Long>();
			int count=mAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// Item names may carry a "-rcs-" suffix that is not part of the mData3 key, e.g.
				// "Team-rcs-1" becomes "Team". A name with no mData3 entry makes the loop throw,
				// and the catch turns that into result 0.
				String num=mAdapter.getItem(i).getName();
				// 去掉名称中的 -rcs- 后缀部分
				if(num.contains("-rcs-")){
					num=num.substring(0, num.indexOf("-rcs-"));
				}
				if(mAdapter.getItem(i).isIsselect()){
					tempID=MergerContactsUtil.mData3.get(num);
					// Ids from all selected groups are gathered without duplicates and narrowed to
					// int, since ids is the Integer list passed to the delete calls.
					for(long t:tempID){
						if(!ids.contains((int)t)){
							ids.add((int) t);
						}
					}
				}
			}
			// Starts at 1 so the LG branch, whose delete result is not read, counts as success;
			// only a 0 from deleteContacts stops the merge.
			int deleteresult=1;
			if (!ids.isEmpty()) {
				if(Build.MODEL.startsWith("LG")){
					ContactsCache.getInstance().deleteContactsByRepeat(getContentResolver(), ids);
				}else{
					deleteresult = ContactsCache.getInstance().deleteContacts(
							getContentResolver(), ids);
				}
				LogUtils.e(TAG, "repeatSelect deleteresult:"+deleteresult);
				if(deleteresult==0){
					merger_result=0;
					return null;
				}
				// Reset before processRepeat so onPostExecute(Object...) counts this run's
				// callbacks from zero.
				completedTaskCount=0;		
				MergerContactsUtil.processRepeat(mContext, mContext.getContentResolver(),RepeatCapacityContactsActivity.this);
			}else {
				merger_result=2;
				return null;
			}
			}catch(Exception e){
				e.printStackTrace();
				merger_result=0;
				return null;
			}
			merger_result=1;
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// Wrapped in try because waittingDialog stays null if onPreExecute failed before
				// creating it.
				waittingDialog.setCancelable(true);
				waittingDialog.dismiss();
			} catch (Exception e) {
			}
			
			switch(merger_result){
			case 0:
				BaseToast.makeText(mContext, "智能合并失败，请检查是否禁止了联系人权限", 1000).show();
				break;
			case 1:
				notifyDataSetMerger();
				break;
			case 2:
				BaseToast.makeText(mContext, "请选择一组联系人", 1000).show();
				break;
			default:
				break;
			
			}
		}
		
	}
	
	/**
	 * 弹出合并联系人的提示框
	 */
	private void showRepeatDialog() {
		HintsDialog confirmDialog = new HintsDialog(mContext, getResources()
				.getString(R.string.repeat_capacity_tip),  getResources()
				.getString(R.string.repeat_capacity_text));
		confirmDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String result) {
				YoushuUtil.onEventVersionNew(RepeatCapacityContactsActivity.this, "set", "000199");
				new repeatSelect().execute();
			}
		}, R.string.btn_merge_contact, R.string.cancel);
		
		// The negative button only sends its event; only the positive button starts repeatSelect.
		confirmDialog.setNegtiveButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String result) {
				YoushuUtil.onEventVersionNew(RepeatCapacityContactsActivity.this, "set", "000200");
			}
		});
		
		confirmDialog.setnegativeName(getResources().getString(R.string.cancel));
		confirmDialog.setCancelable(true);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		confirmDialog.show();
	}
	
	/**
	 * Reached from repeatSelect only when merger_result is 1.
	 */
	public void notifyDataSetMerger() {
		BaseToast.makeText(mContext, "已合并联系人", 1000).show();
		RepeatMainActivity.ischange=true;
	}
	
	@Override
	public void onPostExecute(Object... result) {
		mData2 = MergerContactsUtil.mData2;
		mData3 = MergerContactsUtil.mData3;
		LogUtils.e("=======", "onPostExecute1");
		// Each callback with 1, 2 or 3 arguments adds one; calls with no arguments or more than
		// three are not counted.
		if (result.length == 1) {
			LogUtils.e("=======", "onPostExecute2");
			completedTaskCount++;
		}
		if (result.length == 2) {
			LogUtils.e("=======", "onPostExecute3");
			completedTaskCount++;
		}

		if (result.length == 3) {
			LogUtils.e("=======", "onPostExecute3");
			completedTaskCount++;
		}
		
		
		if (completedTaskCount == 3) {
			LogUtils.e("=========a====", "onPostExecute========"+ completedTaskCount);
			// If manual-merge groups remain, the next screen opens for a result, and
			// onActivityResult then closes this one. Otherwise the flags record that every group
			// was merged (isInit set, ischange cleared) or only some were (ischange set), and the
			// screen finishes.
			if(!MergerContactsUtil.mData.isEmpty()){
				Intent  intent  =  RepeatContactsManualActivity.createIntent(mContext);
			 	intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_LEFT_RIGHT);
			 	startActivityForResult(intent,999);
			}else{
				if(mAdapter.isselectcount()==mAdapter.getCount()){
					RepeatMainActivity.isInit=true;
					RepeatMainActivity.ischange=false;
				}else{
					RepeatMainActivity.ischange=true;
				}
				finish();
			}
		}

	}

	@Override
	public void notifyDataSet() {
		// The title shows the number of selected groups. The button becomes skip when nothing is
		// selected and merge otherwise.
		int isselectcount=mAdapter.isselectcount();
		iActionBar.setDisplayAsUpTitle("智能合并("+isselectcount+"组)");
		if(isselectcount==0){
			iActionBar.setDisplayAsUpTitleBtn("跳过", new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					YoushuUtil.onEventVersionNew(RepeatCapacityContactsActivity.this, "set", "000201");
					// Skipping opens the manual screen if MergerContactsUtil.mData has groups;
					// otherwise it clears ischange and finishes.
					if(!MergerContactsUtil.mData.isEmpty()){
						Intent  intent  =  new  Intent(RepeatCapacityContactsActivity.this,RepeatContactsManualActivity.class); 
						 	intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_LEFT_RIGHT);
						 	RepeatCapacityContactsActivity.this.startActivityForResult(intent,999);
					}else{
						RepeatMainActivity.ischange=false;
						finish();
					}
				}
			});
		}else{
			iActionBar.setDisplayAsUpTitleBtn("合并", new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					YoushuUtil.onEventVersionNew(RepeatCapacityContactsActivity.this, "set", "000198");
					showRepeatDialog();
				}
			});
		}
		
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishes for any request and result code, so returning from the manual merge screen
		// (request 999) also closes this screen.
		finish();
	}

	
}
