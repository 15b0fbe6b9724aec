/*
 * Draws a row of page-indicator dots as child ImageViews of this LinearLayout, with one dot shown
 * in the focus image and the rest in the normal image. Callers set the dot count and both image
 * resource ids, then call snapCurrentIndex, which rebuilds every child from scratch. Dot size and
 * gap come from styled attributes or setGap. When more than 30 dots are needed, only the 30-dot
 * segment holding the current index is drawn.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvalin.circles.R;

/**
 * @ClassName: PageControlView
 * @Description: 简单的便移设置显示图片
 */
public class PageControlView extends LinearLayout {

	private Context mContext;
	/**
	 * Total number of dots. It is read only when snapCurrentIndex rebuilds the children, so
	 * changing it alone does not redraw anything.
	 */
	private int mCount;// 要传入的count..
	/**
	 * Left and right margin in pixels for every dot; at 0, no margins are set.
	 */
	private int mGap = 0;// gap
	/**
	 * Width and height in pixels given to each dot's layout params.
	 */
	private int mSize = 0;// drawable矩形的宽度..
	/**
	 * -1 marks an unset resource id, and snapCurrentIndex refuses to draw until both image ids are
	 * set.
	 */
	private int mNormlImage = -1;// 普通的图片id
	private int mFocusImage = -1;// 焦点的图片id
	/**
	 * 当要显示超过30个点时，需要换段处理
	 */
	private static final int DEAULT_MAX_PAGESIZE = 30;

	public PageControlView(Context context) {
		super(context);
		init(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Gap and dot size are read as dimensions, truncated to whole pixels and defaulting to 0.
		// The TypedArray is recycled before init.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.PageControlView);
		mGap = (int) array.getDimension(R.styleable.PageControlView_besideMarginLeft, 0);
		mSize = (int) array.getDimension(R.styleable.PageControlView_besideDotsize, 0);
		array.recycle();
		init(context);
	}

	/**
	 * This constructor reads no styled attributes, so mSize stays 0 and the gap comes from the
	 * argument.
	 */
	public PageControlView(Context context, AttributeSet attrs, int gap) {
		super(context, attrs);
		init(context);
		setGap(gap);
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * Must be called before snapCurrentIndex. Both values are drawable resource ids handed to
	 * setImageResource.
	 */
	public void initImageSourceId(int normalImage, int focusImage) {
		this.mNormlImage = normalImage;
		this.mFocusImage = focusImage;
	}

	public void setCount(int count, int size) {
		this.mCount = count;
	}

	public void setGap(int gap) {
		this.mGap = gap;
	}

	/**
	 * Throws the nested exception while either image id is still -1; otherwise it replaces all
	 * children with a freshly built dot row.
	 */
	public void snapCurrentIndex(int currentIndex) {
		if ((mNormlImage == -1) || (mFocusImage == -1)) {
			throw new PrinofenExpressionPageControlException(
					"plase init  image source id ..");
		} else {
			generatePageControl(currentIndex);
		}

	}

	private void init(Context context) {
		mContext = context;
	}

	/**
	 * All existing children are removed first, so repeated calls replace the row instead of
	 * appending to it.
	 */
	private void generatePageControl(int currentIndex) {
		/**
		 * 当数量超过30个以后进行分页显示。
		 */
		removeAllViews();
		if (mCount > DEAULT_MAX_PAGESIZE) {
			// currentIndex lies in the last, partial segment, so only the remainder dots are
			// drawn. Example: mCount 65, currentIndex 62 draws 65 % 30 = 5 dots with dot 2
			// focused. When mCount is a multiple of 30 every segment is full and 30 dots are drawn.
			if (currentIndex >= mCount - mCount % DEAULT_MAX_PAGESIZE) {
				for (int i = 0; i < mCount % DEAULT_MAX_PAGESIZE; i++) {
					ImageView imageView = new ImageView(mContext);
					LayoutParams params = new LayoutParams(mSize, mSize,
							1.0f);
					if (mGap != 0) {
						params.setMargins(mGap, 0, mGap, 0);
					}
					imageView.setLayoutParams(params);
					// Maps the absolute index into its segment, e.g. 62 becomes 2. The
					// reassignment sticks for later iterations but changes nothing after the
					// first.
					if (currentIndex >= DEAULT_MAX_PAGESIZE) {
						currentIndex = currentIndex % DEAULT_MAX_PAGESIZE;
					}
					if (currentIndex == i) {
						imageView.setImageResource(this.mFocusImage);
					} else {
						imageView.setImageResource(this.mNormlImage);
					}
					this.addView(imageView);
				}

			} else {
				// Inside a full segment, 30 dots are always drawn. Example: with mCount 65,
				// currentIndex 40 fails the last-segment test (40 < 60), so 30 dots are drawn and
				// dot 40 % 30 = 10 is focused.
				for (int i = 0; i < DEAULT_MAX_PAGESIZE; i++) {
					ImageView imageView = new ImageView(mContext);
					LayoutParams params = new LayoutParams(mSize, mSize,
							1.0f);
					if (mGap != 0) {
						params.setMargins(mGap, 0, mGap, 0);
					}
					imageView.setLayoutParams(params);
					if (currentIndex >= DEAULT_MAX_PAGESIZE) {
						currentIndex = currentIndex % DEAULT_MAX_PAGESIZE;
					}
					if (currentIndex == i) {
						imageView.setImageResource(this.mFocusImage);
					} else {
						imageView.setImageResource(this.mNormlImage);
					}
					this.addView(imageView);
				}

			}
		} else {
			// With 30 or fewer dots, there is one dot per page and currentIndex is used unchanged.
			// An index outside 0..mCount-1 leaves every dot in the normal image.
			for (int i = 0; i < mCount; i++) {
				ImageView imageView = new ImageView(mContext);
				LayoutParams params = new LayoutParams(mSize, mSize, 1.0f);// 将权值改为1（0以后就不显示了！）
				if (mGap != 0) {
					params.setMargins(mGap, 0, mGap, 0);// 使用这个来设置间隔..
				}
				imageView.setLayoutParams(params);
				if (currentIndex == i) {
					imageView.setImageResource(this.mFocusImage);
				} else {
					imageView.setImageResource(this.mNormlImage);
				}
				this.addView(imageView);
			}
		}
	}

	/**
	 * Unchecked exception for the missing-image case. It writes the reason to the Android log
	 * under the tag "exception" when constructed, rather than passing it on as the exception
	 * message.
	 */
	private class PrinofenExpressionPageControlException extends
			NullPointerException {

		private static final long serialVersionUID = 1L;

		public PrinofenExpressionPageControlException(String reason) {
			Log.e("exception", "class name:" + this.getClass().getName()
					+ "  method is  snapCurrentIndex()..." + "\n"
					+ " exception message is :" + reason);
		}

	}

}
