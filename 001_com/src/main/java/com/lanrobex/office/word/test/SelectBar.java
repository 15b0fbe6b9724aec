/*
 * Builds a horizontal bar of two number fields and a button; pressing the button parses the fields
 * as a start and an end and hands them to the listener given at construction, so a selection can
 * be set by hand while the app runs.
 */
package com.lanrobex.office.word.test;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Scanner;

/**
 * 选择条，输入范围，点按扭执行选中<br>
 * 用于实时的动态修改选区
 */
public class SelectBar extends LinearLayout implements View.OnClickListener{
	private Button mSelButton;
	private EditText mSelStartEdit;	
	private EditText mSelEndEdit;
	
	public interface OnSelectListener {
		void onSelect(int start, int end);
	}
	
	private OnSelectListener mListener;	
	
	public SelectBar(Context context, OnSelectListener listener) {
		super(context);
		mListener = listener;
			
		setOrientation(HORIZONTAL);
		mSelStartEdit = new EditText(context);
		mSelEndEdit = new EditText(context);
		mSelButton = new Button(context);
	
		// The start value is read from an init.txt resource beside this class; if that is missing
		// or its first token isn't an int, both fields start at 0.
		int initalValue = 0;
		try {
			Scanner in = new Scanner(getClass().getResourceAsStream("init.txt"));
			initalValue = in.nextInt();
		} catch (Exception e) {
		}			
		mSelStartEdit.setText(String.valueOf(initalValue));		
		// Focusing the end field overwrites its text with the start field's text.
		mSelEndEdit.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mSelEndEdit.setText(mSelStartEdit.getText());
				}
			}});
		mSelEndEdit.setText(String.valueOf(initalValue));
		mSelButton.setText("Select");
		mSelButton.setOnClickListener(this);

		// Width 0 with weight 1 makes the three children share the row equally.
		LayoutParams lp = new LinearLayout.LayoutParams(
				 0, 
				 LayoutParams.WRAP_CONTENT, 1);
		addView(mSelStartEdit, lp);
		addView(mSelEndEdit, lp);
		addView(mSelButton, lp);
		
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// Any exception here, a non-numeric field or one thrown by the listener, shows the
			// same toast.
			try {
				int start = Integer.parseInt(mSelStartEdit.getText().toString().trim());
				int end = Integer.parseInt(mSelEndEdit.getText().toString().trim());
				mListener.onSelect(start, end);
			} catch (Exception e) {
				Toast.makeText(getContext(), "bad number",  Toast.LENGTH_SHORT).show();
			}
		}		
	}
}
