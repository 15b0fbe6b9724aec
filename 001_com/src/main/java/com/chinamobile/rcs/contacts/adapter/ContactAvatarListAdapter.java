/*
 * Backs a list of contact avatars. changeDataSet swaps in a list of BaseContact that the caller
 * owns and asks the view to redraw. getView inflates each row once, caches its child views in a
 * ViewHolder tag, then binds the row. A row shows the contact's photo when it has a raw id, or its
 * plain number when the raw id is 0. The list is kept by reference, so edits to it only show after
 * changeDataSet is called again.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.welravio.rcs.R;

import java.util.List;

public class ContactAvatarListAdapter extends BaseAdapter{
	
	public static interface OnAvatarItemClickListener {
		public void OnAvatarItemClick(BaseContact avatarContact);
	}
	
	/**
	 * Child views of one row, stored as the row's tag so that rebinding skips findViewById.
	 */
	public static class ViewHolder {
		public ImageView avatarView;
		public TextView numView;
		public ImageView blackIconView ;
	}
	
	protected Context mContext;
	protected final LayoutInflater mFactory;
	
	/**
	 * Null until changeDataSet is called; the count and item lookups treat null as an empty list.
	 */
	private List<BaseContact> mContactList;
	
	public ContactAvatarListAdapter(Context context) {
		mContext = context;	
		mFactory = LayoutInflater.from(context);	
	}
	
	/**
	 * 改变联系人数据集、刷新绑定头像列表的adapter
	 * @param contactList
	 */
	public void changeDataSet(List<BaseContact> contactList) {
		initListData(contactList);
		notifyDataSetChanged();
	}
	
	/**
	 * 初始化联系人列表的数据集
	 * @param contactList
	 */
	private void initListData(List<BaseContact> contactList) {
		this.mContactList = contactList;
	}

	/*
	 * 返回contactList的count
	 */
	public int getCount() {
		return mContactList != null ? mContactList.size() : 0;
	}

	/*
	 * 返回contactList的item
	 */
	public Object getItem(int position) {		
		// A position at or past the end gives null instead of an exception.
		return (mContactList != null && position < mContactList.size()) ? mContactList.get(position) : null;
	}

	/*
	 * 返回contactList的itemId
	 */
	public long getItemId(int position) {		
		// The row id is the contact's raw id, so every number-only entry (raw id 0) shares id 0,
		// as do out-of-range positions.
		return (mContactList != null && position < mContactList.size()) ? mContactList.get(position).getRawId() : 0;
	}
	
	/*
	 * 返回contactList的getView
	 */
	public View getView(int position, View convertView, ViewGroup parent) {		
		// A recycled row already carries its ViewHolder tag, so only new rows are inflated.
		if (convertView == null) {
			convertView = newView(parent);
		}
		bindView(convertView, position);
		return convertView;
	}
	
	public View newView(ViewGroup parent) {
		// Inflated against the parent for its layout params but not attached; the list view
		// attaches it itself.
		View view = mFactory.inflate(R.layout.asp_contact_list_avatar_item, parent, false);
		findAndCacheView(view);
		return view;
	}
	
	private void findAndCacheView(View view) {
		ViewHolder holder = new ViewHolder();
		holder.avatarView = (ImageView) view.findViewById(R.id.contact_icon);
		holder.numView = (TextView) view.findViewById(R.id.contact_number);
		holder.blackIconView = (ImageView) view.findViewById(R.id.black_list_icon);
		view.setTag(holder);
	}
	
	/*
	 * 绑定view
	 */
	private void bindView(View view, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Raw id 0 marks an entry with no stored contact, so it is shown by number. For example,
		// raw id 12 loads a photo, while raw id 0 shows the digits.
		if(mContactList.get(position).getRawId() != 0){
			displayPhoto(holder, position);
		}else{
			displayNum(holder, position);

		}
		
	}
	/*
	 * 绑定view 加载文本信息
	 */
	private void displayNum(ViewHolder holder, int position) {
		// Hide the avatar and show the number, undoing whatever a recycled row showed before.
		holder.avatarView.setVisibility(View.GONE);
		holder.numView.setVisibility(View.VISIBLE);
		String number = mContactList.get(position).getNumber();
		holder.numView.setText(number);
	}
	
	/*
	 * 绑定view 加载图片
	 */
	protected void displayPhoto(ViewHolder holder, int position) {
		holder.avatarView.setVisibility(View.VISIBLE);
		holder.numView.setVisibility(View.GONE);
		BaseContact contact = mContactList.get(position);
		ImageView avatarImageView = holder.avatarView;
		ImageView blackIconView = holder.blackIconView;
		// The black-list icon is hidden on every photo bind.
		blackIconView.setVisibility(View.GONE);
		// The loader gets the raw id and the number to pick the photo; the other two arguments are
		// passed as 0.
		ContactPhotoLoader.getInstance().loadPhoto(avatarImageView, contact.getRawId(), 0, contact.getNumber(), 0);
	}

}
