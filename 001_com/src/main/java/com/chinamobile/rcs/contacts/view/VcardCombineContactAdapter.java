/*
 * Shows a merged contact's fields (names, phone numbers, companies and jobs) as one flat list of
 * rows, each with a checkbox. On construction, it builds a parallel list of MergerContact markers
 * that flags the first row of each field type as a section header, with state codes 1 to 4.
 * bindView uses the marker at the same position to show or hide the header title, sets the row
 * text from the field object, and sets the checkbox from a map keyed by position.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.rcs.contacts.model.CompanyModel;
import com.chinamobile.rcs.contacts.model.JobModel;
import com.chinamobile.rcs.contacts.model.MergerContact;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VcardCombineContactAdapter extends BaseAdapter {
	/**
	 * Mixed list of field objects. A row whose object is not one of the four handled types gets no
	 * header and no text from bindView.
	 */
	public List<Object> mlist = new ArrayList<Object>();
	/**
	 * Kept parallel to mlist by index, because bindView reads the marker at the same position as
	 * the row.
	 */
	public List<MergerContact> mergerContacts = new ArrayList<MergerContact>();
	/**
	 * Keyed by the position as a decimal string; for example, "3" maps to whether row 3 is
	 * checked.
	 */
	private Map<String, Boolean> mMapCheck = new HashMap<String, Boolean>();
	/**
	 * Each flag is cleared after the first item of its type, so each type gets at most one header
	 * row.
	 */
	private boolean isFirstPhone = true,isFirstName=true,isFirstCompany=true,isFirstJob=true;
	private Context mContext;

	public VcardCombineContactAdapter(Context context, List<Object> list) {
		mContext = context;
		changeDataSet(list);
	}

	private void changeDataSet(List<Object> list) {
		mlist = list;
		// Example: for [name, phone, phone, job], the markers get kind 1 with state 1, kind 1 with
		// state 2, nothing set, and kind 1 with state 4.
		for (int i = 0; i < mlist.size(); i++) {
			MergerContact mergerContact=new MergerContact();
			if(mlist.get(i) instanceof StructuredNameKind){
				if(isFirstName){
					mergerContact.setKind(1);
					mergerContact.setState(1);
					isFirstName =false;
				}
			}else if (mlist.get(i) instanceof PhoneKind) {
				if(isFirstPhone){
					mergerContact.setKind(1);
					mergerContact.setState(2);
					isFirstPhone =false;
				}
				
			}else if(mlist.get(i) instanceof CompanyModel){
				if(isFirstCompany){
					mergerContact.setKind(1);
					mergerContact.setState(3);
					isFirstCompany=false;
				}
				
			}else if(mlist.get(i) instanceof  JobModel){
				if(isFirstJob){
					mergerContact.setKind(1);
					mergerContact.setState(4);
					isFirstJob=false;
				}
			}
			// A marker is added for every item, matched or not, so that both lists keep the same
			// length and indices.
			mergerContacts.add(mergerContact);
		}
		
	}

	@Override
	public int getCount() {
		return (mlist != null) ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mlist != null) ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is built only when a row is first inflated; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View v = inflater.inflate(R.layout.asp_setting_manual_dialog_item,
					parent, false);

			TextView tvtitle = (TextView) v.findViewById(R.id.text1);

			TextView itemkey = (TextView) v.findViewById(R.id.item_key);
			CheckBox cb = (CheckBox) v.findViewById(R.id.item_check);

			LinearLayout dialogItem = (LinearLayout) v
					.findViewById(R.id.manual_dialog_item);

			v.setTag(new ViewHolder(tvtitle, itemkey, cb, dialogItem));
			convertView = v;
		}

		bindView(convertView, position);
		return convertView;
	}

	private void bindView(View view, int position) {
		ViewHolder vh = (ViewHolder) view.getTag();

		LogUtils.e("LOGIN","position="+position);
		MergerContact mergerContact=mergerContacts.get(position);
		if(mergerContact.getKind()==1){
			vh.tvtitle.setVisibility(View.VISIBLE);
			switch (mergerContact.getState()) {
			case 1: vh.tvtitle.setText("姓名");		break;
			case 2: vh.tvtitle.setText("电话号码");		break;
			case 3: vh.tvtitle.setText("公司");		break;
			// State 4, and any other value, shows the job title.
			default: vh.tvtitle.setText("职位");	 break;
			
			}
			
		}else{
			// Hiding the title is needed because a recycled header row would otherwise keep
			// showing its old title.
			vh.tvtitle.setVisibility(View.GONE);
		}
		if (mlist.get(position) instanceof StructuredNameKind) {
			StructuredNameKind kind=(StructuredNameKind)mlist.get(position);
			vh.ikey.setText(kind.getDisplayName());
		} else if (mlist.get(position) instanceof PhoneKind) {
			PhoneKind kind=(PhoneKind)mlist.get(position);
			vh.ikey.setText(kind.getNumber());
		} else if(mlist.get(position) instanceof CompanyModel){
			CompanyModel model=(CompanyModel)mlist.get(position);
			vh.ikey.setText(model.getCompany());
		}else if(mlist.get(position) instanceof JobModel){
			JobModel model=(JobModel)mlist.get(position);
			vh.ikey.setText(model.getJob());
		}

		// Once the map holds any entry, it must hold one for every displayed position, since the
		// Boolean it returns is unboxed. With an empty map, the checkbox is left as it was.
		if (mMapCheck != null && mMapCheck.size() > 0) {
			if (mMapCheck.get(String.valueOf(position))) {
				vh.cb.setChecked(true);
			} else {
				vh.cb.setChecked(false);
			}
		}
	}

	private class ViewHolder {

		public TextView ikey;
		public TextView tvtitle;
		public CheckBox cb;
		public LinearLayout dialogitem;

		public ViewHolder(TextView tvtitle, TextView ikey, CheckBox cb,
				LinearLayout dialogitem) {
			this.tvtitle = tvtitle;
			this.ikey = ikey;
			this.cb = cb;
			this.dialogitem = dialogitem;
		}

	}

	public Map<String, Boolean> getmMapCheck() {
		return mMapCheck;
	}

	/**
	 * Stores the caller's map itself rather than a copy, and does not refresh the list; later
	 * changes show on the next bind.
	 */
	public void setMapCheck(Map<String, Boolean> mCheckMap) {
		mMapCheck = mCheckMap;
	}
}
