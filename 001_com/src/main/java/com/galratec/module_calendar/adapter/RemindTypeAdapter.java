/*
 * Backs the remind settings list: row 0 is the no-remind toggle, rows 1 to n are the remind times
 * from mDatas, and the last row holds the SMS and phone method buttons. The constructor parses an
 * initial "times;methods" string into three pieces of shared state: noRemind, checkState and
 * hintTypeState. The holders' click handlers change that state and refresh the rows it affects,
 * and getSelectResult turns it back into the same string form. Choosing a time clears no-remind,
 * clearing every time sets it, and choosing no-remind clears every time.
 */
package com.galratec.module_calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.galratec.module_calendar.R;
import com.galratec.module_calendar.contract.CalendarConstant;
import com.galratec.module_calendar.view.NoClickCheckBox;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe: 提醒方式选择的adapter
 * <p>
 * *1.组件支持多选，选中项背景色为#FFF5F5F5
 * *2.当没有任何选项被选中时，进入无提醒选中状态
 * *3.当有选项被选中时，无提醒状态自动解除
 **/

public class RemindTypeAdapter extends RecyclerView.Adapter {
    private static final String TAG = RemindTypeAdapter.class.getSimpleName();
    private static final int FIRST_ITEM_TYPE = 1;// 第一部分（不提醒）
    private static final int DATA_ITEM_TYPE = 2;// 第二部分（提醒时机）
    private static final int LAST_ITEM_TYPE = 3;// 第三部分（提醒方式）
    private Context mContext;
    private List<String> mDatas;// 记录提醒时机信息
    private List<String> mHintTimeDatas;// 记录提醒方式显示文字信息（每个位置的数据和hintTypeState 对应）
    boolean noRemind = false;// 不提醒状态
    private boolean[] checkState;// 是否选中记录
    private boolean[] hintTypeState;// 提醒方式选中记录

    /**
     * select must not be null, as contains is called on it directly. It has the form
     * "times;methods" with comma-separated codes; times are matched against mDatas and methods
     * against R.array.remind_type. For example, with mDatas [a, b, c], "a,c;x", where x is item 1
     * of that array, gives checkState [true, false, true] and sets hintTypeState[1]. Codes with no
     * match are skipped, and unmatched time codes are also logged.
     */
    public RemindTypeAdapter(Context context, List<String> datas, String select) {
        mContext = context;
        mDatas = datas;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        this.mHintTimeDatas = new ArrayList<String>(
                Arrays.asList(context.getResources().getStringArray(R.array.remind_type)));
        checkState = new boolean[mDatas.size()];// 提醒时机的选择状态
        hintTypeState = new boolean[3];// 各提醒方式的选择情况

        // A string with no ';' at all, including an empty string, or a string of just ";" means no
        // remind.
        if(!select.contains(";")||TextUtils.equals(select,";")){
            noRemind=true;
        }else {

            //设置初始选择
            String selects[] = select.split(";");
            // A string that starts with ';', such as ";x", splits to an empty first part, so it
            // also means no remind even when methods follow.
            if (selects == null || selects.length < 1||TextUtils.isEmpty(selects[0])) {
                noRemind = true;
            } else {
                String hintTimes[] = selects[0].split(",");
                for (int i = 0; i < hintTimes.length; i++) {
                    int index = mDatas.indexOf(hintTimes[i]);
                    if (index >= 0 && index < checkState.length) {
                        checkState[index] = true;
                    } else {
                        LogF.e(TAG, "数据错误。。。。。。。。。。。。。。");
                    }
                }

                // The methods part after ';' may be missing. For example, "a;" splits to one element,
                // so no methods are read. A method code not in R.array.remind_type gives
                // index -1 and is skipped.
                String hintTypes[] = selects.length > 1 ? selects[1].split(",") : new String[0];

                for (int i = 0; i < hintTypes.length; i++) {
                    int index = mHintTimeDatas.indexOf(hintTypes[i]);
                    if (index >= 0 && index < hintTypeState.length) {
                        hintTypeState[index] = true;
                    }
                }
            }
        }
        // Runs on every path, including no remind, so the app method flag is always set; nothing
        // else in the adapter clears it.
        hintTypeState[0] = true;// 默认都选中app提醒
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own holder. The no-remind row and the time rows share
        // item_remind_type, and the no-remind holder relabels it and shows its divider.
        RecyclerView.ViewHolder holder = null;
        if (viewType == FIRST_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_type, parent, false);
            holder = new FirchViewHolder(view);
        } else if (viewType == DATA_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_type, parent, false);
            holder = new DataViewHolder(view);
        } else if (viewType == LAST_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_type_bottom, parent, false);
            holder = new LastViewHolder(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hol, final int adapterPosition) {
        // Adapter position 0 is the no-remind row, so a time row at adapter position p shows
        // mDatas[p - 1]; for example, position 3 shows mDatas[2].
        int position=adapterPosition;
        if (hol instanceof DataViewHolder) {
            position--;
            final DataViewHolder h = (DataViewHolder) hol;
            if(position<mDatas.size()){
                h.nameTv.setText(CalendarConstant.getInstance(mContext).getShowHintTimeAndTypeStrByCode(mDatas.get(position)));
                h.checkBox.setChecked(checkState[position]);

                // Restores the background on every bind, because holders are reused between rows.
                if(checkState[position]){
                    h.itemBg.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                }else {
                    h.itemBg.setBackgroundColor(Color.WHITE);
                }
            }

        } else if (hol instanceof FirchViewHolder) {
            FirchViewHolder h = (FirchViewHolder) hol;
            h.setChecked(noRemind);
        } else if (hol instanceof LastViewHolder) {
            LastViewHolder h = (LastViewHolder) hol;
            // Only the SMS and phone buttons are restyled on bind; the app button keeps the look
            // from its layout.
            h.setHintTypeView(h.smsTv, hintTypeState[1]);
            h.setHintTypeView(h.telTv, hintTypeState[2]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return FIRST_ITEM_TYPE;
        } else if (position == getItemCount() - 1) {
            return LAST_ITEM_TYPE;
        }
        return DATA_ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // Adds two rows: the no-remind row at the top and the method row at the bottom.
        return mDatas.size() + 2;
    }

    /**
     * Builds the "times;methods" string in mDatas order and remind_type order. For example, mDatas
     * [a, b, c] with a and c checked, and method flags [true, true, false], gives "a,c;" followed
     * by items 0 and 1 of the array joined by a comma. With no time checked it returns an empty
     * string in the no-remind state and null otherwise, so callers can tell the two apart.
     */
    public String getSelectResult() {
        String result = "";
        for (int i = 0; i < checkState.length; i++) {
            if (checkState[i]) {
                if (TextUtils.isEmpty(result)) {
                    result = mDatas.get(i);
                } else {
                    result = result + "," + mDatas.get(i);
                }
            }
        }

        if (TextUtils.isEmpty(result) && noRemind) {
            //无提醒状态，不需要其他参数
        } else if (TextUtils.isEmpty(result)) {
            //无提醒选项
            result = null;
        } else {

            String hintTypeStr = "";
            for (int i = 0; i < hintTypeState.length; i++) {
                if (hintTypeState[i]) {
                    if (TextUtils.isEmpty(hintTypeStr)) {
                        hintTypeStr = mHintTimeDatas.get(i);
                    } else {
                        hintTypeStr = hintTypeStr + "," + mHintTimeDatas.get(i);
                    }
                }
            }

            // Keeps the methods part non-empty, so the result always has text after ';'.
            if (TextUtils.isEmpty(hintTypeStr)) {
                hintTypeStr = "4";
            }
            result = result + ";" + hintTypeStr;
        }
        return result;
    }

    private class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemBg;
        NoClickCheckBox checkBox;
        TextView nameTv;

        public DataViewHolder(View itemView) {
            super(itemView);

            itemBg = (LinearLayout) itemView.findViewById(R.id.item_bg_ll);
            nameTv = (TextView) itemView.findViewById(R.id.remind_type_name_tv);
            checkBox = (NoClickCheckBox) itemView.findViewById(R.id.item_cb);

            checkBox.setEnabled(false);
            // A tap on the row background toggles the time at layout position minus one, which is
            // its index in checkState.
            itemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ischeck = !checkState[getLayoutPosition()-1];
                    setSelect(ischeck);
                }
            });
        }

        /**
         * Updates checkState, the check box and the background together. Selecting a time leaves
         * the no-remind state and refreshes row 0. Deselecting the last selected time enters the
         * no-remind state, clears the SMS and phone flags and refreshes the method row, so
         * getSelectResult then returns an empty string.
         */
        private void setSelect(boolean b) {
            checkState[getLayoutPosition() - 1] = b;
            checkBox.setChecked(b);
            if (b) {
                itemBg.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                if (noRemind) {
                    noRemind = false;
                    notifyItemChanged(0);
                }
            } else {
                itemBg.setBackgroundColor(Color.WHITE);
                if (isAllCancel()) {
                    noRemind = true;
                    notifyItemChanged(0);
                    // 取消所有提醒方式的选择
                    hintTypeState[1] = false;
                    hintTypeState[2] = false;
                    notifyItemChanged(getItemCount()-1);
                }
            }
        }

        /**
         * Returns true when checkState has no true entry, including when it is empty.
         */
        private boolean isAllCancel() {
            boolean isAllCancel = true;
            for (boolean b : checkState) {
                if (b) {
                    isAllCancel = false;
                    break;
                }
            }
            return isAllCancel;
        }

    }

    private class FirchViewHolder extends RecyclerView.ViewHolder {
        NoClickCheckBox checkBox;
        private boolean isSetChanged = false;

        public FirchViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.item_line);
            view.setVisibility(View.VISIBLE);
            TextView nameTv = (TextView) itemView.findViewById(R.id.remind_type_name_tv);
            nameTv.setText(mContext.getString(R.string.no_remind));

            checkBox = (NoClickCheckBox) itemView.findViewById(R.id.item_cb);
            checkBox.setEnabled(false);
            // Only turning no-remind on is handled: a tap while it is checked does nothing, so the
            // state is left only by choosing a time. Turning it on clears every time flag and
            // refreshes all rows. The SMS and phone flags are left as they are, though the method
            // row ignores taps while no-remind is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ischeck = !checkBox.isChecked();
                    if (ischeck) {
                        checkBox.setChecked(ischeck);
                        noRemind = ischeck;
                        if (noRemind) {
                            for (int i = 0; i < checkState.length; i++) {
                                checkState[i] = false;
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        /**
         * Used on bind to mirror noRemind without going through the click handler.
         */
        private void setChecked(boolean b) {
            isSetChanged = true;
            checkBox.setChecked(b);
        }
    }

    private class LastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView appTv;
        TextView smsTv;
        TextView telTv;

        public LastViewHolder(View itemView) {
            super(itemView);
            appTv = (TextView) itemView.findViewById(R.id.remind_by_app_tv);
            smsTv = (TextView) itemView.findViewById(R.id.remind_by_sms_tv);
            telTv = (TextView) itemView.findViewById(R.id.remind_by_tel_tv);

            appTv.setOnClickListener(this);
            smsTv.setOnClickListener(this);
            telTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The method buttons ignore taps in the no-remind state. The app button only shows a
            // hint, so hintTypeState[0] stays set. SMS and phone toggle flags 1 and 2 and restyle
            // their own button at once, without a notify.
            if (noRemind) {
                return;
            }
            int i = view.getId();
            if (i == R.id.remind_by_app_tv) {
                ToastUtils.showLong(mContext.getString(R.string.cancel_app_remind_hint));
            } else if (i == R.id.remind_by_sms_tv) {
                hintTypeState[1] = !hintTypeState[1];
                setHintTypeView(smsTv, hintTypeState[1]);

            } else if (i == R.id.remind_by_tel_tv) {
                hintTypeState[2] = !hintTypeState[2];
                setHintTypeView(telTv, hintTypeState[2]);
            }
        }

        /**
         * A selected button gets the selected background and blue text, and an unselected one gets
         * the normal background and dark text.
         */
        private void setHintTypeView(TextView textView, boolean select) {
            if (select) {
                textView.setBackgroundResource(R.drawable.remind_type_selected_bg);
                textView.setTextColor(Color.parseColor("#FF157CF8"));
            } else {
                textView.setBackgroundResource(R.drawable.remind_type_normal_bg);
                textView.setTextColor(Color.parseColor("#FF2A2A2A"));
            }
        }
    }
}
