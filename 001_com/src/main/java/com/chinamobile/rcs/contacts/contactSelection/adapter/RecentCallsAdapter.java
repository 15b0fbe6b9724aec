/*
 * Shows call-log entries for picking contacts. changeDataSource supplies a list of CallerInfoQuery
 * objects, and getView inflates each row once and caches its views in a ViewHolder tag. bindView
 * then fills the row with the caller's name or number, the call time, a call-type icon, the photo,
 * a black-list marker and a checkbox. Selection is read from a map keyed by min-match number,
 * which setChooseedCallLogs replaces before redrawing. mDataValid tracks whether the current list
 * is non-null, and getView refuses to run while it is false.
 */
package com.chinamobile.rcs.contacts.contactSelection.adapter;

import android.content.Context;
import android.provider.CallLog.Calls;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.Contact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecentCallsAdapter extends BaseAdapter {

	/**
	 * Stored as each row's tag; phone, name and contactID record what the row currently shows.
	 */
	public class ViewHolder {
		public String phone;
		ImageButton detail;
		RelativeLayout view;
		TextView phoneNumber;
		TextView date;
		CheckBox checkBox;
		ImageView callType;
		ImageView image;
		ImageView blackIcon;
		ImageView selected_image;
		public String name;
		public String contactID;

		private ViewHolder() {
		}

	}

	Context context;
	/**
	 * True while mObjects is non-null; while it is false, the count, item and id lookups all
	 * return empty values.
	 */
	private boolean mDataValid = false;
	final int DAY = 24 * 60;
	private List<?> mObjects = new ArrayList<Object>();
	/**
	 * Keys are min-match numbers, because bindView looks them up through
	 * PhoneNumUtilsEx.getMinMatchNumber.
	 */
	private Map<String, BaseContact> chooseedCallLogs = new LinkedHashMap<String, BaseContact>();
	private Context ctx;
	/**
	 * getView reads the context from this reference for each new or rebound row.
	 */
	private WeakReference<Context> mContext;
	
	public RecentCallsAdapter(Context ctx, Map<String, BaseContact> chooseedCallLogs) {
		
		this.ctx = ctx;
		mContext = new WeakReference<Context>(ctx);
		// mObjects starts as an empty list, so the adapter starts valid with zero rows.
		mDataValid = mObjects != null;
	}

	private SimpleDateFormat date_format = new SimpleDateFormat("MM-dd");
	private SimpleDateFormat date_format1 = new SimpleDateFormat("yyyy-MM-dd ");
	private SimpleDateFormat date_format2 = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat date_format3 = new SimpleDateFormat("yyyy-MM-dd");

	public void bindView(Context context, View view, ViewGroup parent, CallerInfoQuery item) {
		final ViewHolder holder = (ViewHolder) view.getTag();
		String phoneNumber = item.getNumber();
		// Contact.get resolves the number to a contact, whose name, raw id and number drive the
		// row.
		Contact data = Contact.get(phoneNumber);
		String name = data.getName();
		
		long date = item.getDate(); // 通话时间日期
		int callType = item.getCallType(); // 通话类型
		
		int callTypeIcon = -1;
		// Incoming, rejected and voicemail calls share the incoming icon, while outgoing and
		// missed calls get their own. Any other type keeps callTypeIcon at -1, and the icon is
		// left as it was.
		if (callType == Calls.INCOMING_TYPE
				|| callType == Calls.REJECTED_TYPE
				|| callType == Calls.VOICEMAIL_TYPE) {
			callTypeIcon = R.drawable.asp_ic_call_log_list_incoming_call;
		} else if (callType == Calls.OUTGOING_TYPE) {
			callTypeIcon = R.drawable.asp_ic_call_log_list_outgoing_call;
		} else if (callType == Calls.MISSED_TYPE) {
			callTypeIcon = R.drawable.asp_ic_call_log_list_missed_call;
		}
		String displayName;
		// The numbers "-1" and "-2" get a fixed label instead of a name or digits, and they also
		// lose their checkbox below. Otherwise the contact name is shown, falling back to the raw
		// number when the name is null or empty.
		if(phoneNumber.equals("-2") || phoneNumber.equals("-1")) {
			displayName = "未知号码";
		} else if (name != null && name.length() > 0) {
			displayName = name;
		} else {
			displayName = phoneNumber;
		}
		holder.phoneNumber.setText(displayName);
		holder.date.setText(getDateString(date));
		if (callTypeIcon >= 0) {
			holder.callType.setImageResource(callTypeIcon);
		}
		holder.phone = phoneNumber;
		holder.name = name;
		// contactID is always "0" here, whichever contact was found.
		holder.contactID = "0";
		// The number is reduced to its min-match form before the lookup, so selection keys must be
		// stored in that same form.
		boolean isChecked = chooseedCallLogs.containsKey(PhoneNumUtilsEx.getMinMatchNumber(phoneNumber));
		if(phoneNumber.equals("-2") || phoneNumber.equals("-1")) {
			// INVISIBLE rather than GONE keeps the space the checkbox takes in the row.
			holder.checkBox.setVisibility(View.INVISIBLE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(isChecked);
		}
		//头像
		bindContactPhoto(holder.image, data, phoneNumber);

		// 黑名单
		if (BlackWhiteListDBManager.isNeedIntercept(phoneNumber)) {// 如果在黑名单
																	// 显示黑名单图标
			holder.blackIcon.setVisibility(View.VISIBLE);
		} else {
			holder.blackIcon.setVisibility(View.INVISIBLE);
		}
		
		// Both branches hide selected_image and show the photo; the selection state only changes
		// the row background.
		if(isChecked){
			holder.selected_image.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			holder.view.setBackgroundResource(R.drawable.asp_selection_list_item_bg_state);
		}else{
			holder.selected_image.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			holder.view.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
		}
	}

	private String getDateString(long date) {
		// The numeric date is turned into a string and formatted by ApplicationUtils.getShowTime.
		String time = ApplicationUtils.getShowTime(date + "");
		return time;
	}

	/**
	 * Returns an empty string when no contact matches the number.
	 */
	private String getCallerName(String number) {
		ContactAccessor mContactAccessor = ContactAccessor.getInstance();
		SimpleContact contact = mContactAccessor
				.getContactInfoForPhoneNumber(number, ctx);
		String name = "";
		if (contact != null) {
			name = contact.getName();
		}
		return name;
	}

	public int getCount() {
		if (mDataValid && mObjects != null) {
			return mObjects.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		if (mDataValid && mObjects != null) {
			return mObjects.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		if (mDataValid && mObjects != null) {
			// The row id is simply the position.
			return position;
		} else {
			return 0;
		}
	}

	private void findAndCacheViews(Context context, View view) {
		ViewHolder holder = new ViewHolder();
		// The inflated root is cast to RelativeLayout, so the row layout's root must be one.
		holder.view = (RelativeLayout) view;

		holder.phoneNumber = (TextView) view.findViewById(R.id.local_recent_list_item_phone);
		holder.date = (TextView) view.findViewById(R.id.local_recent_list_item_date);
		// The tag is set before the remaining lookups; they fill the same holder object, so this
		// order has no effect.
		view.setTag(holder);
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		holder.callType = (ImageView) view.findViewById(R.id.local_recent_list_item_calltype);
		holder.image = (ImageView) view.findViewById(R.id.image);
		holder.selected_image = (ImageView) view.findViewById(R.id.selectted_image);
		holder.blackIcon = (ImageView) view.findViewById(R.id.black_list_icon);
	}

	public View newView(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.asp_local_recent_list_item, null);
		findAndCacheViews(context, view);
		return view;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Throws when the last changeDataSource call passed null; getCount then reports 0, so a
		// list view does not normally ask for rows.
		if (!mDataValid) {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}

		View v;

		if (convertView == null) {
			v = newView(mContext.get(), parent);
		} else {
			v = convertView;
		}

		// Positions past the end of the list are returned unbound.
		if(mObjects != null && mObjects.size() > position)
			bindView(mContext.get(), v, parent, (CallerInfoQuery)mObjects.get(position));
		return v;
	}

	/**
	 * The map is kept by reference, so later changes by its owner show on the next redraw; this
	 * call also redraws at once.
	 */
	public void setChooseedCallLogs(Map<String, BaseContact> chooseedCallLogs) {
		this.chooseedCallLogs = chooseedCallLogs;
		RecentCallsAdapter.this.notifyDataSetChanged();
	}
	
	private void bindContactPhoto(ImageView avatarImageView, Contact contact, String number) {
		// A contact with a positive raw id is loaded by that id and its stored number; anything
		// else is loaded by the dialled number with id 0.
		if (contact != null && contact.getRawId() > 0) {
			ContactPhotoLoader.getInstance().loadPhoto(avatarImageView, contact.getRawId(), 0, contact.getNumber(), 0);
		} else {
			ContactPhotoLoader.getInstance().loadPhoto(avatarImageView, 0, 0, number, 0);
		}
	}
	
	/**
	 * A null list marks the data invalid and calls notifyDataSetInvalidated. Any other list, even
	 * an empty one, redraws through notifyDataSetChanged. For example, after
	 * changeDataSource(null) the count is 0 and getView throws.
	 */
	public void changeDataSource(List<?> list) {
         if (mObjects != null) {
        	 mObjects = null;
         }

         mObjects = list;
         mDataValid = mObjects != null;
         if (mDataValid) {
             notifyDataSetChanged();
         } else {
             notifyDataSetInvalidated();
         }
     }
}
