/*
 * Binds VoiceCallLog entries to rows of a call-record detail list, each row showing duration,
 * time, type text, a type icon and a call-manner label. The list is held by reference and is set
 * in the constructor or swapped by setData, which refreshes every row. getItemCount reads the
 * list's size, so the list must not be null. CallRecordsUtils formats durations, times and type
 * text, and the icon and "not connected" text are chosen in onBindViewHolder from call type,
 * manner and duration.
 */
package com.cmcc.cmrcs.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmic.module_base.R;
import com.ixvono.business.model.VoiceCallLog;

import java.util.List;

public class SmartCallRecordDetailAdapter extends RecyclerView.Adapter<SmartCallRecordDetailAdapter.SmartCallRecordDetailHolder> {

    /**
     * Stored as given, not copied, so changes the caller makes later show on the next bind.
     */
    private List<VoiceCallLog> mVoiceCallLogList;
    private Context mContext;

    public SmartCallRecordDetailAdapter(Context context, List<VoiceCallLog> voiceCallLogList) {
        mContext = context;
        mVoiceCallLogList = voiceCallLogList;
    }

    public void setData(List<VoiceCallLog> voiceCallLogList) {
        mVoiceCallLogList = voiceCallLogList;
        notifyDataSetChanged();
    }

    @Override
    public SmartCallRecordDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_call_record_detail, parent, false);
        SmartCallRecordDetailHolder holder = new SmartCallRecordDetailHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(SmartCallRecordDetailHolder holder, int position) {

        VoiceCallLog voiceCallLog = mVoiceCallLogList.get(position);
        // The formatted duration is written first and may be replaced below by the "not connected"
        // text.
        holder.tvCallDuration.setText(CallRecordsUtils.getDurationStringByDate(voiceCallLog.getDuration()));
        holder.tvCallTime.setText(CallRecordsUtils.getDetailTimeByDate(voiceCallLog.getDate()));
        holder.tvCallType.setText(CallRecordsUtils.getCallTypeString(holder.itemView.getContext(), voiceCallLog.getCallType()));

        // A zero duration means the call never connected, whatever its type.
        if (voiceCallLog.getDuration() == 0) {
            holder.tvCallDuration.setText(MyApplication.getAppContext().getString(R.string.multiparty_not_connected));
        }

        // Call manners 0 and 4 use the video icons, all others the voice icons
        switch (voiceCallLog.getCallType()) {

            // Type 1 uses the callin/vedioin icon pair and type 2 the callout/vediout pair; type 3
            // and every other value use the callmissed/vediomissed pair. Example: type 2 with
            // manner 4 and duration 0 shows the vediout icon and the "not connected" text.
            case 1:
                if (voiceCallLog.getCallManner() != 0 && voiceCallLog.getCallManner() != 4) {
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_callin);
                } else {
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_vedioin);
                }
                if (voiceCallLog.getDuration() == 0) {
                    holder.tvCallDuration.setText(R.string.multiparty_not_connected);
                }
                break;
            case 2:
                if (voiceCallLog.getCallManner() != 0 && voiceCallLog.getCallManner() != 4) {
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_callout);
                } else {
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_vediout);
                }
                if (voiceCallLog.getDuration() == 0) {
                    holder.tvCallDuration.setText(R.string.multiparty_not_connected);
                }
                break;
            case 3:
                if (voiceCallLog.getCallManner() != 0 && voiceCallLog.getCallManner() != 4) {
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_callmissed);
                } else {
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_vediomissed);
                }
                // Type 3 always shows "not connected", even when a duration is recorded.
                holder.tvCallDuration.setText(R.string.multiparty_not_connected);
                break;
            // Unlisted call types are drawn like type 3.
            default:
                if (voiceCallLog.getCallManner() != 0 && voiceCallLog.getCallManner() != 4)
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_callmissed);
                else
                    holder.ivCallType.setImageResource(R.drawable.hfx_call_ic_vediomissed);
                holder.tvCallDuration.setText(R.string.multiparty_not_connected);
                break;
        }

        String callManner;
        // Manners 2 and 5 share one label; any manner without a case shows the unknown label.
        switch (voiceCallLog.getCallManner()) {
            case 0:
                callManner = mContext.getString(R.string.video_call);
                break;
            case 1:
                callManner = mContext.getString(R.string.telephone);
                break;
            case 2:
            case 5:
                callManner = mContext.getString(R.string.prinofen_call);
                break;
            case 3:
                callManner = mContext.getString(R.string.smart_voice_call);
                break;
            case 4:
                callManner = mContext.getString(R.string.multi_video_call_toolbar_title);
                break;
            case 6:
                callManner = mContext.getString(R.string.super_meeting_title);
                break;
            default:
                callManner = mContext.getString(R.string.unknown);
                break;
        }
        // The chosen label fills the placeholder in the call_manner format string.
        holder.tvCallManner.setText(mContext.getString(R.string.call_manner, callManner));
    }

    @Override
    public int getItemCount() {
        return mVoiceCallLogList.size();
    }

    /**
     * Caches the row's five child views so binding skips findViewById.
     */
    public class SmartCallRecordDetailHolder extends RecyclerView.ViewHolder {

        ImageView ivCallType;
        TextView tvCallDuration;
        TextView tvCallTime;
        TextView tvCallType;
        TextView tvCallManner;

        public SmartCallRecordDetailHolder(View itemView) {
            super(itemView);
            ivCallType = (ImageView) itemView.findViewById(R.id.ivCallType);
            tvCallDuration = (TextView) itemView.findViewById(R.id.tvCallDuration);
            tvCallTime = (TextView) itemView.findViewById(R.id.tvCallTime);
            tvCallType = (TextView) itemView.findViewById(R.id.tvCallType);
            tvCallManner = (TextView) itemView.findViewById(R.id.tvCallManner);
        }
    }

}
