/*
 * Backs the horizontal strip of chosen contacts shown in the selection header, drawing each entry
 * either as a short name badge or as a truncated stranger number. Selection highlighting comes
 * from a caller-owned map. The add and remove methods change the caller's list and then move the
 * attached HeaderListView, so setmListView must be called first. changePhotoState flips the
 * highlight on the last visible entry directly, without rebinding it.
 */
package com.chinamobile.rcs.contacts.contactselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactselect.view.HeaderListView;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.business.R;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HeaderListAdapter extends BaseAdapter {
   private final String TAG = "RecyclerAdapter";
   /**
    * The caller's list is stored as given, so addItem and removeItem change that same list.
    */
   private List<BaseContact> mContacts;
   private Context mContext;
   /**
    * Highlight state per contact; a contact missing from the map is drawn unselected.
    */
   private Map<BaseContact, Boolean> mContactSelectStates;
   private LayoutInflater mInflater;
   public static final int CONTACT_PHOTO = 1;
   public static final int STRANGER_PHONE = 2;

   private HeaderListView mListView;

   public HeaderListAdapter(Context context, List<BaseContact> contacts, Map<BaseContact, Boolean> contactSelectStates) {
		this.mInflater = LayoutInflater.from(context);
      this.mContacts = contacts;
      this.mContactSelectStates = contactSelectStates;
      this.mContext = context;
   }

   class ViewHolder {
      private TextView mImageView;
      private TextView mTextView;
   }

   /**
    * Counts the entries that getItemType would classify as CONTACT_PHOTO, using the same stranger
    * test.
    */
   public int getImageCount() {
		int imageCount = 0;
		for (BaseContact contact : mContacts) {
			if (contact.getRawId() == 0 && contact.getId() != -1
					&& ChinasoftInterface.getInstance().getEnterpriseEmployee(
							mContext, contact.getNumber()) == null) {
				// 陌生号码不计入头像数
			} else {
				imageCount++;
			}
		}
		return imageCount;

   }

   /**
    * A contact is a stranger only when it has no raw contact id (0), its id is not -1, and no
    * enterprise employee is found for its number; everything else gets a name badge.
    */
   public int getItemType(int position) {
   	BaseContact contact = mContacts.get(position);
		if (contact.getRawId() == 0 && contact.getId() != -1
				&& ChinasoftInterface.getInstance().getEnterpriseEmployee(mContext, contact.getNumber()) == null) {
           return STRANGER_PHONE;
       } else {
           return CONTACT_PHOTO;
       }
   }

   @Override
   public int getCount() {
      return mContacts != null ? mContacts.size():0;
   }

   @Override
   public Object getItem(int position) {
      return mContacts.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Positions past the end of the list return null instead of throwing.
      if(mContacts.size() <= position){
         return null;
      }
      ViewHolder h = null;
      if (null == convertView) {
         convertView = mInflater.inflate(R.layout.asp_contact_select_search_header_image_item, parent, false);
         h = new ViewHolder();
         h.mImageView = (TextView) convertView.findViewById(R.id.image);
         h.mTextView = (TextView) convertView.findViewById(R.id.stranger_phone);
         convertView.setTag(h);
      } else {
         h = (ViewHolder) convertView.getTag();
      }

      if(getItemType(position)==CONTACT_PHOTO){

         h.mImageView.setVisibility(View.VISIBLE);
         h.mTextView.setVisibility(View.GONE);
         boolean isSelected = mContactSelectStates.get(getItem(position)) == null ? false : mContactSelectStates.get(getItem(position));
         h.mImageView.setSelected(isSelected);

			String name = mContacts.get(position).getName();
			// Names longer than two characters are shortened: Chinese names keep their last two
			// characters ("张三丰" becomes "三丰"), other names keep their first two ("Alice" becomes
			// "Al").
			if (name.length() > 2) {
				if (isContainChinese(name)) {
					name = name.substring(name.length() - 2);
				} else {
					name = name.substring(0, 2);
				}
			}
			h.mImageView.setText(name);

		} else if (getItemType(position) == STRANGER_PHONE) {

			h.mImageView.setVisibility(View.GONE);
			h.mTextView.setVisibility(View.VISIBLE);

			boolean isSelected = mContactSelectStates.get(getItem(position)) == null ? false : mContactSelectStates.get(getItem(position));
			h.mTextView.setSelected(isSelected);

			String phone = mContacts.get(position).getNumber();
			// Numbers longer than 11 characters are cut to their first 11 with "..." added, e.g.
			// "8613800000000" becomes "86138000000...".
			if (phone.length() > 11) {
             phone = phone.substring(0, 11) + "...";
         }

			h.mTextView.setText(phone);

		}

      return convertView;
   }

   private boolean isContainChinese(String str) {
       // A single ideograph in the common CJK range anywhere in the string is enough to count the
       // name as Chinese.
       String regex = "[\u4e00-\u9fa5]";
       Pattern pattern = Pattern.compile(regex);
       Matcher m = pattern.matcher(str);
       return m.find();
   }

   /**
    * Appends at the end and then scrolls to the previous entry; mListView is used without a null
    * check here.
    */
   public void addItem(BaseContact contact){
      int position= getCount();
      mContacts.add(position, contact);
      notifyDataSetChanged();
      mListView.setSelection(position - 1);

   }

   /**
    * After removal, re-applies the current first visible position so the strip keeps its scroll
    * position.
    */
   public void removeItem(int position){
      mContacts.remove(position);
      notifyDataSetChanged();
      if(mListView != null) {
          mListView.setSelection(mListView.getFirstVisiblePosition());
      }
   }

   /**
    * Removes the entry at count - 1, so the list must hold at least one contact.
    */
   public void removeLastItem(){
      int position = getCount();
      mContacts.remove(position - 1);
      notifyDataSetChanged();
   }

   /**
    * Changes the highlight on the last visible entry. If more entries follow it, the highlight is
    * set to the opposite of isSelected; if it is the last entry, it is set to isSelected. Any
    * exception, such as an unattached list view, is logged and ignored.
    */
   public void changePhotoState(boolean isSelected){
		try {
			int position = mListView.getLastVisiblePosition();
			int first = mListView.getFirstVisiblePosition();
			View view = mListView.getChildAt(position - first);
			int itemViewType = getItemType(position);
			if (itemViewType == CONTACT_PHOTO) {
				TextView imageView = (TextView) view
						.findViewById(R.id.image);
				if (position < getCount() - 1) {
					imageView.setSelected(isSelected ? false : true);
				} else {
					imageView.setSelected(isSelected);
				}
			} else if (itemViewType == STRANGER_PHONE) {
				TextView imageView = (TextView) view
						.findViewById(R.id.stranger_phone);
				if (position < getCount() - 1) {
					imageView.setSelected(isSelected ? false : true);
				} else {
					imageView.setSelected(isSelected);
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.getMessage());
		}
   }

   public void setmListView(HeaderListView listView){
      this.mListView=listView;
   }

}
