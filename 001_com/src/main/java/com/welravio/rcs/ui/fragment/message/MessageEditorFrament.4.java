package com.welravio.rcs.ui.fragment.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.SmsParsing.ClickEventHandler;
import com.chinamobile.mp.MpModel;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.ui.dialog.AlertOprationDialog;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.RecipientEditor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageEditorFrament extends
        com.welravio.rcs.ui.fragment.message.BaseConversationFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        ChinasoftInterface.CapQueryCallback, EmojiRecentsManager.ComposeCallback,
        RecipientEditor.RecipientEditorCallback {

    private ArrayList<Integer> selectedRawIds = null;

    private PopupWindow mPopupWindow;

    private int stranger = 0;

    private ImageView mPublicPlatMenuBtn_Public;
    private View mPublicMenus;
    private static boolean isMmsForward = false;
    private static long mmsPudId = -1;

    private List<MpModel> detailModelList;
    private DeleteOprationDialog mMassInvalidDialog;
    private AlertOprationDialog mSingleInvalidDiaLog;

    private TextView public_menu_name1;
    private TextView public_menu_name2;
    private TextView public_menu_name3;
    private ImageView public_menu_image1;
    private ImageView public_menu_image2;
    private ImageView public_menu_image3;
    private RelativeLayout public_menu1;
    private RelativeLayout public_menu2;
    private RelativeLayout public_menu3;
    private PopupWindow mPopupSmsPublic;
    private View public_menu1_line2;
    private View public_menu1_line3;

    int[] xy = new int[2];
    /**
     * Saves the editor's current text as the draft for the address captured when this runnable was
     * built, not for whatever address the fragment holds when it runs.
     */
    class DraftSaver implements Runnable {

        DraftSaver(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            String contentText = mContentEditText.getText().toString();
            saveDraft(contentText, address);
        }

        private String address;
    }

    @Override
    protected void setOnClick(View v) {
        switch (v.getId()) {

            case R.id.imagebutton_message_editor_actionbar_setting:
                // 设置界面跳转
                switch (conversationType) {
                    // Conversation type 94 opens the group member screen; 6, 638 and 639 open the
                    // one-to-one settings screen.
                    case 94: // 多人会话
                        Bundle bundle = new Bundle();
                        bundle.putString("address", address);
                        baseActivity.startFragment(GroupContactFragment.class.getName(), bundle);
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000410");
                        break;
                    case 6: // 点对点会话
                    case 638: // 点对点会话
                    case 639: // 点对点会话
                        // Raw contact ids are looked up only on the first visit and then cached
                        // for the life of this fragment.
                        if (selectedRawIds == null) {
                            selectedRawIds = getRawID(address);
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("ACTIVITY_ANIMATION_TYPE", -1);
                        baseActivity.startFragment(OneToOneSettingFragment.class.getName(), bundle1);
                        YoushuUtil.onEventVersionNew(getActivity(), "msg", "000019");
                        break;
                }
                break;

            case R.id.add_new_contact:
                Intent addNewIntent = ContactsOperationUtils.getEditContactIntent(baseActivity, address);
                startActivity(addNewIntent);
                hidePopView();
                break;

            case R.id.update_exist_contact:
                Intent updateIntent = ContactsOperationUtils.getAddToContactIntent(baseActivity, address);
                startActivity(updateIntent);
                hidePopView();
                break;

            case R.id.settings:
                // RCS 设置
                Bundle bundle = new Bundle();
                baseActivity.startFragment(OneToOneSettingFragment.class.getName(), bundle);
                hidePopView();
                break;

            case R.id.btn_add_recipient:// 点击添加号码按钮
                isAdd = true;
                recipientEditor.changeMode(2);
                hideRichFragment();
                hideKeyboard();
                ArrayList<String> phones = new ArrayList<String>();
                String num = "";
                ArrayList<RecipientItem> itemList = recipientEditor.getRecipient();
                // A null recipient list gives an empty phones list, so the contact picker opens
                // with nothing preselected.
                for (int i = 0; itemList != null && i < itemList.size(); i++) {
                    num = itemList.get(i).getNumber();
                    phones.add(num);
                }
                // The group send limit is read from shared prefs and is 1000 when unset;
                // MODE_MULTI_PROCESS is used so a value written by another process is picked up.
                int limit_count = baseActivity.getSharedPreferences("RCS_PROFILE_SP_KEY",Context.MODE_MULTI_PROCESS).getInt("RCS_GROUP_SEND_MESSAGE_MAX", 1000);
                LogF.e("MessageEditorFrament","limit_count MaxNum:"+limit_count);
                Intent intent = ContactSelectActivity.createIntentForCreateMessage(baseActivity, phones,limit_count, true, true);
                intent.putExtra("limit_count", limit_count);
                startActivityForResult(intent, 1);
                YoushuUtil.onEventVersionNew(baseActivity, "msg", "000005");

                break;
            case R.id.btn_confirm_recipient:// 完成添加号码
                break;

            case R.id.imagebutton_message_editor_actionbar_call:// 拨打电话
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000015");
                View popView = LayoutInflater.from(baseActivity).inflate(R.layout.message_call_popup, null);

                View normal_call = popView.findViewById(R.id.top_menu_normal_call);
                View net_audio = popView.findViewById(R.id.top_menu_net_audio);
                View net_video = popView.findViewById(R.id.top_menu_net_video);

                // 监听
                normal_call.setOnClickListener(this);
                net_audio.setOnClickListener(this);
                net_video.setOnClickListener(this);
                mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // 点击其他地方消失
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                // A background drawable is set because PopupWindow needs one to close on an
                // outside touch on older platform versions.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setAnimationStyle(R.style.popMenuAnimationEffectCall);
                int offerX = (int) AndroidUtil.dip2px(getActivity(), 3.0F);
                mPopupWindow.showAsDropDown(v, 0, offerX);
                mPopupWindow.update();
                break;
            case R.id.top_menu_normal_call://普通电话
                // The call popup is created in the actionbar_call case, so these menu entries
                // assume it exists and was shown first.
                mPopupWindow.dismiss();
                // Both the granted-now and the already-granted callbacks start the call, so the
                // result is the same whichever way permission is obtained.
                baseActivity.checkPermissionStatus(Manifest.permission.CALL_PHONE,
                        getResources().getString(R.string.permission_call),
                        1025,
                        new PermissionCallback2() {

                            @Override
                            public void onPermissionGrantedByUser() {
                                NumPadUtils.startComposeCall(address,baseActivity);
                                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000016");
                            }

                            @Override
                            public void onPermissionGranted() {
                                NumPadUtils.startComposeCall(address,baseActivity);
                                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000016");
                            }
                        });

                break;
            case R.id.top_menu_net_audio: // 网络音频
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000017");
                // While a call is active the popup stays open and only a toast is shown; it closes
                // only when a new call starts.
                if (CallStateManager.getInstance().isInCall()) {
                    ToastHelper.showToast(baseActivity, "正在通话中，请结束通话后再试");
                } else {
                    mPopupWindow.dismiss();
                    CallStateManager.getInstance().startCall(getActivity(), address, true, false);
                }
                break;
            case R.id.top_menu_net_video: // 网络视频
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000018");
                if (CallStateManager.getInstance().isInCall()) {
                    ToastHelper.showToast(baseActivity, "正在通话中，请结束通话后再试");
                } else {
                    mPopupWindow.dismiss();
                    CallStateManager.getInstance().startCall(getActivity(), address, true, true);
                }
                break;
            case R.id.tv_send_msg:
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000028");
                // Removing focus from the recipient field before reading it lets any half-typed
                // number be committed to the recipient list.
                recipientEditor.onFocusChange(recipientEditor.mRecipientEditor, false);
                // The send button stays disabled until valideAddress finishes; only its
                // empty-input branch shown here turns it back on.
                mTitleSendTv.setClickable(false);
                valideAddress(getSelectAddress());
                AndroidUtil.onTitleBackPressed(baseActivity);
                hideKeyboard();
                break;

            case R.id.tv_back:
                AndroidUtil.onTitleBackPressed(baseActivity);
                hideKeyboard();
                break;
            case R.id.title_user_photo:
            case R.id.textview_title:
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000027");
                if (conversationType == 94) {
                }
                break;
            case R.id.conversation_bottom_showCustomMenuView:
                hideKeyboard();
                hideRichFragment();
                mMessageEditLayout.setVisibility(View.GONE);
                mPublicMenus.setVisibility(View.VISIBLE);
                mPublicPlatMenu.setVisibility(View.VISIBLE);
                YoushuUtil.onEventVersionNew(getActivity(), "msg", "000459");
                break;
        }

    }

    /**
     * 初始化底部菜单相关
     */
    private void initViewMenu() {

        mPublicPlatMenuBtn_Public = (ImageView) mRootView.findViewById(R.id.conversation_bottom_showCustomMenuView_public);

        // The ViewStub can be inflated only once, so it is set to null afterward, and later calls
        // leave mPublicMenus unchanged.
        if (mPublicPlatToolsView != null) {
            mPublicMenus = mPublicPlatToolsView.inflate();
            mPublicPlatToolsView = null;
        }
        if (mPublicPlatMenu != null) {
            mPublicPlatMenu.setVisibility(View.GONE);
        }
        public_menu_name1 = (TextView) mRootView.findViewById(R.id.public_menu_name1);
        public_menu_name2 = (TextView) mRootView.findViewById(R.id.public_menu_name2);
        public_menu_name3 = (TextView) mRootView.findViewById(R.id.public_menu_name3);
        public_menu_image1 = (ImageView) mRootView.findViewById(R.id.public_menu_image1);
        public_menu_image2 = (ImageView) mRootView.findViewById(R.id.public_menu_image2);
        public_menu_image3 = (ImageView) mRootView.findViewById(R.id.public_menu_image3);
        public_menu1_line2 = (View) mRootView.findViewById(R.id.public_menu1_line2);
        public_menu1_line3 = (View) mRootView.findViewById(R.id.public_menu1_line3);
        public_menu1_line2.setVisibility(View.GONE);
        public_menu1_line3.setVisibility(View.GONE);
        public_menu1 = (RelativeLayout) mRootView.findViewById(R.id.public_menu1);
        public_menu2 = (RelativeLayout) mRootView.findViewById(R.id.public_menu2);
        public_menu3 = (RelativeLayout) mRootView.findViewById(R.id.public_menu3);
        // Each menu cell stores false under its own id as the tag, which is its initial state
        // before menus are loaded.
        public_menu1.setTag(R.id.public_menu1, false);
        public_menu2.setTag(R.id.public_menu2, false);
        public_menu3.setTag(R.id.public_menu3, false);
        public_menu1.setVisibility(View.GONE);
        public_menu2.setVisibility(View.GONE);
        public_menu3.setVisibility(View.GONE);
        if (mPublicPlatMenuBtn != null) {
            mPublicPlatMenuBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 询查菜单并设置事件
     */
    private void handleClickMenuEvent(final View view, final List<MpModel> list) {
        // Does nothing for a null or empty list; the first model decides which action runs.
        if (list != null && list.size() > 0) {
            MpModel model = list.get(0);
            ClickEventHandler.handle(view.getContext(), model, new ClickEventHandler.MpEventListener() {

                @Override
                public void search(String querycontent, String name) { // 搜索
                    openWebView(querycontent, name);
                }

                @Override
                public void openUrl(String url, String name) { // 打开链接
                    openWebView(url, name);
                }

                @Override
                public void charge(String url, String name) { // 话费充值
                    openWebView(url, name);
                }

                @Override
                public void call(String phone) { // 打电话
                    // ACTION_CALL can throw when the call permission is missing or no dialer
                    // exists; the error is only logged.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void openSubMenu() { // 出现多条目
                    initPopupWindow(view, list);
                }
            });
        }
    }

    private void openWebView(String url, String title) {
        // An empty url does nothing. Blank title and name extras are sent only when the title is
        // empty; a non-empty title is not passed on.
        if (url != null && !"".equals(url)) {
            Intent intent = new Intent(baseActivity, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("address", address);
            intent.putExtra("smartsms", "smart_sms");
            if (TextUtils.isEmpty(title)) {
                intent.putExtra("title", "");
                intent.putExtra("name", "");
            }
            startActivity(intent);
        }
    }

    /**
     * 展开菜单
     */

    private void initPopupWindow(final View view, List<MpModel> menuitemBeans) {
        // One popup instance is reused across taps; only its content view is replaced each time it
        // opens.
        if (mPopupSmsPublic == null) {
            mPopupSmsPublic = new PopupWindow(getActivity());
        }
        // A second tap on the same menu button closes the open popup instead of rebuilding it, so
        // the popup acts as a toggle.
        if (mPopupSmsPublic.isShowing()) {
            mPopupSmsPublic.dismiss();
        } else {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.public_listview_sms, null);
            TextView name1 = (TextView) layout.findViewById(R.id.public_item_menu_name1);
            TextView name2 = (TextView) layout.findViewById(R.id.public_item_menu_name2);
            TextView name3 = (TextView) layout.findViewById(R.id.public_item_menu_name3);
            TextView name4 = (TextView) layout.findViewById(R.id.public_item_menu_name4);
            TextView name5 = (TextView) layout.findViewById(R.id.public_item_menu_name5);
            layout.findViewById(R.id.public_menu_line1);
            layout.findViewById(R.id.public_menu_line2);
            layout.findViewById(R.id.public_menu_line3);
            layout.findViewById(R.id.public_menu_line4);

            LinearLayout name1_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name1_ll);
            LinearLayout name2_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name2_ll);
            LinearLayout name3_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name3_ll);
            LinearLayout name4_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name4_ll);
            LinearLayout name5_ll = (LinearLayout) layout.findViewById(R.id.public_item_menu_name5_ll);
            name1_ll.setVisibility(View.GONE);
            name2_ll.setVisibility(View.GONE);
            name3_ll.setVisibility(View.GONE);
            name4_ll.setVisibility(View.GONE);
            name5_ll.setVisibility(View.GONE);
            // Kept in a field so the shared detail click listener can map a tapped row back to its
            // model after this method returns.
            detailModelList = menuitemBeans;
            // Rows 1 to 5 of the list fill the five popup slots; index 0 is the entry already
            // handled from the bottom bar, so it never gets a row here. Entries past index 5 are
            // not shown, and a null entry leaves its slot hidden.
            if (menuitemBeans.size() > 1 && menuitemBeans.get(1) != null) {
                name1.setText(menuitemBeans.get(1).getName().trim());
                name1_ll.setVisibility(View.VISIBLE);
                name1_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 2 && menuitemBeans.get(2) != null) {
                name2.setText(menuitemBeans.get(2).getName().trim());
                name2_ll.setVisibility(View.VISIBLE);
                name2_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 3 && menuitemBeans.get(3) != null) {
                name3.setText(menuitemBeans.get(3).getName().trim());
                name3_ll.setVisibility(View.VISIBLE);
                name3_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 4 && menuitemBeans.get(4) != null) {
                name4.setText(menuitemBeans.get(4).getName().trim());
                name4_ll.setVisibility(View.VISIBLE);
                name4_ll.setOnClickListener(mMenuDetailClickListener);
            }
            if (menuitemBeans.size() > 5 && menuitemBeans.get(5) != null) {
                name5.setText(menuitemBeans.get(5).getName().trim());
                name5_ll.setVisibility(View.VISIBLE);
                name5_ll.setOnClickListener(mMenuDetailClickListener);
            }
            int diview_dimensionPixelSize = getResources()
                    .getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height);
            getResources()
                    .getDimensionPixelSize(R.dimen.public_pupwindow_menu_item_height_p);
            // 偏移
            int offset_diviewPixelSize = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset);
            int offset1_diviewPixelSize = getResources().getDimensionPixelSize(R.dimen.public_pupwindow_offset1);

            int offset2_diviewPixelSize = getResources().getDimensionPixelSize(R.dimen.dip_2);
            // The popup matches the width of the first bottom menu cell, so it reads as 0 until
            // that cell has been laid out.
            int pupoffWidthX = public_menu1.getWidth();
            mPopupSmsPublic.setWidth(pupoffWidthX);


            // One item only: the height counts that single row. Otherwise row 0 is the menu's own
            // action and is not listed, so height uses size - 1; with 4 items and a 40px row that
            // is 3 * 40 plus the offset.
            if (menuitemBeans.size() == 1) {
                mPopupSmsPublic.setHeight(menuitemBeans.size() * diview_dimensionPixelSize + offset_diviewPixelSize);
            } else {
                mPopupSmsPublic.setHeight((menuitemBeans.size() - 1) * diview_dimensionPixelSize + offset_diviewPixelSize);
            }

            mPopupSmsPublic.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_menu_bg));
            mPopupSmsPublic.setContentView(layout);
            mPopupSmsPublic.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            mPopupSmsPublic.setFocusable(true);
            mPopupSmsPublic.setTouchable(true);
            mPopupSmsPublic.setOutsideTouchable(true);
            mPopupSmsPublic.setAnimationStyle(R.style.PopupAnimation);
            // Fills the shared xy array with the anchor's screen position; the offsets computed
            // from it below are local and not passed on, and the popup is anchored with
            // showAsDropDown at zero offset.
            view.getLocationOnScreen(xy);
            if (menuitemBeans.size() == 1) {
                int i = xy[0] - offset1_diviewPixelSize - offset2_diviewPixelSize;

            } else if (menuitemBeans.size() == 2) {
                int i = xy[0] - (public_menu1.getWidth() / 2) - offset1_diviewPixelSize - offset2_diviewPixelSize;

            } else if (menuitemBeans.size() == 3) {
                int i = xy[0] - (public_menu1.getWidth() / 2);

            }
            if (menuitemBeans.size() == 1) {
                int i = xy[1] - diview_dimensionPixelSize * menuitemBeans.size() - offset_diviewPixelSize;
            }
            else {
                int i = xy[1] - diview_dimensionPixelSize * menuitemBeans.size();
            }
            mPopupSmsPublic.showAsDropDown(view, 0, 0);
        }
    }

    private boolean isAdd = false;

    /******************
     * forward message
     *****************/
    private void valideAddress(final String addressText) {
        if (TextUtils.isEmpty(addressText)) {
            ToastHelper.showToast(baseActivity, getString(R.string.contact_is_null));
            // Sending is re-enabled here because tv_send_msg turned it off before calling this
            // method.
            mTitleSendTv.setClickable(true);
            return;
        } else if (!addressText.contains(";")) {
            if (RcsNumberUtils.isPhoneNumInternational(addressText)) {
                // An MMS forward needs a positive pdu id; otherwise the text forward path is used.
                // address is updated only on the MMS path.
                if (isMmsForward && mmsPudId > 0) {
                    address = addressText;
                    mMessageForwardUtil.forwardMms(addressText, mmsPudId);
                } else {
                    mMessageForwardUtil.doExcute(addressText, false);
                }
                return;
            } else {
                // 单一的无效号码
                showDialog();
                return;
            }
        } else {
            String[] arr = addressText.split(";");
            StringBuffer invalidAddress = new StringBuffer();
            // The pattern also matches an empty string, so an entry that NumberUtils.getPhone
            // reduces to nothing counts as numeric and is then rejected by the length check below.
            Pattern pattern = Pattern.compile("[0-9]*");
            int count = 0;
            // Invalid entries are joined with ';' in input order for the dialog text, and count
            // holds how many were found.
            for (int i = 0; i < arr.length; i++) {
                String phone = NumberUtils.getPhone(arr[i]);
                Matcher isNum = pattern.matcher(phone);
                if (isNum.matches()) {
                    // A numeric entry shorter than 3 digits is listed as invalid; digits of length
                    // 3 or more pass without any further check.
                    if (phone.length() < 3) {
                        if (count > 0) {
                            invalidAddress.append(";");
                        }
                        invalidAddress.append(arr[i]);
                        count++;
                    }
                } else {

                    if (count > 0) {
                        invalidAddress.append(";");
                    }
                    invalidAddress.append(arr[i]);
                    count++;
                }
            }
            // Some invalid but not all: ask the user whether to send anyway or go back and edit.
            // All invalid: show the single-invalid dialog instead. None invalid: forward right
            // away.
            if (count > 0) {
                if (count < arr.length) {
                    // Only one of the two invalid-address dialogs is kept on screen; the single
                    // one is closed before the mass one is built.
                    if (mSingleInvalidDiaLog != null) {
                        mSingleInvalidDiaLog.dismiss();
                        mSingleInvalidDiaLog = null;
                    }
                    mMassInvalidDialog = new DeleteOprationDialog(baseActivity,
                            getString(R.string.common_dialog_title), getString(
                            R.string.tip_invalid_message_mass, invalidAddress));
                    mMassInvalidDialog
                            .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                                @Override
                                public void onClick() {
                                    if (isMmsForward && mmsPudId > 0) {
                                        address = addressText;
                                        mMessageForwardUtil.forwardMms(addressText, mmsPudId);
                                    } else {
                                        mMessageForwardUtil.doExcute(addressText, false);
                                    }
                                }
                            });
                    mMassInvalidDialog.setPositiveName(getString(R.string.try_send));
                    mMassInvalidDialog.setNegativeName(getString(R.string.back_to_modify));
                    mMassInvalidDialog.show();
                } else {
                    showDialog();
                }
            } else {
                if (isMmsForward && mmsPudId > 0) {
                    address = addressText;
                    mMessageForwardUtil.forwardMms(addressText, mmsPudId);
                } else {
                    mMessageForwardUtil.doExcute(addressText, false);
                }

                return;
            }
        }
    }

    /**
     * 创建pop窗口
     */
    private void createPoupWindow() {
        LayoutInflater layoutInflater =
                (LayoutInflater) baseActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getDetailByPhone(address);

        View popView;
        // stranger value 4 picks the stranger layout, which has no settings entry;
        // getDetailByPhone runs first so that stranger can be set before this check.
        if (stranger == 4) {
            popView = layoutInflater.inflate(
                    R.layout.popup_action_bar_setting_stranger, null, false);
            popView.findViewById(R.id.add_new_contact).setOnClickListener(
                    this);
            popView.findViewById(R.id.update_exist_contact)
                    .setOnClickListener(this);
        } else {
            popView = layoutInflater.inflate(R.layout.popup_action_bar_setting,
                    null, false);
            popView.findViewById(R.id.add_new_contact).setOnClickListener(this);
            popView.findViewById(R.id.update_exist_contact)
                    .setOnClickListener(this);
            popView.findViewById(R.id.settings).setOnClickListener(
                    this);
        }

        // focusable is passed as true, so the popup takes focus and closes on back or an outside
        // touch.
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popMenuAnimationEffectCall);

        setPopViewEvent(popView);

    }

    private PopupWindow popupWindow;

    /**
     * Safe to call before any popup exists; a null popup is skipped.
     */
    private void hidePopView() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}
