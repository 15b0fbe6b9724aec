/*
 * Shows a styled dialog whose title, body and single button text are chosen by a DIALOG_TYPE. The
 * button notifies an optional listener, dismisses the dialog and, when requested, finishes the
 * host Activity.
 */
package com.obvalin.redpaper.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvalin.redpaper.R;

/**
 * 自定义Dialog
 */
public class ConfirmChargeDialog extends Dialog {
    private Context mContext;
    private TextView tvBtn, tvTitle, tvContent;
    private onClickSureBtnListener listener;

    public enum DIALOG_TYPE {
        CHARGE_SUCCESS ,
        CHARGE_NOT_RIGHT_DATE ,
        CHARGE_NOT_ENOUGH_FLOW;
    }


    public ConfirmChargeDialog(final Activity context, DIALOG_TYPE type, final boolean isFinish ,int amount) {
        super(context, R.style.WinDialog);

        setContentView(R.layout.rp_dialog_charge_phone_red);

        tvTitle = (TextView) findViewById(R.id.charge_title);
        tvContent = (TextView) findViewById(R.id.charge_content);
        tvBtn = (TextView) findViewById(R.id.btn_ok);

        // Only CHARGE_NOT_ENOUGH_FLOW uses amount, formatting it into its body string; the other
        // types ignore it. A null type leaves the layout's default texts in place.
        if (type == DIALOG_TYPE.CHARGE_SUCCESS) {
            tvTitle.setText(R.string.dialog_charge_title__succ);
            tvContent.setText(R.string.dialog_charge_content_succ);
            tvBtn.setText(R.string.dialog_btn_charge_succ);
        } else if (type == DIALOG_TYPE.CHARGE_NOT_RIGHT_DATE) {
            tvTitle.setText(R.string.dialog_charge_title__cant);
            tvContent.setText(R.string.dialog_charge_content_cant);
            tvBtn.setText(R.string.dialog_btn_charge_cant);
        } else if (type == DIALOG_TYPE.CHARGE_NOT_ENOUGH_FLOW) {
            tvTitle.setText(R.string.dialog_charge_title_not_enough);
            tvContent.setText(String.format(context.getString(R.string.dialog_charge_content_not_enough), amount));
            tvBtn.setText(R.string.dialog_btn_charge_not_enough);
        }


        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the listener runs while the dialog is still showing, then the
                // dialog is dismissed, and then the Activity is finished if isFinish was true.
                if (listener != null) {
                    listener.OnClickListener();
                }
                dismiss();
                if (isFinish) { //是否finish
                    context.finish();
                }

            }
        });

        mContext = context;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down events are reported as unhandled without reaching Dialog's own touch handling.
        // Every other action is passed to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * One flag controls both ways to cancel: touching outside the dialog and pressing the back
     * key.
     */
    public void setCancelEnable(boolean flag) {
        setCanceledOnTouchOutside(flag);
        setCancelable(flag);
    }

    public void setListener(onClickSureBtnListener listener) {
        this.listener = listener;
    }

    public interface onClickSureBtnListener {
        void OnClickListener();
    }
}
