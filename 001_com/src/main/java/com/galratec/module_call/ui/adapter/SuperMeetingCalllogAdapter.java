/*
 * A RecyclerView adapter for the super-meeting call log, where each row is a group of VoiceCallLog
 * entries. The first entry of a group gives the row's name and time, and a count is shown when the
 * group holds more than one entry. Taps are handed to the ISuperMeetingCalllogContract view: a
 * plain tap opens the row, a tap on the profile area opens details, and a long press asks for the
 * operation dialog. The outer list passed to the constructor is kept and refilled in place by
 * updateDataAndRefresh.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.ISuperMeetingCalllogContract;
import com.galratec.module_call.utils.CallPandonUtil;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class SuperMeetingCalllogAdapter extends RecyclerView.Adapter<SuperMeetingCalllogAdapter.BaseViewHolder> {

    private static final String TAG = SuperMeetingCalllogAdapter.class.getSimpleName();
    private Context mContext;
    private ISuperMeetingCalllogContract.IView mView;

    /**
     * One inner list per row. Index 0 of each inner list is the entry that represents the whole
     * group.
     */
    private ArrayList<ArrayList<VoiceCallLog>> mVoiceCallLogList;

    public SuperMeetingCalllogAdapter(Context context, ISuperMeetingCalllogContract.IView view,
                                      ArrayList<ArrayList<VoiceCallLog>> chatLogList) {
        this.mContext = context;
        this.mView = view;
        this.mVoiceCallLogList = chatLogList;
    }

    public void updateDataAndRefresh(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList) {
        // The held list is cleared before the new groups are copied in. Passing that same list
        // object back would leave the adapter empty.
        mVoiceCallLogList.clear();
        mVoiceCallLogList.addAll(voiceCallLogList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_records_list, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // onCreateViewHolder here only ever returns ViewHolder, so every row reaches setData.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setData(mVoiceCallLogList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mVoiceCallLogList.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends BaseViewHolder {

        /**
         * Holds the group bound last, so a long press can hand every entry of that row to the
         * dialog.
         */
        private List<VoiceCallLog> voiceCallLogList;

        TextView tvName;
        TextView tvCount;
        TextView tvPhone;
        TextView tvCallTime;
        TextView tvCallManner;
        ImageView ivCallType;
        LinearLayout timeLayout;
        RelativeLayout callListProfile;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvCallTime = (TextView) itemView.findViewById(R.id.tvCallTime);
            tvCallManner = (TextView) itemView.findViewById(R.id.tvCallManner);
            ivCallType = (ImageView) itemView.findViewById(R.id.ivCallType);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_time);
            callListProfile = (RelativeLayout) itemView.findViewById(R.id.call_list_profile);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later inserts and removals.
                    mView.onCallLogListItemClick(getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The copy leaves the adapter's own list untouched while showing the list as
                    // it would be without the pressed group. For example, groups [A, B, C] with B
                    // pressed give the copy [A, C].
                    ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogs = new ArrayList<>(mVoiceCallLogList);
                    newVoiceCalllogs.remove(getAdapterPosition());

                    mView.showOperationDialog(getAdapterPosition(), voiceCallLogList, newVoiceCalllogs);
                    // Returning true consumes the long press so the ordinary click does not fire.
                    return true;
                }
            });

            callListProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mView.toDetailActivityClick(getAdapterPosition());
                }
            });
        }

        public void setData(List<VoiceCallLog> list) {
            voiceCallLogList = list;
            // The group must not be empty, because get(0) throws on an empty list.
            VoiceCallLog voiceCallLog = list.get(0);
            LogF.i(TAG, "setData---VoiceCallLog = " + voiceCallLog);
            String name = voiceCallLog.getName();
            String number = voiceCallLog.getNumber();
            // When a number exists, the stored name is replaced by CallPandonUtil's name. The
            // entry's hide flag is passed along, and the last argument is true only when the call
            // type is 2.
            if(!TextUtils.isEmpty(number)){
                name = CallPandonUtil.getMultiRecordsName(number, voiceCallLog.getIsHide(), voiceCallLog.getCallType() == 2);
            }
            // The phone field is blanked on every bind, so a recycled view never keeps an earlier
            // row's number.
            tvPhone.setText("");

            // For a group of 3 entries, the count text is call_log_num formatted with 3 and shown.
            // A group of 1 hides the count.
            if (list.size() > 1) {
                tvName.setText(name);
                tvCount.setText(mContext.getString(R.string.call_log_num, list.size()));
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvName.setText(name);
                tvCount.setVisibility(View.GONE);
            }

            tvCallTime.setText(CallRecordsUtils.getSimpleTimeStringByDate(voiceCallLog.getDate()));
            // The manner label always uses the super-meeting title, whatever the entry's own call
            // type.
            tvCallManner.setText(mContext.getString(R.string.call_manner,
                    mContext.getString(R.string.super_meeting_title)));
        }
    }
}
