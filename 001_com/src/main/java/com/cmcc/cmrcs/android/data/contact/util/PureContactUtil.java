/*
 * Collects helpers for the contact screens: printing a Cursor to the log, interrupting threads,
 * normalising names and phone numbers, and the flow that invites a contact to the app. The invite
 * flow runs from handleInvitationInGroupMemberList or handleinvitationincontactlist, which show an
 * invite view only after an asynchronous number check. A click on that view goes through
 * handleInvitationClick to showInviteDialog, whose SMS, WeChat and QQ buttons each call an invite
 * method and record analytics events. The instance methods share no state, so the lazily created
 * singleton from getInstance serves only as a receiver.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.presenters.SharePresenter;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemessage.IMessageServer;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PureContactUtil {

    private static final String TAG = PureContactUtil.class.getSimpleName();

    private static PureContactUtil mInstance;

    private PureContactUtil() {

    }

    /**
     * Locks on the class only while the instance is still null, so later calls return the existing
     * object without synchronising.
     */
    public static PureContactUtil getInstance() {
        if (mInstance == null) {
            synchronized (PureContactUtil.class) {
                if (mInstance == null) {
                    mInstance = new PureContactUtil();
                }
            }
        }
        return mInstance;
    }



    public static void testContactPandorasBoxUtil() {
    }




    /**
     * 打印 Cursor 查询到的数据
     *
     * @param recordsOrNot true 逐行打印，false 只打印当前行
     */
    public void printCursor(Cursor cursor, boolean recordsOrNot) {
        if (cursor != null) {
            int columnCount = cursor.getColumnCount();
            if (recordsOrNot == true) { // 逐行打印
                // moveToNext starts from the cursor's current position, so an unmoved cursor at -1
                // prints every row, while one already on row 3 prints from row 4 on.
                while (cursor.moveToNext()) {
                    printCursor(cursor, columnCount);
                }
                // Leaves the cursor on its first row for the caller; on an empty cursor this
                // simply returns false.
                cursor.moveToFirst();
            } else { // 只打印当前行
                printCursor(cursor, columnCount);
            }
        }
    }

    private void printCursor(Cursor cursor, int columnCount) {
        for (int index = 0; index < columnCount; index++) {
            String columnName = cursor.getColumnName(index);
            // Looks the index up again by name, so when two columns share a name the value logged
            // can come from the first of them.
            int columnIndex = cursor.getColumnIndex(columnName);

            if (columnIndex >= 0) {
                String value = cursor.getString(columnIndex);
                LogF.e(TAG, "" + "联系人" + " " + String.format("%-30s", columnName) + value);
            }
        }
        // A separator line is logged after every row so that rows can be told apart in the log.
        LogF.e(TAG, "" + "联系人" + " " + "==========================================");
    }

    /**
     * 停止线程
     *
     * @param millis 中断后当前线程等待的时间
     */
    public static void stopThread(Thread thread, long millis) {
        // Does nothing for a null or already finished thread; otherwise it sets the interrupt flag
        // and then pauses the calling thread for millis, without waiting for the target to
        // actually end.
        if (thread != null && thread.isAlive()) {
            thread.interrupt(); // 中断线程，本质只是将中断标识设置为”true“，但线程会继续执行
            try {
                Thread.sleep(millis); // 当前线程休眠，等待目标线程响应中断
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * 检查线程的中断标志位
     */
    public static boolean checkThreadIsInterrupted() {
        // isInterrupted reads the flag without clearing it, so repeated checks in a loop keep
        // returning true once the thread is interrupted.
        if (Thread.currentThread().isInterrupted()) {
            LogF.d(TAG, "-------- 被中断 --------  " + "线程：" + Thread.currentThread().getId());

            return true;
        } else {

            return false;
        }
    }

    /**
     * 过滤空格
     *
     * @param string 给定字符串
     * @return 过滤空格后的字符串
     */
    static String filterSpace(String string) {
        // Removes only the plain space character, so "a b c" becomes "abc" while tabs and other
        // whitespace stay; null or empty input gives "".
        return TextUtils.isEmpty(string) ? "" : string.replace(" ", "");
    }

    /**
     * 将联系人名字标准化
     */
    public static String makeContactNameStandard(String name) {
        // Only leading and trailing whitespace is trimmed; inner spaces stay, and null becomes "".
        return TextUtils.isEmpty(name)? "" : name.trim();
    }

    /**
     * 将联系电话标准化
     */
    public static String makePhoneNumberStandard(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }

        String number = phoneNumber.trim();

        // One "+" is kept in front and every non-digit run is dropped, so "+86 138-0000-0000"
        // becomes "+8613800000000" and "++86" becomes "+86".
        if (number.startsWith("+")) {
            return "+" + number.replaceAll("[^\\d]+", ""); // 以一个加号或多个加号开头的情况
        } else {
            // Without a leading plus only digits survive, e.g. " 138 0000 " gives "1380000".
            return number.replaceAll("[^\\d]+", "");
        }
    }

    public static String mProfileBurryPointEntry;
    public static String mProfileBurryPointEntryType;

    /**
     * 弹出邀请窗口
     *
     * @param activity 显示弹窗的 activity
     * @param number   收件人号码
     * @param from     调用的来源：
     *                 1 通讯录联系人Profile页面
     */
    public void showInviteDialog(final Activity activity,final String contactName, final String number, int from) {

        // The dialog sits at the bottom of the window and spans its full width, with height set by
        // its content.
        final Dialog dlg = new Dialog(activity, R.style.InvitationDialog);
        Window window = dlg.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dlg.setTitle(null);
        dlg.setContentView(R.layout.profile_invite_dialog);
        // Each channel button runs its invite, closes the dialog and then records a
        // "recommend_new" event whose "profile_invite" value names the channel.
        dlg.findViewById(R.id.tv_sms).setOnClickListener(v -> {
            inviteByFreeSMS(activity,contactName, number,  from);
            dismissDialog(activity,dlg);
            Map<String, String> kv = new HashMap<>();
            kv.put("recommend_way", "联系人profile邀请");
            kv.put("profile_invite", "短信");
            UmengUtil.buryPoint(activity, "recommend_new", kv);
        });
        dlg.findViewById(R.id.tv_wechat).setOnClickListener(v -> {
            inviteByWechat(activity,from);
            dismissDialog(activity,dlg);
            Map<String, String> kv = new HashMap<>();
            kv.put("recommend_way", "联系人profile邀请");
            kv.put("profile_invite", "微信");
            UmengUtil.buryPoint(activity, "recommend_new", kv);
        });
        dlg.findViewById(R.id.tv_qq).setOnClickListener(v -> {
            inviteByQQ(activity,from);
            dismissDialog(activity, dlg);
            Map<String, String> kv = new HashMap<>();
            kv.put("recommend_way", "联系人profile邀请");
            kv.put("profile_invite", "QQ");
            UmengUtil.buryPoint(activity, "recommend_new", kv);
        });
        dlg.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissDialog(activity, dlg);
        });
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        // The dialog is shown only while the activity is still alive, since showing a window for a
        // finishing activity can fail.
        if (activity != null && !activity.isFinishing()) {
            dlg.show();
        }

    }

    private void inviteByFreeSMS(final Activity activity,String contactName, String number, int from) {
        // from == 1 marks the contact profile page as the caller, and only that caller records the
        // extra "invition_new" event.
        if (from == 1) {
            contactBuryPoint("invition_new", new HashMap<String, String>() {
                {
                    put("enter_type", "profile页");
                    put("invition_profile", "短信邀请");
                }
            });
        }
        // The map tells the message module to open its editor in SMS mode with the invite text
        // prefilled for the given number and name.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("isFromSms",true);
        dataMap.put("messageContent",getSMSContent(activity));

        IMessageServer iMessageServer = MessageProxy.instance.getServiceInterface();
        Bundle bundle = iMessageServer.getMessageEditBundle(activity,number,contactName,dataMap);
        MessageProxy.instance.getUiInterface().goMessageDetailActivityForSms(activity,bundle);

    }

    private String getSMSContent(Context context) {
        String userName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context) +
                AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context);
        if (TextUtils.isEmpty(userName)) {
            userName = context.getString(R.string.I);
        }
        // The returned text is the share message resource followed by the invite link resource.
        return context.getString(R.string.new_share_app_msg_text) + context.getString(R.string.invite_url);
    }

    private void inviteByWechat(Activity activity, int from) {
        if (from == 1) {
            contactBuryPoint("invition_new", new HashMap<String, String>() {
                {
                    put("enter_type", "profile页");
                    put("invition_profile", "微信邀请");
                }
            });
        }

        SharePresenter sharePresenter = new SharePresenter();
        // start is called on the new presenter before it shares the invite text to WeChat.
        sharePresenter.start();
        sharePresenter.shareText2WX(getSMSContent(activity),0);
    }

    /**
     * Dismissing the dialog is skipped when the activity is null or finishing.
     */
    private void dismissDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    private void inviteByQQ(Activity activity, int from) {
        if (from == 1) {
            contactBuryPoint("invition_new", new HashMap<String, String>() {
                {
                    put("enter_type", "profile页");
                    put("invition_profile", "QQ邀请");
                }
            });
        }
        SharePresenter sharePresenter = new SharePresenter();
        sharePresenter.shareText2QQ(activity,getSMSContent(activity));
    }

    public void handleInvitationInGroupMemberList(final TextView invitationTV, String contactName, final String number, String groupId, int userlevel){
        if (invitationTV != null){
            // Advanced group leaders never see the invite view; for every other member the
            // decision is left to the asynchronous check below.
            if (GroupUtils.isGroupAdvancedLeader(invitationTV.getContext(),groupId, userlevel)) {
                invitationTV.setVisibility(View.GONE);
            }else {

                // 非高级群主时，需要判断对方号码的开通状况
                handleinvitationincontactlist(invitationTV,contactName,number);
            }
        }
    }

    // 1. 异步判断联系人是否开通 RCS 业务
    // 2. 开通 RCS 业务的联系人 不显示邀请icon； 未开通 RCS 业务的联系人 显示邀请icon，支持邀请
    public void handleinvitationincontactlist(final View invitationTV, String contactName, final String number) {
        // The number is stored as the view's tag so that a late callback can tell whether a
        // recycled list row now shows a different contact.
        invitationTV.setTag(number);
        // The view starts hidden and stays hidden unless the check below reveals it, which also
        // covers the early return for a login number that isHKLoginNum accepts.
        invitationTV.setVisibility(View.GONE);
        Context context = invitationTV.getContext();
        if(NumberUtils.isHKLoginNum(context)){
            return;
        }
        CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNo(number, resultCode -> {
            if (invitationTV != null
                    && TextUtils.equals(number, (String) invitationTV.getTag())) {
                // Only result code 2 attaches the click handler and reveals the view; every other
                // code leaves it hidden.
                if (resultCode == 2) {
                    invitationTV.setOnClickListener(v -> handleInvitationClick(invitationTV.getContext(), contactName, number));
                    invitationTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public void handleInvitationClick(Context context, String contactName,String number) {
        // View contexts can be wrappers, so the Activity has to be recovered before a Dialog can
        // be attached to it.
        Activity activity = getActivityWithContext(context);
        if (activity != null) {
            getInstance().showInviteDialog(activity, contactName, number, 1);
        }
    }

    public Activity getActivityWithContext(Context context) {
        if (context == null) {
            return null;
        }
        // Follows the chain of base contexts until an Activity turns up or the context is not a
        // ContextWrapper; a theme wrapper around an Activity yields that Activity, and the
        // application context yields null.
        while (!(context instanceof Activity) && (context) instanceof ContextWrapper) {
            context = ((ContextWrapper) (context)).getBaseContext();
        }
        if (!(context instanceof Activity)) {

            return null;
        } else {

            return ((Activity) context);
        }
    }

    public static void hideSoftInputFromWindow(Activity activity){
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // Hiding needs the window token of the focused view; with no focused view or no
                // token, nothing happens.
                if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static void printCallStatck() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();

        int length = traces.length;

        for (int index = 0; index < length; index++) {

            // Each frame is indented by its depth, so frame 0 has no tab and frame 3 has three,
            // and the output goes to standard out rather than the app log.
            int indent = index;

            while (indent-- > 0) {
                System.out.print("\t");
            }
            StackTraceElement element = traces[index];
            System.out.println(element.getFileName() + " " + element.getLineNumber() + " " + element.getMethodName());
        }
    }
    public static void contactBuryPoint(String key, Map<String, String> keyValues) {
        // The application context is used, so events can be recorded from code that holds no
        // Activity.
        MobclickAgent.onEvent(MyApplication.getAppContext(), key, keyValues);
    }
}
