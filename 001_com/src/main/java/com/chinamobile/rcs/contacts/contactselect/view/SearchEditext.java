/*
 * Edit text that passes delete presses to one DelEventListener, whether they come as key events or
 * through the custom input connection. The flag field records which path fired first (1 for key, 2
 * for connection) so the other path is then ignored. The flag goes back to 0 each time a new input
 * connection is created.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.welravio.rcs.core.widget.view.RcsEditText;

public class SearchEditext extends RcsEditText implements View.OnKeyListener, EditableInputConnection.OnDelEventListener{

	private String TAG = "SearchEditext";
	private DelEventListener delEventListener;
	private int flag;

	public SearchEditext(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public SearchEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SearchEditext(Context context) {
		super(context);
		init();
	}
	
	
	
	private void init(){
		setEnabled(true);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int WidthSize = MeasureSpec.getSize(widthMeasureSpec);
	     int HeightSize = MeasureSpec.getSize(heightMeasureSpec);
	     // Takes the spec sizes whatever their mode, so an AT_MOST spec fills all available space.
	     setMeasuredDimension(WidthSize, HeightSize);
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
	    super.onCreateInputConnection(outAttrs);
	    // The connection from super is dropped; the IME gets this wrapper, whose delete callbacks
	    // come back to onDelEvent.
	    EditableInputConnection editableInputConnection = new EditableInputConnection(this);
	    outAttrs.initialSelStart = getSelectionStart();
	    outAttrs.initialSelEnd = getSelectionEnd();
	    outAttrs.initialCapsMode = editableInputConnection
	            .getCursorCapsMode(getInputType());
	    editableInputConnection.setDelEventListener(this);
	    // A new connection lets either path claim deletes again.
	    flag = 0;
	    return editableInputConnection;
	}
	
	public void setDelListener(DelEventListener eventListener) { 
		this.delEventListener = eventListener;
		// Key events reach onKey only after this registration.
		setOnKeyListener(this); 
	}
	
	//直接点击delete键
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean onEvent = false;		
		Log.e(TAG, "onKey flag:"+flag);
		// Any key event, delete or not, claims the key path while the connection path has not
		// fired; the listener's result becomes the consumed flag.
		if (flag != 2) {
			flag = 1;
			if (delEventListener != null
					&& keyCode == KeyEvent.KEYCODE_DEL
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				onEvent = delEventListener.delEvent(v); 
			} 
		}

		return onEvent;
	}
	
	//输入连接发出的删除事件
	@Override
	public boolean onDelEvent(View view) {
		boolean onEvent = false;
		Log.e(TAG, "onDelEvent flag:"+flag);
		// Connection deletes are forwarded only until a key event has claimed the key path.
		if (flag != 1) {
			flag = 2;
			if (delEventListener != null) {
				onEvent = delEventListener.delEvent(view);
			}
		}
		
		return onEvent; 

	}
	
	public interface DelEventListener{
		public boolean delEvent(View view);
	}
	
}
