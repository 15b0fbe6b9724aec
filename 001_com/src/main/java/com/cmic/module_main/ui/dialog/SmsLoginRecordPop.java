/*
 * Shows a drop-down list of previously used login numbers from either the mainland or the Hong
 * Kong record list. setCountryId loads the matching list into the adapter, and show opens the
 * popup only when that list has items. Tapping an item passes the chosen number to the listener
 * and closes the popup. Deleting an item removes the number through SmsLoginRecordUtils for the
 * current country and closes the popup once nothing is left.
 */
package com.cmic.module_main.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cmic.module_main.ui.adapter.SmsLoginRecordAdapter;
import com.cmic.module_main.utils.SmsLoginRecordUtils;
import com.galratec.module_main.R;

public class SmsLoginRecordPop extends PopupWindow implements SmsLoginRecordAdapter.OnItemClickListener {

    private Context mContext;
    private RecyclerView mRecordListView;
    private SmsLoginRecordAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Selects which stored list onItemDelete deletes from; only the values 0 and 1 are acted on.
     */
    private int mCountryId = 0;//0是中国大陆，1是香港

    public SmsLoginRecordPop(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {

        //设置PopupWindow可以获取焦点
        setFocusable(true);
        //设置PopupWindow点击外部可以消失
        setOutsideTouchable(true);
        //设置透明背景，点击外部也可以让PopupWindow消失
        setBackgroundDrawable(new ColorDrawable(0));

        // Inflated with a null parent, so sizing comes from the WRAP_CONTENT width and height set
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_sms_login_record, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mRecordListView = view.findViewById(R.id.sms_login_record_list);

        mAdapter = new SmsLoginRecordAdapter(mContext);
        mAdapter.setItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecordListView.setLayoutManager(layoutManager);
        mRecordListView.setAdapter(mAdapter);
    }

    /**
     * Values other than 0 or 1 are ignored, leaving both the stored country and the displayed list
     * unchanged.
     */
    public void setCountryId(int countryId) {
        if (countryId == 0) {
            mCountryId = countryId;
            mAdapter.setList(SmsLoginRecordUtils.getChinaRecordList());
            mAdapter.notifyDataSetChanged();
        } else if (countryId == 1) {
            mCountryId = countryId;
            mAdapter.setList(SmsLoginRecordUtils.getHKRecordList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty list keeps the popup closed, so callers can call this without first checking for
     * records.
     */
    public void show(View anchor, int xoff, int yoff, int gravity) {
        if (mAdapter.getItemCount() > 0) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (mOnItemClickListener != null) {
            // Passes the number string the adapter holds at that position, then closes the popup
            // whether or not a listener is set.
            mOnItemClickListener.onItemClick(mAdapter.getItem(position));
        }
        this.dismiss();
    }

    @Override
    public void onItemDelete(int position) {
        // After deleting through SmsLoginRecordUtils, the adapter is refreshed and its item count
        // is checked to decide whether to close.
        if (mCountryId == 0) {
            SmsLoginRecordUtils.deleteChinaNum(mAdapter.getItem(position));
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount() == 0) {
                this.dismiss();
            }
        } else if (mCountryId == 1) {
            SmsLoginRecordUtils.deleteHKNum(mAdapter.getItem(position));
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount() == 0) {
                this.dismiss();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String phoneNum);
    }
}
