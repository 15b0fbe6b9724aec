/*
 * Lists contacts given by raw contact id, and each row shows the cached contact's name, number,
 * photo and blacklist marker plus a delete action. The ids are copied into misslist, and each bind
 * resolves its id through the ContactList taken from ContactsCache in the constructor or in
 * changeData. A successful delete removes the id from misslist and from
 * MergerContactsUtil.rawContactIds, refreshes the list and calls DataSetnotify so the owner can
 * update.
 */
package com.chinamobile.rcs.contacts.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.setting.RepeatMainActivity;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

public class RepeatMissAdapter extends BaseAdapter {
    protected Context context;
    /**
     * This is the adapter's own copy of the ids, so the caller's list can change without affecting
     * the rows until changeData is called.
     */
    private List<Integer> misslist = new ArrayList<>();
    private DataSetnotify mNotify;
	protected GlidePhotoLoader photoLoader;

	/**
	 * A snapshot of the cached contact list that is only refreshed in changeData.
	 */
	private ContactList mContactList;

    public RepeatMissAdapter(Context context, List<Integer> missedSet,DataSetnotify mNotify) {
        this.context = context;
        misslist.clear();
        misslist.addAll(missedSet);
        this.mNotify = mNotify;//添加回调接口
		photoLoader = GlidePhotoLoader.getInstance(context);
		mContactList = ContactsCache.getInstance().getContactList();
    }

    /**
     * Fetches the contact list again before notifying, so the rows bind against the cache as it is
     * now.
     */
    public void changeData(List<Integer> missedSet) {
        misslist.clear();
        misslist.addAll(missedSet);

		mContactList = ContactsCache.getInstance().getContactList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return misslist != null ? misslist.size() : 0;
    }

    @Override
    public Integer getItem(int position) {
        return misslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is built only when a view is inflated, and recycled views reuse the
        // MissContactItem stored in their tag.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.asp_setting_repeat_miss_item, parent, false);
            TextView name = (TextView) view.findViewById(R.id.contact_name);
            TextView number = (TextView) view.findViewById(R.id.contact_phone);
            ImageView iv = (ImageView) view.findViewById(R.id.header_image);
            TextView describe = (TextView) view.findViewById(R.id.sim_slot_extra_txt);
            Button delete = (Button) view.findViewById(R.id.misscontact_delete);
            TextView deletetv = (TextView) view.findViewById(R.id.miss_delete);
            ImageView blackicon = view.findViewById(R.id.black_list_icon);
            MissContactItem item = new MissContactItem(name, number, iv, describe, deletetv,blackicon);
            view.setTag(item);
        }
        bindView(view, position);
        return view;
    }

    private void bindView(View view, final int position) {
		try{
			// Everything in the bind sits in this try. If the lookup or anything after it throws,
			// the empty catch at the end swallows it and the row keeps whatever its views showed
			// before.
			SimpleContact contact = mContactList.getByRawId((int)getItem(position));
			String name = contact.getName();
			String number = contact.getNumber();
			// Adds the multi-number suffix. With exactly two addresses, it is added only when the
			// second address value is non-empty. With three or more, it is always added, so three
			// addresses show "number 多号码".
			if(contact.getAddressCount()>1){
				if(contact.getAddressCount()==2){	 //多号码处理某几个号码相同情况下 后一个号码为空查找补丁
					if(!TextUtils.isEmpty(contact.getAddress(1).value)){
						number += " ";
						number += "多号码";
					}
				}else{
					number += " ";
					number += "多号码";
				}
			}
        MissContactItem item = (MissContactItem) view.getTag();
		item.blackicon.setVisibility(View.GONE);
        // If the id is in mDataNameRawId, the row shows "无姓名" whatever name the cache holds.
        item.name.setText(MergerContactsUtil.mDataNameRawId.contains(getItem(position))?"无姓名":name);
        item.phone.setText(number==null||number.equals("")?"无号码":number);

		// The photo is looked up by the plain cached number, not the text with the suffix added.
		photoLoader.loadPhoto(context, item.photo, contact.getNumber(), contact.getRawId());

		boolean isInBlackList = BlackWhiteListDBManager.isInBlacklistOrNot(contact);
		if (isInBlackList){
			item.blackicon.setVisibility(View.VISIBLE);
		}

        // A new listener is set on each bind so it captures this row's current position.
        item.deletetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				YoushuUtil.onEventVersionNew(context, "set", "000205");
                try{
					BatchOperation batchOperation = new BatchOperation(context, context.getContentResolver());
					List<Integer> b= new ArrayList<>();
					b.add(getItem(position));
					ContactOperations.deleteContact(context,getItem(position),batchOperation);
					// Success is judged only by the count that ContactsCache.deleteContacts
					// returns. Zero shows the permission hint and keeps the row.
					int delFlag = ContactsCache.getInstance().deleteContacts(context.getContentResolver(),b);
					if(delFlag==0){
						BaseToast.makeText(context, "删除联系人失败，请检查是否禁止了联系人权限", 1000).show();
						notifyDataSetChanged();
					} else{
						RepeatMainActivity.ischange = true;
						// getItem returns an Integer, so this calls List.remove(Object) and
						// removes by value. The next line passes an int, so it removes by index
						// instead.
						misslist.remove(getItem(position));
						MergerContactsUtil.rawContactIds.remove(position);
						notifyDataSetChanged();
						mNotify.notifyDataSet();
					}

                }catch (Exception e){
					e.printStackTrace();
					LogUtils.e("RepeatMissAdapter", "删除联系人Exception:" + e.toString());
					BaseToast.makeText(context, "删除该联系人失败", 1000).show();
                }
            }
        });

        }catch (Exception e){
        	
		}
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById. The describe view and
     * the delete button are not stored by the constructor.
     */
    private class MissContactItem {
        private TextView name;
        private TextView phone;
        private ImageView photo;
        private TextView deletetv;
        private ImageView blackicon;
        private Button delete;
        public MissContactItem(TextView name, TextView phone, ImageView photo, TextView describe, TextView deletetv,ImageView blackicon) {
            this.name = name;
            this.phone = phone;
            this.photo = photo;
            this.deletetv = deletetv;
            this.blackicon = blackicon;
        }
    }


}
