/*
 * Shows the raw contact ids held in the shared MergerContactsUtil.rawContactIds list through a
 * RepeatMissAdapter, and lets the user edit one contact or delete them all. Tapping an entry
 * remembers its position and starts EditContactActivity with request code 1. onActivityResult then
 * drops that entry from the shared list when the edit left both a name and a number, or without
 * any check for result code 99999, and refreshes the view. Each change to contacts sets
 * RepeatMainActivity.ischange. The screen closes itself through notifyDataSet, onResume or onPause
 * once the list is empty.
 */
package com.chinamobile.rcs.contacts.setting;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.setting.adapter.RepeatMissAdapter;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollListFade;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * 资料不完整联系人处理
 */
public class RepeatMissActivity extends ICloudActivity implements View.OnClickListener,AdapterView.OnItemClickListener,DataSetnotify{

	private HintsDialog hintsDialog;
	private IcloudActionBar iActionBar;
	private ListView list_view;
	private Context mContext;
	private RepeatMissAdapter mAdapter;
	/**
	 * Row position of the last opened entry; onActivityResult uses it as an index into the adapter
	 * and into rawContactIds, so the list must keep its order while the editor is open.
	 */
	private int tempposition;
	/**
	 * Colour list for the delete-all button when there is nothing to delete; it is set in
	 * initActionBar and reused by notifyDataSet.
	 */
	private ColorStateList csl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_setting_repeat_miss_contact);
		mContext = this;
		// initView must run first because initActionBar reads the adapter count for the title and
		// to decide whether the delete-all button gets a click handler.
		initView();
		initActionBar();
	}
	
	private void initActionBar() {
		iActionBar = getIcloudActionBar();
		iActionBar.setNavigationMode(2);
		String resumeText = "资料不完整";
		// The title shows the entry count, for example "资料不完整(3)" when there are three ids.
		iActionBar.setDisplayAsUpTitle(resumeText+"("+mAdapter.getCount()+")");
		iActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
		csl = getBaseContext().getResources().getColorStateList(
				R.color.tab_bar_text_white1);
		if (mAdapter.getCount() > 0) {
			iActionBar.setDisplayAsUpTitleBtn("全部删除", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					YoushuUtil.onEventVersionNew(
							RepeatMissActivity.this, "set", "000206");
					hintsDialog = new HintsDialog(mContext,
							"全部删除联系人", "删除后将不能恢复。");
					hintsDialog.setButton(new BaseDialog.ButtonListener() {

						@Override
						public void OnPositiveButtonClickListener(
								String listText) {
							
							YoushuUtil.onEventVersionNew(
									RepeatMissActivity.this, "set", "000207");
								try
								{
									// Copies the shared id list so the same ids can be passed both
									// to the delete call and to the adapter afterwards.
									List<Integer> ids = new ArrayList<Integer>();
									ids.addAll(MergerContactsUtil.rawContactIds);
									
									int deleteContacts = ContactsCache
											.getInstance().deleteContacts(
													mContext
															.getContentResolver(),
													ids);
									
									// A result of zero counts as failure, so the dialog stays open
									// and the list is left unchanged.
									if(deleteContacts == 0)
									{
										BaseToast.makeText(mContext, "删除联系人失败，请检查是否禁止了联系人权限", 1000).show();
									}else{
										RepeatMainActivity.ischange= true;
										hintsDialog.dismiss();
										mAdapter.changeData(ids);
										RepeatMissActivity.this.finish();
									}
								}catch(Exception e)
								{
									BaseToast.makeText(mContext, "删除联系人失败", 1000).show();
								}
							
						}
					}, R.string.btn_del_mis_contact, R.string.cancel);
					hintsDialog.setNegtiveButton(new BaseDialog.ButtonListener() {

						@Override
						public void OnPositiveButtonClickListener(
								String message) {
							YoushuUtil.onEventVersionNew(
									RepeatMissActivity.this, "set", "000208");
							
						}
						
					});

					hintsDialog.setCancelable(true);
					hintsDialog.setCanceledOnTouchOutside(true);
					hintsDialog.getWindow().setWindowAnimations(
							R.style.asp_menuAnimation);
					hintsDialog.show();
				}
			});
		} else {
			iActionBar.setDisplayAsUpTitleBtnTextColor("全部删除", csl);
		}
	}
	
	private void initView() {
		list_view = (ListView) findViewById(R.id.setting_repeat_contacts_list);
		if(mAdapter == null)
		{
			mAdapter = new RepeatMissAdapter(mContext, MergerContactsUtil.rawContactIds,this);
		}else{
			mAdapter.changeData(MergerContactsUtil.rawContactIds);
		}
		LogUtils.e("RepeatMissActivity", "rawContactIds ="+mAdapter);
		list_view.setAdapter(mAdapter);
		list_view.setOnItemClickListener(this);
		list_view.setDivider(null);
	}
	
	/**
	 * Reloads the adapter from the shared list, then updates the title through notifyDataSet.
	 */
	public synchronized void refreshData() {
		mAdapter.changeData(MergerContactsUtil.rawContactIds);
		notifyDataSet();
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iab_back) {
			finish();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YoushuUtil.onEventVersionNew(
				this, "set", "000209");
		tempposition = position;
		// The stored raw contact id becomes a RawContacts content URI for the edit intent.
		int rawContactId = mAdapter.getItem(position);
		Uri personUri = ContentUris.withAppendedId(
				ContactsContract.RawContacts.CONTENT_URI, rawContactId);
		Intent intent = new Intent(mContext, EditContactActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		intent.setData(personUri);
		intent.setClass(mContext, EditContactActivity.class);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,ACTIVITY_ANIMATION_UP_DOWN);
		// Extra flag telling the editor it was opened from this list.
		intent.putExtra("is_form_RepeatMissActivity", true);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the screen if it comes back to find no entries left.
		if(mAdapter.getCount() == 0)
		{
			finish();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Any failure of the fade animation, such as the view being absent from the layout, is
		// ignored so the pause still completes.
		try
		{
			AspScrollListFade asl = (AspScrollListFade) findViewById(R.id.scrolllistview);
			asl.animation();
		}catch(Exception e)
		{
			
		}
		if(mAdapter.getCount() == 0)
		{
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK)
		{
			RepeatMainActivity.ischange= true;
			
			try
			{
				// Re-reads the id at the remembered position; if that position throws, the catch
				// closes the screen.
				int rawContactId = mAdapter.getItem(tempposition);
				if( rawContactId !=0)
				{
					// Looks the contact up in the main cache first and falls back to
					// Top20DataCache.
					SimpleContact contactid = ContactsCache.getInstance().getContactList().getByRawId(rawContactId);
					if(contactid == null){
						contactid = Top20DataCache.getInstance().getContactList().getByRawId(rawContactId);
					}
					if(contactid != null)
					{
						contactid.getName();
						List<PhoneKind> phoneList = contactid.getAddressList();
						// 没有任何非空号码时视为缺少号码
						boolean phone = true;
						 if(phoneList.size() != 0){
							 for(PhoneKind pk : phoneList){
								if(!TextUtils.isEmpty(pk.value)){
									phone = false;
									break;
								}
							 }	
						 }
	
						
						// The entry leaves the list only once it has a name and at least one
						// non-empty number; otherwise it stays for further editing.
						if((MergerContactsUtil.hasName(rawContactId) && !phone))
						{
							// Removes by index, since tempposition is an int rather than an
							// Integer.
							MergerContactsUtil.rawContactIds.remove(tempposition);
							
							
						}
					}
				}	
				
				refreshData();
			}catch(Exception e)
			{
				finish();
			}
			
		}else if(resultCode==99999){
				try{
					RepeatMainActivity.ischange= true;
					mAdapter.getItem(tempposition).intValue();
					MergerContactsUtil.rawContactIds.remove(tempposition);
					refreshData();
				}catch(Exception e){
					finish();
				}
		}
		
		// Closes a delete-all dialog that was left open while the editor was shown.
		if(hintsDialog != null && hintsDialog.isShowing())
		{
			hintsDialog.dismiss();
		}
	}
	
	@Override
	public void notifyDataSet() {
		String resumeText = "资料不完整";
		iActionBar.setDisplayAsUpTitle(resumeText+"("+mAdapter.getCount()+")");
		if (mAdapter.getCount() == 0) {
			iActionBar.setDisplayAsUpTitleBtnTextColor("全部删除", csl);
			finish();
		}
	}

	@Override
	public void finish() {
		// Every finish path, including those in the dialog and the result callbacks, gets the same
		// closing animation.
		super.finish();
		overridePendingTransition(R.anim.asp_activity_finish_in, R.anim.asp_activity_finish_out);
	}
}
