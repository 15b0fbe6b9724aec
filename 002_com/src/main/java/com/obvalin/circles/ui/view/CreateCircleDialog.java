/*
 * Shows a dialog with a title and one length-limited text field for naming a new circle, and
 * reports the result through CreateCircleDialogListener. The constructor sets up a
 * CircleAlertDialog.Builder once, and show() loads that builder into this dialog before the base
 * class displays it. A text-change callback keeps circleTitle in step with the field and turns the
 * right button on only while the text is non-empty. The positive button passes the last stored
 * circleTitle to the listener.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.obvalin.circles.R;

/**
 * 
 * <p>used for create the new circle dialog</p>
 *
 */
public class CreateCircleDialog extends CircleAlertDialog {
    
    private CircleAlertDialog.Builder mBuild;
    
    private String circleTitle;
    
    private CreateCircleDialogListener mListener;
    
    public CreateCircleDialog(Context context) {
        super(context);
        // Asks for the soft keyboard to be shown whenever the dialog window gets input focus, so
        // the name can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mBuild = new CircleAlertDialog.Builder(context);
        mBuild.setTitle(context.getString(R.string.circle_create_title));
        // The empty string is the initial text and 24 is passed as the field's limit.
        mBuild.setSmallNumberLimitEditText("", context.getString(R.string.circle_rename_hint), 
                24, new TextChangeListener() {
            
            @Override
            public void onTextChangeListener(String content) {
                // Stored on every change because the positive-button handler reads this field, not
                // the text field itself.
                circleTitle = content;
                if (TextUtils.isEmpty(content)) {
                    mButtonRight.setEnabled(false);
                } else {
                    mButtonRight.setEnabled(true);
                }
            }
        });
        
        mBuild.setPositiveButton(R.string.ok, new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Dismisses first, then reports the stored title, then clears the field so the
                // next show starts empty.
                dismiss();
                if (mListener != null) {
                    mListener.onCreateButtonClick(circleTitle);
                }
                setMiddleEditText("");
            }
        });
        
        mBuild.setNegativeButton(R.string.cancle, new OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The listener is optional; with none set, this handler does nothing.
                if (mListener != null) {
                    mListener.onCancleButtonClick();
                }
                
            }
        });
    }
    
    public void show() {
        // Loads the builder's configuration into this dialog on every call, before the base show
        // runs.
        mBuild.loadDialog(this);
        super.show();
    }
    
    public void setCreateCircleDialogListener(CreateCircleDialogListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the two buttons; onCreateButtonClick gets the title as last stored by the
     * text-change callback.
     */
    public static interface CreateCircleDialogListener {
        void onCreateButtonClick(String title);
        
        void onCancleButtonClick();
        
    }
}
