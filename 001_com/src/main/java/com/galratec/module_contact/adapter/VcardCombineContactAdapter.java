/*
 * Lists a vCard contact's name and phone entries as dialog rows, each with a title, a text and a
 * checkbox. changeDataSet walks the item list once and builds a parallel list of MergerContact
 * markers: kind 1 for the first name entry, and kind 1 with state 2 for the first non-name entry.
 * getView recycles rows through a ViewHolder, and bindView reads the item and its marker at the
 * same position to pick the title, the text and the check state. The item list, marker list, check
 * map and first-row flags are static, so every adapter instance shares them and the newest
 * constructor call replaces the data for all.
 */
package com.galratec.module_contact.adapter;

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
import com.chinamobile.rcs.contacts.model.MergerContact;
import com.galratec.module_contact.R;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VcardCombineContactAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Static, so the assignment in changeDataSet replaces the rows seen by every instance;
     * getCount and getItem treat a null list as empty.
     */
    public static List<Object> mlist = new ArrayList<Object>();
    /**
     * Cleared and rebuilt on every changeDataSet call, so it holds one entry per row of mlist;
     * bindView reads it by the same position as mlist.
     */
    public static List<MergerContact> mergerContacts = new ArrayList<MergerContact>();

    /**
     * Check states keyed by row position as a string, for example "2" for the third row;
     * setMapCheck replaces the whole map.
     */
    private static Map<String, Boolean> mMapCheck = new HashMap<>();
    /**
     * Static flags are reset on every changeDataSet call, so the first name and the first phone row
     * of each data set get a title marker.
     */
    private static boolean isFirstPhone = true;
    private static boolean isFirstName = true;

    /**
     * Builds the markers at once, so the marker list matches mdata before the list view asks for
     * any row.
     */
    public VcardCombineContactAdapter(Context mContext, List<Object> mdata) {
        this.mContext = mContext;
        changeDataSet(mdata);
    }

    private void changeDataSet(List<Object> mdata) {
        // Both flags are reset before the loop so the previous data set cannot suppress the titles
        // of this one. Example: for [name, phone, phone] the markers become kind 1, kind 1 with
        // state 2, and a default marker.
        this.mlist = mdata;
        mergerContacts.clear();
        isFirstName = true;
        isFirstPhone = true;
        for (int i = 0; i < mlist.size(); i++) {
            final MergerContact mergerContact = new MergerContact();
            if (mlist.get(i) instanceof StructuredNameKind) {
                if (isFirstName) {
                    mergerContact.setKind(1);//姓名
                    isFirstName = false;
                }
            } else {
                if (isFirstPhone) {
                    mergerContact.setKind(1);//标题
                    mergerContact.setState(2);//是电话号码的第一个标题
                    isFirstPhone = false;
                }
            }
            mergerContacts.add(mergerContact);
        }
    }

    @Override
    public int getCount() {
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mlist != null ? mlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_setting_manual_dialog_item, parent, false);
            final TextView toptitle = (TextView) convertView.findViewById(R.id.text1);
            final TextView itemkey = (TextView) convertView.findViewById(R.id.item_key);
            final CheckBox mergercb = (CheckBox) convertView.findViewById(R.id.item_check);
            final LinearLayout dialogitem = (LinearLayout) convertView.findViewById(R.id.manual_dialog_item);
            final ViewHolder item = new ViewHolder(toptitle, itemkey, mergercb, dialogitem);
            convertView.setTag(item);
        }
        bindView(convertView, position);
        return convertView;
    }

    private void bindView(View convertView, int position) {
        ViewHolder item = (ViewHolder) convertView.getTag();
        LogF.e("LOGIN","position="+position);
        // Read by position with no bounds check, so mergerContacts must have an entry for each row
        // of mlist, which changeDataSet provides.
        MergerContact mc = mergerContacts.get(position);

        // Row 0 always shows a title: the name title if its marker is a plain kind-1 marker,
        // otherwise the phone title. Later rows show the phone title only on the first-phone
        // marker, so with [name, phone, phone] row 1 gets the phone title and row 2 none.
        if( position <1){
            if (mc.getKind() == 1 && mc.getState() != 2) {
                item.tvtitle.setVisibility(View.VISIBLE);
                item.tvtitle.setText(mContext.getString(R.string.name));
            } else {
                item.tvtitle.setVisibility(View.VISIBLE);
                item.tvtitle.setText(mContext.getString(R.string.phone_num));
            }
        } else if (mc != null && mc.getKind() == 1 && mc.getState() == 2) {
            item.tvtitle.setVisibility(View.VISIBLE);
            item.tvtitle.setText(mContext.getString(R.string.phone_num));
        } else {
            item.tvtitle.setVisibility(View.GONE);
        }

        // Name rows show the display name and phone rows the number; any other item type keeps
        // whatever text the recycled row had.
        if (mlist.get(position) instanceof StructuredNameKind) {
            StructuredNameKind kind = (StructuredNameKind) mlist.get(position);
            item.ikey.setText(kind.getDisplayName());
        } else if (mlist.get(position) instanceof PhoneKind) {
            PhoneKind kind = (PhoneKind) mlist.get(position);
            item.ikey.setText(kind.getNumber());
        }
        // The map is applied only when it has entries, and each lookup uses the row position as
        // its key.
        if (mMapCheck != null && mMapCheck.size() > 0) {
            if (mMapCheck.get(String.valueOf(position))) {
                item.cb.setChecked(true);
            } else {
                item.cb.setChecked(false);
            }
        }
    }

    /**
     * Returns the shared map itself, so callers can change check states in place before the list
     * is redrawn.
     */
    public static Map<String, Boolean> getmMapCheck() {
        return mMapCheck;
    }

    public static void setMapCheck(Map<String, Boolean> mapCheck) {
        mMapCheck = mapCheck;
    }

    private class ViewHolder {
        public TextView ikey;
        public CheckBox cb;
        public TextView tvtitle;
        public LinearLayout dialogitem;

        public ViewHolder(TextView toptitle, TextView key, CheckBox mergercb, LinearLayout dialogitem) {
            this.tvtitle = toptitle;
            this.ikey = key;
            this.cb = mergercb;
            this.dialogitem = dialogitem;
        }
    }
}
