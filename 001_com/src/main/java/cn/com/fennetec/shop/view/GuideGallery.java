/*
 * Gallery that turns each fling into a move of one item by sending a D-pad key, and wraps from one
 * end to the other when that move fails.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import cn.com.fennetec.shop.fragment.EmFragment;

public class GuideGallery extends Gallery {

	private EmFragment m_iact;
	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setImageActivity(EmFragment bna){
		m_iact = bna;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 根据滑动的方向确定图片的切换
		// 如果滑动不成功时，就要考虑如何从最后一个图片切换到第一个图片
		int keyCode;
		// isScrollingLeft is true when the finger ends to the right of where it started, which
		// maps to DPAD_LEFT, the previous item.
		if (isScrollingLeft(e1, e2)){ // Check if scrolling left
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}else{ // Otherwise scrolling right
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// When the key move fails, position 0 jumps to the last item and the last item jumps to 0;
		// with 5 items that is 0 to 4 and 4 to 0. super.onFling is never called, so Gallery's own
		// multi-item fling does not run.
		if(!onKeyDown(keyCode, null)){		// 注意：onKeyDown处理键盘或是按钮点击
			// 如果这里本该滑动返回，而没有返回，就用Gallery的setSelection方法解决这种情况
			// 这里简单处理几种特殊情况
			if (getSelectedItemPosition() == 0) {
				setSelection(getAdapter().getCount()-1);
			} else if (getSelectedItemPosition() == getAdapter().getCount()-1) {
				setSelection(0);
			}
		}
		return true;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
