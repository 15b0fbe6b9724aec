/*
 * Shows system messages held in a BoundedCache as list rows: group notices (type 1), invitations
 * to join a group (type 4), shared contact cards (type 8) and group-owner transfers (type 16).
 * getView inflates or reuses a row and caches its views in a ViewHolder2, then bindView fills the
 * row according to the message type and its status (2, 3, 255 or other) and attaches the tap
 * handlers. The button handlers send requests through GroupChatControl and open a progress dialog.
 * addGroupId records a confirmed group id in mjumpList and closes that dialog, after which
 * gotoGroupChat opens the chat for that id. Batch-delete mode is read from the static
 * SystemMsgFragment.mIsBatchDelete, which disables the buttons, while setChoose keeps the
 * selection count in chooseSize.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.base.BoundedCache;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.welravio.rcs.R;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.SysMsg;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.SystemMsgFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.NickNameUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.SysMsgUtils;
import com.welravio.rcs.util.TimeUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.HashSet;

/**
 * 系统消息列表适配器
 *
 */
public class SystemMsgListAdapter extends BaseAdapter {
    private static final String TAG = "SystemMsgListAdapter";
    private static final boolean DEBUG = true;
    public final int NOTICE_MSG = 0;
    public final int CONFIRM_MSG = 1;
    /**
     * Source of the rows, read both by key (get, keys) and by position (getAt). getCount, getItem,
     * bindView and setChoose read it without a null check, so it must be set before the list is
     * drawn; only getValue tolerates null.
     */
    private BoundedCache<Long, SysMsg> mSysListData;
    private BaseActivity mBaseActivty;
    private LayoutInflater mInflater;
    /**
     * Group ids for which addGroupId has been called. gotoGroupChat opens the chat only for an id
     * found here and removes it afterwards; for any other id it sends an accept request instead.
     */
    private HashSet<String> mjumpList = new HashSet<String>();
    private Context mContext;
    /**
     * Holds only the most recently created dialog, because initProgressDialog replaces the
     * reference on every call; dismissDialog can close only that one.
     */
    private OprationProgressDialog mProgressDialog;

    /**
     * The data is kept by reference, so later changes to the cache show up on the next
     * notifyDataSetChanged. At this point mProgressDialog is still null, so the dismissDialog call
     * does nothing.
     */
    public SystemMsgListAdapter(Context con, BaseActivity base,
                                BoundedCache<Long, SysMsg> data) {
        mSysListData = data;
        mBaseActivty = base;

        // 初始化Context
        this.mContext = con;
        // The inflater comes from the application context of the activity, while mContext is used
        // for strings, colors, toasts and starting activities.
        mInflater = LayoutInflater.from(base.getApplicationContext());
        dismissDialog();
    }

    /**
     * Looks a message up by its cache key, not by list position; returns null when no data has
     * been set.
     */
    public SysMsg getValue(Long id) {
        return mSysListData == null ? null : mSysListData.get(id);
    }

    /**
     * Replaces the cache reference and redraws. chooseSize is not reset here, so the selection
     * count can disagree with the new data until setChoose(boolean) is called.
     */
    public void setData(BoundedCache<Long, SysMsg> data) {
        mSysListData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the size of the cache.
        return mSysListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mSysListData.getAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // Rows are recycled. The holder is built only when a new view is inflated and is stored as
        // the view's tag, so later calls skip the findViewById lookups.
        ViewHolder2 viewHolder2 = null;
        if (null == contentView) {
            // 获取item对应的view
            viewHolder2 = new ViewHolder2();
            contentView = mInflater
                    .inflate(R.layout.conversation_list_system_item, null);
            viewHolder2.allLayout = contentView
                    .findViewById(R.id.ll_all);
            // R.id.ll_btn is looked up twice, once here as a RadioGroup and again below as a
            // LinearLayout. Both casts work because RadioGroup extends LinearLayout, and both
            // fields point to the same view.
            viewHolder2.buttonGroup = (RadioGroup) contentView
                    .findViewById(R.id.ll_btn);
            viewHolder2.otherButtonGroup = (RadioGroup) contentView
                    .findViewById(R.id.ll_btn_other);
            viewHolder2.coverImage = (ImageView) contentView
                    .findViewById(R.id.contact_item_iv_cover);
            viewHolder2.addButton = ((RadioButton) contentView
                    .findViewById(R.id.btn_add));
            viewHolder2.refuseButton = ((RadioButton) contentView
                    .findViewById(R.id.btn_refused));
            viewHolder2.refuseOtherButton = ((RadioButton) contentView
                    .findViewById(R.id.btn_refused_other));
            viewHolder2.takeOverButton = ((RadioButton) contentView
                    .findViewById(R.id.btn_take_over));
            viewHolder2.timeText = ((TextView) contentView
                    .findViewById(R.id.tv_time));
            viewHolder2.personNameText = ((TextView) contentView
                    .findViewById(R.id.tv_person_name));
            viewHolder2.actionText = ((TextView) contentView
                    .findViewById(R.id.tv_action));
            viewHolder2.vcardActionText = ((TextView) contentView
                    .findViewById(R.id.tv_action_vcard));
            viewHolder2.groupNameText = ((TextView) contentView
                    .findViewById(R.id.tv_group_name));
            viewHolder2.headIcon = ((ImageView) contentView
                    .findViewById(R.id.iv_head_icon));
            viewHolder2.deleteCheckBox = ((CheckBox) contentView
                    .findViewById(R.id.cb_delete));
            // The checkbox only mirrors sys.isSelect() during bindView; the selection itself
            // changes through setChoose.
            viewHolder2.deleteCheckBox.setClickable(false);
            viewHolder2.msgLayout = contentView.findViewById(R.id.ll_msg);
            viewHolder2.buttonLayout = (LinearLayout) contentView
                    .findViewById(R.id.ll_btn);
            // Like ll_btn, ll_btn_other fills two fields: otherButtonGroup and otherButtonLayout.
            // Hiding the layout therefore also hides the transfer buttons.
            viewHolder2.otherButtonLayout = (LinearLayout) contentView
                    .findViewById(R.id.ll_btn_other);
            viewHolder2.timeOutText = (TextView) contentView
                    .findViewById(R.id.tv_time_out);
            viewHolder2.blockLayout = (RelativeLayout) contentView
                    .findViewById(R.id.rl_block);
            // 将viewholder2对象放在convertView的tag
            contentView.setTag(viewHolder2);
        } else {
            // 直接通过viewholder2的tag获取对应holder
            viewHolder2 = (ViewHolder2) contentView.getTag();
        }
        // Because the view may be recycled, bindView must set every view that any message type
        // touches; anything it leaves alone keeps the previous row's state.
        bindView(viewHolder2, position);
        return contentView;
    }

    /**
     * In batch-delete mode the view is always disabled and unclickable, whatever isEnable says.
     * Outside that mode both flags follow isEnable; for example, a status 2 card button gets false
     * and stays inactive.
     */
    private void setButtonEnable(View view, boolean isEnable) {
        view.setEnabled(SystemMsgFragment.mIsBatchDelete ? false : isEnable);
        view.setClickable(SystemMsgFragment.mIsBatchDelete ? false : isEnable);
    }

    /**
     * Unlike setButtonEnable, this always leaves the view enabled, so it keeps its active look,
     * while clickability still drops to false in batch-delete mode.
     */
    private void setButtonClick(View view, boolean isClickable) {
        view.setClickable(SystemMsgFragment.mIsBatchDelete ? false : isClickable);
        view.setEnabled(true);
    }

    @SuppressWarnings("deprecation")
	private void bindView(ViewHolder2 viewHolder, int position) {
        // Fills one row. The anonymous listeners capture sys, type and groupId, which is why they
        // are created again on every bind rather than once per view.
        final SysMsg sys = mSysListData.getAt(position);
        viewHolder.timeText.setText(TimeUtil.formatTime(sys.getDate()));
        String groupName = sys.getTitle();
        final String groupId = sys.getGroupId();
        // A message without a title shows its group id in place of a group name.
        if (StringUtil.isEmpty(groupName)) {
            groupName = sys.getGroupId();
        }
        final int type = sys.getType();
        // Card messages (type 8) have no group, so the group line is cleared. Every other type
        // shows the formatted string with a space before the name.
        if (type != 8) {
            viewHolder.groupNameText.setText(mContext.getString(
                    R.string.conversation_system_text_two, " " + groupName));
        } else {
            viewHolder.groupNameText.setText("");
        }
        final int status = sys.getStatus();
        // Resets the name color and the visibility of the two action texts, because a recycled row
        // may still carry the grey color or hidden state set for a dismissed-group notice or a
        // card row.
        viewHolder.personNameText.setTextColor(mContext.getResources().getColor(R.color.common_text_4d4d4d));
        viewHolder.vcardActionText.setVisibility(View.GONE);
        viewHolder.actionText.setVisibility(View.VISIBLE);
        OnClickListener agreeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mGroupId = sys.getGroupId();
                gotoGroupChat(mGroupId);
            }
        };

        OnClickListener disGroupListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UILoginLogic.isLogined()) {
                    ToastHelper.show(mContext, "请登陆");
                } else {
                    initProgressDialog();
                    GroupChatControl.rejectInvite(sys.getGroupId(), sys.getId());
                }
            }
        };

        OnClickListener mTmpListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                initProgressDialog();
                GroupChatControl.rcsImSessRjctMdfyChairMan(sys
                        .getGroupId());
            }
        };
        OnClickListener okTmpListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                initProgressDialog();
                GroupChatControl.rcsImSessAcptMdfyChairMan(sys.getGroupId());
            }
        };
        // Chooses the avatar, texts and button set by message type. Types other than 1, 4, 8 and
        // 16 keep whatever avatar and buttons the recycled view last had.
        switch (type) {
            case 1: // 群信息更新通知
                // Group notices show the group's avatar, or a placeholder image when the message
                // has no group id.
                if (!TextUtils.isEmpty(groupId)) {
                    RcsMsgUtil.getGroupAvatars(mContext, groupId, viewHolder.headIcon);
                } else {
                    viewHolder.headIcon
                            .setImageResource(R.drawable.message_msglist_head_publicplatform);
                }
                String body = sys.getBody();
                if (!TextUtils.isEmpty(body)) {
                    // The body is split at the last '&'. For example "A&B&C" gives name "A&B" and
                    // action "C". In both branches below, the action part replaces the name in
                    // personNameText and actionText is hidden; only a dismissed-group notice also
                    // turns grey.
                    if (body.contains("&")) {
                        String nameString = body.substring(0,
                                body.lastIndexOf("&"));
                        String actionString = body.substring(
                                body.lastIndexOf("&") + 1, body.length());
                        viewHolder.personNameText.setText(nameString);
                        viewHolder.actionText.setText(actionString);
                        if (!TextUtils.isEmpty(actionString)
                                && actionString.contains("群已解散")) {
                            viewHolder.personNameText.setText(actionString);
                            viewHolder.personNameText.setTextColor(mContext.getResources().getColor(R.color.gray_777777));
                            viewHolder.actionText.setVisibility(View.GONE);
                        } else {
                            viewHolder.personNameText.setText(actionString);
                            viewHolder.actionText.setVisibility(View.GONE);
                        }
                    } else {
                    	// A body without '&' is shown whole as the name line.
                    	viewHolder.personNameText.setText(body);
                        viewHolder.actionText.setVisibility(View.GONE);
                    }
                }
                // Notices carry no buttons, so every button area, the time-out label and the block
                // layout are hidden.
                viewHolder.blockLayout.setVisibility(View.GONE);
                viewHolder.buttonLayout.setVisibility(View.GONE);
                viewHolder.otherButtonLayout.setVisibility(View.GONE);
                viewHolder.timeOutText.setVisibility(View.GONE);
                break;
            case 8: // 名片
                // Card messages load the sender's photo from the message address, and the body
                // goes to the separate card action text.
                RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(viewHolder.headIcon, sys.getAddress()).build());
                String bodyMessage = sys.getBody();
                viewHolder.actionText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bodyMessage)) {

                    viewHolder.vcardActionText.setVisibility(View.VISIBLE);
                    viewHolder.vcardActionText.setText(bodyMessage);
                } else {
                    viewHolder.vcardActionText.setText("");
                }
                viewHolder.personNameText.setText(groupName);
                viewHolder.otherButtonLayout.setVisibility(View.GONE);
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                viewHolder.timeOutText.setVisibility(View.GONE);
                // Status 2 shows the agreed label, greyed and inactive. Status 3 shows only the
                // refused label. Any other status shows both agree and refuse as active buttons.
                switch (status) {
                    case 2:
                        viewHolder.addButton.setText(R.string.conversation_btn_agreed);
                        viewHolder.addButton.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.call_sub_title_color));
                        setButtonEnable(viewHolder.addButton, false);
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the refuse button's space, so the
                        // agreed label stays in the same place.
                        viewHolder.refuseButton.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        viewHolder.refuseButton.setText(R.string.conversation_btn_refused);
                        viewHolder.refuseButton
                                .setTextColor(mContext.getResources()
                                        .getColor(
                                                R.color.call_sub_title_color));
                        viewHolder.refuseButton.setVisibility(View.VISIBLE);
                        viewHolder.addButton.setVisibility(View.GONE);
                        setButtonEnable(viewHolder.refuseButton, false);
                        break;
                    default:
                        viewHolder.addButton.setText(R.string.conversation_btn_agree);
                        viewHolder.addButton.setTextColor(mContext
                                .getResources().getColor(R.color.white));
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        viewHolder.refuseButton.setText(R.string.conversation_btn_refuse);
                        viewHolder.refuseButton
                                .setTextColor(mContext.getResources()
                                        .getColor(
                                                R.color.call_sub_title_color));
                        viewHolder.refuseButton.setVisibility(View.VISIBLE);
                        setButtonClick(viewHolder.addButton, true);
                        setButtonClick(viewHolder.refuseButton, true);
                        break;
                }
                break;
            case 4: // 邀请加入群聊
                // Invitations show the inviter's photo. The body is split at the last '&' as for
                // notices, but here the name and the action stay in separate views. A body without
                // '&' leaves both texts as they were.
                RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(viewHolder.headIcon, sys.getAddress()).build());
                String bodytile = sys.getBody();
                if (!TextUtils.isEmpty(bodytile) && bodytile.contains("&")) {
                    String nameString = bodytile.substring(0,
                            bodytile.lastIndexOf("&"));
                    String actionString = bodytile.substring(
                            bodytile.lastIndexOf("&") + 1, bodytile.length());
                    viewHolder.personNameText.setText(nameString);
                    viewHolder.actionText.setText(actionString);

                }
                viewHolder.otherButtonLayout.setVisibility(View.GONE);
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                viewHolder.timeOutText.setVisibility(View.GONE);
                switch (status) {
                    case 2:
                        viewHolder.addButton
                                .setText(R.string.conversation_btn_joined);
                        viewHolder.addButton.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.call_sub_title_color));
                        setButtonEnable(viewHolder.addButton, false);
                        setButtonEnable(viewHolder.refuseButton, false);
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        viewHolder.refuseButton.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        viewHolder.refuseButton
                                .setText(R.string.conversation_btn_refused);
                        viewHolder.refuseButton
                                .setTextColor(mContext.getResources()
                                        .getColor(
                                                R.color.call_sub_title_color));
                        viewHolder.refuseButton.setVisibility(View.VISIBLE);
                        viewHolder.addButton.setVisibility(View.GONE);
                        setButtonEnable(viewHolder.refuseButton, false);
                        break;

                    // Status 255 hides the whole button row and shows the failure label in its
                    // place.
                    case 255:
                        viewHolder.timeOutText
                                .setText(R.string.conversation_btn_failure);
                        viewHolder.timeOutText.setTextColor(mContext
                                .getResources()
                                .getColor(R.color.call_sub_title_color));
                        viewHolder.timeOutText.setVisibility(View.VISIBLE);
                        viewHolder.buttonLayout.setVisibility(View.GONE);
                        setButtonEnable(viewHolder.timeOutText, false);
                        break;
                    // A pending invitation offers join and refuse. Both are set clickable again
                    // because a recycled row may have been bound as joined or refused.
                    default:
                        viewHolder.addButton
                                .setText(R.string.conversation_btn_join);
                        viewHolder.addButton.setTextColor(mContext
                                .getResources().getColor(R.color.white));
                        viewHolder.addButton.setVisibility(View.VISIBLE);
                        viewHolder.refuseButton
                                .setText(R.string.conversation_btn_refuse);
                        viewHolder.refuseButton
                                .setTextColor(mContext.getResources()
                                        .getColor(
                                                R.color.call_sub_title_color));
                        viewHolder.refuseButton.setVisibility(View.VISIBLE);
                        setButtonClick(viewHolder.addButton, true);
                        setButtonClick(viewHolder.refuseButton, true);
                        break;
                }
                break;
            // Owner-transfer messages use the second button row (take over and refuse), with the
            // group avatar chosen as for notices and the body split as for invitations.
            case 16: // 群主转让
                if (!TextUtils.isEmpty(groupId)) {
                    RcsMsgUtil.getGroupAvatars(mContext, groupId, viewHolder.headIcon);
                } else {
                    viewHolder.headIcon
                            .setImageResource(R.drawable.message_msglist_head_publicplatform);
                }
                String body2 = sys.getBody();
                if (!TextUtils.isEmpty(body2) && body2.contains("&")) {
                    String nameString = body2.substring(0,
                            body2.lastIndexOf("&"));
                    String actionString = body2.substring(
                            body2.lastIndexOf("&") + 1, body2.length());
                    viewHolder.personNameText.setText(nameString);
                    viewHolder.actionText.setText(actionString);
                }
                viewHolder.otherButtonLayout.setVisibility(View.VISIBLE);
                viewHolder.buttonLayout.setVisibility(View.GONE);
                viewHolder.timeOutText.setVisibility(View.GONE);
                switch (status) {
                    case 2:
                        viewHolder.takeOverButton
                                .setText(R.string.conversation_btn_takeovered);
                        viewHolder.takeOverButton.setTextColor(mContext
                                .getResources().getColor(
                                        R.color.call_sub_title_color));
                        viewHolder.takeOverButton.setVisibility(View.VISIBLE);
                        viewHolder.refuseOtherButton.setVisibility(View.GONE);
                        setButtonEnable(viewHolder.takeOverButton, false);
                        break;
                    case 3:
                        viewHolder.refuseOtherButton
                                .setText(R.string.conversation_btn_refused);
                        viewHolder.refuseOtherButton
                                .setVisibility(View.VISIBLE);
                        viewHolder.refuseOtherButton
                                .setTextColor(mContext.getResources()
                                        .getColor(
                                                R.color.call_sub_title_color));
                        viewHolder.takeOverButton.setVisibility(View.GONE);
                        setButtonEnable(viewHolder.refuseOtherButton, false);
                        break;
                    // Status 255 hides the transfer row and shows the failure label in its place.
                    case 255:
                        viewHolder.timeOutText
                                .setText(R.string.conversation_btn_failure);
                        viewHolder.timeOutText.setTextColor(mContext
                                .getResources()
                                .getColor(R.color.call_sub_title_color));
                        viewHolder.timeOutText.setVisibility(View.VISIBLE);
                        viewHolder.otherButtonLayout.setVisibility(View.GONE);
                        setButtonEnable(viewHolder.timeOutText, false);
                        break;
                    default:
                        viewHolder.takeOverButton
                                .setText(R.string.conversation_btn_takeover);
                        viewHolder.takeOverButton.setTextColor(mContext
                                .getResources().getColor(R.color.white));
                        viewHolder.takeOverButton.setVisibility(View.VISIBLE);
                        viewHolder.refuseOtherButton
                                .setText(R.string.conversation_btn_refuse);
                        viewHolder.refuseOtherButton
                                .setTextColor(mContext.getResources()
                                        .getColor(
                                                R.color.call_sub_title_color));
                        viewHolder.refuseOtherButton
                                .setVisibility(View.VISIBLE);
                        setButtonClick(viewHolder.takeOverButton, true);
                        setButtonClick(viewHolder.refuseOtherButton, true);
                        break;
                }
                break;
            default:
                break;
        }
        // Overrides the time set at the top of bindView. A message from the same day shows only
        // the time, for example 09:30; any other day shows the date, for example 2020-01-31.
        if (TimeUtil.isOneDay(System.currentTimeMillis(), sys.getDate())) {
            viewHolder.timeText
                    .setText(TimeUtil.formatTime(sys.getDate(), "HH:mm"));
        } else {
            viewHolder.timeText.setText(TimeUtil.formatTime(sys.getDate(),
                    "yyyy-MM-dd"));
        }

        // Avatar tap: type 4 opens the sender's contact details, with the nickname looked up for
        // that address in the group. Type 1 enters the group chat unless the body says the group
        // was dismissed or its creation failed. Type 16 enters the group chat. Type 8 does
        // nothing.
        final OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mAddress = sys.getAddress();
                String mGroupId = sys.getGroupId();
                String mTitle = sys.getTitle();
                int mType = sys.getType();
                if (mType == 4) {// 联系人
                    String nickName = NickNameUtils.getNickName(mContext,
                            mAddress, mGroupId);
                    Intent intent = ContactDetailActivity.createIntent(
                            mContext, mAddress, mGroupId, false, nickName);
                    mContext.startActivity(intent);
                } else if (mType == 1) {
                    String bod = sys.getBody();
                    if (!TextUtils.isEmpty(bod) && bod.contains("群已解散")) {
                        // 不处理
                    } else if (!TextUtils.isEmpty(bod)
                            && bod.contains("群创建失败")) {
                        // 群创建失败时不进入群聊
                    } else {
                        enterGroupChat(mGroupId);
                    }
                } else if (mType == 16) {// 群聊
                    enterGroupChat(mGroupId);
                }
            }
        };
        // The avatar and cover go through setButtonEnable, so they are disabled in batch-delete
        // mode and enabled otherwise.
        setButtonEnable(viewHolder.headIcon, true);
        setButtonEnable(viewHolder.coverImage, true);
        // In batch-delete mode the checkbox and a tinted background show the selection, and no
        // avatar listener is attached in this branch. Outside the mode the avatar gets the tap
        // listener and the background is reset.
        if (SystemMsgFragment.mIsBatchDelete) {
            if (sys.isSelect()) {
                viewHolder.deleteCheckBox.setChecked(true);
                viewHolder.allLayout.setBackgroundColor(Color
                        .parseColor("#0d000000"));
            } else {
                viewHolder.deleteCheckBox.setChecked(false);
                viewHolder.allLayout.setBackgroundColor(Color
                        .parseColor("#ffffffff"));
            }
            viewHolder.deleteCheckBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headIcon.setOnClickListener(listener);
            viewHolder.allLayout.setBackgroundColor(Color
                    .parseColor("#ffffffff"));
            viewHolder.deleteCheckBox.setVisibility(View.GONE);
        }
        // Handles the agree and refuse row used by invitations and cards. The listener is replaced
        // on every bind, so it always acts on the message currently shown in this view.
        viewHolder.buttonGroup
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Refuse works only when logged in. A card is marked refused (status 3)
                        // locally through SysMsgUtils.update, while an invitation sends
                        // rejectInvite behind a progress dialog. The analytics event is sent only
                        // in the logged-in case.
                        if (checkedId == R.id.btn_refused) {
                            if (UILoginLogic.isLogined()) {
                                if (type == 8) {
                                    SysMsgUtils.update(mContext, sys.getId(),
                                            3);
                                } else {
                                    initProgressDialog();
                                    GroupChatControl.rejectInvite(
                                            sys.getGroupId(), sys.getId());
                                }
                                YoushuUtil.onEventVersionNew(mContext,
                                        "msg", "000087");
                            }
                        } else if (checkedId == R.id.btn_add) {
                            // Agree on a card passes the address, the message id and the sender
                            // address to startShareVcard. Agree on an invitation goes through
                            // gotoGroupChat, which either sends the accept request or opens the
                            // chat.
                            if (type == 8) {
                                VcardContactUtils.getInstance()
                                        .startShareVcard(mContext,
                                                sys.getAddress(), 3,
                                                sys.getId(), sys.getSendAddress());
                                YoushuUtil.onEventVersionNew(mContext,
                                        "msg", "000391");
                            } else {
                                String mGroupId = sys.getGroupId();
                                gotoGroupChat(mGroupId);
                                YoushuUtil.onEventVersionNew(mContext,
                                        "msg", "000088");
                            }
                        } else if (checkedId == R.id.btn_add) {// 需要开启群聊
                            String mGroupId = sys.getGroupId();
                            gotoGroupChat(mGroupId);
                            YoushuUtil.onEventVersionNew(mContext, "msg",
                                    "000088");
                        }
                        group.check(0);
                    }
                });
        // Handles the owner-transfer row: refuse or accept is sent for the message's group, each
        // behind a progress dialog.
        viewHolder.otherButtonGroup
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.btn_refused_other) {
                            initProgressDialog();
                            GroupChatControl.rcsImSessRjctMdfyChairMan(sys
                                    .getGroupId());
                        } else if (checkedId == R.id.btn_take_over) {
                            initProgressDialog();
                            GroupChatControl.rcsImSessAcptMdfyChairMan(sys
                                    .getGroupId());
                        }
                        group.check(0);
                    }
                });
    }

    /**
     * 根据groupId跳转相应的聊天界面
     */
    private void gotoGroupChat(final String groupId) {
        // Two steps. If the group is not yet in mjumpList, the call sends acceptInvite and shows a
        // dialog. Once addGroupId has added the id, the next call opens the chat, removes the id
        // and closes the dialog.
        if (mjumpList != null && mjumpList.contains(groupId)) {
            final GroupInfo group = GroupChatUtils.getGroupInfo(mContext,
                    groupId);
            // A group whose status is 255 is not opened, but its id is still removed from
            // mjumpList.
            if (group.getStatus() != 255) {
                String subject = group.getPerson();
                Bundle bundle = new Bundle();
                bundle.putString("GROUP_CHAT_ID", groupId);
                bundle.putString("GROPU_CHAT_SUBJECT", subject);
                mBaseActivty.startMessageFragment(GroupChatFragment.class.getName(), bundle);
            }
            this.removeGroupId(groupId);
            dismissDialog();
        } else {
            // When not logged in, a network-status toast is shown and no request is sent.
            if (!UILoginLogic.isLogined()) {
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(
                                R.string.network_status_error_toast),
                        Toast.LENGTH_SHORT).show();
            } else {
                initProgressDialog();
                GroupChatControl.acceptInvite(groupId);
            }
        }
    }

    /**
     * Opens the group chat only when the stored group info has a non-empty subject (getPerson);
     * otherwise the tap does nothing.
     */
    private void enterGroupChat(final String groupId) {
        final GroupInfo group = GroupChatUtils.getGroupInfo(mContext,
                groupId);
        String subject = group.getPerson();
        if (!TextUtils.isEmpty(subject)) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupId);
            bundle.putString("GROPU_CHAT_SUBJECT", subject);
            mBaseActivty.startMessageFragment(GroupChatFragment.class.getName(), bundle);
        }
    }

    /**
     * Caches the row's child views so that each bind reuses them instead of searching the view
     * tree again.
     */
    private class ViewHolder2 {
        /**
         * 发送时间
         */
        public TextView timeText;
        /**
         * 人名
         **/
        public TextView personNameText;
        /**
         * 动作描述
         */
        public TextView actionText;
        /**
         * 名片动作描述
         */
        public TextView vcardActionText;
        /**
         * 群名称
         */
        public TextView groupNameText;
        /**
         * 头像
         */
        public ImageView headIcon;
        /**
         * 同意
         */
        public RadioButton addButton;
        /**
         * 拒绝
         **/
        public RadioButton refuseButton;
        /**
         * 接盘时，拒绝按钮
         */
        public RadioButton refuseOtherButton;
        /**
         * 接盘时，接受按钮
         */
        public RadioButton takeOverButton;
        /**
         * 删除选框
         */
        public CheckBox deleteCheckBox;
        /**
         * 消息布局
         */
        public View msgLayout;
        /**
         * buttonLayout and buttonGroup hold the same ll_btn view; otherButtonLayout and
         * otherButtonGroup both hold ll_btn_other.
         */
        public LinearLayout buttonLayout;
        public LinearLayout otherButtonLayout;
        public View allLayout;
        public RadioGroup buttonGroup;
        public RadioGroup otherButtonGroup;
        public TextView timeOutText;
        public ImageView coverImage;
        public RelativeLayout blockLayout;
    }

    /**
     * 添加数据更新通知
     *
     * @param groupId
     */
    public void addGroupId(String groupId) {
        // An empty id is ignored. Otherwise the id is recorded for gotoGroupChat, the waiting
        // dialog is closed and the rows are redrawn.
        if (!StringUtil.isEmpty(groupId)) {
            if (mjumpList == null) {
                synchronized (this) {
                    if (mjumpList == null) {
                        mjumpList = new HashSet<String>();
                    }
                }
            }
            mjumpList.add(groupId);
            dismissDialog();
            notifyDataSetChanged();
        }
    }

    /**
     * 移除数据更新通知
     *
     * @param groupId
     */
    public void removeGroupId(String groupId) {
        // The list is redrawn for any non-empty id, even one that was not in the set.
        if (!TextUtils.isEmpty(groupId)) {
            if (mjumpList != null && mjumpList.contains(groupId)) {
                mjumpList.remove(groupId);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Count of selected rows. setChoose updates it step by step; it is never recounted from the
     * messages' select flags.
     */
    private int chooseSize;

    public synchronized int getSelectedCount() {
        return chooseSize;
    }

    /**
     * 初始化提示框
     */
    private void initProgressDialog() {
        // A new dialog is created and shown on every call; any dialog shown before it is no longer
        // referenced.
        mProgressDialog = new OprationProgressDialog(mContext,
                mContext.getString(R.string.progress_common_hint_waiting));
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Toggles the selection of one row and adjusts the count to match. For example, with 3 rows
     * selected, tapping a selected row leaves 2. The return value is the new count.
     */
    public int setChoose(int position) {
        SysMsg sm = mSysListData.getAt(position);
        if (sm.isSelect()) {
            sm.setSelect(false);
            chooseSize--;
        } else {
            sm.setSelect(true);
            chooseSize++;
        }
        notifyDataSetChanged();
        return chooseSize;
    }

    public int setChoose(boolean flag) {
        // Sets the select flag on every cached message, then sets the count to either the cache
        // size or 0.
        for (Long i: mSysListData.keys()) {
            final SysMsg sysMsg = mSysListData.get(i);
            sysMsg.setSelect(flag);
        }
        if (flag) {
            chooseSize = mSysListData.size();
        } else {
            chooseSize = 0;
        }
        notifyDataSetChanged();
        return chooseSize;
    }
}
