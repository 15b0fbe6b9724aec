/*
 * Shows a grid of emoji entries and, when enabled with setIsShow or setShowPop, pops up an
 * enlarged preview above a long-pressed cell. Before any long press, setData must supply the
 * entries and setPageNum the page, since the entry is looked up as pageNum * 18 + position. A long
 * press asks the parent not to intercept touches, so the drag stays with the grid.
 * dispatchTouchEvent hides the preview when the finger moves to another cell, and on up or cancel
 * it also closes the adapter's and helper's popups and lets the parent intercept again. Touch
 * events with two or more pointers are not dispatched and return false.
 */
package com.welravio.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.adapter.message.ExpressionPopupHelper;
import com.welravio.rcs.ui.adapter.message.RecentlyExpressionGridViewAdapter;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.emoji.EmojiManager;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;

import java.util.List;

public class ExpressionGridView extends GridView {
	private static final String TAG = ExpressionGridView.class.getSimpleName();
	private Context context;
	private int pageNum = 0;
	private PopupWindow mExpresstionPop;// 显示选中的表情

	private List<EmojiEntity> mDatas;
	View moveView;
	View startView;
	int mDownX;
	int mDownY;

	private int pressPosition;
	private boolean touchable;
	private boolean isBgChange = false;
	private boolean isShowPop = false;

	public ExpressionGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				LogF.v(TAG, "  onitemLongClick---:arg2:  " + arg2 + "  arg3: " + arg3 + "  pageNum:  " + pageNum);
				if (isShowPop) {
					startView = arg1;
					if (startView != null) {
						if (getParent() != null) {
							// 最后一项不弹出表情预览
							boolean isDelete = (arg2 != getChildCount() - 1);
							if (isDelete) {
								showExpresstionWindow(arg1, arg2, pageNum);
							}
							// This stays in force until dispatchTouchEvent clears it on the next
							// up, cancel or down event.
							getParent().requestDisallowInterceptTouchEvent(true);
							// Marks that a long press happened, so a later move onto another cell
							// may dismiss the preview.
							isBgChange = true;
						}
					}
				}
				// The long press is reported as handled even when previews are off.
				return true;
			}
		});
	}

	/**
	 * Sets the same flag as setShowPop; when it is false, a long press does nothing visible.
	 */
	public void setIsShow(boolean isShow) {
		isShowPop = isShow;
	}

	/**
	 * 
	 * 方法描述：显示表情
	 */
	public void showExpresstionWindow(View view, int itemPosition, int pos) {
		// Only one preview is kept, so any earlier one is dismissed first.
		if (mExpresstionPop != null && mExpresstionPop.isShowing()) {
			mExpresstionPop.dismiss();
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Pages hold 18 entries, so page 2, position 5 reads entry 41; mDatas must be set and long
		// enough.
		EmojiEntity emojiEntity = mDatas.get(pos * 18 + itemPosition);

		View expressionView = View.inflate(getContext(), R.layout.popu_viewpager_expression_item, null);
		EmojiTextView iv_expresstion_image = (EmojiTextView) expressionView.findViewById(R.id.iv_expression_image);
		// The emoji is drawn 10dp larger than the text view's text size, converted to pixels.
		int emojiSize = (int) iv_expresstion_image.getTextSize()+PxAndDp.dip2px(context, 10);
		iv_expresstion_image.setText(EmojiManager.getInstance().parseEmoji(context, emojiEntity.content,
				emojiSize));
		mExpresstionPop = new PopupWindow(expressionView);
		int width = (int) getResources().getDimension(R.dimen.expression_pop_spec);
		int height = (int) getResources().getDimension(R.dimen.expression_pop_spec);
		mExpresstionPop.setWidth(width);
		mExpresstionPop.setHeight(height);
		mExpresstionPop.setOutsideTouchable(true);
		// Not focusable, so the popup does not take input focus from the grid's window.
		mExpresstionPop.setFocusable(false);

		int yoff = 0;
		int xoff = 0;
		xoff = (int) getResources().getDimension(R.dimen.expression_pop_xoff);
		yoff = (int) getResources().getDimension(R.dimen.expression_pop_yoff);
		// Placement puts the popup above the cell: a cell at screen (300, 800), 100 px wide, with
		// a 120 px popup opens at (244, 670).
		mExpresstionPop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.getWidth() / 2 - 6, location[1]
				- height - 10);
	}

	/**
	 * 
	 * 方法描述：关闭表情显示窗
	 */
	private void closePopWindow() {
		if (mExpresstionPop != null && mExpresstionPop.isShowing()) {
			mExpresstionPop.dismiss();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean doSuperMethod = false;
		// Multi-touch events skip all handling and return false.
		if (ev.getPointerCount() < 2) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				RecentlyExpressionGridViewAdapter.dissmissPopWindow();
				ExpressionPopupHelper.dismissPopup();
				getParent().requestDisallowInterceptTouchEvent(false);
				closePopWindow();
				break;
			case MotionEvent.ACTION_CANCEL:
				RecentlyExpressionGridViewAdapter.dissmissPopWindow();
				ExpressionPopupHelper.dismissPopup();
				getParent().requestDisallowInterceptTouchEvent(false);
				closePopWindow();
				// falls through
			default:
				getParent().requestDisallowInterceptTouchEvent(false);
				closePopWindow();
				break;
			case MotionEvent.ACTION_MOVE:
				// pointToPosition gives an adapter position, so the first visible position is
				// subtracted to get the child index; on -1 the preview check is skipped.
				pressPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (pressPosition != -1) {
					moveView = getChildAt(pressPosition - getFirstVisiblePosition());
				} else {
					return super.dispatchTouchEvent(ev);
				}
				if (mExpresstionPop != null && mExpresstionPop.isShowing()) {
					if (moveView != startView) {
						if (isBgChange) {
							mExpresstionPop.dismiss();// 隐藏上一个item的信息

							if (pressPosition != getChildCount() - 1) {

							}
							// Tracking the new cell stops it from dismissing again while the
							// finger stays on it.
							startView = moveView;
						}
					}
				}
				break;
			}
			doSuperMethod = super.dispatchTouchEvent(ev);
		}
		return doSuperMethod;
	}

	/**
	 * 设置是否可触摸 true可 false不可
	 */
	public void setTouchable(boolean Touchable) {
		touchable = Touchable;
	}

	/**
	 * 获取是否可触摸
	 * 
	 */
	public boolean getTouchable() {
		return touchable;
	}

	/**
	 * 判断当前点击位置是否在GridViewItem内部
	 * 
	 * @param view
	 * @param pointX
	 * @param pointY
	 * @return
	 */
	private boolean isTouchInItem(View view, int pointX, int pointY) {
		if (view == null) { // 无效区域
			return false;
		}
		boolean isInItem = false;
		int leftItemX = view.getLeft();
		int topItemY = view.getTop();
		int rightItemX = leftItemX + view.getWidth();
		int bottomItemY = topItemY + view.getHeight();
		if (pointX >= leftItemX && pointX <= rightItemX && pointY >= topItemY && pointY <= bottomItemY) {
			isInItem = true;
		}
		return isInItem;
	}

	/**
	 * Page index used with 18 entries per page when looking up a preview entry.
	 */
	public void setPageNum(int num) {
		pageNum = num;
	}

	public void setData(List<EmojiEntity> data) {
		mDatas = data;
	}
	
	public void setShowPop(boolean showPop){
		isShowPop=showPop;
	}

}
