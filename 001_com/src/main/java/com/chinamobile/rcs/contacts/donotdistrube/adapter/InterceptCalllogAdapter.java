/*
 * Shows intercepted calls as rows with the call time and, on devices with two or more SIM slots, a
 * SIM slot icon. getView reuses or inflates a row, keeps its Holder in the shared holder field and
 * writes the formatted date. It then calls setCardId, which writes into that same holder, so
 * setCardId must run after getView sets it.
 */
package com.chinamobile.rcs.contacts.donotdistrube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.donotdistrube.PhoneInterceptEntity;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.MultiCardIdMananger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterceptCalllogAdapter extends BaseAdapter{

	private Context mContext;
	private List<PhoneInterceptEntity> phoneList;
	/**
	 * The pattern uses Chinese year, month and day markers, and entity dates are passed to Date as
	 * epoch milliseconds.
	 */
	private SimpleDateFormat mDateformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
	/**
	 * Row being bound; it is reassigned in every getView call and read by setCardId.
	 */
	private Holder holder;
	
	public InterceptCalllogAdapter(Context context,List<PhoneInterceptEntity> list){
		this.mContext = context;
		this.phoneList = list;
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.asp_black_calllog_phone_item, null);
			holder.date=(TextView)convertView.findViewById(R.id.date_item);
	        holder.cardId = (ImageView) convertView.findViewById(R.id.iv_card_id);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		PhoneInterceptEntity entity = phoneList.get(position);
		holder.date.setText(mDateformat.format(new Date(entity.getDate())));
		// Called after holder is set for this row, since setCardId draws into holder.cardId.
		setCardId(position);
		return convertView;
	}
	
	 private void setCardId(int position){
	        // With fewer than two slots the icon is not set at all.
	        if(MultiCardIdMananger.getInstance().getSlotCount() < 2){
	            return;
	        }
	        
	        PhoneInterceptEntity entity = phoneList.get(position);
	        // A nonzero net-phone value marks a virtual call, whose slot comes from the account
	        // rather than from the call's sub id.
	        boolean isVirtual = entity.getmNetPhone() != 0;
	        // the account's card slot is 1-based, the sub id lookup 0-based
	        int slotID = isVirtual ? AccountManager2.getInstance().getAccountInfo(mContext).getCardSlot() - 1 : MultiCardIdMananger.getInstance().getSlotIndexBySubId(entity.getSubId());
	        int drawId;
	        // For example, an account card slot of 2 gives slotID 1 and the sim2 icon; any slot
	        // value other than 0 or 1 gets the sim0 icon.
	        switch (slotID) {
	        case 0:
	            drawId = R.drawable.call_sim1;
	            break;
	        case 1:
	            drawId = R.drawable.call_sim2;
	            break;
	        default:
	            drawId = R.drawable.call_sim0;
	            break;
	        }
	        holder.cardId.setImageResource(drawId);
	    }
	 
	public class Holder {
		public TextView date;
		public ImageView cardId;
	}
}
