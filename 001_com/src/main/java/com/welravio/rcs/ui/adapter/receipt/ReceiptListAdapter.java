/*
 * Lists the recipients of a message, showing each contact's name and photo, plus a receipt status
 * line when a receipt matches that contact. getView finds the match by comparing the contact
 * number with each receipt address as returned by NumberUtils.formatPerson.
 */
package com.welravio.rcs.ui.adapter.receipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.MsgReceipt;
import com.welravio.rcs.ui.activity.contact.ContactItem;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Rows come from this list, while msgReceiptList is only searched, so its order and length
	 * need not match.
	 */
	private ArrayList<ContactItem> mlist;
	private List<MsgReceipt> msgReceiptList;
	private Context mContext;
	private String TAG = "ReceiptListAdapter";

	public ReceiptListAdapter(Context context, ArrayList<ContactItem> list,
			List<MsgReceipt> msgReceiptList) {
		this.inflater = LayoutInflater.from(context);
		this.mlist = list;
		this.mContext = context;
		this.msgReceiptList = msgReceiptList;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiptViewHolder holder = null;
		if (convertView == null) {
			holder = new ReceiptViewHolder();
			convertView = inflater.inflate(R.layout.receipt_item, null);
			holder.contactPicture = (ImageView) convertView
					.findViewById(R.id.receipt_item_iv_contactPic);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_contact_title_text);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_receipt_status);
			convertView.setTag(holder);
		} else {
			holder = (ReceiptViewHolder) convertView.getTag();
		}
		holder.titleText.setText(mlist.get(position).getName());
		GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.contactPicture, mlist.get(position).getNumber(), mlist.get(position).getPhotoUri());
		// Hidden first because a recycled row may still show the status of the contact it held
		// before.
		holder.statusText.setVisibility(View.GONE);
		if (msgReceiptList != null && msgReceiptList.size() > 0) {
			// Every receipt is scanned with no break, so when several addresses match the same
			// number, the last one decides what is shown.
			for (int i = 0; i < msgReceiptList.size(); i++) {
				LogF.d(TAG, "msgReceiptList.get(" + i + ").getMessage_receipts() = " + msgReceiptList.get(i).getMessage_receipts());
				// The contact number must be non-null and in the same form that formatPerson gives
				// for the receipt address.
				if(mlist.get(position).getNumber().equals(NumberUtils.formatPerson(msgReceiptList.get(i).getAddress()))){
					LogF.d(TAG, "mlist--number == msgReceiptList--getAddress");
					// Receipt code 1 shows the delivered text and 2 the SMS text. Any other code
					// hides the line, even if an earlier match had shown it.
					if (msgReceiptList.get(i).getMessage_receipts() == 1) {
						holder.statusText.setVisibility(View.VISIBLE);
						holder.statusText.setText(R.string.message_receipt_ok);
					}else if (msgReceiptList.get(i).getMessage_receipts() == 2){
						holder.statusText.setVisibility(View.VISIBLE);
						holder.statusText.setText(R.string.message_receipt_sms);
					}else{
						holder.statusText.setVisibility(View.GONE);
						LogF.d(TAG, "回执还未送达");
					}
				}
			}
		}

		// If no receipt matches, statusText stays hidden.
		return convertView;
	}

	public class ReceiptViewHolder {
		ImageView contactPicture;
		TextView titleText;
		TextView statusText;
	}

}
