/*
 * Grid view that lays out all of its rows at full height, so it does not scroll on its own, and
 * that closes the shared preview popup from PriviewPopupWindow whenever a touch on it ends or is
 * cancelled.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class PreviewGridView extends GridView {

	public PreviewGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PreviewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by 2 to
	    // fit; AT_MOST with this huge limit lets GridView measure every row, so it takes its full
	    // content height inside a scrolling parent.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	            MeasureSpec.AT_MOST);
	    
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Lifting the finger or losing the gesture closes any open preview; the event is still
			// passed on below, so normal grid handling is unchanged.
			PriviewPopupWindow.dismissGuidePopView();
			break;

		default:
			break;
		}
		
		return super.dispatchTouchEvent(ev);
	}

}
