package com.cmcc.cmrcs.android.ui.view.ui_common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.cmic.module_base.R;

/**
 *
 * 对话框建造器-使用说明:
 * <ul>
 *     <li>1.构造方法需带上context参数和R.layout.xxx</li>
 *     <li>2.配置控件,常用控件:标题,内容,辅助文本,正按钮,负按钮</li>
 *     <li>3.设置完配置后，需调用build()方法</li>
 *     <li>4.使用dialog.show()方法显示</li>
 * </ul>
 * <ul>
 *     常用范例:
 *     <li>{@link CommonDialogUtil#showDlgDef(Context, String, String, String)}</li>
 *     <li>{@link CommonDialogUtil#showDlgDef(Context, String, String, String, boolean)}</li>
 *     <li>{@link CommonDialogUtil#showDlgDef(Context, String, String, String, DialogInterface.OnClickListener)}</li>
 *     <li>{@link CommonDialogUtil#showDlgDef(Context, String, String, String, String, DialogInterface.OnClickListener)}</li>
 * </ul>
 */
@SuppressWarnings("unused")
public class CommonDialogUtil {

    /**
     * 获取指定布局的DialogBuilder
     *
     * @param context       上下文
     * @param rootViewResId 对话框布局id
     * @return 对话框建造器
     */
    public static DialogBuilder getDialogBuilder(@NonNull Context context, @LayoutRes int rootViewResId) {
        return new DialogBuilder(context, rootViewResId);
    }

    /**
     * 获取默认布局的DialogBuilder
     *
     * @param context 上下文
     * @return 对话框建造器
     */
    public static DialogBuilder getDialogBuilderDef(@NonNull Context context) {
        return new DialogBuilder(context, R.layout.layout_common_dialog1);
    }


    /**
     * 默认样式对话框--一个确定按钮
     *
     * @param title        标题
     * @param content      内容
     * @param positiveText 正按钮文本
     */
    public static void showDlgDef(@NonNull Context context, String title, String content,
                                  String positiveText) {
        // Single button with no click listener; touching outside cancels by default.
        showDlgDef(context, title, content, positiveText, true);
    }

    /**
     * 默认样式对话框--一个确定按钮
     *
     * @param title              标题
     * @param content            内容
     * @param positiveText       正按钮文本
     * @param canCancelTouchOutSide 是否可以通过触摸其他部分取消
     */
    public static void showDlgDef(@NonNull Context context, String title, String content,
                                  String positiveText, boolean canCancelTouchOutSide) {
        new DialogBuilder(context, R.layout.layout_common_dialog1).
                setTitle(title).
                setContentText(content).
                setCanceledOnTouchOutside(canCancelTouchOutSide).
                setPositiveBtnAndChangeBtnColor(positiveText, null, R.color.color_main_text).
                build().
                show();
    }

    /**
     * 默认样式对话框--除标题/内容外还包含一个正按钮和负按钮
     *
     * @param title                     标题
     * @param content                   内容
     * @param positiveText              正按钮文本
     * @param onPositiveBtnClickListener 正按钮点击事件
     */
    public static void showDlgDef(@NonNull Context context, String title, String content,
                                  String positiveText, DialogInterface.OnClickListener onPositiveBtnClickListener) {
        // The negative button text defaults to the cancel string resource.
        showDlgDef(context, title, content, context.getString(R.string.cancel), positiveText,
                onPositiveBtnClickListener);
    }

    /**
     * Both button texts default to the cancel and sure string resources.
     */
    public static void showDlgDef(@NonNull Context context, String title, String content,
                                  DialogInterface.OnClickListener onPositiveBtnClickListener) {
        showDlgDef(context, title, content, context.getString(R.string.cancel),
                context.getString(R.string.sure), onPositiveBtnClickListener);
    }

    /**
     * 默认样式对话框--除标题/内容外还包含一个正按钮和负按钮
     *
     * @param title                     标题
     * @param content                   内容
     * @param negativeText              负按钮文本
     * @param positiveText              正按钮文本
     * @param onPositiveBtnClickListener 正按钮点击事件
     */
    public static void showDlgDef(@NonNull Context context, String title, String content,
                                  String negativeText, String positiveText,
                                  DialogInterface.OnClickListener onPositiveBtnClickListener) {
        // The negative button gets no listener, so it only dismisses.
        getDialogBuilderDef(context).setTitle(title).setContentText(content).
                setNegativeBtn(negativeText).
                setPositiveBtnAndChangeBtnColor(positiveText, onPositiveBtnClickListener,
                        R.color.color_click_text).
                build().
                show();
    }

    /**
     * 默认样式对话框--一个确定按钮;确认按钮点击后关闭Activity
     *
     * @param title        标题
     * @param content      内容
     * @param positiveText 正按钮文本
     */
    public static void showDlgDefAndCloseActivity(@NonNull Activity activity, String title,
                                                  String content, String positiveText) {
        showDlgDefAndCloseActivity(activity, title, content, positiveText, true);
    }

    /**
     * 默认样式对话框--一个确定按钮;确认按钮点击后关闭Activity
     *
     * @param title              标题
     * @param content              内容
     * @param positiveText       正按钮文本
     * @param canCancelTouchOutSide 是否可以通过触摸其他部分取消
     */
    public static void showDlgDefAndCloseActivity(@NonNull Activity activity, String title,
                                                  String content, String positiveText, boolean canCancelTouchOutSide) {
        // The activity is the dialog context, so the foreground receiver is registered on the
        // activity.
        new DialogBuilder(activity, R.layout.layout_common_dialog1).
                setTitle(title).
                setContentText(content).
                setCanceledOnTouchOutside(canCancelTouchOutSide).
                setPositiveBtn(positiveText, (dialog, which) -> {
                    // This guard keeps the activity from being finished again if it is already
                    // closing.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }).
                build().
                show();
    }
}
