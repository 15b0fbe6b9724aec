/*
 * A horizontal bar that inflates a layout holding a left button, a centered title and a right
 * button, and reports clicks on either button to one registered listener as a type code plus the
 * clicked view. All setup happens once in initView, which the constructor chain calls. initView
 * reads the visibility flags, title, colors and resource ids held in the fields, styles the
 * inflated views and inserts them as the first child. The setters only update those fields, so
 * after construction the shown views change through the objects returned by the getters.
 */
package com.obvalin.onlinehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.onlinehall.R;

public class CustomToolBar extends LinearLayout {
    /**
     * Type codes passed to OnTitlebarClickListener.click to tell which button fired.
     */
    public static final int CLICK_BACK_ICON = 1;
    public static final int CLICK_RIGHT_ICON = 2;

    private int backgroundResId;

    /**
     * Both button handlers call this without a null check, so it must be set before a button can
     * be clicked.
     */
    private OnTitlebarClickListener mOntitlebarClickListener;

    /**
     * Boxed so they can be null; initView treats null like false.
     */
    private Boolean isLeftBtnVisible;
    private Boolean isRightBtnVisible;

    private Boolean isTitleVisible;
    private Boolean isRightTvVisible;

    private String titleText;
    private int titleColor;
    private float titleTextSize;

    private String rightTvText;
    private int rightTextColor;

    private int leftResId;
    private int rightResId;

    public Button leftBtn;
    public Button rightBtn;
    public TextView titleTv;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.online_hall_layout_custom_toolbar, null);
        leftBtn = (Button) view.findViewById(R.id.toolbar_left_btn);
        titleTv = (TextView) view.findViewById(R.id.toolbar_title_tv);
        rightBtn = (Button) view.findViewById(R.id.toolbar_right_btn);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.toolbar_content_rlyt);

        // Boolean.TRUE.equals is null-safe; anything but an explicit true leaves the button with
        // the visibility set in the inflated layout.
        if (Boolean.TRUE.equals(isLeftBtnVisible)) {
            leftBtn.setVisibility(View.VISIBLE);
        }
        if (Boolean.TRUE.equals(isRightBtnVisible)) {
            rightBtn.setVisibility(View.VISIBLE);
        }
        titleTv.setText(titleText);
        titleTv.setTextColor(titleColor);

        // Only an id other than -1 replaces a button's background.
        if (leftResId != -1) {
            leftBtn.setBackgroundResource(leftResId);
        }

        if (rightResId != -1) {
            rightBtn.setBackgroundResource(rightResId);
        }

        if (backgroundResId != -1) {
            layout.setBackgroundColor(getResources().getColor(R.color.emoji_shop_bg_toolbar));
        }

        leftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The handler passes the clicked button itself as the view argument.
                mOntitlebarClickListener.click(CLICK_BACK_ICON,arg0);
            }
        });

        rightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mOntitlebarClickListener.click(CLICK_RIGHT_ICON,arg0);
            }
        });
        // Index 0 places the inflated bar before any children added to this layout later.
        addView(view, 0);
    }

    /**
     * 获得左侧显示的按钮对象
     */
    public Button getLeftBtn() {
        return leftBtn;
    }

    /**
     * 获得右侧显示的按钮对象
     */
    public Button getRightBtn() {
        return rightBtn;
    }

    /**
     * 获得中间显示的标题文本对象
     */
    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * 设置左侧按钮的显隐
     */
    public void setIsLeftBtnVisible(boolean visible) {
        // Only stored for initView to read; the button's visibility is not touched here.
        isLeftBtnVisible = visible;

    }

    /**
     * 设置右侧按钮的显隐
     */
    public void setIsRightBtnVisible(boolean visible) {
        isRightBtnVisible = visible;
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    /**
     * Receives CLICK_BACK_ICON or CLICK_RIGHT_ICON together with the clicked button.
     */
    public interface OnTitlebarClickListener {
        /**
         * @category 自定义Titile栏的左右Button的点击事件
         */
        public void click(int type,View v);
    }
    /**
     * @category 设置本地自定的titlebar点击监听
     * @param mOntitlebarClickListener
     */
    public void setOnTitlebarClickListener(OnTitlebarClickListener mOntitlebarClickListener) {
        this.mOntitlebarClickListener = mOntitlebarClickListener;
    }
}
