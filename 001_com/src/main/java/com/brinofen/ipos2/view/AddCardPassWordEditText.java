package com.brinofen.ipos2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brinofen.ipos2.util.Resource;

public class AddCardPassWordEditText extends EditText {

	/**
	 * There is one slot per box. beforeTextChanged sets a slot to 1 when a character is typed at
	 * that index and to 0 when it is deleted.
	 */
	private int[] digits = new int[6]; //记录每一位密码是否已输入

	//EditText 输入监听
	TextWatcher textwatch = new TextWatcher() {
		public void afterTextChanged(Editable text) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// An edit starting at index 6 or later, such as a seventh character, throws
			// ArrayIndexOutOfBoundsException. A multi-character paste marks only its start index.
			digits[start] = after == 0 ? 0 : 1;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	public AddCardPassWordEditText(Context context) {
		super(context);
		addTextChangedListener(textwatch);
	}

	public AddCardPassWordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(textwatch);
	}

	public AddCardPassWordEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(textwatch);
	}

	/**
	 * 获取当前的密码内容
	 */
	public String getCount() {
		return getText().toString();
	}

	/**
	 * 清空密码输入框
	 */
	public void emptyEdit() {
		// setText fires the watcher first. The loop then forces every slot back to 0.
		setText("");
		if (digits != null) {
			for (int i = 0; i < digits.length; i++) {
				digits[i] = 0;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//获取原图
		Bitmap drawableLb = BitmapFactory.decodeResource(this.getResources(),
				Resource.getDrawableByName(getContext(), "pop_addpassword_left"));
		Bitmap drawableCen = BitmapFactory.decodeResource(this.getResources(),
				Resource.getDrawableByName(getContext(), "pop_addpassword_centre"));
		Bitmap drawableRig = BitmapFactory.decodeResource(this.getResources(),
				Resource.getDrawableByName(getContext(), "pop_addpassword_right"));
		Bitmap drawbleCircle = BitmapFactory.decodeResource(this.getResources(),
				Resource.getDrawableByName(getContext(), "pic_circle"));
		//控件总宽度
		int width = getWidth();
		//计算方式
		int lbW = drawableLb.getWidth();
		int cenW = drawableCen.getWidth();
		int rigW = drawableRig.getWidth();
		int h = drawableLb.getHeight();
		int radiusW = drawbleCircle.getWidth();
		int radiusH = drawbleCircle.getHeight();
		// The outline is one left piece, four centre pieces and one right piece, six boxes in
		// total. m centres the strip horizontally, or is 0 when the view is narrower than the
		// strip.
		int sums = lbW + cenW * 4 + rigW;
		int m = 0;
		if(width > sums){
			m = (width - sums) / 2;
		}
		//实例化画笔
		Paint paint = new Paint();
		paint.setAntiAlias(true);//抗锯齿，防止绘图失真
		canvas.drawColor(getResources().getColor(Resource.getColorByName(getContext(), "bg_color")));//填充背景色
		//绘制6个框outline
		canvas.drawBitmap(drawableLb, m, 0, paint);
		canvas.drawBitmap(drawableCen, m + lbW, 0, paint);
		canvas.drawBitmap(drawableCen, m + lbW + cenW, 0, paint);
		canvas.drawBitmap(drawableCen, m + lbW + cenW * 2, 0, paint);
		canvas.drawBitmap(drawableCen, m + lbW + cenW * 3, 0, paint);
		canvas.drawBitmap(drawableRig, m + lbW + cenW *4, 0, paint);

		//填充小圆点
		Paint mCirclePaint = new Paint();
		mCirclePaint.setColor(0xFFFFFFFF);
		mCirclePaint.setStyle(Paint.Style.FILL);//实心
		mCirclePaint.setAntiAlias(true);
		for (int i = 0; i < digits.length; i++) {
			if(digits != null && digits[i] == 1){
				if(i == 0){
					// The first box's centre is shifted 3px right and the last box's centre 3px
					// left. Box i in 1 to 4 is centred at m + lbW + cenW/2 + (i-1)*cenW.
					canvas.drawBitmap(drawbleCircle,(lbW / 2 + m + 3) - radiusW / 2,h / 2 - radiusH / 2, paint);//圆图
				}else if(i > 0 && i < 5){
					canvas.drawBitmap(drawbleCircle,(m + lbW + (cenW / 2) + (i - 1) * cenW) - (radiusW / 2), h / 2 - radiusH / 2, paint);
				}else{		
					// Box 5 uses rigW/2 plus 4*cenW, so its centre is placed as though it sits
					// after the four centre pieces.
					canvas.drawBitmap(drawbleCircle,(m + lbW + (rigW / 2) + (i - 1) * cenW) - (radiusW / 2) - 3, h / 2 - radiusH / 2, paint);
				}
			}else{
				if(i == 0){
					canvas.drawCircle((lbW / 2 + m + 3), h / 2, radiusW / 2, mCirclePaint);//小圆球
				}else if(i > 0 && i < 5){
					canvas.drawCircle((m + lbW + (cenW / 2) + (i - 1) * cenW), (h / 2), radiusW / 2, mCirclePaint);
				}else{		
					canvas.drawCircle((m + lbW + (rigW / 2) + (i - 1) * cenW) -  3, (h / 2), radiusW / 2, mCirclePaint);
				}
			}
		}
	}
}
