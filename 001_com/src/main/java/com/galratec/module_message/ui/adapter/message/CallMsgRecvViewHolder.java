/*
 * Binds a received call-record chat message to a list row and handles taps on its bubble.
 * bindCallMessage parses the message's call extra into the string map kept in mBodyMap, then sets
 * the call-type icon, red dot, text and call-time line from that map's keys. onClick reads the
 * same map and mMessage to clear the red dot, save that change on a background thread and start
 * the call that matches "calltype". A tap does nothing until a bind has produced a non-null map,
 * because onClick returns early while mBodyMap is null.
 */
package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.dialogs.PrinofenCallUpdateDialog;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.RecycleViewConstraintLayout;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * mMessage and mBodyMap hold the last successfully bound message and its parsed extra, and onClick
 * works only from these two fields.
 */
public class CallMsgRecvViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final String TAG = "CallMsgRecvViewHolder";
    public EmojiTextView sTvMessage;
    public CheckBox multiCheckBox;
    public ImageView mCallTypeIcon;
    private ImageView mRedDot;
    private TextView mMakeCallTimeTv;
    private Message mMessage;
    private Map<String, String> mBodyMap;
    public View mBuble;

    /**
     * The bubble gets this holder as its click listener plus a separate long-click listener, so
     * taps and long presses on it are handled apart.
     */
    public CallMsgRecvViewHolder(View itemView, Activity activity, MessageChatListAdapter adapter, BaseChatContract.Presenter presenter) {
        super(itemView, activity, adapter, presenter);
        this.sTvMessage = (EmojiTextView) itemView.findViewById(R.id.tv_message);
        this.multiCheckBox = (CheckBox) itemView.findViewById(R.id.multi_check);
        mCallTypeIcon = (ImageView) itemView.findViewById(R.id.call_type_icon);
        mRedDot = (ImageView) itemView.findViewById(R.id.red_dot);
        mMakeCallTimeTv = (TextView) itemView.findViewById(R.id.make_call_time);
        mBuble = itemView.findViewById(R.id.buble);
        mBuble.setOnClickListener(this);
        mBuble.setOnLongClickListener(new OnMsgContentLongClickListener());
    }

    /**
     * A null message leaves every view and field as it was. Head, time, name and bubble are bound
     * before parsing, so they are set even when the extra cannot be parsed. After that early
     * return, the icon, red dot, text and time views keep whatever they showed for this row
     * before.
     */
    public void bindCallMessage(Message message, int position) {
        if (message != null) {
            this.mMessage = message;
            bindHead(message);
            bindTime(message, position);
            bindName(message);
            bindBubble();
            String body = message.getCallMsgExtra();
            mBodyMap = CallBubleMsgUtil.getCallBodyMap(body);
            if (mBodyMap == null) {
                LogF.e(TAG, "bindCallMessage   mBodyMap is null ,body = "+body);
                return;
            }

            // Only the values "1" to "4" change the icon background. A missing key or any other
            // value leaves the previous background in place. The constant-first equals also keeps
            // a null value from throwing.
            String call_type_id = mBodyMap.get("calltype");
            if ("1".equals(call_type_id)) {
                mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_voicecall);
            } else if ("2".equals(call_type_id)) {
                mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_videocall);
            } else if ("3".equals(call_type_id)) {
                mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_normal_call);
            } else if ("4".equals(call_type_id)) {
                mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_andfetion_call);
            }

            // The dot is visible only for the exact value "1". A missing key or any other value
            // hides it.
            if ("1".equals(mBodyMap.get("call_msg_show_red_dot"))) {//1  有小红点
                mRedDot.setVisibility(View.VISIBLE);
            } else {
                mRedDot.setVisibility(View.GONE);
            }
            String showDetailMsg = mBodyMap.get("callbublemsgshow");
            sTvMessage.setText(showDetailMsg);

            String call_date = mBodyMap.get("make_call_time");
            String str_call_date = CallBubleMsgUtil.getCallDate(call_date);

            // With no call date, the time line is hidden and the message text gets a 10dp bottom
            // margin inside its padding. With a date, the bottom padding drops to 0 so the time
            // line sits right under the text.
            if (TextUtils.isEmpty(str_call_date)) {//无通话时间
                mMakeCallTimeTv.setVisibility(View.GONE);
                sTvMessage.setPadding(sTvMessage.getPaddingLeft(), sTvMessage.getPaddingTop(),sTvMessage.getPaddingRight(), AndroidUtil.dip2px(mContext, 10.0F));
            } else {
                mMakeCallTimeTv.setVisibility(View.VISIBLE);
                sTvMessage.setPadding(sTvMessage.getPaddingLeft(), sTvMessage.getPaddingTop(),sTvMessage.getPaddingRight(), 0);
                // The shown time is the formatted date with the call_msg_in string resource
                // appended.
                mMakeCallTimeTv.setText(str_call_date + mContext.getResources().getString(R.string.call_msg_in));
            }
        }
    }

    @Override
    public void bindMultiSelectStatus(boolean mMultiSelectMode, boolean mIsSelected) {
        // The row's root view must be a RecycleViewConstraintLayout, or this cast throws.
        RecycleViewConstraintLayout recycleViewConstraintLayout = (RecycleViewConstraintLayout) itemView;
        recycleViewConstraintLayout.setMode(mMultiSelectMode);
        if (mMultiSelectMode) {
            // Anchoring both the top and bottom of the checkbox to R.id.ll centres it vertically
            // against that view.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) multiCheckBox.getLayoutParams();
            params.topToTop = R.id.ll;
            params.bottomToBottom = R.id.ll;
            multiCheckBox.setLayoutParams(params);
            multiCheckBox.setVisibility(View.VISIBLE);
            multiCheckBox.setChecked(mIsSelected);
        } else {
            multiCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buble) {
             // This covers a tap before any bind, or after a bind whose extra could not be parsed.
             if (mBodyMap == null) {
                LogF.e("CallMsgRecvViewHolder", "onClick mBodyMap is null ");
                return;
            }

            if (mBodyMap != null) {

                // The flag is cleared in the in-memory map and the dot is hidden at once. The
                // background task turns the map back into a string, stores it in the message's
                // extra and updates the stored message, so the dot stays hidden when the row is
                // bound again.
                if ("1".equals(mBodyMap.get("call_msg_show_red_dot"))) {//1  有小红点
                    mBodyMap.put("call_msg_show_red_dot", "0");
                    mRedDot.setVisibility(View.GONE);
                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            String bodyMap = CallBubleMsgUtil.MapToString(mBodyMap);
                            mMessage.setCallMsgExtra(bodyMap);
                            MessageUtils.updateMessage(MyApplication.getAppContext(), mMessage);
                        }
                    });
                }

                // Types "1" and "2" both go to voiceCallForBubble, with the flag false for "1" and
                // true for "2". Type "3" places a normal call, type "4" goes through the duration
                // check below, and any other value starts no call.
                if ("1".equals(mBodyMap.get("calltype"))) {
                    CallRecordsUtils.voiceCallForBubble(activity, mBodyMap.get("call_number"), false, "");
                } else if ("2".equals(mBodyMap.get("calltype"))) {
                    CallRecordsUtils.voiceCallForBubble(activity, mBodyMap.get("call_number"), true, "");
                } else if ("3".equals(mBodyMap.get("calltype"))) {
                    CallRecordsUtils.normalCallForBubble(activity, mBodyMap.get("call_number"));
                } else if ("4".equals(mBodyMap.get("calltype"))) {
                    // The callback may run after the activity has closed, so it returns when the
                    // activity is finishing or destroyed. Without duration, a tip dialog is shown
                    // instead of calling. With duration, the call starts either directly or from
                    // the dial click of the update dialog.
                    MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {
                        @Override
                        public void call(Boolean hasDuration) {
                            Activity activity = (Activity) mContext;
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }

                            if (!hasDuration) {
                                CallRecordsUtils.createNoDurationTipDialog(activity);
                            } else {
                                if (MultiCallTipUtils.isShowPrinofenCallUpdateDialog()) {
                                    MultiCallTipUtils.showPrinofenCallUpdateTip((Activity) mContext, new PrinofenCallUpdateDialog.IDialClick() {
                                        @Override
                                        public void onClick() {
                                            clickPrinofenCallBubble();
                                        }
                                    });
                                } else {
                                    clickPrinofenCallBubble();
                                }
                            }
                        }
                    });
                }
                // This runs for every calltype, including unknown ones, once the call branch has
                // been started. It passes the message address and -1.
                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        ConversationUtils.setCallNotify(activity, mMessage.getAddress(), -1);
                    }
                });
            }
        }
    }

    /**
     * An analytics event is recorded first. Then the call starts with a one-element list holding
     * the bubble's call_number, and an empty string as the second argument.
     */
    private void clickPrinofenCallBubble() {
        UmengUtil.buryPointStartPrinofenCall(mContext.getString(R.string.message_module),
                "单聊消息气泡-飞信电话",
                "1");
        ArrayList<String> list = new ArrayList<>();
        list.add(mBodyMap.get("call_number"));
        CallRecordsUtils.prinofenCallForBubble(activity, "", list);
    }
}
