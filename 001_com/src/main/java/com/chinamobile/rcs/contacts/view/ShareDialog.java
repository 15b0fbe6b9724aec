/*
 * Shows a share sheet with two choices and a cancel button, and forwards the chosen option to the
 * OnViewClickListener given at construction. Every click, cancel included, closes the dialog after
 * any callback has run.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welravio.rcs.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener{
    private LinearLayout shareByRCS;
    private OnViewClickListener listener;
    private LinearLayout shareByWX;
    private Button btnLayout;

    /**
     * Callbacks for the two share options; cancel has no callback.
     */
    public interface OnViewClickListener{
        void onRCSClick();
        void onWXClick();
    }

    public ShareDialog(Context context, OnViewClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView looks the views up, because findViewById searches the
        // content set here.
        setContentView(R.layout.asp_share_dialog);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        shareByRCS = (LinearLayout) findViewById(R.id.share_by_rcs);
        shareByRCS.setOnClickListener(this);
        shareByWX = (LinearLayout) findViewById(R.id.share_by_wx);
        shareByWX.setOnClickListener(this);
        btnLayout = (Button) findViewById(R.id.dialog_btn_negative);
        btnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel matches no callback and only reaches dismiss; for the other two, the listener is
        // called before the dialog closes.
        switch (view.getId()){
            case R.id.share_by_rcs:
                listener.onRCSClick();
                break;
            case R.id.share_by_wx:
                listener.onWXClick();
                break;
            case R.id.dialog_btn_negative:
                break;
        }
        dismiss();
    }


}
