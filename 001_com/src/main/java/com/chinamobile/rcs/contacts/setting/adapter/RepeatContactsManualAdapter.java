/*
 * Shows groups of duplicate contacts, one list row per map key, and opens a manual merge dialog
 * when a row is tapped. The constructor copies the map's keys into a list that fixes row order.
 * getView looks each key up in the map and fills the row with one sub-row per contact, showing
 * photo, name, number and a blacklist marker. When the dialog reports it has finished, changeData
 * takes MergerContactsUtil.mData, drops the merged group and refreshes the list, and DataSetnotify
 * then tells the owner. Rows are found by key, so every entry in keys must also be a key of mData.
 */
package com.chinamobile.rcs.contacts.setting.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.DuplicateUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.chinamobile.rcs.contacts.view.ManualMergeDialog;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RepeatContactsManualAdapter extends BaseAdapter {
    /**
     * Row order comes from iterating mData's keySet, so it follows the HashMap's iteration order
     * and not the order the groups were added in.
     */
    private List<String> keys = new ArrayList<String>();
    private HashMap<String, List<CapacityContact>> mData;
    private Context mcontext;
    private DataSetnotify mNotify;
    private ManualMergeDialog mmdialog;
	private ContentResolver mResolver;
	protected ContentResolver cr;
	protected Handler handler;
	protected GlidePhotoLoader photoLoader;
	private static final String TAG ="ManualUnionClick";
    /**
     * The map is kept by reference, not copied, so removals in changeData change whatever map
     * mData points to at that time.
     */
    public RepeatContactsManualAdapter(Context context, HashMap<String, List<CapacityContact>> capacityContactDataMap, ContentResolver resolver, DataSetnotify mNotify) {
        this.mcontext = context;
        this.mData = capacityContactDataMap;
        this.mResolver = resolver;
        this.mNotify = mNotify;

        Set<String> keySet = mData.keySet();
        for (String key : keySet) {
            keys.add(key);
        }
        
		cr = mcontext.getContentResolver();
		photoLoader = GlidePhotoLoader.getInstance(mcontext);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (!keys.isEmpty()) {
            count = keys.size();
        }
        return count;
    }

    @Override
    public String getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views work here because createManualContactItem clears the old sub-rows before
        // adding the new group's contacts.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.asp_setting_repeat_manual_item, parent, false);
        }
        List<CapacityContact> contactList = mData.get(getItem(position));
        createManualContactItem(view, contactList, position);

        LinearLayout manualContactLayout = (LinearLayout) view.findViewById(R.id.setting_repeat_manual_repeat_layout);
        manualContactLayout.setClickable(true);
        // A new listener is set on each bind so that it captures this row's current position.
        manualContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				YoushuUtil.onEventVersionNew(mcontext, "set", "000202");
                long now = System.currentTimeMillis();
                // Ignores taps closer than 500 ms apart. For example, taps at 1000 and 1300 ms
                // open one dialog, because 300 < 500, and a tap at 1600 opens another.
                // lastClickTime is shared by every row, so quick taps on different rows are also
                // ignored.
                if (now-lastClickTime >=500){
                    lastClickTime = now;
                    UnionClickListener(getItem(position), position);
                }

            }
        });

        return view;
    }

    /**
     * Starts at 0, so the first tap always passes the 500 ms check.
     */
    private long lastClickTime=0;
    /**
     * Builds a new dialog on every accepted tap. It gets the group's contacts, the current group
     * count and the resolver given to the constructor, and the two performance-log calls surround
     * this setup.
     */
    protected void UnionClickListener(final String item, final int position) {
		ChinasoftInterface.getInstance().onPerformanceLog(TAG, 0);
        ManualMergeDialog.ManualMergeFinishedListener listener = new ManualMergeDialog.ManualMergeFinishedListener() {
            @Override
            public void onManualMergeFinished() {
                // Passing the tapped position makes changeData rebuild the keys from the merge
                // result and then drop the group at that index.
                changeData(MergerContactsUtil.mData,position);
                mNotify.notifyDataSet();
            }
        };

        mmdialog = new ManualMergeDialog(mcontext,"合并详情", mData.get(getItem(position)), listener, getCount(), mResolver);
        mmdialog.setCancelable(true);
        mmdialog.setCanceledOnTouchOutside(true);
        mmdialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        //进入合并界面
        if (!mmdialog.isShowing()) {
            mmdialog.show();
        }
		ChinasoftInterface.getInstance().onPerformanceLog(TAG, 1);
    }

    /**
     * Sub-rows are rebuilt from scratch. Every row except the first gets a plain empty View added
     * ahead of its contacts.
     */
    private void createManualContactItem(View convertView, List<CapacityContact> phoneSet, int position) {
        LinearLayout phoneItemLayout = (LinearLayout) convertView.findViewById(R.id.phone_item_layout);
        phoneItemLayout.removeAllViews();
        if (position != 0) {
            View view = new View(mcontext);
            phoneItemLayout.addView(view);
        }

        int size = phoneSet.size();
        for (int i = 0; i < size; i++) {
            CapacityContact capacityContact = phoneSet.get(i);
            LayoutInflater inflater = LayoutInflater.from(mcontext);
            // Inflated without a parent, so the layout params used are the ones given to addView
            // below.
            LinearLayout phoneItemView = (LinearLayout) inflater.inflate(R.layout.asp_setting_repeat_capacity_phone_item, null);

            ImageView imageView = (ImageView) phoneItemView.findViewById(R.id.contact_header_image);
            ImageView blackListIcon = (ImageView) phoneItemView.findViewById(R.id.black_list_icon);
            blackListIcon.setVisibility(View.GONE);
            TextView name = (TextView) phoneItemView.findViewById(R.id.contact_name);
            TextView number = (TextView) phoneItemView.findViewById(R.id.contact_phone);

            // The text starts from the formatted mobile numbers. If that is empty and the contact
            // has a real phone, it falls back to formatting the whole phone set.
            String phone = DuplicateUtils.formatHashSetPhones(capacityContact.getMobile());
            if (!capacityContact.isRealPhoneEmpty()){
                if (phone.equals("")||phone == null){
                    phone = DuplicateUtils.formatAllMultTel(capacityContact.getPhoneSet());
                }
                try {
                    // The raw id is narrowed to int for the cache lookup. Any exception, such as
                    // the contact not being cached, falls back to a photo by raw id only and skips
                    // the blacklist check.
                    SimpleContact simpleContact = ContactsCache.getInstance().getContactList().getByRawId((int)capacityContact.getRawContactId());
                    photoLoader.loadPhoto(mcontext, imageView, simpleContact.getNumber(), capacityContact.getRawContactId());
                    boolean isInBlackList = BlackWhiteListDBManager.isInBlacklistOrNot(simpleContact);
                    if (isInBlackList){
                        blackListIcon.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    photoLoader.loadPhoto(mcontext,imageView,"",capacityContact.getRawContactId());
                }
            }else {
                // Contacts without a real phone never get the blacklist check.
                photoLoader.loadPhoto(mcontext,imageView,"",capacityContact.getRawContactId());
            }
            name.setText(capacityContact.isRealNameEmpty() ? "无姓名" : capacityContact.getDisplayName());
            number.setText(capacityContact.isRealPhoneEmpty() ? "无号码" :phone);
            phoneItemLayout.addView(phoneItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            		LinearLayout.LayoutParams.WRAP_CONTENT));
            //最后一个item的下划线要隐藏掉
            if (i == size-1) {
                View divider = phoneItemView.findViewById(R.id.asp_manual_divider);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }else {
                View divider = phoneItemView.findViewById(R.id.asp_manual_divider);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With position -1, every key of the new map is kept. Otherwise the keys are rebuilt from the
     * new map and the key at that index is removed. The index is applied to the rebuilt list, so
     * it selects whichever key sits at that place in the new map's iteration order.
     */
    public void changeData(HashMap<String, List<CapacityContact>> capacityContactDataMap,int position) {
        this.mData = capacityContactDataMap;
        if (position == -1) {
            keys.clear();
            keys = new ArrayList<String>();
            Set<String> keySet = mData.keySet();
            for (String key : keySet) {
                keys.add(key);
            }
            notifyDataSetChanged();
        }else {
            keys.clear();
            keys = new ArrayList<String>();
            Set<String> keySet = mData.keySet();
            for (String key1 : keySet) {
                keys.add(key1);
            }
            // The map is changed first while keys is still whole, so both getItem calls return the
            // same key. With the two lines swapped, the second call would return the next key.
            // When called from the merge listener, this removal also changes
            // MergerContactsUtil.mData, since that is the same map object.
            mData.remove(getItem(position));
            keys.remove(getItem(position));
            notifyDataSetChanged();
        }
    }
}
