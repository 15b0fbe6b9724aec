/*
 * Shows contacts with a checkbox each for choosing which to delete, keeping the choices as raw
 * contact ids in mCheckList. That list comes from the caller through the constructor or changeData
 * and is changed in place, so the caller reads the same object back through getCheckContactList.
 * Tapping a row toggles its checkbox; the checked-change listener adds or removes the row's raw
 * id, and only then is mNotify told. Binding reapplies each checkbox state from mCheckList, so
 * recycled rows show the right selection.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;

public class ContactBatchDeleteAdapter extends BaseAdapter {

    protected Context mContext;
    protected ContactList mContactList;
    protected GlidePhotoLoader photoLoader;
    private DataSetnotify mNotify;
    /**
     * Raw ids are stored as Integer; the contains checks in bindView keep duplicates out.
     */
    protected List<Integer> mCheckList = new ArrayList<>();

    public ContactBatchDeleteAdapter(Context context, ContactList list, DataSetnotify notify, List<Integer> checkList) {
        this.mContext = context;
        this.mContactList = list;
        this.mNotify = notify;
        this.mCheckList = checkList;
        photoLoader = GlidePhotoLoader.getInstance(context);
    }

    public void changeData(ContactList list, List<Integer> checkList, DataSetnotify notify) {
        this.mContactList = list;
        this.mCheckList = checkList;
        this.mNotify = notify;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContactList != null ? mContactList.size() : 0;
    }
    
    /**
     * Reports 0 whenever the contact list is null, even if ids are still checked.
     */
    public int getCheckCount() {
        return mContactList != null && mCheckList != null ? mCheckList.size() : 0;
    }

    @Override
    public SimpleContact getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Integer getContactRawId(int position) {
        // Narrows the long raw id to int to match the Integer entries in mCheckList.
        return (int) mContactList.get(position).getRawId();
    }

    public List<Integer> getCheckContactList() {
        return mCheckList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built only for a freshly inflated row; recycled rows keep theirs.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.asp_contact_batch_delete_item, parent, false);
            ImageView photo = (ImageView) convertView.findViewById(R.id.header_image);
            TextView name = (TextView) convertView.findViewById(R.id.contact_name);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.contact_check);
            LinearLayout selectLayout = (LinearLayout) convertView.findViewById(R.id.batch_delete_item);
            convertView.setTag(new BatchDeleteContactItem(name,checkBox,photo,selectLayout));
        }

        bindView(convertView, position);

        return convertView;
    }

    private void bindView(View view, final int position) {

        SimpleContact contact = getItem(position);
        String name = contact.getName();
        final BatchDeleteContactItem item = (BatchDeleteContactItem) view.getTag();

        item.name.setText(TextUtils.isEmpty(name) ? "无姓名" : name);
        if (!TextUtils.isEmpty(contact.getNumber())) {
            photoLoader.loadPhoto(mContext, item.photo, contact.getNumber(), contact.getRawId());
        } else {
            // With no number the loader receives an empty string together with the raw id.
            photoLoader.loadPhoto(mContext, item.photo, "", contact.getRawId());
        }

        // 选择联系人
        item.selectitem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Toggling fires the checked-change listener below synchronously, so
                    // mCheckList is already updated when mNotify runs; any exception in here is
                    // dropped.
                    if(item.isselect.isChecked()){
                        item.isselect.setChecked(false);
                    }else{
                        item.isselect.setChecked(true);
                    }
                    mNotify.notifyDataSet();
                }catch (Exception e){

                }
            }
        });
        // 根据check状态更新选中列表
        item.isselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    if(!mCheckList.contains(getContactRawId(position))) {
                        mCheckList.add(getContactRawId(position));
                    }
                } else {
                    if(mCheckList.contains(getContactRawId(position))){
                        // getContactRawId returns an Integer, so remove resolves to remove(Object)
                        // and deletes the id itself rather than the entry at that index.
                        mCheckList.remove(getContactRawId(position));
                    }
                }
            }

        });
        // Runs after the new listener is attached, so a state change on a recycled row touches
        // this position's id, and the contains checks turn that into a no-op.
        if (mCheckList.contains(getContactRawId(position))) {
            item.isselect.setChecked(true);
        } else {
            item.isselect.setChecked(false);
        }
    }

    private class BatchDeleteContactItem {
        private TextView name;
        private CheckBox isselect;
        private ImageView photo;
        private LinearLayout selectitem;

        public BatchDeleteContactItem(TextView name,CheckBox isselect,ImageView photo,LinearLayout selectitem) {
            this.name = name;
            this.isselect = isselect;
            this.photo = photo;
            this.selectitem = selectitem;
        }
    }
}
