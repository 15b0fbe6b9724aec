/*
 * Lists the duplicate groups held in MergerContactsUtil.mData, each key mapping to several
 * contacts, so the user can merge them by hand through RepeatContactsManualAdapter. The adapter
 * also gets the content resolver and this activity as its DataSetnotify. notifyDataSet refreshes
 * the title with the remaining group count and closes the screen once none is left. The action bar
 * shows only back, with an empty action button.
 */
package com.chinamobile.rcs.contacts.setting;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.chinamobile.rcs.contacts.setting.adapter.RepeatContactsManualAdapter;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.business.R;

import java.util.HashMap;
import java.util.List;

public class RepeatContactsManualActivity extends ICloudActivity implements View.OnClickListener,
													DataSetnotify{

	private static final String TAG = "RepeatContactsManualActivity";
	private IcloudActionBar iActionBar;
	private HashMap<String,List<CapacityContact>> mData;
	private RepeatContactsManualAdapter mAdapter;
	private ListView list_view;
	private ContentResolver mResolver;
	private boolean firsttag=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_setting_repeat_contacts);
		mData = MergerContactsUtil.mData;
		initView();
		// initView runs first because the title reads the group count from the adapter.
		initActionBar();
		
	}

	private void initActionBar() {
		iActionBar=getIcloudActionBar();
		iActionBar.setNavigationMode(2);
		iActionBar.setDisplayAsUpTitle("手动合并("+mAdapter.getCount()+"组)");	
		iActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
		iActionBar.setDisplayAsUpTitleBtn("", null);
	}

	private void initView() {
		list_view=(ListView) findViewById(R.id.setting_repeat_contacts_list);
		// In the shown flow initView runs once from onCreate while the adapter is still null, so
		// it is created here. The else branch would rebind the existing adapter to the current
		// MergerContactsUtil.mData.
		if(mAdapter==null){
			mResolver=getContentResolver();
			mAdapter=new RepeatContactsManualAdapter(this,mData,mResolver,this);
		}else{
			mAdapter.changeData(MergerContactsUtil.mData, -1);
		 	
		}
		list_view.setAdapter(mAdapter);
		list_view.setDivider(null);
	}
	
	public static Intent createIntent(Context context) {
		Intent  intent  =  new  Intent(context,RepeatContactsManualActivity.class); 
		// Adds the left-right animation extra here, so callers need not add it themselves.
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_LEFT_RIGHT);
		return intent;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// True only on the first resume, so the performance log is sent once per instance.
		if (firsttag) {
			ChinasoftInterface.getInstance().onPerformanceLog(TAG, 1);
			firsttag = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause(); 
		    try{
		    	AspScrollListFade asp= (AspScrollListFade)findViewById(R.id.scrolllistview);
		    	asp.animation();
	        }catch(Exception e){
        }
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	public void notifyDataSet() {
		iActionBar.setDisplayAsUpTitle("手动合并("+mAdapter.getCount()+"组)");
		// With no group left the screen finishes. When started from
		// RepeatCapacityContactsActivity, that screen then finishes too from onActivityResult.
		if(mAdapter.getCount()==0){
			finish();
		}
	}

	
	
}
