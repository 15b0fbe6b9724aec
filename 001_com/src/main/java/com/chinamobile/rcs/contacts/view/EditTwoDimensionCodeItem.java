/*
 * Shows one editable row with a label, a value and a checkbox. The one- and two-argument
 * constructors inflate the row layout into this view before looking up the children. The
 * three-argument constructor only looks them up, so it finds them only if they are already
 * present.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

/**
 * Class EditTwoDimensionCodeItem
 */
public class EditTwoDimensionCodeItem extends RelativeLayout {
    private TextView labelText;
    private TextView valueText;
    private CheckBox checkBox;
    /**
     * @param mContext
     */
    public EditTwoDimensionCodeItem(Context mContext) {
        super(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.asp_edit_mytwodimensioncode_item,
                this);
        initView();
    }

    /**
     * @param mContext
     * @param attrs
     * @param defStyle
     */
    public EditTwoDimensionCodeItem(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        initView();
    }
    
    /**
     * @param mContext
     * @param attrs
     */
    public EditTwoDimensionCodeItem(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        LayoutInflater.from(mContext).inflate(R.layout.asp_edit_mytwodimensioncode_item,
                this);
        initView();
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    /**
     * Binds the three child views; every setter below uses these fields.
     */
    private void initView(){
        labelText = (TextView)findViewById(R.id.label_text);
        valueText = (TextView)findViewById(R.id.value_text);
        checkBox = (CheckBox)findViewById(R.id.twodimensioncode_checkbox);
    }
    
    /**
     * @param text
     */
    public void setLabelText(String text){
        labelText.setText(text);
    }
    
    /**
     * @param text
     */
    public void setValueText(String text){
        valueText.setText(text);
    }

    /**
     * Keeps the checkbox visible but stops the user from changing it.
     */
    public void disableCheckBox(){
        checkBox.setEnabled(false);
    }
    
    /**
     * @param visible
     */
    public void setCheckBoxVisible(boolean visible){
        // Uses GONE rather than INVISIBLE, so a hidden checkbox gives up its space in the row.
        checkBox.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
