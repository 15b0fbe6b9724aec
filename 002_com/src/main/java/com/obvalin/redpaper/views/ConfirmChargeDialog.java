/*
 * Shows a themed modal dialog that reports the outcome of a phone charge request. The constructor
 * picks the title, body and button text for one of three DIALOG_TYPE cases and wires the button.
 * On click the button runs the optional listener, dismisses the dialog and, if asked, finishes the
 * owning activity.
 */
package com.obvalin.redpaper.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvalin.redpaper.R;

public class ConfirmChargeDialog extends Dialog {

    public static enum DIALOG_TYPE {
        CHARGE_SUCCESS, CHARGE_NOT_RIGHT_DATE, CHARGE_NOT_ENOUGH_FLOW
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    private Context mContext;
    private onClickSureBtnListener listener;

    public ConfirmChargeDialog(final Activity context,
            DIALOG_TYPE type, final boolean finish) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_charge_phone_red);
        tvTitle = (TextView) findViewById(R.id.charge_title);
        tvContent = (TextView) findViewById(R.id.charge_content);
        tvBtn = (TextView) findViewById(R.id.btn_ok);

        // A null type matches no branch, so the three text views keep whatever text the layout
        // gives them.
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
            tvContent.setText(R.string.dialog_charge_content_not_enough);
            tvBtn.setText(R.string.dialog_btn_charge_not_enough);
        }
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so setListener may be called after
                // construction; with no listener the button only dismisses.
                if (listener != null) {
                    listener.OnClickListener();
                }
                // Dismissal comes before finish(), so the dialog window is removed while its
                // activity is still alive.
                dismiss();
                if (finish) {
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
        int action = event.getAction();
        // Down events are reported as unhandled and never reach the base Dialog touch handling;
        // every other action is passed on to the superclass.
        if (action == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A single switch for both ways of cancelling: touching outside the dialog and the back key.
     */
    public void setCancelEnable(boolean isEnable) {
        setCanceledOnTouchOutside(isEnable);
        setCancelable(isEnable);
    }

    public void setListener(onClickSureBtnListener listener) {
        this.listener = listener;
    }

    public interface onClickSureBtnListener {
        public void OnClickListener();
    }
}
