/*
 * Binds a received online-file message row in the chat list. The constructor looks up the views
 * and attaches the failure, click and long-click listeners. bindText shows the message subtitle as
 * the file name, and bindMultiSelectStatus toggles the selection checkbox. A long press on the
 * block view opens a floating menu. The chosen item is matched by its display text and sent to the
 * presenter (withdraw, delete, favorite), to a contact picker for forwarding, or to the adapter
 * for multi-select. mMessage, activity, presenter and adapter come from BaseViewHolder, so the
 * menu acts on whichever message the holder holds at press time.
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

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenu;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.MenuItem;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.RecycleViewConstraintLayout;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.activity.MessageDetailActivity;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.ApplicationUtils;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

public class FileOnlineRecvHolder extends BaseViewHolder {
    private static final String TAG = FileOnlineRecvHolder.class.getName();
    public ImageView sendFailedView;
    public CheckBox multiCheckBox;
    private TextView mFileName;
    /**
     * Listeners are attached once, here, so rebinding the holder to another message adds no
     * duplicates. Both the tap and the long press go to the view with id block, not to the whole
     * item.
     */
    public FileOnlineRecvHolder(View itemView, Activity mActivity, MessageChatListAdapter mAdapter, BaseChatContract.Presenter presenter) {
        super(itemView, mActivity, mAdapter, presenter);
        sendFailedView = (ImageView) itemView.findViewById(R.id.imageview_msg_send_failed);
        multiCheckBox = (CheckBox) itemView.findViewById(R.id.multi_check);
        mFileName = (TextView) itemView.findViewById(R.id.file_name);
        sendFailedView.setOnClickListener(new OnMsgFailClickListener());
        itemView.findViewById(R.id.block).setOnClickListener(new NoDoubleClickListener());
        itemView.findViewById(R.id.block).setOnLongClickListener(mLongClickListener);

    }

    /**
     * The root view is cast to RecycleViewConstraintLayout, so the item layout must use that class
     * or the cast throws ClassCastException.
     */
    @Override
    public void bindMultiSelectStatus(boolean isMultiSelectMode, boolean isSelected) {
        ((RecycleViewConstraintLayout)itemView).setMode(isMultiSelectMode);
        if(isMultiSelectMode) {
            // Top and bottom are both constrained to the view with id ll, which centers the
            // checkbox vertically against it. The checkbox then shows isSelected, and in normal
            // mode it is GONE so it takes no space.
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

    /**
     * The subtitle is used as the file name; a null subtitle leaves the label empty.
     */
    public void bindText() {
        String subTitile = mMessage.getSubTitle();
        mFileName.setText(subTitile);
    }

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or the
            // adapter is mid-update; in that case the press is consumed without a menu.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                final String[] mQuickActions;
                // Later branches compare each clicked entry with a localized string, so this
                // array's texts must match forwarld, back, delete, collect or multi_select
                // exactly, or a tap on them does nothing.
                mQuickActions = activity.getResources().getStringArray(R.array.array_msg_t_card_long_click_for_online_file);
                // Capturing msg makes the menu callback act on the message bound at press time,
                // even if the holder is rebound before an item is picked.
                final Message msg = mMessage;
                // These early exits still return true, so the long press is consumed and no click
                // follows it.
                if (activity == null || (activity != null && (activity.isFinishing()))) {
                    return true;
                }
                // The menu is anchored at BaseActivity.getPoint(), so other activity types get no
                // menu.
                if (!(activity instanceof BaseActivity)) {
                    return true;
                }
                CommonFloatMenuUtil.configFloatMenuDef(activity, new CommonFloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View view, MenuItem menuItem, int listPosition) {
                        if (menuItem.getItemText().equals(activity.getString(R.string.forwarld))) {
                            // Forwarding opens the contact picker with message type 370 and the
                            // message XML content as extras.
                            Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 2, 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("MESSAGE_TYPE", 370);
                            bundle.putString("MESSAGE_XML_CONTENT", msg.getXml_content());
                            i.putExtras(bundle);
                            activity.startActivity(i);
                        } else if (menuItem.getItemText().equals(activity.getString(R.string.back))) {
                            // Withdraw checks run in this order. Without network the user sees
                            // charge_network_error. If CanWithdraw rejects the message,
                            // showWithdrawDialog runs. Status 8 or 1 shows back_londing, and
                            // status 3 or 4 shows back_defail. Any other status sends the
                            // withdrawal only if checkWithdrawnCap() is true, then calls
                            // firstShowWithdrawDialog. For example, a withdrawable message with
                            // status 2, with the capability present, reaches sendWithdrawnMessage.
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
                            presenter.deleteMessage(msg);
                        } else if (menuItem.getItemText().equals(activity.getString(R.string.collect))) {
                            // The favorite is stored with the holder's chat type and the message
                            // address.
                            presenter.addToFavorite(msg, mChatType, msg.getAddress());
                        }else if (menuItem.getItemText().equals(activity.getString(R.string.multi_select))) {
                            ((MessageDetailActivity)activity).changeMode(1);
                            // The cast requires the host to be MessageDetailActivity. Selection
                            // uses the position captured at press time and the key from
                            // MessageUtils.getMessageKey.
                            adapter.addSelection(position, MessageUtils.getMessageKey(msg), msg);
                        }

                    }
                }, mQuickActions).show(((BaseActivity)activity).getPoint());

            }
            return true;
        }
    };
}
