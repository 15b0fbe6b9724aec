/*
 * Draws overlays over the word view on every draw call. Without a valid license it draws three
 * lines of trial text at the top left and a translucent message at the view centre. When the trade
 * mark style is non-zero it adds a mark at the bottom right. It then always tiles the custom
 * watermark text in rotated rows across the view. Text comes from the WatermarkHelper and
 * CustomWatermarkHelper singletons, and positions follow the view's current bounds.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * 水印和试用license的Drawable
 */
public class LicenseDrawable extends WordDrawable {
	private WordViewImplBase mWordView;
	private LicenseHelper license;
	private Paint licensePaint;

	public LicenseDrawable(Context context, WordViewImplBase wordView) {
		license = LicenseHelper.INSTANCE;

		// The license is applied with the context once here, before any draw reads its validity.
		license.applyTo(context);
		licensePaint = new Paint();

		mWordView = wordView;
	}

	@Override
	public void draw(Canvas canvas) {
		boolean isTradeMarkLicense = license.isValidateLicense();
		WatermarkHelper wh = WatermarkHelper.INSTANCE;

		licensePaint.reset();
		licensePaint.setAntiAlias(true);
		// license无效时绘制试用水印
		if (!isTradeMarkLicense) {
			licensePaint.setColor(Color.RED);
			licensePaint.setTextSize(22);
			// The text size doubles as the first baseline, so the three lines sit at y 22, 44 and
			// 66.
			int topLeftBase = (int) licensePaint.getTextSize();
			canvas.drawText(wh.getTop1(), 0, topLeftBase, licensePaint);
			canvas.drawText(wh.getTop2(), 0, topLeftBase + licensePaint.getTextSize(), licensePaint);
			canvas.drawText(wh.getTop3(), 0, topLeftBase + licensePaint.getTextSize() * 2, licensePaint);

			licensePaint.setTextAlign(Paint.Align.CENTER);
			licensePaint.setColor(Color.RED);
			licensePaint.setAlpha(127);
			licensePaint.setTextSize(26);

			// Left and top plus half the size give the view's centre in its parent's coordinates.
			int centerH = mWordView.getLeft() + mWordView.getWidth() / 2;
			int centerV = mWordView.getTop() + mWordView.getHeight() / 2;
			canvas.drawText(wh.getMiddle(), centerH, centerV, licensePaint);
		}

		// 开启了商标标识时在右下角绘制
		if (LicenseHelper.INSTANCE.getTradeMarkStyle() != 0) {
			licensePaint.setAlpha(127);
			licensePaint.setTextAlign(Paint.Align.RIGHT);
			licensePaint.setColor(Color.BLACK);
			licensePaint.setTextSize(22);
			int bottomRightBase = (int) licensePaint.getTextSize();
			// Right-aligned at the view's right edge, with the baseline 22 px above its bottom.
			canvas.drawText(wh.getBottom(), mWordView.getRight(), mWordView.getBottom() - bottomRightBase, licensePaint);
		}

		CustomWatermarkHelper cwh = CustomWatermarkHelper.INSTANCE;
		// The reset clears the alignment and alpha left by the passes above.
		licensePaint.reset();
		licensePaint.setAntiAlias(true);
		licensePaint.setColor(Color.RED);
		licensePaint.setTextSize(22);

		int rowNumber = 0;
		// 水印文字
		String licenseText = cwh.getWatermarkText();
		// 行间距
		int interval = cwh.getLineSpace();

		// 文字的颜色
		Paint planePain = new Paint();
		planePain.setColor(cwh.getTextColor());
		// 透明度
		planePain.setAlpha(80);
		planePain.setAntiAlias(true);
		// 字体的大小
		planePain.setTextSize(cwh.getTextSize());
		canvas.save();
		// 旋转一个角度
		canvas.rotate(-30f);
		float interval_text = planePain.measureText(licenseText);
		if (licenseText == null || licenseText.equals("")) {
			// With empty text, 80 is used as the horizontal step.
			interval_text = 80;
		}

		float started_x, start_x;
		// 得到WordView的宽度
		int width_screen = mWordView.getWidth();
		// 得到WordView的高度
		int height_screen = mWordView.getHeight();
		// Rows step down by the configured line space, which must be positive for the loop to end.
		for (int positionY = 0; positionY <= height_screen; positionY += interval, ++rowNumber) {
			// Odd rows shift by one text width; with a 100 px text, row 0 starts at start_x and
			// row 1 at start_x + 100.
			started_x = rowNumber % 2 * interval_text;
			// For a view 1000 px high, row 0 starts at x = -580.
			start_x = -0.58f * height_screen + started_x;
			// Copies are two text widths apart, so each row leaves a gap one text wide between
			// copies.
			for (float positionX = start_x; positionX < width_screen; positionX += 2 * interval_text) {
				canvas.drawText(licenseText, positionX, positionY, planePain);
			}
		}
		canvas.restore();

	}

	@Override
	public int getLayerLevel() {
		return 0;
	}

}
