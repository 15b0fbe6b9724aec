/*
 * A confirmation dialog shows a message and two buttons. Its text is a configured message from
 * UrlParamsUtils, or a built-in one that includes flowSize when the configured message is empty.
 * Each button runs the callback registered through setListener, if any, and then dismisses the
 * dialog.
 */
package com.obvalin.redpaper.views;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.UrlParamsUtils;

public class SureToChargeDialog extends Dialog {

    private TextView btnCancel;
    private TextView btnSure;
    private TextView tvContent;
    /**
     * 
     * @param context
     * @param flowSize amount of data in MB shown in the default message
     */
    public SureToChargeDialog(Context context,int flowSize) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.dialog_sure_to_charge);
        
        tvContent = (TextView) findViewById(R.id.sure_to_charge_content);
        btnSure = (TextView) findViewById(R.id.sure_to_charge_btn_ok);
        btnCancel = (TextView) findViewById(R.id.sure_to_charge_btn_cancel);
        // An empty configured message selects the built-in text with flowSize inserted, so 50
        // produces text containing "50M".
        if (UrlParamsUtils.getAskRechargeAgainMsg().equals("")) {
            tvContent.setText("\u5c06"+flowSize+"M\u6d41\u91cf\u5145\u5165\u60a8\u7684\u624b\u673a\u901a\u4fe1\u8d26\u6237");
        }else {
            tvContent.setText(UrlParamsUtils.getAskRechargeAgainMsg());
        }
        
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener works whether it is
                // called before or after show; with no listener the button only dismisses.
                if (sListener!=null) {
                    sListener.OnSureClickListener();
                }
                // Dismissal follows the callback, so the callback still runs while the dialog is
                // showing.
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cListener!=null) {
                    cListener.OnCancelClickListener();
                }
                dismiss();
            }
        });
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
        switch (event.getAction()) {
        // A down event returns false without reaching Dialog's default handling, while every other
        // action is passed to super.
        case MotionEvent.ACTION_DOWN:
            return false;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Sets whether the dialog can be cancelled by touching outside or pressing back.
     * @param value
     */
    public void setCancelEnable(boolean value){
        // Both flags take the same value, so outside touches and the back key are enabled or
        // disabled together.
        setCanceledOnTouchOutside(value);
        setCancelable(value);
    }
    
    private onSureBtnClickListener sListener;
    
    public interface onSureBtnClickListener{
        public void OnSureClickListener();
    }

    private onCancelBtnClickListener cListener;
    
    public interface onCancelBtnClickListener{
        public void OnCancelClickListener();
    }
    
    /**
     * Sets the callbacks for the confirm and cancel buttons.
     * @param sListener
     * @param cListener
     */
    public void setListener(onSureBtnClickListener sListener, onCancelBtnClickListener cListener){
        // Either argument may be null, and each call replaces both previously set callbacks.
        this.sListener = sListener;
        this.cListener = cListener;
    }
}
