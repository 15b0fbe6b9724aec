/*
 * Lists the fields of a vCard business card as label/value rows, each with a checkbox. Labels come
 * from the vcard_user_detail string array and pair by index with the values passed to setData.
 * mMap keeps each value under its label, while mData holds, in resource order, the labels of the
 * rows shown. Check states come from an optional caller map keyed by label, and row clicks report
 * the adapter position through MyItemClickListener.
 */
package com.cmcc.cmrcs.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmic.module_base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vcard名片
 */
public class VcardAdapter extends RecyclerView.Adapter<VcardAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Label to value; rows look their value up here by label.
     */
    private HashMap<String, String> mMap = new HashMap<>();
    private String[] mDetailTitle;
    private String[] mDetailValue;
    private List<String> mData = new ArrayList<>();
    private MyItemClickListener mItemClickListener;
    /**
     * When true, fields with empty values also get rows; nothing here sets it, so it stays false.
     */
    private Boolean flag = false;
    /**
     * Null means every checkbox shows checked.
     */
    private Map<String, Boolean> isCheckMap = null;
    private boolean isClick = false;
    /**
     * When true, the row for the first label in the array hides its checkbox.
     */
    private boolean hidePhone;
    /**
     * Only stored; nothing here reads it.
     */
    private int shareType=0;

    /**
     * Must be set before rows are created, since each holder captures the listener in
     * onCreateViewHolder.
     */
    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setShareType(int type){
        this.shareType=type;
    }

    public void setHidePhone(boolean hide) {
        this.hidePhone = hide;
    }

    public VcardAdapter(Context context, String[] data) {
        mContext = context;
        //获取xml资源
        mDetailTitle = context.getResources().getStringArray(R.array.vcard_user_detail);
        setData(data);
    }

    /**
     * data may not be longer than the label array, or indexing mDetailTitle throws. Example:
     * labels [name, phone, email] with values ["A", "", "x@y"] gives rows name and email. This
     * method does not call notifyDataSetChanged.
     */
    public void setData(String[] data) {
        mDetailValue = data;
        mData.clear();
        for (int i = 0; i < mDetailValue.length; i++) {
            mMap.put(mDetailTitle[i], mDetailValue[i]);
            if (flag) {
                mData.add(mDetailTitle[i]);
            } else {
                if (!TextUtils.isEmpty(mDetailValue[i])) {
                    mData.add(mDetailTitle[i]);
                }
            }
        }
    }

    /**
     * Returns the live list of shown labels, so a position from a click maps straight to its
     * label.
     */
    public List<String> getData() {
        return mData;
    }

    /**
     * The caller's map is kept and read directly on each bind.
     */
    public void setIsCheckMap(Map<String, Boolean> isCheckMap) {
        this.isCheckMap = isCheckMap;
    }

    public Map<String, Boolean> getCheckMap() {
        return isCheckMap;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mProperty;
        TextView mValue;
        CheckBox mCheckBox;
        private MyItemClickListener mListener;

        public ViewHolder(View v, MyItemClickListener listener) {
            super(v);
            mProperty = (TextView) itemView.findViewById(R.id.asp_vcard_label);
            mValue = (TextView) itemView.findViewById(R.id.asp_select_text);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
            mListener = listener;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the holder's position at click time, not at bind time.
                        mListener.onItemClick(v, getPosition());
                    }
                }
            });

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vcard, parent, false);
        ViewHolder holder = new ViewHolder(v, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row label is also the key for its value and its check state.
        String s = mData.get(position);
        holder.mProperty.setText(s);
        holder.mValue.setText(mMap.get(s));

        //隐藏号码时，号码项不显示勾选框
        if(hidePhone&&mDetailTitle[0].equals(s)){
            holder.mCheckBox.setVisibility(View.INVISIBLE);
        }

        //当弹窗未指定CheckState，所有checkbox为check，指定后根据实际情况修改checkbox状态
        if (isCheckMap != null) {
            // A label missing from the map, or mapped to null, is shown unchecked.
            if (isCheckMap.get(s) != null && isCheckMap.get(s)) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }
        } else {
            holder.mCheckBox.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
