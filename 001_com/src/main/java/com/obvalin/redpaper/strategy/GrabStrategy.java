/*
 * Abstract base for opening a red-packet grab dialog in one-to-one, group-chat or dedicated-group
 * conversations. Subclasses implement the three show methods and wrap their network work in
 * showLoadingDialog and dismissLoadingDialog. Those two helpers share the single mLoadingDialog
 * field. nowTime is left for subclasses to stamp.
 */
package com.obvalin.redpaper.strategy;

import android.app.Activity;
import android.content.DialogInterface;

import com.obvalin.redpaper.views.LoadingDialog;

/**
 * 抢红包 弹窗策略
 *
 */
public abstract class GrabStrategy {

    /**
     * Holds the most recently created loading dialog; each showLoadingDialog call overwrites it,
     * and dismissLoadingDialog clears it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Tells a subclass which conversation kind the grab request came from.
     */
    protected enum Call_Type {
        /**
         * 1对1
         */
        oneToOne,
        /**
         * 群聊
         */
        oneToGroupChat,
        /**
         * 专群
         */
        oneToGroupSend
    }

    /**
     * GrabStrategyCash stores System.currentTimeMillis() here and compares it with the last
     * accepted dialog time.
     */
    protected long nowTime;

    /**
     * 1:1 聊天时红包拆开窗口
     *
     * @param mContext       上下文
     * @param nickName 本人昵称
     * @param xmlContent     红包消息
     */
    public abstract void showGrabDialog4Single(Activity mContext, String nickName,
                                               String sign, String xmlContent);

    /**
     * 群聊时红包拆开窗口
     *
     * @param mContext       上下文
     * @param nickName 本人昵称
     * @param xmlContent     红包消息
     */
    public abstract void showGrabDialog4GroupChat(Activity mContext, String nickName,
                                                  String groupId, String sign, String xmlContent);

    /**
     * 专群时红包拆开窗口
     *
     * @param mContext       上下文
     * @param nickName 本人昵称
     * @param xmlContent     红包消息
     */
    public abstract void showGrabDialog4GroupSend(Activity mContext, String nickName,
                                                  String enId, String sign, String xmlContent);

    /**
     * A new dialog is built on every call, so the isShowing check sees a dialog that has not been
     * shown yet. Touches outside it do not cancel it.
     */
    protected void showLoadingDialog(Activity mContext) {
        mLoadingDialog = new LoadingDialog(mContext);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            // Showing a dialog on a finishing Activity can fail with a bad window token, so the
            // dialog is left unshown in that case.
            if (!mContext.isFinishing()) {
                mLoadingDialog.show();
            }
        }

    }

    /**
     * Works when no dialog exists or it is already hidden. The field is nulled either way, so the
     * next show starts from a fresh dialog.
     */
    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

}
