/*
 * Lists intercepted phone-call records as rows and binds each row from a PhoneInterceptEntity: the
 * contact name or a placeholder, the number, a same-number count, a SIM-slot badge, a call-type
 * icon and an avatar. getView fills the shared holder and phoneIE fields first, then setCardId,
 * bind, displayCheckBox and displayPhoto read those fields, so they act on whichever row was bound
 * last. The isShow flag switches every row between a checkbox, whose state comes from a
 * caller-supplied map, and the count text. A click on a view with the delete id removes that
 * record from the intercept database.
 */
package com.chinamobile.rcs.contacts.donotdistrube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.PhoneInterceptEntity;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.MultiCardIdMananger;

import java.util.List;
import java.util.Map;

public class InterceptPhoneAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private List<PhoneInterceptEntity> phoneList;
	private View currentExpend;
	/**
	 * Defaults to -1; the adapter only stores it for callers through the setter and getter below.
	 */
	private int currentClick = -1;
	/**
	 * Holder of the row most recently bound in getView; the helper methods have no row argument
	 * and read this field instead.
	 */
	private Holder holder;
	private PhoneInterceptEntity phoneIE;
	private boolean isShow = false;  //复选框的显示和隐藏
	/**
	 * Supplied by the caller and keyed by phone number; getView unboxes the entry for each row, so
	 * the map must be set and hold a non-null value for every listed number before the list draws.
	 */
	private Map<String, Boolean> selectedArray;
	
	public InterceptPhoneAdapter(Context context,
			List<PhoneInterceptEntity> phoneList) {
		super();
		this.mContext = context;
		this.phoneList = phoneList;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public boolean isShow(){
		return isShow;
	}
	public void setSelectedArray(Map<String, Boolean> selectedArray) {
		this.selectedArray = selectedArray;
	}

	@Override
	public int getCount() {
		return phoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's child views and is stored as the row view's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	public class Holder{
		public TextView phone_number;
		public TextView name;
		public ImageView contactIcon;
		public ImageView blackIco;
		public TextView count;
		public CheckBox checkBox;
		public ImageView cardId;
		public RelativeLayout blackListLayout;
		public ImageView callTypeIcon;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.asp_donotdisturbe_phone_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.contact_check);
			holder.contactIcon = (ImageView) convertView
					.findViewById(R.id.contact_icon);
			holder.phone_number = (TextView) convertView
					.findViewById(R.id.phone_number);
			holder.count = (TextView) convertView.findViewById(R.id.same_phone_count);
			holder.cardId = (ImageView) convertView.findViewById(R.id.iv_card_id);
			holder.callTypeIcon = (ImageView) convertView.findViewById(R.id.call_type_icon);
			// The call-type icon starts hidden; getView shows it again only for records whose net
			// phone type is positive.
			holder.callTypeIcon.setVisibility(View.GONE);
			holder.blackListLayout = (RelativeLayout) convertView.findViewById(R.id.ic_black_contact);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// Assigned before setCardId runs, because setCardId reads the record from this field
		// rather than from a parameter.
		phoneIE = phoneList.get(position);
		String phone = phoneIE.getmPhone();
		holder.count.setText("共"+ phoneIE.getSamePhoneCount() +"条");
		setCardId();
		boolean isBlackPhone = BlackWhiteListDBManager.isNeedIntercept(phone);
		if(isBlackPhone){
		}
		String name = null;
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phone);
		if(contact != null){
			name = contact.getName();
		}
		// With no matching contact, or a contact with an empty name, the name line shows a fixed
		// placeholder label; the number line always shows the raw number.
		if (TextUtils.isEmpty(name)) {
			holder.name.setText("陌生联系人");
			holder.phone_number.setText(phone);
		} else {
			holder.phone_number.setVisibility(View.VISIBLE);
			holder.name.setText(name);
			holder.phone_number.setText(phone);
		}
		int netPhoneType = phoneIE.getmNetPhone();
        Log.e("tester","netPhoneType:"+netPhoneType);
		if(netPhoneType > 0){
			holder.callTypeIcon.setVisibility(View.VISIBLE);
			// Types 1, 2 and 3 each pick a different bar icon; any other positive type shows the
			// icon with its background left unchanged.
			switch (netPhoneType){
			case 1:
				holder.phone_number.setText(phone);
				holder.callTypeIcon.setBackgroundResource(R.drawable.asp_call_voicecalls_bar_icon);
				break;
			case 2:
				holder.phone_number.setText(phone);
				holder.callTypeIcon.setBackgroundResource(R.drawable.asp_call_videocalls_bar_icon);
				break;
			case 3:
				holder.phone_number.setText(phone);
				holder.callTypeIcon.setBackgroundResource(R.drawable.asp_call_calllog_icon_df);
				break;
			}
		}else{
			holder.callTypeIcon.setVisibility(View.GONE);
		}
		
		// Restores this number's checked state, since a recycled CheckBox would otherwise keep the
		// previous row's tick.
		boolean isChecked = selectedArray.get(phoneIE.getmPhone());
		holder.checkBox.setChecked(isChecked);
		// Runs last because bind reads the holder field that this call has just filled.
		bind(phoneIE);
		return convertView;
	}


	/**
	 * Sets the SIM badge only on devices with two or more slots; otherwise the ImageView keeps
	 * whatever it already shows. A net-phone record takes the login account's card slot minus one,
	 * so slot 2 gives index 1 and the call_sim2 badge, while other records map their subscription
	 * id to a slot. Indexes other than 0 and 1 fall back to call_sim0.
	 */
	private void setCardId() {
		int count = MultiCardIdMananger.getInstance().getSlotCount();
		if (count >= 2) {
			int cardResouceId = R.drawable.call_sim0;
			int slotIndex = -1;
			if (phoneIE.getmNetPhone() != 0) {
				slotIndex = AccountManager2.getInstance().getLoginAccount(mContext).getCardSlot() - 1;
			} else {
				slotIndex = MultiCardIdMananger.getInstance().getSlotIndexBySubId(phoneIE.getSubId());
			}
			switch (slotIndex) {
			case 0:
				cardResouceId = R.drawable.call_sim1;
				break;
			case 1:
				cardResouceId = R.drawable.call_sim2;
				break;
			default:
				break;
			}

			holder.cardId.setImageResource(cardResouceId);
		}

	}

	private void bind(final PhoneInterceptEntity record) {
		displayPhoto(record);
		displayCheckBox(this.isShow);
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view must carry its row position as an Integer tag, or this cast fails.
		int position = (Integer) v.getTag();
		if (v.getId() == R.id.delete) {
			if (currentExpend != null) {
				currentExpend.setVisibility(View.GONE);
			}
			PhoneInterceptDBManager.deleteInsertPhoneInterceptEntity(phoneList.get(position).getId());
			BaseToast.makeText(mContext, "已删除该记录", Toast.LENGTH_SHORT).show();
		}
	}    
	
	/**
	 * Acts only on the holder field, so a call from outside getView changes just the most recently
	 * bound row.
	 */
	public void displayCheckBox(boolean display) {
		if (display) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.count.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.count.setVisibility(View.VISIBLE);
		}
	}
	
	public void deleteBlack(int type,String number){
		BlackWhiteListDBManager.deleteBlackWhiteListByNumber(type,number,0);
	}
	
	/**
	 * A cached contact supplies its own number and raw id to the photo loader; an unknown number
	 * is passed as-is with raw id 0.
	 */
	protected void displayPhoto(PhoneInterceptEntity data) {
		String numStr = data.getmPhone();	
		SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(numStr);

			if(contact != null){
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactIcon, contact.getNumber(), contact.getRawId());
			}else{
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactIcon, numStr, 0L);				
			}

	}
	
	public void setCurrentClick(int currentClick) {
		this.currentClick = currentClick;
	}

	public int getCurrentClick() {
		return currentClick;
	}
	

}
