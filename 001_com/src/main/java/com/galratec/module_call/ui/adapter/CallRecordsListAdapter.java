/*
 * Adapts grouped call history for a RecyclerView list, where each row stands for one list of
 * VoiceCallLog entries and may show a repeat count. Adapter positions are laid out as an optional
 * in-call banner, then an optional remaining-duration header, then one row per group, then a
 * footer when there is any data. headerCount records how many leading positions precede the first
 * group, and every conversion between adapter position and data index adds or subtracts it. The
 * adapter also keeps multi-select state in a map keyed by each group's last entry, scales row
 * layouts by a font factor, and fills names and caller details through asynchronous lookups.
 * Duration queries and selection changes report back to the ICallListView passed in.
 */
package com.galratec.module_call.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.cmcc.cmrcs.android.ui.utils.CallAccountManager;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.contract.ICallListContract;
import com.galratec.module_call.utils.CallPandonUtil;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallRecordsListAdapter extends RecyclerView.Adapter<CallRecordsListAdapter.BaseViewHolder> {
    private static final String TAG = CallRecordsListAdapter.class.getSimpleName();
    /**
     * One element per visible row; setData reads display fields from a group's first entry, while
     * selection keys are built from its last entry.
     */
    private ArrayList<ArrayList<VoiceCallLog>> mVoiceCallLogList = new ArrayList<>();
    /**
     * Value 0 is the ordinary call-log row; these three mark the footer, the duration header and
     * the in-call banner.
     */
    private final int FOOTER_VIEW_TYPE = 1;
    private final int HEADER_VIEW_TYPE = 2;
    private final int HEADER_CALLING_VIEW = 3;

    private ICallListContract.ICallListView mView;
    private boolean isMultiSelected;
    /**
     * Key is the last entry's id followed directly by its date as text, for example id 7 and date
     * 123 give "7123"; the value is the whole group.
     */
    private Map<String, List<VoiceCallLog>> selectedVoiceCallLogs;
    private boolean isAllSelected;
    private Context mContext;
    /**
     * "--" is shown whenever no duration is known, such as when offline or after a failed
     * enterprise query.
     */
    private String mDuration = "--";
    private String mEntName;
    private boolean isSiChuanUser;
    String msisdn = "";
    /**
     * Chooses the duration header's label: true shows the enterprise name and team icon, false the
     * personal account label.
     */
    private boolean isShowEntDuration = true;
    private boolean needShowFloatPermissionDialog;
    private boolean hasCallingView = false;
    private boolean isVoice;
    private String callingViewText;
    private long callTime = 0;
    /**
     * Lets the banner chronometer be started only once per shown banner, so rebinding does not
     * reset its running time.
     */
    private boolean updateChronometer = true;
    /**
     * Number of positions before the first group: 1 for the duration header when multi-call is
     * enabled, plus 1 while the calling banner is shown.
     */
    private int headerCount;
    private int callingViewPosition=0;
    /**
     * Scale applied to row height, icon size and text sizes; the constants below are the sizes at
     * scale 1.0.
     */
    private float mFontScale = 1.0f;
    private float VIEW_CALLTYPE_WIDTH = SystemUtil.dip2px(14);
    private float ROOT_VIEW_SIZE = SystemUtil.dip2px(80);
    private float USER_NAME_FONT_SIZE = 19;
    private float TV_CALL_MANNER_FONT_SIZE = 14;
    private float TV_CALL_TIME_FONT_SIZE = 12;

    public CallRecordsListAdapter(Context context, ICallListContract.ICallListView view
            , ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList) {
        mContext = context;
        mView = view;
        mVoiceCallLogList.addAll(voiceCallLogList);
        // Login number, used below to build the per-account preference key for the cached personal
        // duration.
        msisdn = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        selectedVoiceCallLogs = new HashMap<>();
        isSiChuanUser = ContactProxy.instance.getUiInterface().isSichuanEnterprise();
        // Starts without the banner, so only the duration header can count here.
        headerCount = PhoneUtils.isMultiCallEnable()?1:0;
    }

    /**
     * 批量拉取可见范围内号码的信息
     * @param firstItemPosition 开始位置
     * @param lastItemPosition 结束位置
     */
    public void requestBatchPandon(int firstItemPosition,int lastItemPosition){
        LogF.d(TAG, "firstItemPosition: "+firstItemPosition+",lastItemPosition: "+lastItemPosition);
        // Bounds are adapter positions; the upper limit is the footer position, data size plus
        // headerCount, and an inverted range is ignored.
        if(firstItemPosition<0 || lastItemPosition > mVoiceCallLogList.size()+headerCount || firstItemPosition>lastItemPosition){
            return;
        }
        // Clamps the range to data rows. With headerCount 1 and 10 groups, a visible range of 0 to
        // 11 becomes 1 to 10, because 11 is the footer.
        firstItemPosition = firstItemPosition<headerCount?headerCount:firstItemPosition;
        lastItemPosition = (lastItemPosition==(mVoiceCallLogList.size()+headerCount))?(lastItemPosition-1):lastItemPosition;
        ArrayList<String> pandonPhones = CallPandonUtil.filterOnlinePandonNumber(
                firstItemPosition,lastItemPosition,headerCount,mVoiceCallLogList);
        CallPandonUtil.getBatchPandonInfo(pandonPhones, new ContactPandorasBoxUtil.OnOpenBoxesListener() {
            @Override
            public void onOpenBoxes(List<ContactPandorasBox> list) {
                // The callback passes the fetched boxes but they are not used here; a full rebind
                // lets each row's own lookup pick up the new information.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Banner is checked first because it always sits at position 0; the duration header then
        // sits at headerCount minus 1, which is 1 while the banner is shown and 0 otherwise.
        if(hasCallingView && position==0){
            type= HEADER_CALLING_VIEW;
        }
        else if(PhoneUtils.isMultiCallEnable() && position ==(headerCount-1)){
            type= HEADER_VIEW_TYPE;
        }
        else if(position == getItemCount()-1&&mVoiceCallLogList.size()>0) {
            type= FOOTER_VIEW_TYPE;
        }
        else{
            type= 0;
        }
        return type;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        BaseViewHolder holder;
        if (viewType == FOOTER_VIEW_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_record_footer_view, parent, false);
            holder = new BaseViewHolder(itemView);
        } else if (viewType == HEADER_VIEW_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_record_header_sign_view, parent, false);
            holder = new HeaderViewHolder(itemView);
        } else if (viewType == HEADER_CALLING_VIEW) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calling, parent, false);
            holder = new HeaderCallingViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_records_list, parent, false);
            // Every other type, including 0, gets a call-log row.
            holder = new ViewHolder(itemView,viewType);
        }
        return holder;
    }

    /***
     * 重新设置数据并刷新
     */
    public void updateDataAndRefresh(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList) {
        // The adapter keeps its own list, so the caller's list is copied in; the selection map is
        // left as it was.
        mVoiceCallLogList.clear();
        mVoiceCallLogList.addAll(voiceCallLogList);
        notifyDataSetChanged();
    }

    public void setIsMultiSelected(boolean isMultiSelected) {
        this.isMultiSelected = isMultiSelected;
    }

    public int getSelectedCallLogNum() {
        return selectedVoiceCallLogs != null ? selectedVoiceCallLogs.size() : 0;
    }

    /**
     * 点击通话记录进行选中或取消选中
     */
    public void clickVoiceCallLogForSelect(int position) {
        LogF.d(TAG,"clickVoiceCallLogForSelect : "+position);
        // Takes a data index, not an adapter position; the headerCount offset is added back when
        // notifying below.
        List<VoiceCallLog> logs = mVoiceCallLogList.get(position);
        String key = "" + logs.get(logs.size() - 1).getId() + logs.get(logs.size() - 1).getDate();
        if (selectedVoiceCallLogs.get(key) == null) {
            selectedVoiceCallLogs.put(key,mVoiceCallLogList.get(position));
            // All-selected is detected by count alone, so a full map after this click sets the
            // flag.
            if (selectedVoiceCallLogs.size() == mVoiceCallLogList.size()) {
                isAllSelected = true;
            }
        } else {
            selectedVoiceCallLogs.remove(key);
            isAllSelected = false;
        }
        mView.onCheckChange(selectedVoiceCallLogs.size());
        mView.updateAllSelectTitle();
        // Converts the data index back to an adapter position, for example index 3 with
        // headerCount 2 refreshes position 5.
        notifyItemChanged(headerCount+position);
    }

    /***
     * 全选
     */
    public void selectAll() {
        isAllSelected = true;
        // Rebuilds the map from every group so that its size matches the list.
        selectedVoiceCallLogs.clear();
        for (int i = 0; i < mVoiceCallLogList.size(); i++) {
            List<VoiceCallLog> logs = mVoiceCallLogList.get(i);
            String key = "" + logs.get(logs.size() - 1).getId() + logs.get(logs.size() - 1).getDate();
            if (selectedVoiceCallLogs.get(key) == null) {
                selectedVoiceCallLogs.put(key,mVoiceCallLogList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        selectedVoiceCallLogs.clear();
        isAllSelected = false;
        notifyDataSetChanged();
    }

    public void getMultiDeleteVoiceCallLog() {
        List<List<VoiceCallLog>> deleteCallLogList = new ArrayList<>();
        ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList = new ArrayList<>();
        // When fewer rows are selected than exist, groups are split into ones to delete and ones
        // to keep, preserving order.
        if (mVoiceCallLogList.size() > selectedVoiceCallLogs.size()) {
            for (ArrayList<VoiceCallLog> logs:mVoiceCallLogList) {
                String key = "" + logs.get(logs.size() - 1).getId() + logs.get(logs.size() - 1).getDate();
                if (selectedVoiceCallLogs.containsKey(key)) {
                    deleteCallLogList.add(logs);
                }else {
                    newVoiceCalllogList.add(logs);
                }
            }
        }
        else {
            // Every group is selected here, so all go to deletion and the kept list passed to the
            // dialog stays empty.
            deleteCallLogList.addAll(mVoiceCallLogList);
        }
        mView.showMultiDeleteDialog(deleteCallLogList, newVoiceCalllogList);
    }

    public boolean isAllSelected() {
        return isAllSelected;
    }
    public int getCallViewPosition(){
        return  callingViewPosition;
    }

    public boolean getHasCallingView() {
        return hasCallingView;
    }

    /**
     * 监听字体大小调整
     * @param font_size 调整后的缩放比例
     */
    public void onAppFontSizeChanged(float font_size){
        // Rows only rescale when they are bound again, because itemViewChangedScale compares each
        // holder's cached scale with this value.
        mFontScale = font_size;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Converts the adapter position to the data index; the other holder types need no data
            // lookup.
            List<VoiceCallLog> voiceCallLogList = mVoiceCallLogList.get(position-headerCount);
            viewHolder.setData(voiceCallLogList);
            itemViewChangedScale(viewHolder);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.setDuration();
        } else if (holder instanceof HeaderCallingViewHolder) {
            LogF.d(TAG, "lmn callTime : " + callTime + "updateChronometer : " + updateChronometer);
            HeaderCallingViewHolder callingViewHolder = (HeaderCallingViewHolder) holder;
            if (isVoice) {
                callingViewHolder.callIconIv.setImageResource(R.drawable.hfx_chat_noticebar_ic_call);
            } else {
                callingViewHolder.callIconIv.setImageResource(R.drawable.hfx_chat_noticebar_ic_vedio);
            }
            callingViewHolder.statusTv.setText(callingViewText);
            // Zero means no call time is known, so the timer is stopped and hidden instead of
            // counting from zero.
            if (callTime == 0) {
                callingViewHolder.timeCh.stop();
                callingViewHolder.timeCh.setVisibility(View.GONE);
            }else {
                // Starts the timer only on the first bind after the banner is shown; later binds
                // leave the running chronometer alone. The base goes straight to
                // Chronometer.setBase, so it must be on that clock.
                if (updateChronometer){
                    updateChronometer = false;
                    callingViewHolder.timeCh.setVisibility(View.VISIBLE);
                    callingViewHolder.timeCh.setBase(callTime);
                    callingViewHolder.timeCh.start();
                }
            }

        }
    }

    /***
     * 根据FontSize的缩放调整布局
     * @param holder
     */
    private void itemViewChangedScale(ViewHolder holder) {
        // Each holder remembers the scale it was last laid out for, so recycled views already at
        // this scale are not measured again.
        if (holder!=null && holder.mItemFontScale != mFontScale){

            holder.mItemFontScale = mFontScale;

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // At scale 1.5 the row becomes 80dp times 1.5, which is 120dp, and the call type icon
            // 14dp times 1.5, which is 21dp, kept square.
            layoutParams.height = (int) (ROOT_VIEW_SIZE*mFontScale);
            holder.itemView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams lpCallType = holder.ivCallType.getLayoutParams();
            lpCallType.height = (int) (VIEW_CALLTYPE_WIDTH*mFontScale);
            lpCallType.width = lpCallType.height;
            holder.ivCallType.setLayoutParams(lpCallType);

            // setTextSize without a unit uses sp, so at 1.5 the name is 28.5sp and the time 18sp.
            holder.tvName.setTextSize(mFontScale * USER_NAME_FONT_SIZE);
            holder.tvCallManner.setTextSize(TV_CALL_MANNER_FONT_SIZE * mFontScale);
            holder.tvPhone.setTextSize(TV_CALL_MANNER_FONT_SIZE * mFontScale);
            holder.tvCallTime.setTextSize(TV_CALL_TIME_FONT_SIZE * mFontScale);

            // The time layout is widened to 180dp only when the scale is above 1.3; smaller scales
            // leave its width unchanged.
            if (mFontScale > 1.3){
                RelativeLayout.LayoutParams layoutParams1
                        = (RelativeLayout.LayoutParams) holder.timeLayout.getLayoutParams();
                layoutParams1.width = AndroidUtil.dip2px(mContext,180);
                holder.timeLayout.setLayoutParams(layoutParams1);
            }

        }
    }


    @Override
    public int getItemCount() {
        // With 10 groups and headerCount 2 the count is 13: two headers, ten rows and one footer.
        return mVoiceCallLogList.size()>0?(mVoiceCallLogList.size()+1+headerCount):headerCount;
    }

    public ArrayList<ArrayList<VoiceCallLog>> getData() {
        // Returns the adapter's own list, so changes made by the caller change the rows without
        // notifying the adapter.
        return mVoiceCallLogList;
    }

    public void showCallingView(boolean isVoice, String text, long base) {
        LogF.i(TAG, "showCallingView - isVoice : " + isVoice + ", text : " + text + ", base : " + base);
        // Only acts during an active call and when no banner exists yet, so repeated calls do not
        // add a second header or raise headerCount twice.
        if (IPCUtils.getInstance().isCalling() && !hasCallingView) {
            hasCallingView = true;
            headerCount+=1;
            this.isVoice = isVoice;
            callingViewText = text;
            // The chronometer is not started here; it starts on the next bind, which the insert
            // below triggers.
            callTime = base;
            // The banner is inserted at position 0 and shifts every row by one.
            notifyItemInserted(0);
        }
    }

    public void removeCallingView() {
        LogF.i(TAG, "removeCallingView");
        // Reverses showCallingView: re-arms the chronometer start and drops headerCount by one. A
        // full refresh follows because every remaining position shifts back by one.
        updateChronometer = true;
        hasCallingView = false;
        headerCount-=1;
        notifyDataSetChanged();
    }

    public void updateCallingView(boolean isVoice, String text, long base) {
        LogF.i(TAG, "updateCallingView - isVoice : " + isVoice + ", text : " + text + ", base : " + base);
        this.isVoice = isVoice;
        callingViewText = text;
        // Keeps the flag false, so a later bind does not restart the chronometer with the new
        // base; no notify is issued, so the new text and icon show only on the next bind.
        updateChronometer = false;
        callTime = base;

    }

    public boolean isShowCallingView() {
        return hasCallingView;
    }

    /**
     * 设置完全陌生人或者未分类陌生人信息
     */
    private void setStrangerMsg(TextView mNameText, TextView mNumberText, VoiceCallLog log) {
        if (mContext != null) {
            String number,name;
            // Both start as the raw number; the name is shown as is for prefixed numbers and
            // normalised for all others.
            number = name = log.getNumber();

            // For a number such as "1258311234" the first six characters are dropped, leaving
            // "1234" for the location lookup, while the name keeps the full number.
            if (number.startsWith("12583") && number.length() > 6) {
                number = number.substring(6);
            }
            else {
                name = NumberUtils.getNumForStore(name);
            }
            // The second line shows the location with dashes removed, or the unknown location
            // string when the lookup gives nothing.
            String location = PhoneUtils.getPhoneNumLoc(mContext, number);

            if (!TextUtils.isEmpty(location)) {
                number = location.replace("-", "");
            } else {
                number = mContext.getString(R.string.unknown_location);
            }
            LogF.i(TAG, "setStrangerMsg---完全陌生人 : " + name + " - " + number);
            // Writes only if the name view still carries this log's number plus date tag;
            // otherwise the view has been rebound to another row while the lookup ran.
            if ((log.getNumber() + log.getDate()).equals(mNameText.getTag())) {
                mNameText.setText(name);
                mNumberText.setText(number);
            }
        }
    }

    private void setEnterpriseStrangerMsg(ContactPandorasBox box, TextView mNameText, TextView mNumberText, VoiceCallLog mVoiceCallLog) {
        if (mContext != null) {
            String number = mVoiceCallLog.getNumber();
            // Keeps the raw number for the recycling tag check at the end, since number is
            // replaced by the second-line text in every branch.
            String finalNumber = number;
            String name;
            LogF.i(TAG, "setEnterpriseStrangerMsg---box.getType() : " + box.getType());
            switch (box.getType()) {
                // Type 1 shows the box name, or the box number if the name is empty, over the
                // normalised box number.
                case 1://手机联系人
                    name = !TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber();
                    number = NumberUtils.getNumForStore(box.getNumber());
                    LogF.i(TAG, "setEnterpriseStrangerMsg---手机联系人 : " + name + " - " + number);
                    break;
                case 2://企业联系人
                case 3:
                case 4:
                    // Types 2 to 4 show the company on the second line and set
                    // needShowFloatPermissionDialog, which is never cleared in this class.
                    needShowFloatPermissionDialog = true;
                    name = !TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber();
                    number = box.getCompany();
                    LogF.i(TAG, "setEnterpriseStrangerMsg---企业联系人 : " + name + " - " + number);
                    break;
                case 5://陌电
                    needShowFloatPermissionDialog = true;
                    // Type 5 picks the second line in order: company, then mark content, then
                    // location; the name is always the normalised call number.
                    if (!TextUtils.isEmpty(box.getCompany())) {
                        name = NumberUtils.getNumForStore(number);
                        number = box.getCompany();
                        LogF.i(TAG, "setEnterpriseStrangerMsg---陌电公司信息 : " + name + " - " + number);
                    } else if (!TextUtils.isEmpty(box.getMarkContent())) {
                        name = NumberUtils.getNumForStore(number);
                        number = box.getMarkContent();
                        LogF.i(TAG, "setEnterpriseStrangerMsg---陌电标识 : " + name + " - " + number);
                    } else {
                        name = NumberUtils.getNumForStore(number);
                        String location = PhoneUtils.getPhoneNumLoc(mContext, number);
                        if (!TextUtils.isEmpty(location)) {
                            number = location.replace("-", "");
                        } else {
                            number = mContext.getString(R.string.unknown_location);
                        }
                        LogF.i(TAG, "setEnterpriseStrangerMsg---有陌电无信息 : " + name + " - " + number);
                    }
                    break;
                // Any other type falls back to the same name and location display as an unknown
                // number.
                default://无陌电无信息
                    name = NumberUtils.getNumForStore(number);
                    String location = PhoneUtils.getPhoneNumLoc(mContext, number);
                    if (!TextUtils.isEmpty(location)) {
                        number = location.replace("-", "");
                    } else {
                        number = mContext.getString(R.string.unknown_location);
                    }
                    LogF.i(TAG, "setEnterpriseStrangerMsg---无陌电无信息 : " + name + " - " + number);
                    break;
            }
            //解决异步调用回来由于item刷新控件错乱的问题
            if ((finalNumber + mVoiceCallLog.getDate()).equals(mNameText.getTag())) {
                mNameText.setText(name);
                mNumberText.setText(number);
            }
        }
    }

    class ViewHolder extends BaseViewHolder {
        /**
         * Stores the view type given at creation; only type 0 reaches this holder.
         */
        int mViewType;
        /**
         * Last scale this row was laid out for; starts at 1.0 to match the XML sizes, so nothing
         * is rescaled until the font scale changes.
         */
        float mItemFontScale = 1.0f;

        TextView tvName;
        TextView tvCount;
        TextView tvPhone;
        TextView tvCallTime;
        TextView tvCallManner;
        ImageView ivCallType;
        LinearLayout timeLayout;
        ImageView ivCallDetail;
        CheckBox multiSelectBox;
        FrameLayout callListProfile;

        /**
         * Group currently bound, replaced on each setData; the click listeners read it, so they
         * always act on the row shown now.
         */
        private List<VoiceCallLog> voiceCallLogList;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            mViewType=viewType;
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvCallTime = (TextView) itemView.findViewById(R.id.tvCallTime);
            tvCallManner = (TextView) itemView.findViewById(R.id.tvCallManner);
            ivCallType = (ImageView) itemView.findViewById(R.id.ivCallType);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_time);
            ivCallDetail = (ImageView) itemView.findViewById(R.id.iv_call_detail);
            multiSelectBox = (CheckBox) itemView.findViewById(R.id.call_list_multi_check);
            callListProfile = (FrameLayout) itemView.findViewById(R.id.fl_call_list_profile);
            // Passes the first entry's call manner and the data index, which is the adapter
            // position minus headerCount.
            callListProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mView.toDetailActivityClick(itemView, voiceCallLogList.get(0).getCallManner(), getAdapterPosition() - headerCount);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In multi-select mode the view is expected to route this index to
                    // clickVoiceCallLogForSelect, which takes the same data index.
                    mView.onCallLogListItemClick(getAdapterPosition() - headerCount);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Builds the list as it would be after deleting this row, so the dialog can
                    // apply it without touching the adapter's own list.
                    ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogs = new ArrayList<>(mVoiceCallLogList);
                    newVoiceCalllogs.remove(getAdapterPosition()-headerCount);
                    mView.showOperationDialog(getAdapterPosition()-headerCount, itemView, voiceCallLogList, newVoiceCalllogs);
                    // Consumed, so the release does not also fire the row click, which calls back.
                    return true;
                }
            });

            multiSelectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled itself, so its new state decides whether
                    // the group is added to or removed from the map; isAllSelected is not updated
                    // here.
                    boolean isChecked = multiSelectBox.isChecked();
                    String id = "" + voiceCallLogList.get(voiceCallLogList.size() - 1).getId() + voiceCallLogList.get(voiceCallLogList.size() - 1).getDate();
                    if (isChecked) {
                        selectedVoiceCallLogs.put(id, voiceCallLogList);
                    } else {
                        selectedVoiceCallLogs.remove(id);
                    }
                    mView.updateAllSelectTitle();
                    mView.onCheckChange(selectedVoiceCallLogs.size());
                }
            });
        }

        private void updateSiChuanTextStyle() {
            // The wider name field applies only to the enterprise user type found in the
            // constructor.
            if (isSiChuanUser) {
                ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
                layoutParams.width = AndroidUtil.dip2px(mContext, 216);
                tvName.setLayoutParams(layoutParams);
            }
        }

        @SuppressLint("StringFormatInvalid")
        public void setData(List<VoiceCallLog> voiceCallLogList) {
            updateSiChuanTextStyle();
            this.voiceCallLogList = voiceCallLogList;
            // The first entry of the group supplies name, number, date and type for display.
            VoiceCallLog voiceCallLog = voiceCallLogList.get(0);
            if (isMultiSelected) {
                multiSelectBox.setVisibility(View.VISIBLE);
                ivCallDetail.setVisibility(View.GONE);
                // Checked state is read from the map on each bind, because recycled views would
                // otherwise keep another row's check.
                boolean z = selectedVoiceCallLogs.get("" + voiceCallLogList.get(voiceCallLogList.size() - 1).getId() + voiceCallLogList.get(voiceCallLogList.size() - 1).getDate()) != null;
                multiSelectBox.setChecked(z);
            } else {
                multiSelectBox.setVisibility(View.GONE);
                ivCallDetail.setVisibility(View.VISIBLE);
            }
            LogF.i(TAG, "setData---VoiceCallLog = " + voiceCallLog);
            String name = voiceCallLog.getName();
            String number = voiceCallLog.getNumber();
            boolean isEmptyNumber = TextUtils.isEmpty(number);


            // Call manners 2, 4 and 5 are multi-party records: the name comes from CallPandonUtil,
            // the phone line is cleared and no async lookup runs.
            if (voiceCallLog.getCallManner() == 2
                    || voiceCallLog.getCallManner() == 4
                    || voiceCallLog.getCallManner() == 5) {

                if (!isEmptyNumber){
                    name = CallPandonUtil.getMultiRecordsName(number,voiceCallLog.getIsHide(),
                            voiceCallLog.getCallType() == 2);
                }
                tvPhone.setText("");
                if (voiceCallLogList.size() > 1) {
                    tvName.setText(name);
                    tvCount.setText(mContext.getString(R.string.call_log_num, voiceCallLogList.size()));
                    tvCount.setVisibility(View.VISIBLE);
                } else {
                    tvName.setText(name);
                    tvCount.setVisibility(View.GONE);
                }
            } else if(!isEmptyNumber) {//非多方电话

                //用于异步回调时校验item是否已被复用
                tvName.setTag(number+voiceCallLog.getDate());

                // Numbers with this prefix are resolved synchronously from location only; all
                // others go through the async stranger lookup.
                if (number.startsWith("12583") && number.length() > 6) {
                    setStrangerMsg(tvName, tvPhone, voiceCallLog);
                }
                else {
                    // The lookup is keyed by the minimum match form of the number; an empty or
                    // null result falls back to plain stranger display, otherwise only the first
                    // box is used.
                    CallPandonUtil.getStrangerPairInfo(
                            NumberUtils.getMinMatchNumber(voiceCallLog.getNumber()),
                            new IMultiPandonNameCallback<List<ContactPandorasBox>>() {
                        @Override
                        public void onSuccess(List<ContactPandorasBox> enterpriseBoxInfo) {
                            if (enterpriseBoxInfo == null || enterpriseBoxInfo.isEmpty()) {
                                setStrangerMsg(tvName,tvPhone, voiceCallLog);
                            }
                            else {
                                setEnterpriseStrangerMsg(enterpriseBoxInfo.get(0), tvName, tvPhone, voiceCallLog);
                            }

                        }
                    });
                }


                // A group of three logs shows the count string built from 3; single logs hide the
                // count.
                if (voiceCallLogList.size() > 1) {
                    tvCount.setText(mContext.getString(R.string.call_log_num, voiceCallLogList.size()));
                    tvCount.setVisibility(View.VISIBLE);
                } else {
                    tvCount.setVisibility(View.GONE);
                }

            }

            tvCallTime.setText(CallRecordsUtils.getSimpleTimeStringByDate(voiceCallLog.getDate()));

            // Type 1 uses the normal colour with no icon, type 2 the normal colour with the out
            // icons, and type 3 and all other values the red colour with the missed icons.
            switch (voiceCallLog.getCallType()) {
                case 1:
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_25292E));
                    tvCount.setTextColor(mContext.getResources().getColor(R.color.color_25292E));
                    ivCallType.setImageDrawable(null);
                    break;
                case 2:
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_25292E));
                    tvCount.setTextColor(mContext.getResources().getColor(R.color.color_25292E));
                    // Call manners 0 and 4 select the video variant of each icon; every other
                    // manner selects the voice variant.
                    if (voiceCallLog.getCallManner() == 0 || voiceCallLog.getCallManner() == 4) {
                        ivCallType.setImageResource(R.drawable.hfx_call_ic_vediout);
                    } else {
                        ivCallType.setImageResource(R.drawable.hfx_call_ic_callout);
                    }
                    break;
                case 3:
                    if (voiceCallLog.getCallManner() == 0 || voiceCallLog.getCallManner() == 4) {
                        ivCallType.setImageResource(R.drawable.hfx_call_ic_vediomissed);
                    } else {
                        ivCallType.setImageResource(R.drawable.hfx_call_ic_callmissed);
                    }
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_fc4b42));
                    tvCount.setTextColor(mContext.getResources().getColor(R.color.color_fc4b42));
                    break;
                default:
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_fc4b42));
                    tvCount.setTextColor(mContext.getResources().getColor(R.color.color_fc4b42));
                    if (voiceCallLog.getCallManner() == 0 || voiceCallLog.getCallManner() == 4) {
                        ivCallType.setImageResource(R.drawable.hfx_call_ic_vediomissed);
                    } else {
                        ivCallType.setImageResource(R.drawable.hfx_call_ic_callmissed);
                    }
                    break;
            }
            String callManner = null;
            // Manners 2 and 5 share one label; an unlisted manner leaves callManner null, which is
            // still passed to the format string.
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
                default:
                    break;
            }
            tvCallManner.setText(mContext.getString(R.string.call_manner, callManner));
        }
    }

    /**
     * Shows remaining duration for the account chosen in requestDuration; data comes from the
     * adapter fields mDuration, mEntName and isShowEntDuration.
     */
    class HeaderViewHolder extends BaseViewHolder {

        TextView tvDuration;
        ImageView ivDurationAccount;
        TextView tvDurationAccount;
        View itemView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvDuration = (TextView) itemView.findViewById(R.id.tv_remainder_duration);
            tvDurationAccount = (TextView) itemView.findViewById(R.id.tv_duration_account);
            ivDurationAccount = (ImageView) itemView.findViewById(R.id.iv_recharge_name);

        }

        public void setDuration() {
            // The header is hidden rather than removed when multi-call is disabled, because its
            // position is fixed when the adapter is built.
            if (PhoneUtils.isMultiCallEnable()) {
                itemView.setVisibility(View.VISIBLE);
                if (!isShowEntDuration) {
                    tvDurationAccount.setText(R.string.my_account);
                    ivDurationAccount.setImageResource(R.drawable.hfx_call_ic_person);
                } else {
                    tvDurationAccount.setText(mEntName);
                    ivDurationAccount.setImageResource(R.drawable.hfx_call_ic_team);
                }
                tvDuration.setText(mDuration);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

     class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Tapping the banner returns to the active call screen, or removes the banner if the call has
     * already ended.
     */
    public class HeaderCallingViewHolder extends BaseViewHolder {

        TextView statusTv;
        ImageView callIconIv;
        public Chronometer timeCh;

        public HeaderCallingViewHolder(View itemView) {
            super(itemView);
            statusTv = (TextView) itemView.findViewById(R.id.status_tv);
            callIconIv = (ImageView) itemView.findViewById(R.id.call_icon_iv);
            timeCh = (Chronometer) itemView.findViewById(R.id.call_time_ch);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the call state at tap time, since the banner may still be shown after
                    // the call ended.
                    if (!IPCUtils.getInstance().isCalling()) {
                        removeCallingView();
                    } else {
                        int type = IPCUtils.getInstance().getCallType();
                        String className = IPCUtils.getInstance().getClassName();
                        CallProxy.instance.getUiInterface().backToCallActivityFromMsg(
                                MyApplication.getAppContext(), type, className);
                    }
                }
            });
        }
    }

    /**
     * Queries an enterprise account's remaining duration by id; the result lands in mDuration and
     * refreshes only the duration header at headerCount minus 1.
     */
    private void requestEntDuration(String entId) {
        // Set before the query so the header shows the enterprise label even if the request fails
        // or there is no network.
        isShowEntDuration = true;
        if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
            AboutMeProxy.instance.getServiceInterface().requestEntDuration(mContext,entId,new MultiCallQueryListener<Long>(){
                @Override
                public void onQueryDurationSuccess(Long duration) {
                    if (mView != null) {
                        mDuration = String.valueOf(duration);
                        notifyItemChanged(headerCount-1);
                        // Zero or a negative result shows the no-duration tip; any positive value
                        // hides it.
                        if (duration <= 0) {
                            mView.showNoDurationTip();
                        } else {
                            mView.hideNoDurationTip();
                        }
                    }
                }

                @Override
                public void onQueryDurationFail() {
                    // A failed enterprise query shows "--" and leaves the tip as it was.
                    mDuration = "--";
                    notifyItemChanged(headerCount-1);
                }
            });

        } else {
            mDuration = "--";
            notifyItemChanged(headerCount-1);
        }
    }

    /**
     * 请求个人账号的剩余时长
     */
    private void requestPersonalDuration() {
        // Set first so the header switches to the personal label whatever the query result.
        isShowEntDuration = false;
        if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
            // Seeds the header with the cached value for this login, defaulting to 0, so a failed
            // query still shows the last known duration.
            mDuration = "" + SharePreferenceUtils.getParam(mContext, msisdn + "prinofen_call_duration", 0L);
            AboutMeProxy.instance.getServiceInterface().requestMultiCallDuration(mContext,
                    new MultiCallQueryListener<Long>() {
                        @Override
                        public void onQueryDurationSuccess(Long duration) {
                            if (mView != null) {
                                mDuration = String.valueOf(duration);
                                // The cache key is the login number followed by
                                // prinofen_call_duration, so each account keeps its own value.
                                SharePreferenceUtils.setParam(mContext, msisdn + "prinofen_call_duration", duration);
                                notifyItemChanged(headerCount-1);
                                if (duration <= 0) {
                                    mView.showNoDurationTip();
                                } else {
                                    mView.hideNoDurationTip();
                                }
                            }
                        }

                        @Override
                        public void onQueryDurationFail() {
                            // On failure the cached value stays in mDuration and decides the tip:
                            // exactly "0" shows it, anything else hides it.
                            if (mView != null) {
                                notifyItemChanged(headerCount-1);
                                if ("0".equals(mDuration)) {
                                    mView.showNoDurationTip();
                                } else {
                                    mView.hideNoDurationTip();
                                }
                            }
                        }
                    });
        } else {
            mDuration = "--";
            notifyItemChanged(headerCount-1);
        }
    }

    /**
     * Chooses between enterprise and personal duration from the cached call account; nothing is
     * requested when multi-call is off or the cache is empty.
     */
    public void requestDuration() {
        if (PhoneUtils.isMultiCallEnable()) {
            String spDurationAccount = CallAccountManager.getInstance().getCallAccountCache();
            if (!TextUtils.isEmpty(spDurationAccount)) {
                // A value such as "Team,88" gives two parts, so "Team" becomes the header label
                // and "88" the enterprise id; a value with no comma means the personal account.
                String[] msg = spDurationAccount.split(",");
                if (msg.length > 1) {
                    mEntName = msg[0];
                    requestEntDuration(msg[1]);
                } else {
                    requestPersonalDuration();
                }
            }
        }
    }
}
