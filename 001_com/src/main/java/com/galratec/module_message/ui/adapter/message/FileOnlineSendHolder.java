/*
 * Binds an outgoing online-file message row. It shows the file name, a send-failed icon chosen by
 * status, a receipt line with an icon for one-to-one chats, and the multi-select checkbox. The
 * constructor finds the views and wires the shared click handlers plus a long-press listener on
 * the block view. A long press builds a floating menu whose entries depend on CanWithdraw. It then
 * matches the chosen text, records the action through the reporting helpers, and forwards,
 * withdraws, deletes, favorites or starts multi-select. How receipts are shown depends on
 * isEPGroup, isPartyGroup and mChatType, which come from BaseViewHolder.
 */
package com.galratec.module_message.ui.adapter.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.RecycleViewConstraintLayout;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.activity.MessageDetailActivity;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.BuryingPointUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

public class FileOnlineSendHolder extends BaseViewHolder {
    private static final String TAG = FileOnlineSendHolder.class.getName();
    public ImageView sendFailedView;
    public TextView sTvHasRead;
    public CheckBox multiCheckBox;
    public ImageView sendStatus;
    private TextView mFileName;
    public FileOnlineSendHolder(View itemView, Activity mActivity, MessageChatListAdapter mAdapter, BaseChatContract.Presenter presenter) {
        super(itemView, mActivity, mAdapter, presenter);
        sendFailedView = (ImageView) itemView.findViewById(R.id.imageview_msg_send_failed);
        sTvHasRead = (TextView) itemView.findViewById(R.id.tv_has_read);
        sendStatus = (ImageView) itemView.findViewById(R.id.iv_send_status);
        multiCheckBox = (CheckBox) itemView.findViewById(R.id.multi_check);
        mFileName = (TextView) itemView.findViewById(R.id.file_name);
        // The receipt line gets NoDoubleClickListenerX, a different handler from the
        // NoDoubleClickListener on the block view.
        sTvHasRead.setOnClickListener(new NoDoubleClickListenerX());
        sendFailedView.setOnClickListener(new OnMsgFailClickListener());
        itemView.findViewById(R.id.block).setOnClickListener(new NoDoubleClickListener());
        itemView.findViewById(R.id.block).setOnLongClickListener(mLongClickListener);

    }

    @Override
    public void bindMultiSelectStatus(boolean isMultiSelectMode, boolean isSelected) {
        ((RecycleViewConstraintLayout)itemView).setMode(isMultiSelectMode);
        if(isMultiSelectMode) {
            // This works as in FileOnlineRecvHolder: in multi-select mode the checkbox is centered
            // on the view with id ll, shown and set to isSelected; otherwise it is GONE. The root
            // must be a RecycleViewConstraintLayout for the cast to succeed.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)multiCheckBox.getLayoutParams();
            params.topToTop = R.id.ll;
            params.bottomToBottom = R.id.ll;
            multiCheckBox.setLayoutParams(params);
            multiCheckBox.setVisibility(View.VISIBLE);
            multiCheckBox.setChecked(isSelected);
        } else {
            multiCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindSendStatus() {
        int msgSendStatus = mMessage.getStatus();
        mMessage.getType();
        // message_receipt picks the text and icon, while the send status only decides whether they
        // are visible.
        int msgStatus = mMessage.getMessage_receipt();

        // Rows where isEPGroup or isPartyGroup is set take the second branch, which shows only the
        // text line with adjusted padding; all other rows can show text and icon together.
        if (!isEPGroup && !isPartyGroup) {
            // Outside that group case, the receipt area is GONE unless mChatType is 0 and
            // message_receipt is not -1. For example, receipt -1 in a chat of type 0 hides both
            // views entirely.
            if (mChatType == 0 && msgStatus != -1) {
                if (msgSendStatus == 2) {
                    sTvHasRead.setVisibility(View.VISIBLE);
                    sendStatus.setVisibility(View.VISIBLE);
                    // Receipt values 0 to 5 each set a text and an icon; receipt 1, for example,
                    // gives already_delivered with my_chat_delivered. Any other value leaves the
                    // text and icon as they were from the previous binding of this holder.
                    if (msgStatus == 0) {
                        // Receipt 0 clears the text but still shows the my_chat_waiting icon.
                        sTvHasRead.setText("");
                        sendStatus.setImageResource(R.drawable.my_chat_waiting);
                    } else if (msgStatus == 1) {
                        sTvHasRead.setText(mContext.getString(R.string.already_delivered));
                        sendStatus.setImageResource(R.drawable.my_chat_delivered);
                    } else if (msgStatus == 2) {
                        sTvHasRead.setText(mContext.getString(R.string.already_delivered_by_sms));
                        sendStatus.setImageResource(R.drawable.my_chat_delivered);
                    } else if (msgStatus == 3) {
                        sTvHasRead.setText(mContext.getString(R.string.already_notified_by_sms));
                        sendStatus.setImageResource(R.drawable.my_chat_shortmessage);
                    } else if (msgStatus == 4) {
                        sTvHasRead.setText(mContext.getString(R.string.others_offline_already_notified));
                        sendStatus.setImageResource(R.drawable.my_chat_shortmessage);
                    } else if (msgStatus == 5) {
                        sTvHasRead.setText(mContext.getString(R.string.message_not_deliver));
                        sendStatus.setImageResource(R.drawable.cc_call_groupcall_ic_failure);
                    }

                } else {
                    // INVISIBLE keeps the space reserved, so the row height stays the same whether
                    // or not the status is 2.
                    sTvHasRead.setVisibility(View.INVISIBLE);
                    sendStatus.setVisibility(View.INVISIBLE);
                }
            } else {
                sTvHasRead.setVisibility(View.GONE);
                sendStatus.setVisibility(View.GONE);
            }
        } else {
            // The top padding is always 7dp converted to pixels for the device density;
            // getSmallPadding only decides whether the same amount is also added at the bottom.
            if (mMessage.getSmallPadding()) {
                sTvHasRead.setPadding(0, AndroidUtil.dip2px(mContext, 7), 0, 0);
            } else {
                sTvHasRead.setPadding(0, AndroidUtil.dip2px(mContext, 7), 0, AndroidUtil.dip2px(mContext, 7));
            }

            // In group rows only visibility changes with status 2; the text content is not set in
            // this branch.
            if (msgSendStatus == 2) {
                sTvHasRead.setVisibility(View.VISIBLE);
            } else {
                sTvHasRead.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindText() {
        String subTitile = mMessage.getSubTitle();
        mFileName.setText(subTitile);
        // Only statuses 2, 1 and 8 hide the failure icon. Status 3 and every other value,
        // including unknown ones, show it, so it can be tapped through OnMsgFailClickListener.
        switch (mMessage.getStatus()) {
            case 2:
                sendFailedView.setVisibility(View.GONE);
                break;
            case 1:
            case 8:
                sendFailedView.setVisibility(View.GONE);
                break;
            case 3:
                sendFailedView.setVisibility(View.VISIBLE);
                break;
            default:
                sendFailedView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            // If the item is no longer at an adapter position, the press is consumed and no menu
            // appears.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                final Message msg = mMessage;
                String[] mQuickActions;
                // Withdrawable messages get array_msg_oasend_long_click, and all others get
                // array_msg_oa__one_card_long_click. The withdraw branch checks CanWithdraw again
                // when the item is clicked.
                if (CanWithdraw(msg)){
                    mQuickActions = activity.getResources().getStringArray(R.array.array_msg_oasend_long_click);
                }else{
                    mQuickActions = activity.getResources().getStringArray(R.array.array_msg_oa__one_card_long_click);
                }
                if (activity == null || (activity != null && (activity.isFinishing()))) {
                    return true;
                }
                if (!(activity instanceof BaseActivity)) {
                    return true;
                }
                // Each branch first records the action with BuryingPointUtils and
                // sendMsgNewReport, then does the work. The report is therefore sent even when the
                // action then stops on a network or status check.
                CommonFloatMenuUtil.configFloatMenuDef(activity, (view1, menuItem, position1) -> {
                            if (menuItem.getItemText().equals(activity.getString(R.string.forwarld))) {
                                //转发
                                BuryingPointUtils.messageManipulationPuryingPoint(mContext, "\u8f6c\u53d1");
                                sendMsgNewReport("\u94fe\u63a5\u5361\u7247", "\u8f6c\u53d1");
                                // mChatType 1 selects the group event name; any other value
                                // selects the one-to-one name.
                                if(mChatType == 1) {
                                    UmengUtil.buryPoint(activity, "message_groupmessage_press_send", "\u8f6c\u53d1", 0);
                                } else {
                                    UmengUtil.buryPoint(activity, "message_p2pmessage_press_send", "\u8f6c\u53d1", 0);
                                }
                                // Forwarding opens the contact picker with message type 370 and
                                // the message XML content as extras, the same as the received
                                // holder.
                                Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 2, 1);
                                Bundle bundle = new Bundle();
                                bundle.putInt("MESSAGE_TYPE", 370);
                                bundle.putString("MESSAGE_XML_CONTENT", msg.getXml_content());
                                i.putExtras(bundle);
                                activity.startActivity(i);
                            } else if (menuItem.getItemText().equals(activity.getString(R.string.back))) {
                                // 撤回
                                BuryingPointUtils.messageManipulationPuryingPoint(mContext, "\u64a4\u56de");
                                sendMsgNewReport("\u94fe\u63a5\u5361\u7247", "\u64a4\u56de");
                                // The check order matches the received holder. No network gives
                                // charge_network_error. A message CanWithdraw rejects gets
                                // showWithdrawDialog. Status 8 or 1 shows back_londing, and 3 or 4
                                // shows back_defail. Only other statuses, and only when
                                // checkWithdrawnCap() is true, log the id and send the withdrawal.
                                // If the capability check fails, nothing further happens and no
                                // toast is shown.
                                if (ApplicationUtils.isNetworkAvailable(activity)) {
                                    if (CanWithdraw(msg)){
                                        if (msg.getStatus() == 8 ||
                                                msg.getStatus() == 1){
                                            BaseToast.show(R.string.back_londing);
                                        }else if (msg.getStatus() == 3 ||
                                                msg.getStatus() == 4){
                                            BaseToast.show(R.string.back_defail);
                                        }else{
                                            if (MessageUtils.checkWithdrawnCap()){
                                                LogF.i(TAG,"withdraw--msgID："+msg.getId());
                                                presenter.sendWithdrawnMessage(msg);
                                                firstShowWithdrawDialog();
                                            }
                                        }
                                    }else{
                                        showWithdrawDialog();
                                    }
                                } else {
                                    BaseToast.show(R.string.charge_network_error);
                                }
                            } else if (menuItem.getItemText().equals(activity.getString(R.string.delete))) {
                                //删除
                                BuryingPointUtils.messageManipulationPuryingPoint(mContext, "\u5220\u9664");

                                sendMsgNewReport("\u94fe\u63a5\u5361\u7247", "\u5220\u9664");
                                // The delete goes straight to the presenter; this holder shows no
                                // confirmation first.
                                presenter.deleteMessage(msg);
                            } else if (menuItem.getItemText().equals(activity.getString(R.string.collect))) {
                                //收藏
                                BuryingPointUtils.messageManipulationPuryingPoint(mContext, "\u6536\u85cf");

                                sendMsgNewReport("\u94fe\u63a5\u5361\u7247", "\u6536\u85cf");
                                // mChatType picks the favorites event name in the same way as
                                // forwarding; the favorite itself is stored with the chat type and
                                // message address.
                                if(mChatType == 1) {
                                    UmengUtil.buryPoint(activity, "message_groupmessage_press_favorites", "\u6536\u85cf", 0);
                                } else {
                                    UmengUtil.buryPoint(activity, "message_p2pmessage_press_favorites", "\u6536\u85cf", 0);
                                }
                                presenter.addToFavorite(msg, mChatType, msg.getAddress());
                            } else if (menuItem.getItemText().equals(activity.getString(R.string.multi_select))) {
                                BuryingPointUtils.messageManipulationPuryingPoint(mContext, "\u591a\u9009");

                                sendMsgNewReport("\u94fe\u63a5\u5361\u7247", "\u591a\u9009");
                                ((MessageDetailActivity) activity).changeMode(1);
                                // The cast requires the host to be MessageDetailActivity. position
                                // is the value captured when the long press began, so it reflects
                                // the list as it was then.
                                adapter.addSelection(position, MessageUtils.getMessageKey(msg), msg);
                            }
                        }, mQuickActions).show(((BaseActivity) activity).getPoint());
            }
            // Every exit path returns true, so the long press is always consumed and no click
            // fires after it.
            return true;
        }
    };

}
