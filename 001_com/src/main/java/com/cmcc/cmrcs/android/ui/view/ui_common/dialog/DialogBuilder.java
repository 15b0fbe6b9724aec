/*
 * Collects the settings for a CommonDialog by inflating one layout and configuring views inside it
 * as setters are called. Each view setter looks up a fixed id in the inflated root; when the
 * layout has that view, the setter fills it in, usually makes it visible and keeps it in a field.
 * When the view is missing, the call quietly does nothing and the field stays null. The plain
 * setters only store flags, the style and listeners. build() hands the whole builder to the
 * CommonDialog constructor and only then wires the top-right close button, so every setter, the
 * close-button flag included, must be called before build().
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_base.R;

/**
 * All setters return this so calls can be chained; the fields are package-private and the class
 * has no getters.
 */
public class DialogBuilder {
    /**
     * Style used unless setDialogStyle replaces it.
     */
    public final static int DEFAULT_STYLE = R.style.dialog_common_style;

    /**
     * Used to inflate the layout and to resolve color resources in the button setters.
     */
    Context context;
    //根视图
    View rootView;
    //style
    int style = DEFAULT_STYLE;
    //目前仅支持创建单图，双文本，无内容文本，传入checkbox，双按钮样式的弹窗
    //头图 (非必传)
    ImageView headImgIv;
    //右上角关闭按钮 (非必传，不传值默认不显示)
    boolean isShowRightTopCloseIbtn = false;
    //标题 (非必传)
    TextView titleTv;
    //设置主内容 (非必传)
    TextView contentTv;
    //设置辅助文本 (非必传)
    TextView auxiliaryTv;
    //调用者在构造函数中做一些视图处理
    OnConstructorInitCallback onConstructorInitCallback;
    //左按钮
    View negativeBtn;
    //右按钮
    View positiveBtn;
    //选择框(非必传)
    CheckBox checkBox;
    //默认点击关闭
    boolean isCancelable = true;
    //默认点击外围取消
    boolean canCancelTouchOutside = true;



    //左按钮监听
    DialogInterface.OnClickListener onNegativeClickListener;
    //右按钮监听
    DialogInterface.OnClickListener onPositiveClickListener;
    //右上角关闭按钮监听事件
    DialogInterface.OnClickListener onRightTopCloseIbtnClickListener;
    //自定义checkbox勾选监听
    DialogInterface.OnMultiChoiceClickListener onCheckChangedListener;
    //自定义checkbox 确认按钮触发检测
    OnConfirmCheckStatusListener onConfirmCheckStatusListener;

    /**
     * Inflates at once so every later setter can find its views; a layout lacking some ids simply
     * turns the matching setters into no-ops.
     */
    public DialogBuilder(@NonNull Context context, @LayoutRes int layoutId) {
        this.context = context;
        // With a null parent, the root element's own layout_ attributes from the XML are not
        // applied during inflation.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 不会打开dialog的操作可以进行初始化操作
     * @param onConstructorInitCallback 构造函数中执行的初始化任务的回调
     */
    public DialogBuilder initInConstructor(OnConstructorInitCallback onConstructorInitCallback) {
        // Only stores the callback; nothing runs here.
        this.onConstructorInitCallback = onConstructorInitCallback;
        return this;
    }

    /**
     * 设置dialog风格
     * @param style 风格 由调用者提供在styles.xml
     */
    public DialogBuilder setDialogStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * 设置头图
     * @param imgResId 图片资源
     */
    public DialogBuilder setHeadImg(@DrawableRes int imgResId) {
        // When a head image is shown, sp_padding_top is hidden so the image takes the place of the
        // top padding; if iv_head_img is missing, the space is left as it was.
        ImageView headImgIv = rootView.findViewById(R.id.iv_head_img);
        Space paddingTopSpace = rootView.findViewById(R.id.sp_padding_top);
        if(null != headImgIv) {
            if(null != paddingTopSpace) paddingTopSpace.setVisibility(View.GONE);
            headImgIv.setImageResource(imgResId);
            headImgIv.setVisibility(View.VISIBLE);
            this.headImgIv = headImgIv;
        }
        return this;
    }

    /**
     * 设置头图
     * @param headDrawable 头像资源
     */
    public DialogBuilder setHeadImg(Drawable headDrawable) {
        // Same steps as the resource overload, but from a ready Drawable.
        ImageView headImgIv = rootView.findViewById(R.id.iv_head_img);
        Space paddingTopSpace = rootView.findViewById(R.id.sp_padding_top);
        if(null != headImgIv) {
            if(null != paddingTopSpace) paddingTopSpace.setVisibility(View.GONE);
            headImgIv.setImageDrawable(headDrawable);
            headImgIv.setVisibility(View.VISIBLE);
            this.headImgIv = headImgIv;
        }
        return this;
    }

    /**
     * 显示右上角关闭按钮
     * 默认点击后关闭弹窗
     * @param isShowRightTopCloseIbtn 是否显示右上角关闭按钮
     */
    public DialogBuilder showRightTopCloseIbtn(boolean isShowRightTopCloseIbtn) {
        // Only a flag: the button is made visible and gets its click handler inside build(), so
        // changing this after build() has no effect.
        this.isShowRightTopCloseIbtn = isShowRightTopCloseIbtn;
        return this;
    }

    /**
     * 显示右上角关闭按钮
     * @param onCloseIbtnClickListener 点击关闭按钮后先关闭弹窗 再触发这里的回调
     */
    private DialogBuilder showRightTopCloseIbtn(DialogInterface.OnClickListener onCloseIbtnClickListener) {
        // Sets both the flag and the listener that build() attaches to the close button.
        isShowRightTopCloseIbtn = true;
        onRightTopCloseIbtnClickListener = onCloseIbtnClickListener;
        return this;
    }

    /**
     * 设置标题
     * @param title 标题文案
     */
    public DialogBuilder setTitle(String title) {
        MediumTextView titleMtv = rootView.findViewById(R.id.mtv_title);
        // A null or empty title leaves the title view as the layout defines it and leaves titleTv
        // null.
        if(null != titleMtv && !TextUtils.isEmpty(title)) {
            titleMtv.setMediumText(title);
            titleMtv.setVisibility(View.VISIBLE);
            this.titleTv = titleMtv;
        }
        return this;
    }

    /**
     * 设置主内容模板(供外部要设置内容前进行操作)
      * @return building
     */
    public DialogBuilder initContentTV() {
        //单纯的content
        TextView contentTv = rootView.findViewById(R.id.tv_content);
        // Records the view without touching its text or visibility, so a caller can prepare it
        // before any text is set.
        if(null != contentTv) {
            this.contentTv = contentTv;
        }
        return this;
    }

    /**
     * 设置主内容
     * @param content 主内容
     */
    public DialogBuilder setContentText(CharSequence content) {
        //单纯的content
        TextView contentTv = rootView.findViewById(R.id.tv_content);
        // Unlike the title and auxiliary setters, this does not change visibility, so tv_content
        // shows only if the layout already makes it visible.
        if(null != contentTv) {
            contentTv.setText(content);
            this.contentTv = contentTv;
        }

        return this;
    }

    /**
     * 设置辅助文本
     * @param auxiliaryText 辅助文本
     */
    public DialogBuilder setAuxiliaryText(String auxiliaryText) {
        // There is no empty check, so an empty string still makes the auxiliary view visible.
        TextView auxiliaryTv = rootView.findViewById(R.id.tv_auxiliary);
        if(null != auxiliaryTv) {
            auxiliaryTv.setText(auxiliaryText);
            auxiliaryTv.setVisibility(View.VISIBLE);
            this.auxiliaryTv = auxiliaryTv;
        }
        return this;
    }

    /**
     * 显示checkbox
     * @param isCheckedDef 初始值
     */
    public DialogBuilder showCheckbox(boolean isCheckedDef) {
        // Shows the checkbox with the given start state and keeps it for later lookup.
        CheckBox checkBox = rootView.findViewById(R.id.cb_selector);
        if(null != checkBox) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isCheckedDef);
            this.checkBox = checkBox;
        }
        return this;
    }

    /**
     * 自定义checkbox状态改变监听
     * @param onCheckedChangeListener 状态改变监听
     */
    public DialogBuilder showCbAndSetCheckedChangeListener(DialogInterface.OnMultiChoiceClickListener onCheckedChangeListener) {
        // Shows the checkbox but leaves its checked state as the layout defines it; the listener
        // is stored only when cb_selector exists.
        CheckBox checkBox = rootView.findViewById(R.id.cb_selector);
        if(null != checkBox) {
            checkBox.setVisibility(View.VISIBLE);
            this.checkBox = checkBox;
            this.onCheckChangedListener = onCheckedChangeListener;
        }
        return this;
    }

    /**
     * 自定义确认状态触发(CheckBox必须要包含在dialog视图中)
     * @param onConfirmCheckStatusListener 开发者定义自己的弹窗 该弹窗内容项包含checkbox 点击确认按钮时会触发这里
     *                                     外部如果要执行额外的操作者CommonDialog的dismiss方法即可关闭弹窗
     */
    public DialogBuilder showCbAndSetConfirmCheckStatusListener(OnConfirmCheckStatusListener onConfirmCheckStatusListener) {
        // Without cb_selector in the layout, the confirm-check listener is never stored.
        CheckBox checkBox = rootView.findViewById(R.id.cb_selector);
        if(null != checkBox) {
            checkBox.setVisibility(View.VISIBLE);
            this.checkBox = checkBox;
            this.onConfirmCheckStatusListener = onConfirmCheckStatusListener;
        }
        return this;
    }

    /**
     * 设置负按钮 默认颜色 无点击监听
     * @param btnStr 按钮Str
     */
    public DialogBuilder setNegativeBtn(String btnStr) {
        // -1 keeps the layout's text color; the null listener means no caller callback for this
        // button.
        return setNegativeBtnAndChangeBtnColor(btnStr, null, -1);
    }

    /**
     * 设置负按钮 默认颜色 开发者自己实现点击
     * @param btnStr 按钮string
     * @param onNegativeClickListener dialog 负按钮点击监听
     */
    public DialogBuilder setNegativeBtn(String btnStr, DialogInterface.OnClickListener onNegativeClickListener) {
        return setNegativeBtnAndChangeBtnColor(btnStr, onNegativeClickListener, -1);
    }

    /**
     * 设置负按钮 并设置按钮颜色
     * @param btnStr 按钮Str
     * @param onNegativeClickListener 点击事件
     * @param colorId 颜色 -1为不修改
     */
    public DialogBuilder setNegativeBtnAndChangeBtnColor(String btnStr, DialogInterface.OnClickListener onNegativeClickListener,
                                                         @ColorRes int colorId) {
        // colorId is resolved through the context's resources, so it must be a color resource id,
        // not a color value.
        MediumTextView negativeBtnMtv = rootView.findViewById(R.id.tv_negative_btn);
        if(null != negativeBtnMtv) {
            negativeBtnMtv.setMediumText(btnStr);
            if(colorId != -1) {
                negativeBtnMtv.setTextColor(context.getResources().getColor(colorId));
            }
            negativeBtnMtv.setVisibility(View.VISIBLE);
            // Button and listener are recorded together and only when tv_negative_btn exists; each
            // call overwrites the listener, including with null.
            this.onNegativeClickListener = onNegativeClickListener;
            this.negativeBtn = negativeBtnMtv;
        }
        return this;
    }

    /**
     * 设置正按钮 默认颜色 开发者自己实现点击
     * @param btnStr 按钮string
     * @param onPositiveClickListener dialog 正按钮点击监听
     */
    public DialogBuilder setPositiveBtn(String btnStr, DialogInterface.OnClickListener onPositiveClickListener) {
        // Passes -1 so the layout's text color stays.
        return setPositiveBtnAndChangeBtnColor(btnStr, onPositiveClickListener, -1);
    }

    /**
     * 设置正按钮 开发者自己实现点击 并设置按钮颜色
     * @param btnStr dialog按钮
     * @param onPositiveClickListener 点击事件
     * @param colorId 颜色 -1为不修改
     */
    public DialogBuilder setPositiveBtnAndChangeBtnColor(String btnStr, DialogInterface.OnClickListener onPositiveClickListener,
                                                         @ColorRes int colorId) {
        // Same steps as the negative button, applied to tv_positive_btn and the positive fields.
        MediumTextView positiveBtnTv = rootView.findViewById(R.id.tv_positive_btn);
        if(null != positiveBtnTv) {
            positiveBtnTv.setMediumText(btnStr);
            if (colorId != -1) {
                positiveBtnTv.setTextColor(context.getResources().getColor(colorId));
            }
            positiveBtnTv.setVisibility(View.VISIBLE);
            this.onPositiveClickListener = onPositiveClickListener;
            this.positiveBtn = positiveBtnTv;
        }
        return this;
    }

    /**
     * 设置弹窗是否能够cancel
     * 默认可以
     * @param cancelableExecptIbtn 是否可以cancel
     */
    public DialogBuilder setIsCancelable(boolean cancelableExecptIbtn) {
        this.isCancelable = cancelableExecptIbtn;
        return this;
    }

    /**
     * 设置弹窗能否点击外部取消
     * @param canceledOnTouchOutside 默认点击外部取消
     */
    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canCancelTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * 创建dialog
     * @return dialog 创建好的弹窗
     */
    public CommonDialog build() {
        // The dialog is created from the builder's current state before the close button is wired,
        // because the close handler needs this dialog instance to dismiss it.
        CommonDialog dialog = new CommonDialog(this);
        // Passes the listener stored by the private listener overload; it is null when only the
        // boolean overload was used.
        showRightTopCloseIbtn(dialog, onRightTopCloseIbtnClickListener);
        return dialog;
    }

    /**
     * 控制ibtn 参数设置是否显示
     * 默认关闭
     * @param dialog 用来关闭弹窗
     * @param onCloseIbtnClickListener 首先关闭弹窗 再触发自定义点击事件 -2为关闭button
     * @return 当前builder
     */
    private DialogBuilder showRightTopCloseIbtn(@NonNull CommonDialog dialog, DialogInterface.OnClickListener onCloseIbtnClickListener) {
        // When the flag is false nothing happens, so the button keeps whatever visibility the
        // layout gives it.
        if(this.isShowRightTopCloseIbtn) {
            ImageButton rightTopCloseIbtn = rootView.findViewById(R.id.ibtn_right_top_close);
            if(null != rightTopCloseIbtn) {
                // The handler dismisses first and then reports -2, the value of
                // DialogInterface.BUTTON_NEGATIVE; with no listener, a click only dismisses.
                rightTopCloseIbtn.setOnClickListener(v -> {
                    dialog.dismiss();
                    if(null != onCloseIbtnClickListener) {
                        onCloseIbtnClickListener.onClick(dialog, -2);
                    }
                });
                // The button is shown only after its click handler is in place.
                rightTopCloseIbtn.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    /**
     * 自定义确认状态触发回调
     */
    public interface OnConfirmCheckStatusListener {
        /**
         * @param checkBox 弹窗中的checkbox
         * @param isChecked 是否处于选中模式 true处于
         */
        void onConfirmCheckStatus(CheckBox checkBox, boolean isChecked);
    }

    /**
     * 供外部在构造函数中初始化视图
     */
    public interface OnConstructorInitCallback {
        /**
         *
         * @param dialog 对dialog进行一些属性修改
         * @param rootView 视图初始化逻辑
         */
        void onConstructorInit(DialogInterface dialog, View rootView);
    }

}
