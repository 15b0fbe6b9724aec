/*
 * Feeds a sectioned list of billing history. Each HistoryBillInfo in the list given to the
 * constructor becomes one section, whose header shows a month and a total and whose rows are that
 * entry's BillMaterial items. getSectionCount and getCountForSection size the list from the same
 * held list that getSectionHeaderView and getItemView index by section and position. Both view
 * methods reuse a passed-in view by reading the holder stored in its tag. They fill text from
 * two-digit codes by choosing a string resource and, for rows, an icon.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.resp.BillMaterial;
import cn.com.prirevan.bean.resp.HistoryBillInfo;

import com.welravio.rcs.util.LogF;

import java.util.List;

public class BillAdapter extends SectionedBaseAdapter {
    
    private static final String TAG = "online.BillAdapter";
    
    /**
     * Held by reference as passed, so later changes to the caller's list change what the adapter
     * reports; null yields zero sections.
     */
    private List<HistoryBillInfo> mInfoList;
    
    private Context mContext;
    
    private LayoutInflater mInflater;
    
    public BillAdapter(Context context, List<HistoryBillInfo> infos) {
        mContext = context;
        mInfoList = infos;
        mInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * Rows are built straight from mInfoList in the view methods, so no item object or distinct id
     * is exposed.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }
    
    @Override
    public long getItemId(int section, int position) {
        return 0;
    }
    
    @Override
    public int getSectionCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }
    
    /**
     * A section's row count is the size of that entry's BillMaterial list, or 0 when that list is
     * null; the entry itself is read without a null check, so it must be non-null here.
     */
    @Override
    public int getCountForSection(int section) {
        return (mInfoList != null && mInfoList.get(section).getBillMaterial() != null) ? 
                mInfoList.get(section).getBillMaterial().size() : 0;
    }
    
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Header and row views share this holder class but fill different fields, so a view handed
        // back here must be one this method inflated from bill_list_item.
        BillViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bill_list_item, null); 
            holder = new BillViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.bill_icon);
            holder.itemTitle = (TextView)convertView.findViewById(R.id.title_text);
            holder.itemPay = (TextView)convertView.findViewById(R.id.pay_text1);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder)convertView.getTag();
        }
        
        // A null at any level (section entry, material list, single item) is logged and the view
        // is returned without new text.
        HistoryBillInfo info = mInfoList.get(section);
        if (info == null) {
            LogF.d(TAG, "historyBillInfoList is null!");
            return convertView;
        }
        
        List<BillMaterial> infoList = info.getBillMaterial();
        if (infoList == null) {
            LogF.d(TAG, "infoList is null!");
            return convertView;
        }
        
        BillMaterial fee = infoList.get(position);
        if (fee == null) {
            LogF.d(TAG, "billMaterial is null!");
            return convertView;
        }
        
        // The code picks both label and icon: "03" becomes the online_internet_costs string with
        // the online_bill_net icon. "06" and "09" share one icon, and any other code, such as
        // "07", is shown as the raw code text.
        String billEntries = fee.getBillEntries();
        if ("01".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_fixed_costs);
            holder.icon.setImageResource(R.drawable.online_bill_fixed1);
        } else if ("02".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_voice_communication_costs);
            holder.icon.setImageResource(R.drawable.online_bill_voice);
        } else if ("03".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_internet_costs);
            holder.icon.setImageResource(R.drawable.online_bill_net);
        } else if ("04".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_sms_mms_costs);
            holder.icon.setImageResource(R.drawable.online_bill_sms);
        } else if ("05".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_value_service_costs);
            holder.icon.setImageResource(R.drawable.online_bill_increment);
        } else if ("06".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_generation_charges_costs);
            holder.icon.setImageResource(R.drawable.online_bill_collection);
        } else if ("09".equals(billEntries)) {
            billEntries = mContext.getString(R.string.online_other_costs);
            holder.icon.setImageResource(R.drawable.online_bill_collection);
        }
        
        holder.itemTitle.setText(billEntries);
        holder.itemPay.setText(fee.getBillEntriesValue());
        
        return convertView;
    }
    
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        BillViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bill_header_item, null);
            holder = new BillViewHolder();
            holder.headerTitle = (TextView)convertView.findViewById(R.id.title_text);
            holder.headerPay = (TextView)convertView.findViewById(R.id.pay_text);
            convertView.setTag(holder);
        } else {
            holder = (BillViewHolder)convertView.getTag();
        }
        
        // Unlike getCountForSection, a null entry is tolerated here and leaves the header
        // unfilled.
        HistoryBillInfo info = mInfoList.get(section);
        if (info == null) {
            LogF.d(TAG, "historyBillInfoList is null!");
            return convertView;
        }
        
        // Month codes "01" to "12" map to the twelve month strings, e.g. "10" to online_october;
        // any other value, null included, goes to setText unchanged.
        String month = info.getInBill();
        if ("01".equals(month)) {
            month = mContext.getString(R.string.online_january);
        } else if ("02".equals(month)) {
            month = mContext.getString(R.string.online_february);
        } else if ("03".equals(month)) {
            month = mContext.getString(R.string.online_march);
        } else if ("04".equals(month)) {
            month = mContext.getString(R.string.online_april);
        } else if ("05".equals(month)) {
            month = mContext.getString(R.string.online_may);
        } else if ("06".equals(month)) {
            month = mContext.getString(R.string.online_june);
        } else if ("07".equals(month)) {
            month = mContext.getString(R.string.online_july);
        } else if ("08".equals(month)) {
            month = mContext.getString(R.string.online_august);
        } else if ("09".equals(month)) {
            month = mContext.getString(R.string.online_september);
        } else if ("10".equals(month)) {
            month = mContext.getString(R.string.online_october);
        } else if ("11".equals(month)) {
            month = mContext.getString(R.string.online_november);
        } else if ("12".equals(month)) {
            month = mContext.getString(R.string.online_december);
        }
        
        holder.headerTitle.setText(month);
        // online_paytext is a format string whose single argument is the entry's total bill value.
        holder.headerPay.setText(mContext.getString(R.string.online_paytext, info.getTotalBill()));
        
        return convertView;
    }
    
    /**
     * Keeps the looked-up child views in the view's tag so reuse skips findViewById; header views
     * set only headerTitle and headerPay, row views only icon, itemTitle and itemPay.
     */
    public class BillViewHolder {
        ImageView icon;
        
        TextView headerTitle;
        
        TextView headerPay;
        
        TextView itemTitle;
        
        TextView itemPay;
    }
    
}
