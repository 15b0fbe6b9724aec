/*
 * Shows a dialog with three buttons that all report to one click listener; a style value chooses
 * which optional button is made visible.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welravio.rcs.business.R;

public class VcardInputDialog extends BaseDialog {
    public static final int CREATE_CONTACT = 1;

    public static final int SAVE_EXIST_CONTACT = 2;
    private View.OnClickListener mListener;
    private int style;
    private String combine_content;
    private Button combine;
    private String create_content;
    private Button create;
    private Button cancle;

    public VcardInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_vcard_input);
        initView();
    }

    private void initView() {
        combine = (Button) findViewById(R.id.combine_contact);
        create = (Button) findViewById(R.id.creat_contact);
        cancle = (Button) findViewById(R.id.clase);
        // With no listener set, none of the buttons responds to clicks.
        if (mListener != null) {
            combine.setOnClickListener(mListener);
            create.setOnClickListener(mListener);
            cancle.setOnClickListener(mListener);
        }
        // Any other style, including the default 0, leaves both buttons as the layout set them;
        // combine's visibility is never changed.
        if (style == CREATE_CONTACT) {
            create.setVisibility(View.VISIBLE);
        } else if (style == SAVE_EXIST_CONTACT) {
            cancle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads style and the
     * listener only once.
     */
    public void setCombinDialogStyle(int style, View.OnClickListener mListener) {
        this.style = style;
        this.mListener = mListener;
    }

}
