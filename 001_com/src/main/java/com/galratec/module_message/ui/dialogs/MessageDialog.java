/*
 * Handles the actions for one chat message, dispatched by the string resource id of the chosen
 * action: forward, copy, edit image, favorite, delete, or withdraw. setArgs must supply the
 * activity and message before any action runs. mContext is assigned only in onCreate, and the
 * actions that call mMessagePresenter need it assigned. Withdraw succeeds only for a message with
 * status 2 that is at most ten minutes old. Otherwise an explanatory dialog appears. Forwarding
 * checks the message file by type, builds a bundle with the path, thumbnail and normalised type,
 * and opens the contact selection screen.
 */
package com.galratec.module_message.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.cmcc.cmrcs.android.ui.utils.MessageForwardUtil;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.MessageChatListAdapter;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.galratec.module_message.ui.presenter.PreviewImagePresenter;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;

public class MessageDialog extends Dialog {
    private static final String TAG = MessageDialog.class.getName();
    private Context mContext;
    private MessageChatListAdapter mMessageChatListAdapter;
    private Message mMessage;
    private int mChatType;
    protected boolean isEPGroup;
    protected boolean isPartyGroup;
    /**
     * 10 × 60 × 1000 = 600000 ms, the withdraw window used by CanWithdraw.
     */
    private static final long TEN_MINUTES = 10 * 60 * 1000;
    /**
     * Receives favorite, delete and withdraw requests.
     */
    protected BaseChatContract.Presenter mMessagePresenter;
    private Activity mActivity;

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public MessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MessageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_gif);   //初始化布局
        // Actions that toast, copy or read preferences use this context, so they depend on
        // onCreate having run.
        mContext = getContext();
    }

    /**
     * 初始化参数
     */
    public void setArgs(Activity activity, MessageChatListAdapter messageChatListAdapter, Message message, int chatType, boolean isEPGroup, boolean isPartyGroup) {
        // Of the arguments, only the activity, message and chat type are stored.
        this.mActivity = activity;
        this.mMessage = message;
        this.mChatType = chatType;
    }

    /**
     * 实现点击事件
     */
    private void onClick() {
        int resId = 1;
        // File objects are built before dispatch because the edit and collect branches need them
        // to check the file on disk.
        String path = mMessage.getExtFilePath();
        File file = new File(path);
        File extThumbFile = new File(mMessage.getExtThumbPath());
        if (resId == R.string.forwarld) {
            retransmission();
        } else if (resId == R.string.copy) {
            MessageUtils.copyToClipboard(mContext, mMessage.getBody());
        } else if (resId == R.string.edit) {
            // Editing opens a copy-and-edit screen on the file's URI, so a missing file stops it
            // with a toast.
            if (!file.exists()) {
                BaseToast.show(R.string.file_not_exit);
                return;
            }
            Uri imageUri = Uri.fromFile(file);
            MessageProxy.instance.getUiInterface().copyAndEditImageActivity(mActivity,imageUri,path, false);
        } else if (resId == R.string.collect) {
            if (!file.exists()) {
                BaseToast.show(R.string.file_not_exit);
                return;
            }
            // The message address is passed along with the chat type.
            mMessagePresenter.addToFavorite(mMessage, mChatType,mMessage.getAddress());
        } else if (resId == R.string.delete) {
            mMessagePresenter.deleteMessage(mMessage);
        } else if (resId == R.string.back) {   //撤回消息,最大只能撤回以前的消息
            // Withdraw needs a network; then a message within the window goes on to status checks,
            // and one outside it gets the out-of-time dialog.
            if (ApplicationUtils.isNetworkAvailable(mContext)) {
                if (CanWithdraw()) {
                    // Statuses 8 or 1 and statuses 3 or 4 each produce their own toast instead of
                    // sending.
                    if (mMessage.getStatus() == 8 ||mMessage.getStatus() == 1) {
                        BaseToast.show(R.string.back_londing);
                    } else if (mMessage.getStatus() == 3 ||mMessage.getStatus() == 4) {
                        BaseToast.show(R.string.back_defail);
                    } else if (MessageUtils.checkWithdrawnCap()) {
                        LogF.i(TAG, "dev--mMessageID：" + mMessage.getId());
                        mMessagePresenter.sendWithdrawnMessage(mMessage);
                        firstShowWithdrawDialog();
                    }
                } else {
                    showWithdrawDialog();
                }
            } else {
                BaseToast.show(R.string.charge_network_error);
            }
        } else if (resId == R.string.multi_select) {
        }
    }

    /**
     * 获取穿进来的信息展示item
     */
    private int[] getItemList() {
        // Types 49, 50, 54, 97, 98 and 102 return null, so callers must handle a null list.
        int[] itemList = null;
        switch (mMessage.getType()) {
            case 49:
            case 50:
            case 54:
            case 97:
            case 98:
            case 102:
                break;
            // Every other type gets delete and multi-select.
            default:
                itemList = new int[]{R.string.delete, R.string.multi_select};
                break;
        }
        return itemList;
    }

    private void retransmission() {
        Message message = mMessage;
        String filePath = message.getExtFilePath();
        File file = new File(filePath);
        File extThumbFile = new File(message.getExtThumbPath());

        // The defaults put here are overwritten below for large images and missing thumbnails.
        final Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 2, 1);
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE_FILE_PATH", filePath);
        bundle.putString("MESSAGE_FILE_THUMB_PATH", message.getExtThumbPath());
        bundle.putBoolean("IS_PARTY_GROUP", isPartyGroup);

        // For a party group, the shared static forward list is cleared so it holds only this
        // message, and the conversation address is added.
        if (isPartyGroup) {
            MessageForwardUtil.partyGroypUpLoadMettingRecord.clear();
            MessageForwardUtil.partyGroypUpLoadMettingRecord.add(message);
            bundle.putString("conv_address", message.getAddress());
        }

        int messageType = message.getType();
        // Types are grouped and each group is forwarded under one normalised MESSAGE_TYPE (18, 50,
        // 66 or 98); any early return shows a toast and skips starting the activity.
        switch (messageType) {
            case 17:
            case 22:
                // Status 1 blocks forwarding with a toast. An incomplete download also blocks it:
                // with 500 of 1000 bytes downloaded, 500 < 1000 shows the download toast. A
                // missing file does too.
                if (message.getStatus() == 1) {
                    BaseToast.show(R.string.downloading_img);
                    return;
                } else if (message.getExtDownSize() < message.getExtFileSize() || !file.exists()) {
                    BaseToast.show(R.string.toast_download_img);
                    return;
                }
                // 大于20MB的图片转发压缩后的预览图
                boolean bigImage = message.getExtFileSize() > 20971520L;
                // Above 20971520 bytes (20 MB) the compressed preview is forwarded if it exists;
                // if not, compression is started and the original path stays in the bundle.
                if (bigImage) {
                    File file_mid = new File(PreviewImagePresenter.getPreviewImagePath(filePath));
                    if (file_mid == null || !file_mid.exists()) {
                        BaseToast.show(R.string.downloading_img);
                        PreviewImagePresenter.compressImage(filePath, null, null);
                    } else {
                        bundle.putString("MESSAGE_FILE_PATH", file_mid.getPath());
                    }
                }
                bundle.putInt("MESSAGE_TYPE", 18);
                break;
            case 18:
                if (!file.exists()) {
                    BaseToast.show(R.string.file_not_exit);
                    return;
                }
                bundle.putInt("MESSAGE_TYPE", 18);
                break;
            case 49:
            case 50:
            case 54:
                int fileTime = 0;
                // Type 50 only needs the file to exist; 49 and 54 also need a complete download.
                if (messageType == 50) {
                    if (!file.exists()) {
                        BaseToast.show(R.string.video_overdue_lost);
                        return;
                    }
                } else {
                    if (!file.exists() || message.getExtDownSize() < message.getExtFileSize()) {
                        BaseToast.show(R.string.forward_video_before_download);
                        return;
                    }
                }
                // A non-numeric size description leaves the duration at 0, because the parse
                // exception is ignored.
                try {
                    fileTime = Integer.parseInt(message.getExtSizeDescript());
                } catch (Exception e) {

                }
                bundle.putInt("MESSAGE_TYPE", 50);
                bundle.putInt("MESSAGE_FILE_DURATION", fileTime);
                break;
            case 65:
            case 66:
            case 72:
                // Same rule as video: 66 needs only the file, 65 and 72 also need it fully
                // downloaded.
                if (messageType == 66) {
                    if (!file.exists()) {
                        BaseToast.show(R.string.file_not_exit);
                        return;
                    }
                } else {
                    if (!file.exists() || message.getExtDownSize() < message.getExtFileSize()) {
                        BaseToast.show(R.string.forward_file_before_download);
                        return;
                    }
                }
                bundle.putInt("MESSAGE_TYPE", 66);
                break;
            case 97:
            case 98:
            case 102:
                // Type 98 only needs the file; 97 and 102 use the image-style status and download
                // checks.
                if (messageType == 98) {
                    if (!file.exists()) {
                        BaseToast.show(R.string.file_not_exit);
                        return;
                    }
                } else {
                    if (message.getStatus() == 1) {
                        BaseToast.show(R.string.downloading_img);
                        return;
                    } else if (message.getExtDownSize() < message.getExtFileSize() || !file.exists()) {
                        BaseToast.show(R.string.toast_download_img);
                        return;
                    }
                }
                // A missing thumbnail is regenerated from the file and its path replaces the
                // default in the bundle.
                if (!extThumbFile.exists()) {
                    String fileThumbPathNew = ThumbnailUtils.createThumb(filePath, false);
                    bundle.putString("MESSAGE_FILE_THUMB_PATH", fileThumbPathNew);
                }
                bundle.putInt("MESSAGE_TYPE", 98);
                break;
            // Other types add no MESSAGE_TYPE, but the activity is still started with the bundle.
            default:
                break;
        }
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * 判断是否可以撤回
     *
     * @return true撤回，false,显示不能撤回弹出框
     */
    protected boolean CanWithdraw() {
        /**判断消息是否超过10分种*/
        return mMessage != null && mMessage.getStatus() == 2
                && TimeManager.currentTimeMillis() - mMessage.getDate() <= TEN_MINUTES;
    }

    protected void firstShowWithdrawDialog() {
        // Reads a stored flag that defaults to true and shows the notice only while the flag is
        // true.
        boolean isFirstShow = (boolean) SharePreferenceUtils.getDBParam(mContext, "first_show_withdraw_dialog", true);
        /****第一次显示撤回弹出框时*/
        if (isFirstShow)
            CommonDialogUtil.showDlgDef(mContext, "", mActivity.getString(R.string.withdraw_out_of_time),
                    mActivity.getString(R.string.i_know));
    }

    /**
     * Shows the out-of-time notice every time, with no stored flag.
     */
    protected void showWithdrawDialog() {
        CommonDialogUtil.showDlgDef(mContext, "", mActivity.getString(R.string.withdraw_out_of_time),
                mActivity.getString(R.string.i_know));
    }
}
