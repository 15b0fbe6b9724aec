package com.cmcc.cmrcs.android.animal.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.animal.permission.group.node.AnswerPhoneNote;
import com.cmcc.cmrcs.android.animal.permission.group.node.AudioRecordNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.CalendarReadNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.CalendarWriteNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.CallLogNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.CallPhoneNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.CameraNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.ContactsNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.ContactsReadNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.ContactsWriteNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.LocationNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.PermissionGroupNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.ReadSmsNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.ReceiveSmsNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.SendSmsNode;
import com.cmcc.cmrcs.android.animal.permission.group.node.StorageNode;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.DialogBuilder;
import com.cmic.module_base.R;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide singleton that queues permission requests and decides whether a feature should be
 * blocked because a permission is denied. requestPermission records a task and hands it to the
 * single registered listener. Without a listener the task is only queued, and removeRequestTask
 * drops it later. The check methods compare each permission's runtime grant state with a
 * per-permission first-request flag, read through SharePreferenceUtils with a default of true.
 * When a denied permission is not a first request, they post a denial dialog to the UI thread and
 * return true so the caller stops. The node objects built in the constructor supply group-specific
 * denial text.
 */
public class PermissionManager {

    /**
     * Joined with a permission name to form its flag key, for example
     * "first_android.permission.CAMERA". A missing flag reads as true, meaning not yet asked.
     */
    public static final String FLAG_IS_FIRST_REQUEST = "first_";

    /**
     * Holds tasks in the order requestPermission received them. Nothing here sorts them by
     * priority.
     */
    private List<PermissionTask> mTasks;

    /**
     * Only one listener is kept; registering another replaces it.
     */
    private OnPermissionRequestListener mListener;

    /**
     * Static list filled once by the private constructor. Its order decides which node's denial
     * text is used when several nodes match in the three-argument isPermissionGroupAnyDenied.
     */
    private static final List<PermissionGroupNode> mAppPermissionGroupNodeList = new ArrayList<>();
    private static PermissionGroupNode mAudioRecordNode;
    private static PermissionGroupNode mCalendarReadNode;
    private static PermissionGroupNode mCalendarWriteNode;
    private static PermissionGroupNode mCameraNode;
    private static PermissionGroupNode mCallPhoneNode;
    private static PermissionGroupNode mCallLogNode;
    private static PermissionGroupNode mContactWriteNode;
    private static PermissionGroupNode mContactReadNode;
    private static PermissionGroupNode mContactsNode;
    private static PermissionGroupNode mLocationNode;
    private static PermissionGroupNode mSendSmsNode;
    private static PermissionGroupNode mReceiveSmsNode;
    private static PermissionGroupNode mReadSmsNode;
    private static PermissionGroupNode mStorageNode;
    private static PermissionGroupNode mAnswerPhoneNote;
    /**
     * The last dialog created by showPermissionTipDialog. Each call overwrites this reference
     * without dismissing the previous dialog.
     */
    private CommonDialog mTipDialog;

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so construction
     * is lazy and runs once, even with concurrent callers.
     */
    private static class PermissionManagerHolder {
        private static PermissionManager permissionManager = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return PermissionManagerHolder.permissionManager;
    }

    /**
     * Runs once through the holder. A second run would append every node to the static list again.
     */
    private PermissionManager() {
        mTasks = new ArrayList<>();
        mCalendarReadNode = new CalendarReadNode();
        mAppPermissionGroupNodeList.add(mCalendarReadNode);
        mCalendarWriteNode = new CalendarWriteNode();
        mAppPermissionGroupNodeList.add(mCalendarWriteNode);
        mCallPhoneNode = new CallPhoneNode();
        mAppPermissionGroupNodeList.add(mCallPhoneNode);
        mCallLogNode = new CallLogNode();
        mAppPermissionGroupNodeList.add(mCallLogNode);
        mAudioRecordNode = new AudioRecordNode();
        mAppPermissionGroupNodeList.add(mAudioRecordNode);
        mCameraNode = new CameraNode();
        mAppPermissionGroupNodeList.add(mCameraNode);
        mContactWriteNode = new ContactsWriteNode();
        mAppPermissionGroupNodeList.add(mContactWriteNode);
        mContactReadNode = new ContactsReadNode();
        mAppPermissionGroupNodeList.add(mContactReadNode);
        mContactsNode = new ContactsNode();
        mAppPermissionGroupNodeList.add(mContactsNode);
        mLocationNode = new LocationNode();
        mAppPermissionGroupNodeList.add(mLocationNode);
        mSendSmsNode = new SendSmsNode();
        mAppPermissionGroupNodeList.add(mSendSmsNode);
        mReceiveSmsNode = new ReceiveSmsNode();
        mAppPermissionGroupNodeList.add(mReceiveSmsNode);
        mReadSmsNode = new ReadSmsNode();
        mAppPermissionGroupNodeList.add(mReadSmsNode);
        mStorageNode = new StorageNode();
        mAppPermissionGroupNodeList.add(mStorageNode);
        mAnswerPhoneNote = new AnswerPhoneNote();
        mAppPermissionGroupNodeList.add(mAnswerPhoneNote);
    }

    public void setOnPermissionRequestListener(OnPermissionRequestListener listener) {
        mListener = listener;
    }

    public CommonDialog getTipDialog() {
        return mTipDialog;
    }

    /**
     * The task is queued even with no listener. The listener is called synchronously on the
     * caller's thread.
     */
    public void requestPermission(PermissionTask task) {
        mTasks.add(task);
        if (mListener != null) {
            mListener.onPermissionRequest(task);
        }
    }

    public List<PermissionTask> getPermissionTasks() {
        return mTasks;
    }

    /**
     * remove matches with equals. PermissionTask does not override equals, so only the same
     * instance is removed.
     */
    public void removeRequestTask(PermissionTask task) {
        if (mTasks.contains(task)) {
            mTasks.remove(task);
        }
    }

    /**
     * 判断权限组是否包含被拒绝的权限，非首次请求时弹出拒绝提示
     *
     * @param tipStr 拒绝提示信息
     * @return 是否拦截
     */
    public boolean isPermissionGroupAnyDenied(@NonNull final Activity activity, final String tipStr, final String[] permissions, final Callback<DialogInterface> callback) {
        // isGranted ends false if any permission is denied. isFirstRequestGroup ends true if any
        // permission still has its flag, so one never-asked permission makes the whole group a
        // first request.
        boolean isGranted = true;
        boolean isFirstRequestGroup = false;
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            final boolean isFirstRequest = (Boolean) SharePreferenceUtils.getDBParam(App.getAppContext(), FLAG_IS_FIRST_REQUEST + permission, true);
            if (result == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
            }
            if (isFirstRequest) {
                isFirstRequestGroup = true;
            }
        }
        boolean isIntercept = false;
        if (isGranted) {
            isIntercept = false;
        } else {
            // A lone READ_SMS request is blocked whenever it is denied, with no dialog, even on a
            // first request.
            if (permissions.length == 1 && "android.permission.READ_SMS".equals(permissions[0])) {
                //当请求的权限组为读取短信组时特殊处理
                isIntercept = true;
            } else if (!isFirstRequestGroup) {
                // Example: CAMERA is granted and RECORD_AUDIO is denied, and both flags are false,
                // so a dialog is posted and true is returned. If RECORD_AUDIO's flag were still
                // true, the method would return false and show nothing.
                activity.runOnUiThread(() -> {
                    final com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog permissionDeniedDialog = new com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog(activity, tipStr);
                    permissionDeniedDialog.setOnNegativeClickListener((dialog, which) -> {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.call(dialog);
                        }
                    });
                    permissionDeniedDialog.show();
                });
                // Returns true at once, before the posted dialog appears. The callback runs later,
                // and only from the negative button.
                isIntercept = true;
            }
        }
        return isIntercept;
    }

    /**
     * 判断权限组是否包含被拒绝的权限，非首次请求时按权限组弹出拒绝提示
     *
     * @return 是否拦截
     */
    public boolean isPermissionGroupAnyDenied(@NonNull final Activity activity, final String[] permissions, final Callback<DialogInterface> callback) {
        boolean isGranted = true;
        boolean isFirstRequestGroup = false;
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            final boolean isFirstRequest = (Boolean) SharePreferenceUtils.getDBParam(App.getAppContext(), FLAG_IS_FIRST_REQUEST + permission, true);
            if (result == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
            }
            if (isFirstRequest) {
                isFirstRequestGroup = true;
            }
        }
        boolean isIntercept = false;
        if (isGranted) {
            isIntercept = false;
        } else {
            if (permissions.length == 1 && "android.permission.READ_SMS".equals(permissions[0])) {
                //当请求的权限组为读取短信组时特殊处理
                isIntercept = true;
            } else if (!isFirstRequestGroup) {
                // Nodes are tried in constructor order, and the first whose
                // isContainDeniedPermission accepts the array supplies the text. If no node
                // matches, nothing is shown and the method falls through to return false.
                for (PermissionGroupNode permissionGroupNode : mAppPermissionGroupNodeList) {
                    if (permissionGroupNode.isContainDeniedPermission(permissions)) {
                        activity.runOnUiThread(() -> {
                            final com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog permissionDeniedDialog = new com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog(activity, permissionGroupNode.getRejectDescription());
                            permissionDeniedDialog.setOnNegativeClickListener((dialog, which) -> {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.call(dialog);
                                }
                            });
                            permissionDeniedDialog.show();
                        });
                        // Returning inside the loop ensures that only one dialog is posted, even
                        // if later nodes would also match.
                        return true;
                    }
                }
            }
        }
        return isIntercept;
    }

    /**
     * 检查权限并显示提示浮层
     *
     * @return 是否拦截
     */
    public boolean checkPermissionAndShowFloatTip(@NonNull final Activity activity, final String[] permissions, int tipArrayResId) {
        // With a null callback, the denial dialog's negative button only dismisses the dialog.
        return this.checkPermissionAndShowFloatTip(activity, permissions, tipArrayResId, null);
    }

    /**
     * 检查权限并显示提示浮层，权限被拒绝时弹出拒绝提示
     *
     * @return 是否拦截
     */
    public boolean checkPermissionAndShowFloatTip(@NonNull final Activity activity, final String[] permissions, int tipArrayResId, final Callback<DialogInterface> callback) {
        boolean isGranted = true;
        boolean isFirstRequestGroup = false;
        boolean isIntercept = false;
        // The array must hold at least two strings: index 0 is the explanatory tip and index 1 the
        // denial text. Index 1 is read only in the denied branch, inside the posted lambda.
        final String[] tips = activity.getResources().getStringArray(tipArrayResId);
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            final boolean isFirstRequest = (Boolean) SharePreferenceUtils.getDBParam(App.getAppContext(), FLAG_IS_FIRST_REQUEST + permission, true);
            if (result == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
            }
            if (isFirstRequest) {
                isFirstRequestGroup = true;
            }
        }

        // Branch order matters: a first request shows the top tip dialog even when everything is
        // granted. A granted repeat request shows a toast instead. Only the denied repeat case
        // returns true.
        if (isFirstRequestGroup) {
            activity.runOnUiThread(() -> showPermissionTipDialog(activity, tips[0]));
        } else if (isGranted) {
            activity.runOnUiThread(() -> showPermissionTipToast(activity, tips[0]));
        } else {
            activity.runOnUiThread(() -> {
                final com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog permissionDeniedDialog = new com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog(activity, tips[1]);
                permissionDeniedDialog.setOnNegativeClickListener((deniedDialog, which) -> {
                    deniedDialog.dismiss();
                    if (callback != null) {
                        callback.call(deniedDialog);
                    }
                });
                permissionDeniedDialog.show();
            });
            isIntercept = true;
        }
        return isIntercept;
    }

    /**
     * 显示工作台权限提示
     *
     * @param context  上下文
     */
    public void showWorkBenchPermissionTipDialog(Context context, final Callback<DialogInterface> callback) {
        if (null == context) {
            return;
        }
        // Agreement text stored under this key takes priority over the built-in string.
        String message = (String) SharePreferenceUtils.getDBParam(context, "key_work_bench_agreement_content", "");
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.work_bench_permission_des);
        } else {
            // The regex matches a literal backslash followed by n, so stored text such as "a\nb"
            // becomes two real lines.
            message = message.replaceAll("\\\\n", "\n");
        }
        // Only the agree button calls the callback. The reject button gets no listener here.
        CommonDialog dialog = new DialogBuilder(context, R.layout.dialog_work_bench_permission).setTitle(context.getString(R.string.work_bench_permission_tip)).setContentText(message).setNegativeBtn(context.getString(R.string.s_reject)).setPositiveBtnAndChangeBtnColor(context.getString(R.string.agree), (dialog1, which) -> {
            if (callback != null) {
                callback.call(dialog1);
            }
        }, R.color.color_click_text).build();
        // Lets long agreement text scroll inside the content view instead of being cut off.
        dialog.getContentTv().setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.show();
    }

    /**
     * 显示权限提示框
     *
     * @param context 上下文
     * @param tip     提示信息
     */
    public void showPermissionTipDialog(Activity context, String tip) {
        // Returns without touching mTipDialog when the activity is null or finishing, so the
        // previous reference stays.
        if (context == null || context.isFinishing()) {
            return;
        }
        mTipDialog = CommonDialogUtil
                .getDialogBuilder(context, R.layout.layout_permission_float_window)
                .setIsCancelable(true)
                .build();
        mTipDialog.isResetWindowOnFocusChanged(false);
        // Looks up the tip view by android.R.id.message. If the layout lacks that id, the dialog
        // shows without the tip text.
        TextView contentTv = ((TextView) mTipDialog.findViewById(android.R.id.message));
        if (contentTv != null) {
            contentTv.setText(tip);
        }
        // Turns the dialog into a full-width banner anchored at the top instead of the default
        // centred placement.
        if (mTipDialog.getWindow() != null) {
            WindowManager.LayoutParams params = mTipDialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mTipDialog.getWindow().setAttributes(params);
        }
        mTipDialog.show();
    }

    /**
     * 显示权限提示toast
     *
     * @param context 上下文
     * @param tip     提示信息
     */
    public void showPermissionTipToast(Activity context, String tip) {
        // Unlike showPermissionTipDialog, this does not check whether the activity is finishing.
        if (context == null) {
            return;
        }
        Toast tipToast = new Toast(context);
        View contentView = View.inflate(context, R.layout.layout_permission_float_window, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipToast.setView(contentView);//设置要显示的view
        tipToast.setDuration(Toast.LENGTH_LONG);//设置显示时长
        // dip2px of 0 gives a zero offset, so the toast sits flush with the top of the window.
        tipToast.setGravity(Gravity.TOP, 0, AndroidUtil.dip2px(context, 0.0f));//相对于Window顶部填充
        tipToast.setText(tip);
        tipToast.show();//显示提示
    }
}
