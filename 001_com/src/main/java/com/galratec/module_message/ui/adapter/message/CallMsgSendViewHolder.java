/*
 * Shows a sent call-record message as a chat bubble and redials from it when tapped.
 * bindCallMessage parses the message's call extra into mBodyMap, then sets the call-type icon, the
 * bubble text and an optional dial-time line from it. onClick reads the same map to pick the
 * dialing path, so a tap before a bind, or after a bind whose parse returned null, only logs and
 * returns. Type "4" first waits on an asynchronous duration check and may show an update dialog
 * before clickPrinofenCallBubble dials. Each tap that finds a map also queues a background reset
 * of the conversation's call-notify value.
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
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulecall.CallProxy;

import java.util.ArrayList;
import java.util.Map;

public class CallMsgSendViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final String TAG = "CallMsgSendViewHolder";

    public EmojiTextView sTvMessage;
    public CheckBox multiCheckBox;

    public ImageView mCallTypeIcon;
    public View mBuble;
    private TextView mMakeCallTimeTv;
    private Message mMessage;

    /**
     * Fields parsed from the call extra, replaced on every bind with a non-null message and null
     * when parsing fails; onClick and clickPrinofenCallBubble both depend on it.
     */
    private Map<String, String> mBodyMap;

    public CallMsgSendViewHolder(View view, Activity activity, MessageChatListAdapter mAdapter, BaseChatContract.Presenter mPresenter) {
        super(view, activity, mAdapter, mPresenter);

        sTvMessage = (EmojiTextView) view.findViewById(R.id.tv_message);
        multiCheckBox = (CheckBox) view.findViewById(R.id.multi_check);
        mCallTypeIcon = (ImageView) view.findViewById(R.id.call_type_icon);
        mBuble = view.findViewById(R.id.ll);
        mMakeCallTimeTv = (TextView) view.findViewById(R.id.make_call_time);

        // Only the bubble is wired to this listener, which is why onClick acts on the R.id.ll id
        // alone.
        this.mBuble.setOnClickListener(this);
        mBuble.setOnLongClickListener(new ViewHolder.OnMsgContentLongClickListener());
    }

    public void bindCallMessage(final Message message, final int position) {
        // A null message returns before anything is reset, so the holder keeps the previous
        // binding's views and mBodyMap.
        if (null == message) {
            return;
        }
        this.mMessage = message;
        bindHead(message);
        bindTime(message, position);
        bindName(message);
        bindBubble();

        String body = message.getCallMsgExtra();

        mBodyMap = CallBubleMsgUtil.getCallBodyMap(body);
        // On a null map the icon, text and time row are not touched and keep whatever they showed
        // before.
        if(mBodyMap == null){
            LogF.e(TAG, "bindCallMessage   mBodyMap is null ,body = "+body);
            return;
        }

        String strCallType = mBodyMap.get("calltype");

        // Any calltype other than "1" to "4" sets no background, so the icon keeps its previous
        // drawable.
        if("1".equals(strCallType)){
            mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_voicecall);
        }else if("2".equals(strCallType)){
            mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_videocall);
        }else if("3".equals(strCallType)){
            mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_normal_call);
        }else if("4".equals(strCallType)) {
            mCallTypeIcon.setBackgroundResource(R.drawable.cc_chat_andfetion_call);
        }

        String atext = mBodyMap.get("callbublemsgshow");

        sTvMessage.setText(atext);

        //拨打时间
        String strMakeCallTime = mBodyMap.get("make_call_time");
        // The raw make_call_time value is converted by getCallDate, and an empty result means no
        // time row is shown.
        strMakeCallTime = CallBubleMsgUtil.getCallDate(strMakeCallTime);

        if(TextUtils.isEmpty(strMakeCallTime)){
            mMakeCallTimeTv.setVisibility(View.GONE);
            // With the time row gone, the message text takes a 10dp bottom padding itself; when
            // the row is shown below it, that padding drops to zero.
            sTvMessage.setPadding(sTvMessage.getPaddingLeft(), sTvMessage.getPaddingTop(), sTvMessage.getPaddingRight(), AndroidUtil.dip2px(mContext,10f));
        }else {
            mMakeCallTimeTv.setVisibility(View.VISIBLE);
            sTvMessage.setPadding(sTvMessage.getPaddingLeft(), sTvMessage.getPaddingTop(), sTvMessage.getPaddingRight(), 0);
            // The visible line is the converted time followed directly by the call_msg_out string.
            mMakeCallTimeTv.setText(strMakeCallTime + mContext.getResources().getString(R.string.call_msg_out));
        }
    }

    @Override
    public void bindMultiSelectStatus(boolean isMultiMode, boolean isSelected) {
        // The cast requires the item's root view to be a RecycleViewConstraintLayout, whose mode
        // follows the multi-select flag.
        RecycleViewConstraintLayout tempView = (RecycleViewConstraintLayout) itemView;
        tempView.setMode(isMultiMode);
        if (isMultiMode) {
            // Constraining the checkbox's top and bottom to the bubble centres it vertically
            // beside the bubble.
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)multiCheckBox.getLayoutParams();
            params2.topToTop = R.id.ll;
            params2.bottomToBottom = R.id.ll;
            multiCheckBox.setLayoutParams(params2);
            multiCheckBox.setVisibility(View.VISIBLE);
            multiCheckBox.setChecked(isSelected);
        } else {
            // Leaving multi-select only hides the checkbox, and its constraints stay as last set.
            multiCheckBox.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll) {
                if(mBodyMap==null){
                    LogF.e(TAG,"onClick mBodyMap is null ");
                    return;
                }

                // Types "1" and "2" share one helper and differ only in its boolean, false for "1"
                // and true for "2"; "3" records an analytics event before the normal call; "4"
                // dials later from a callback.
                String strCallType = mBodyMap.get("calltype");
                if("1".equals(strCallType)){
                    CallRecordsUtils.voiceCallForBubble(activity, mBodyMap.get("call_number"), false, "");
                }else if("2".equals(strCallType)){
                    CallRecordsUtils.voiceCallForBubble(activity, mBodyMap.get("call_number"), true, "");
                }else if("3".equals(strCallType)){
                    CallProxy.instance.getServiceInterface().buryPointUmengCsCall("消息页", mBodyMap.get("call_number"),"单聊消息气泡-普通电话");
                    CallRecordsUtils.normalCallForBubble(activity, mBodyMap.get("call_number"));
                }else if("4".equals(strCallType)) {
                    //拨打飞信电话
                    MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {
                        @Override
                        public void call(Boolean hasDuration) {
                            // The callback can arrive after the screen has gone, so a destroyed or
                            // finishing activity drops the result without dialing.
                            Activity activity = (Activity) mContext;
                            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }

                            // With no duration available, a tip dialog replaces the call.
                            if (!hasDuration) {
                                CallRecordsUtils.createNoDurationTipDialog(activity);
                            } else {
                                //检测一下是否需要显示询证弹起
                                if (MultiCallTipUtils.isShowPrinofenCallUpdateDialog()) {
                                    // When the update tip is due, the call starts only from the
                                    // dialog's dial click. Otherwise it starts at once, so each
                                    // path calls clickPrinofenCallBubble exactly once.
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

                //会话消息免打扰处理为开启
                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        ConversationUtils.setCallNotify(activity, mMessage.getAddress(), -1L);
                    }
                });
        }
    }

    private void clickPrinofenCallBubble() {
        // The analytics event is recorded on each dial through this path, whether from the dialog
        // or directly.
        UmengUtil.buryPointStartPrinofenCall(mContext.getString(R.string.message_module), "单聊消息气泡-飞信电话", "1");
        ArrayList<String> sendCallNumberArray = new ArrayList<>();
        // The number is wrapped in a single-item list because prinofenCallForBubble takes a list of
        // numbers.
        sendCallNumberArray.add(mBodyMap.get("call_number"));
        // An empty string goes in the second argument, and the list holds this bubble's number
        // only.
        CallRecordsUtils.prinofenCallForBubble(activity, "", sendCallNumberArray);
    }
}
