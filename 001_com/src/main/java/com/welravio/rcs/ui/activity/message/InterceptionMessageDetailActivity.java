/*
 * Shows the detail screen for one intercepted number and lets the user remove that number from the
 * black list after confirming in a dialog. The number comes from the "title_key" extra in
 * initData, and onResume then enables or disables the remove entry according to
 * BlackWhiteListDBManager.isNeedIntercept. The bottom button is shared by a delete mode and a
 * forward mode: setChooseModle or setForwardModle sets the mode, and setOnCheckStatusChanged then
 * relabels the button with the checked count. Clicks on the bottom button and on the count view
 * are only passed on to listeners, which outside code must register through the two setters before
 * those views can be clicked.
 */
package com.welravio.rcs.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.YoushuUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

import java.util.List;

/**
 * ClassName:InterceptionMessageDetailActivity
 * Description:黑白名单记录拦截消息显示详情
 */
public class InterceptionMessageDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EmojiTextView intercepRecentView;
    private TextView mBottom_delete_view;
    private View removeBlack;
    /**
     * Stays null unless the intent carries a non-empty title; onResume and the removal dialog both
     * use it as the phone number.
     */
    private String address = null;
    boolean isChooseModel = false;
    /**
     * Set by setForwardModle; setOnCheckStatusChanged reads it to pick forward wording over delete
     * wording.
     */
    boolean isChooseForwardModel = false;

    private OnRecentViewClickListener mOnRecentViewClickLister;
    private OnBottomDeleteViewClickListener mOnBottomDeleteViewClickLister;

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int type, Object arg0, int arg1) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContext = this;
        CharSequence title = getIntent().getCharSequenceExtra(
                "title_key");
        // A missing or empty title leaves address null, and that null is what the lookup and
        // removal calls then receive.
        if (!TextUtils.isEmpty(title)) {
            address = title.toString();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_interception_message_detail;
    }

    @Override
    public void initView() {
        removeBlack = findViewById(R.id.delete_from_black_lists);
        intercepRecentView = (EmojiTextView) findViewById(R.id.recent_msg_intercep);
        mBottom_delete_view = (TextView) findViewById(R.id.bottom_delete_view);
        removeBlack.setOnClickListener(this);
        mBottom_delete_view.setOnClickListener(this);
        intercepRecentView.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        RcsApplication.setTransparentStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the enabled state is rechecked against the database after
        // returning from any other screen.
        if (!BlackWhiteListDBManager.isNeedIntercept(address)) {
            removeBlack.setEnabled(false);
        } else {
            removeBlack.setEnabled(true);
        }
    }

    /**
     * Entering choose mode hides the remove entry and shows the bottom button disabled with the
     * plain delete label. The button is only enabled once setOnCheckStatusChanged reports at least
     * one checked item.
     */
    public void setChooseModle(boolean status) {
        isChooseModel = status;
        if (status) {
            removeBlack.setVisibility(View.GONE);
            mBottom_delete_view.setEnabled(false);
            mBottom_delete_view.setVisibility(View.VISIBLE);
            mBottom_delete_view.setText(getResources().getString(
                    R.string.delete));
            mBottom_delete_view.setBackgroundResource(R.drawable.delete_not_enable);
        } else {
            mBottom_delete_view.setVisibility(View.GONE);
            removeBlack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新视图显示
     *
     * @param btn             需隐藏的视图
     * @param isSettingBtn    是否显示拦截数
     * @param settingMsgCount 当前拦截短信或者通话记录数
     */
    public void refrashRecentView(EmojiTextView btn, boolean isSettingBtn,
                                  int settingMsgCount) {

        // The passed view is hidden in every case, whichever branch follows.
        btn.setVisibility(View.GONE);

        if (isSettingBtn) {
            intercepRecentView.setVisibility(View.VISIBLE);
            // The count is shown as bare text, so 5 displays as "5".
            intercepRecentView.setText("" + settingMsgCount);
        } else {
            intercepRecentView.setVisibility(View.GONE);

        }

    }

    /**
     * Mirrors setChooseModle but with forward wording and drawable. Both modes drive the same
     * bottom view, so whichever of the two was called last decides what it shows.
     */
    public void setForwardModle(boolean status) {
        isChooseForwardModel = status;
        if (status) {
            removeBlack.setVisibility(View.GONE);
            mBottom_delete_view.setEnabled(false);
            mBottom_delete_view.setVisibility(View.VISIBLE);
            mBottom_delete_view.setText(getResources().getString(R.string.forward_one_to_one));
            mBottom_delete_view.setBackgroundResource(R.drawable.forward_not_enable);
        } else {
            mBottom_delete_view.setVisibility(View.GONE);
            removeBlack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive count enables the button and appends the count: with 3 checked in delete mode the
     * label becomes the delete string followed by "(3)". A zero or negative count disables it and
     * restores the bare label. The forward flag wins if both mode flags are set.
     */
    public void setOnCheckStatusChanged(int checkedCount) {
        if (checkedCount > 0) {
            mBottom_delete_view.setEnabled(true);
            if (isChooseForwardModel) {
                mBottom_delete_view.setText(getResources().getString(R.string.forward_one_to_one) + "(" + checkedCount + ")");
                mBottom_delete_view.setBackgroundResource(R.drawable.common_btn_forward_selector);
            } else {
                mBottom_delete_view.setText(getResources().getString(R.string.delete) + "(" + checkedCount + ")");
                mBottom_delete_view.setBackgroundResource(R.drawable.common_btn_delete_selector);
            }
        } else {
            mBottom_delete_view.setEnabled(false);
            if (isChooseForwardModel) {
                mBottom_delete_view.setText(getResources().getString(R.string.forward_one_to_one));
                mBottom_delete_view.setBackgroundResource(R.drawable.forward_not_enable);
            } else {
                mBottom_delete_view.setText(R.string.delete);
                mBottom_delete_view.setBackgroundResource(R.drawable.delete_not_enable);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 from a started screen closes this one by going through onBackPressed,
        // so the activity callback still sees the back press.
        if (resultCode == 1000) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The callback consumes the back press by returning true; only a false return lets the
        // default finishing happen.
        if (!getActivityCallback().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_from_black_lists:
                YoushuUtil.onEventVersionNew(this, "set", "000161");

                final DeleteOprationDialog dialog = new DeleteOprationDialog(mContext, mContext.getString(R.string.remove_from_black_list), mContext.getString(R.string.remove_from_black_list_no_intercept));
                dialog.setPositiveName(mContext.getString(R.string.remove));
                dialog.setPositiveTextColor(mContext.getResources().getColor(R.color.message_unread_count_bg));
                dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                    @Override
                    public void onClick() {
                        // When the number belongs to a cached contact, each phone number of that
                        // contact is removed, keyed by the contact's raw id. Otherwise only the
                        // number itself is removed.
                        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(address);
                        if (contact == null) {
                            BlackWhiteListDBManager.deleteBlackWhiteListByNum(address, 0);
                        } else {
                            List<PhoneKind> addressList = contact.getAddressList();
                            long rawId = contact.getRawId();
                            if (addressList != null && addressList.size() > 0) {
                                for (PhoneKind phoneKind : addressList) {
                                    // The raw id is narrowed from long to int for this call.
                                    BlackWhiteListDBManager.deleteBlackWhiteListByNumber((int) rawId, phoneKind.getValue(), 0);
                                }
                            }
                        }
                        // The entry is disabled right away without querying the database again;
                        // the next onResume recomputes it.
                        removeBlack.setEnabled(false);
                    }
                });
                dialog.show();
                break;

            case R.id.bottom_delete_view:
                // The listener is called without a null check, so it must be set before this
                // button can be clicked.
                mOnBottomDeleteViewClickLister.onBottomDeleteViewClick();
                break;
            case R.id.recent_msg_intercep:
                // This click is likewise forwarded with no null check.
                mOnRecentViewClickLister.onRecentViewClick();
                break;
            default:
                break;
        }
    }

    public void setOnBottomDeleteViewClickLister(OnBottomDeleteViewClickListener onBottomDeleteViewClickLister) {
        mOnBottomDeleteViewClickLister = onBottomDeleteViewClickLister;
    }

    public interface OnBottomDeleteViewClickListener {
        void onBottomDeleteViewClick();
    }

    public void setOnRecentViewClickLister(OnRecentViewClickListener onRecentViewClickLister) {
        mOnRecentViewClickLister = onRecentViewClickLister;
    }

    public interface OnRecentViewClickListener {
        void onRecentViewClick();
    }
}
