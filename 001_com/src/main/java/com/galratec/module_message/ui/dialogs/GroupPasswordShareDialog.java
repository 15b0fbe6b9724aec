/*
 * Shows a full-width bottom sheet for sharing a group password, with two share-target views the
 * caller wires up through the getters. The layout is inflated in the constructor, so the getters
 * return views before the dialog is shown, and onCreate then installs it and positions the window.
 * Tapping the root area, the cancel text or outside the sheet closes it.
 */
package com.galratec.module_message.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galratec.module_message.R;

public class GroupPasswordShareDialog extends Dialog {

    private LinearLayout root_view;
    private View view;
    private LinearLayout wechat_view;
    private LinearLayout qq_view;

    public GroupPasswordShareDialog(@NonNull Context context) {
        super(context,R.style.login_dialog_style);

        // Inflating here instead of in onCreate lets the caller attach click listeners to the
        // share views before show().
        view = LinearLayout.inflate(context, R.layout.dialog_grouppasswordshare_layout, null);

        root_view = (LinearLayout) view.findViewById(R.id.root_view);
        wechat_view = (LinearLayout) view.findViewById(R.id.wechat_view);
        qq_view = (LinearLayout) view.findViewById(R.id.qq_view);

        // The root view doubles as a dismiss area.
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPasswordShareDialog.this.dismiss();

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            GroupPasswordShareDialog.this.dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获取Dialog窗口
        Window window = getWindow();
        //设置Dialog位置
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height together with bottom gravity make the dialog sit along the
        // bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        //设置Dialog宽度和高度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    /**
     * Callers set the share actions on these views; the dialog itself gives them no click
     * handling.
     */
    public LinearLayout getWechat_view() {
        return wechat_view;
    }

    public LinearLayout getQq_view() {
        return qq_view;
    }
}
