/*
 * Lists intercepted SMS messages, each row showing an avatar, the body, a formatted date and
 * either the sender's contact name or the sender's normalized number. Clicks on delete and recover
 * views act on the row position stored in the view's tag. Recovering writes the message back to
 * the system store while the messages observer is closed, then removes the intercepted copy. If
 * the sender was on a black/white list, a dialog offers to add the sender's number through
 * BlackWhiteListDBManager.
 */
package com.chinamobile.rcs.contacts.donotdistrube.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.KeyWordListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.MessagesObserver;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.welravio.rcs.business.R;

import java.util.Date;
import java.util.List;

public class InterceptSmsAdapter extends BaseAdapter implements View.OnClickListener {
	private List<SmsMessage> list;
	private Context mContext;
	private View currentExpend;
	private int currentClick = -1;
	/**
	 * Holder of the row last bound in getView; displayPhoto reads it, so it must be called only
	 * after getView has assigned it.
	 */
	private Holder holder;
    private  Handler mHandler = new Handler();
	
	public InterceptSmsAdapter(List<SmsMessage> list, Context context) {
		super();
		this.list = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public class Holder{
		public TextView name;
		public TextView content;
		public ImageView contactIcon;
		public TextView time;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates the item layout and stores its Holder as the tag, so later reuse only
		// reads the tag.
		if(convertView == null){
			holder = new Holder();
			convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.asp_donotdisturbe_sms_item, null);
			holder.contactIcon = (ImageView) convertView.findViewById(R.id.contact_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		final SmsMessage sms = list.get(position);
		displayPhoto(sms);
		holder.content.setText(sms.getBody());
		// The same formatted string is computed twice, once for the TextView and once for the log
		// line below.
		holder.time.setText(MessageUtils.getFormatMmsDate(sms.getDate().getTime(),true));
		Log.e("tester","拦截时间："+MessageUtils.getFormatMmsDate(sms.getDate().getTime(),true));
		String name = null;
		String number = sms.getFrom();
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
        
		if(contact != null){
			name = contact.getName();
		}
		// With no named contact the row shows the number after moveFxNum, not the raw sender
		// string.
		if(TextUtils.isEmpty(name)){
			holder.name.setText(moveFxNum(number));
		}else{
			holder.name.setText(name);
		}

		return convertView;
	}

	protected void displayPhoto(SmsMessage data) {
		String numStr = data.getFrom();
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(numStr);
			if(contact != null){
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactIcon, contact.getNumber(), contact.getRawId());
			}else{
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactIcon, numStr, 0L);				
			}

	}
	
	public String moveSpace(String str){
		return str.replaceAll(" ", "");
	}
	
	/**
	 * Strips every space before reducing the number with getMinMatchNumber, so "12 34 56" reaches
	 * that call as "123456"; getView and the black/white list calls all use this form.
	 */
	public String moveFxNum(String str){
		return PhoneNumUtilsEx.getMinMatchNumber(moveSpace(str));
	}
	
	@Override
	public void onClick(View v) {
		LogUtils.e("LOGIN", "点击事件");
		// The clicked view must carry its row position as an Integer tag.
		int position = (Integer)v.getTag();
		int id = v.getId();
		if (id == R.id.delete) {
			if(currentExpend !=null){
			currentExpend.setVisibility(View.GONE);
			}
			// Deleting clears the remembered click position back to its -1 default before the
			// record is removed by id.
			currentClick = -1;
			delete(position);
			BaseToast.makeText(mContext, "已删除该记录", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.reply) {
			reply(position);
		} else if (id == R.id.reconver) {
			recover(position);
		}
	}

	
	/**
	 * 删除拦截的短信
	 */
	private void delete(int position){
		KeyWordListDBManager.deleteInsertSmsMessage(list.get(position).getId());
	}
	
	private void reply(int position){

		SmsMessage sms = list.get(position);
	}
	
	private void recover(int position){
		recoverAndAddWhite(list.get(position));
	}
	
	/**
	 * Overwrites the message date with the current time before writing it back. The list check
	 * uses the normalized sender number and runs before recoverSystemSms, so it reflects the list
	 * state at click time. A non-zero result opens the dialog, whose positive button passes the
	 * message id and normalized number to insertBlackWhiteList.
	 */
	public void recoverAndAddWhite(final SmsMessage sms){
		sms.setDate(new Date());
		int typeBlack = BlackWhiteListDBManager.checkBlackByNumber(moveFxNum(sms.getFrom()));
		recoverSystemSms(sms);
		if(typeBlack != 0){
			HintsDialog dialog = new HintsDialog(
					mContext, 
					"加入白名单", 
					"已将该短信恢复至系统。你可将此号码添加到白名单，不再拦截此号码的信息和电话。");
			dialog.setButton(new BaseDialog.ButtonListener() {
				
				@Override
				public void OnPositiveButtonClickListener(String text) {
					BlackWhiteListDBManager.insertBlackWhiteList(
							sms.getId(), 
							moveFxNum(sms.getFrom()), 
							null, 
							1
							);
					BaseToast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				}
			}, R.string.setting_add_number);
			dialog.show();
		}
	}
	
	/**
	 * The observer is closed before the insert into the system store. Only on a positive insert
	 * result is the intercepted copy deleted and the observer reopened with a 5000 ms argument, so
	 * a failed insert leaves the intercepted record in the list.
	 */
	private void recoverSystemSms(SmsMessage sms) {
		MessagesObserver.getObserver().closeObserver();		
		if (ContactAccessor.getInstance().insertSmsMessage(sms, true) > 0) {
			KeyWordListDBManager.deleteInsertSmsMessage(sms.getId());
			MessagesObserver.getObserver().openObserver(5000L);
		}
	}
	
	public void setCurrentClick(int currentClick) {
		this.currentClick = currentClick;
	}

	public int getCurrentClick() {
		return currentClick;
	}
	
}
