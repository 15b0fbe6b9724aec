package com.fendarel.module.proxys.modulemessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.callback.SendAudioTextCallBack;

/**
 * description: 短信模块对主APP的接口,接口维护部分
 */
public interface IMessageUI {

    /**
     * requestCode comes back to the given Activity's onActivityResult, so it must be unique among
     * that Activity's own requests.
     */
    void startLocationActivityForResult(Activity activity, int requestCode, Bundle Extras);

    /***
     * 对软件内的照片进行操作
     *
     * @param acitivity
     * @param sourceUri
     * @param mOutputFilePath
     * @param isRCSLoadLocalImage
     */
    void copyAndEditImageActivity(Activity acitivity, Uri sourceUri, String mOutputFilePath, boolean isRCSLoadLocalImage);

    /***
     * 参入语音转文字的监听获取一个Fragment
     *
     * @param sendAudioListener
     * @return
     */
    Fragment getAudioTextFragment(SendAudioTextCallBack sendAudioListener);

    /***
     * 设置语音输入的类型按下发送按钮的事件
     *
     * @param fragment
     * @param audioTextSendStatus
     */
    void setAudioFragmentPageType(Fragment fragment, int audioTextSendStatus);

    /***
     * 向语音输入传递的Fragment中发送View事件消息
     *
     * @param fragment
     * @param LpEventPermission
     */
    void onSendToFragmentPageEvent(Fragment fragment, int LpEventPermission);

    /***
     * 获取新信息提醒的跳转页
     * @param context
     * @param thread_id
     */
    Intent getNotifySmsActivityIntent(Context context, int thread_id);

    /**
     * 返回联系人详情页意图
     * @param context
     * @return
     */
    Intent getMessageDetailActivityIntent(Context context);

    /**
     * 跳转页面
     * @param type  类型
     * @return
     */
    Fragment getFragment(int type, Bundle bundle);

    /**
     * 设置是否显示视频和语音按钮的View
     *
     * @param fragment
     * @param isShow
     */
    void showCallingView(Fragment fragment, boolean isShow);

    /**
     * 当前页面的视图
     *
     * @param callType
     * @param nextTime
     */
    void updateCallingViewStatus(int callType, long nextTime);


    /**
     * Overload of the detail launcher that takes Intent flags, e.g. for starting it from a
     * non-Activity Context.
     */
    void goMessageDetailActivity(Context context, Bundle bundle, int flags);


    /**
     * 联系人详情页
     * @param context
     * @param bundle
     */
    void goMessageDetailActivity(Context context, Bundle bundle);


    /**
     * 聊天窗口
     * @param context
     * @param destination 目标
     */
    void goMessageDetailActivityForServiceProcess(Context context, String destination);

    /**
     * 短信聊天窗口
     * @param context
     * @param bundle
     */
    void goMessageDetailActivityForSms(Context context, Bundle bundle);

    /**
     * 对应页面
     * @param context
     * @param activityEnumInt
     * @return
     */
    boolean isAppointedActivity(Activity context, int activityEnumInt);

    /**
     * 群聊老的共群列表
     * @param context
     * @param gpNum
     * @param gpgId
     */
    void goNoRcsGroupMemberActivity(Context context, String gpNum, String gpgId);


    /**
     * 消息搜索页面
     * @param context
     * @param threadId
     * @param bak1
     * @param key
     * @param from
     * @param SMSNum
     * @param sta
     */
    void goMessageSearchActivity(Context context, int threadId, String bak1, String key, int from, String SMSNum, int sta);


    /**
     * 跳转到陌生人页面
     * @param context
     * @param gpNum
     * @param gpgId
     * @param address
     * @param name
     * @param photo
     * @param displayName
     */
    void goGroupStrangerActivity(Context context, String gpNum, String gpgId, String address, String name, String photo, String displayName);

    /**
     * 139邮箱+OA文件
     * @param context
     */
    void goMailMsgListActivity(Context context);

    /**
     * 139邮箱
     * @param context
     * @return
     */
    Intent getMailMsgListActivityIntent(Context context);

    /**
     * 跳转到邮箱详情
     * @param context
     * @param account
     * @param from
     * @param key
     */
    void goMailOAMsgListActivity(Context context, String account, int from, int key);


    /**
     * 邮箱详情
     * @param context
     * @param account
     * @param from
     * @param key
     * @return
     */
    Intent getMailOAMsgListActivityIntent(Context context, String account, int from, int key);


    /**
     * 群信息分析页面
     * @param context
     * @param bundle
     */
    void goGroupPwrodAnalysisResultActivity(Context context, Bundle bundle);


    /**
     * The finish flag says whether the calling Activity closes after the edit screen opens.
     */
    void goPictureEditActivity(Activity context, Uri outputUri, String address, String groupNumber, boolean finish);

    /**
     * 联系人详情页，不做色
     * @param context
     * @param basicCode
     * @param address
     * @return
     */
    Intent goNonEntryGroupActivity(Context context, String basicCode, String address);

    /**
     * 查看网络图片
     * @param context
     * @param extras
     */
    void goFavoriteImagePreviewActivity(Context context, Bundle extras);


    /**
     * 预览文件
     * @param c
     * @param filePath
     * @param bundle
     */
    void previewOfficeFile(Context c, String filePath, Bundle bundle);

    /**
     * Meant to be checked before previewOfficeFile; the default module always answers false.
     */
    boolean isSupport(String filePath);

    /**
     * 发送短信消息通知栏展示
     * @param context
     * @param address
     */
    void sendMsgNotificationBroadcast(Context context,String address);

    /**
     * Overloads widen the notification call; implementations should treat the shorter forms the
     * same as passing defaults for notifyType and flag.
     */
    void sendMsgNotificationBroadcast(Context context,String address,String notifyType);

    void sendMsgNotificationBroadcast(Context context,String address,String notifyType,boolean flag);

    /**
     * size is the count shown on the badge; 0 is a valid value.
     */
    void setCallMissedBadge(Fragment fragment, int size);


    /**
     * 对话列表
     * @param fragment
     */
    void scrollToTargetUnReadItem(Fragment fragment);


    /**
     * 群断聊天记录进行查询
     * @param context
     * @param b
     */
    void startGroupMemberMsgSearchActivity(Context context, Bundle b);

    /**
     * 对话列表点击相关逻辑页面
     * @param mPresenter
     * @param isRemove  可以操作
     */
    void canConvListMoreItemMenuOpen(Fragment mPresenter, boolean isRemove);

    /**
     * The first argument is a detail URL; boxStatus tells which mailbox state the summary opens
     * in.
     */
    Intent getMailOASummaryActivityIntent(Context context, String BozhidetailURL, String appMsgId, int boxStatus);

    /**
     * 群发短信列表页
     * @param context
     * @return
     */
    Intent getGroupMassMsgListActivityIntent(Context context);
}
