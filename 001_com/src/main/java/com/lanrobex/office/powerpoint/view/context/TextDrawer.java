package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.util.TextUtils;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.TypeRef;

import com.google.common.base.Preconditions;

public class TextDrawer {

	private Canvas canvas;
	private Paint paint;
	private Font font;

	public static class WordWrapResult {
		public float spaceTaken;
		public int textIn;
	}

	public TextDrawer(Font font) {
		// Every measuring and styling call goes through font, so it must not be null. The canvas
		// must be set before any draw call.
		this.font = Preconditions.checkNotNull(font);
		paint = new Paint();
	}
	
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	
	/** 根据underline类型绘制underline<p>
	 *  绘制的坐标是以文字左边界为起始点(baseline的中点位置)
	 *  @param width 文字的宽度（也就是underline绘制的长度）
	 *  @param x 文字绘制的x
	 *  @param y 文字绘制的y
	 */
	@Deprecated
	private void drawUnderLine(float width, float x, float y) {
		paint.setColor(font.getUnderlineColor());
		switch (font.getUnderline()) {
		case SINGLE:
			drawSingleUnderLine(width, x, y);
			break;
		// TODO 处理其他underline默认处理样式，暂时等效处理成单线
		default:
			drawSingleUnderLine(width, x, y);
			break;
		}
	}
	
	/**  绘制type为single时的underline<p>
	 *  绘制的坐标是以文字左边界为起始点(baseline的中点位置)
	 *  @param width 文字的宽度（也就是underline绘制的长度）
	 *  @param x 文字绘制的x
	 *  @param y 文字绘制的y
	 */
	private void drawSingleUnderLine(float width, float x, float y) {
		// 绘制线的位置基准点
		float lineOffset = font.getTextDescent() / 2;
		// 计算绘制线的y点位置
		float lineY = y + lineOffset;
		// 设置线绘制style以及对应属性
		setStrokeWidth();
		paint.setStyle(Paint.Style.STROKE);
		// 绘制成线
		canvas.drawLine(x, lineY , x + width + 1, lineY , paint);
	}
	
	/**  根据strike类型绘制strike
	 *  @param width 文字的宽度（也就是strike绘制的长度）
	 *  @param x 文字绘制的x
	 *  @param y 文字绘制的y
	 */
	private void drawStriked(float width, float x, float y){
		// 颜色属性需要和text color一致
		paint.setColor(font.getTextColor());
		// 根据不同的strike下对应的样式路径
		switch (font.getStriked()) {
		case Single:
			drawSingleStrike(width, x, y);
			break;
		case Double:
			drawDoubleStrike(width, x, y);
			break;
		case None:
			break;
		default:
			break;
		}
	}
	
	/**  绘制type为single时的strike
	 *  @param width 文字的宽度（也就是strike绘制的长度）
	 *  @param x 文字绘制的x
	 *  @param y 文字绘制的y
	 */
	private void drawSingleStrike(float width, float x, float y){
		// 基准线偏移(根据从x，y传入的点（也就是根据baseline计算出的baseLine点）绘制strike的偏移值)
		float strikeOffsetY = font.getTextSmallAscent() / 2;
		// 实际绘制strike的y位置
		float offsetY = y - strikeOffsetY;
		// 设置绘制strike的外观样式（宽度）
		setStrokeWidth();
		// 设置绘制strike的样式
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x, offsetY, x + width, offsetY, paint);
	}
	
	/**  绘制type为double时的strike
	 *  @param width 文字的宽度（也就是strike绘制的长度）
	 *  @param x 文字绘制的x
	 *  @param y 文字绘制的y
	 */
	private void drawDoubleStrike(float width, float x, float y){
		// 基线偏移值
		float strikeOffsetY = font.getTextSmallAscent()/2;
		// 设置绘制strike的外观样式（宽度）
		float strokeWidth = setStrokeWidth();
		// 设置绘制strike的样式
		paint.setStyle(Paint.Style.STROKE);
		// 计算第一条线的startY
		float offsetY1 = y - (strikeOffsetY + strokeWidth);
		canvas.drawLine(x, offsetY1, x + width, offsetY1, paint);
		// 计算第二条线的startY
		float offsetY2 = offsetY1 + strokeWidth * 2;
		canvas.drawLine(x, offsetY2, x + width, offsetY2, paint);
	}
	
	/**
	 *  绘制文字（全大写）
	 *  @param text 要绘制的文字
	 *  @param x 文字的x
	 *  @param y 文字的y
	 */
	private void drawTextCaps(CharSequence text, int start, int end, float x, float y) {

		float baseY = y;
		double baseline = font.getBaseline();
		// baseline大于0时，textTop规范化处理
		if (baseline > 0) {
			// A positive baseline (superscript) moves the text by the gap between the ascent and
			// the normal top, scaled by baseline. A negative baseline uses the descent side. The
			// result uses the same formula as DrawStrikeOnly, so the strike lines up.
			baseY += (font.getTextAscent() - font.getTextTopNormal()) * baseline;
		} else if(baseline < 0) {
			baseY += (font.getTextDescent() - font.getTextBottomNormal()) * baseline;
		}

		TextPaint tpaint = font.getTextPaint();
		String textTmo = text.toString().toUpperCase();

		if(font.getCaps() != SpanStyle.CapsType.All) {
			int index = start;
			float startX = x;
			// Sized to the whole range and reused for each run, since no run is longer than end -
			// start.
			float[] widths = new float[end - start];
			BooleanRef bUp = TypeRef.of(false);
			while (index < end) {
				// Splits the text into runs whose case matches the uppercased text. bUp tells
				// whether the current run was already uppercase.
				int i = font.sameCapsTo(textTmo, text, index, end, bUp);
				float wid = 0;
				if (bUp.value) {
					int len = i - index;
					tpaint.getTextWidths(textTmo, index, index + len, widths);
					for (int j = 0; j < len; j++) {
						wid += widths[j];
					}
					canvas.drawText(textTmo, index, i, startX, baseY, tpaint);
					startX += wid;

				} else {
					// 修改字体大小为原来的72%并且画文字
					float textSize = tpaint.getTextSize();
					// Lowercase letters are drawn as uppercase at 72% size to give small caps. The
					// size must be restored afterwards, because the TextPaint is shared with the
					// font.
					tpaint.setTextSize(textSize * 0.72f);
					int len = i - index;
					tpaint.getTextWidths(textTmo, index, index + len, widths);
					for (int j = 0; j < len; j++) {
						wid += widths[j];
					}
					canvas.drawText(textTmo, index, i, startX, baseY, tpaint);
					startX += wid;
					tpaint.setTextSize(textSize);
				}
				index = i;
			}
			// The strike covers the summed run widths, so it matches the mixed sizes.
			float drawWidth = startX - x;

			if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
				drawStriked(drawWidth, x, baseY);
			}
		} else {
			canvas.drawText(textTmo, start, end, x, baseY, tpaint);
			if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
				float drawWidth = font.getTextWidth(textTmo, start, end);
				drawStriked(drawWidth, x, baseY);
			}
		}
	}

	/** 设置画笔的外观样式（宽度）
	 * 
	 */
	private float setStrokeWidth() {
		// The stroke is one sixth of the descent, with a floor of 1 pixel. For example, a descent
		// of 12 gives 2, and a descent of 4 gives 0.67, which is raised to 1.
		float strokeWidth = (font.getTextDescent() / 2) / 3;
		if (strokeWidth < 1) {
			strokeWidth = 1;
		}
		paint.setStrokeWidth(strokeWidth);
		return strokeWidth;
	}

	/**
	 *  绘制strike（不带underline）
	 *  @param x 文字绘出的开始x
	 *  @param y 文字绘出的开始y
	 *  @param width 文字绘出的宽度
	 */
	public void DrawStrikeOnly(float x, float y, float width) {
		float baseY = y;
		double baseline = font.getBaseline();
		// baseline大于0时，textTop规范化处理
		if (baseline > 0) {
			baseY += (font.getTextAscent() - font.getTextTopNormal()) * baseline;
		} else if(baseline < 0) {
			baseY += (font.getTextDescent() - font.getTextBottomNormal()) * baseline;
		}

		if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
			drawStriked(width, x, baseY);
		}
	}

	/**
	 * @param text
	 *            要绘制的文字
	 * @param x
	 *            文字的x
	 * @param y
	 *            文字的y
	 */
	public void DrawText(CharSequence text, float x, float y) {
		if (text != null) {
			DrawText(text, 0, text.length(), x, y);
		}
	}

	/** 
	 * 　绘制文字
	 * @param text 要绘制的文字
	 * @param start 绘制文字开始的index
	 * @param end 绘制文字结束的index
	 * @param x 文字绘出的开始x
	 * @param y 文字绘出的开始y
	 */
	@Deprecated
	public void DrawText(CharSequence text, int start, int end,float x, float y) {
		drawText(text, start, end, x, y);
	}
	
	public void drawText(CharSequence text, int start, int end,float x, float y) {
		if (text != null) {
			// full caps 相关处理
			if(font.hasCaps()) {
				drawTextCaps(text, start, end, x, y);
				return;
			}

			float baseY = y;
			double baseline = font.getBaseline();
			// The baseline is a fraction of the text size. For example, size 20 and baseline 0.3
			// lift the text by 6 pixels, and a negative value lowers it.
			baseY -= font.getTextSize() * baseline;

			TextPaint tpaint = font.getTextPaint();
			canvas.drawText(text, start, end, x, baseY, tpaint);
			if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
				float width = font.getTextWidth(text, start, end);
				drawStriked(width, x, baseY);
			}
		}

	}

	/**
	 * @deprecated use {@link #setCanvas(Canvas)} instead.
	 */
	@Deprecated
	public void SetCanvas(Canvas canvas) {
		setCanvas(canvas);
	}
	
	/**
	 * Finds how much of text fits in widthLimit, preferring to break at the last word separator. A
	 * null or empty text gives spaceTaken 0 and textIn 0.
	 */
	public WordWrapResult WordWrap(String text, int widthLimit) {
		WordWrapResult result = new WordWrapResult();
		if (text == null) {
			return result;
		}
		int len = text.length();
		if (len > 0) {
			TextPaint tpaint = font.getTextPaint();
			int checkLen = 0;
			int lastWordPos = 0;
			// 获取当前给定字符串的宽
			float calCulWidth = 0;
			Rect bounds = new Rect();
			// 分析字符串拆分
			while (checkLen < len) {
				// 如果遇到英文单词分割字符，记录其前面字符宽度
				char currentChar = text.charAt(checkLen);
				// Width is measured from the start up to and including the current character. A
				// separator is recorded as a break point only once the text before it is known to
				// fit, which the previous step has already checked.
				if (TextUtils.isWordSeparator(currentChar)) {
					lastWordPos = checkLen;
				}
				tpaint.getTextBounds(
						text, 0, checkLen + 1, bounds);
				calCulWidth = bounds.width();
				// Written as a negated <= so that a NaN width also stops the scan.
				if (!(calCulWidth <= widthLimit)) {
					break;
				}
				checkLen++;
			}

			int textIn = 0;
			// 如果拆分字符超过text的length
			if (checkLen >= len) {
				// 拆分结束
				textIn = len;
			} else {
				// With no separator seen, the break falls where the scan stopped, since the
				// characters before it fit. For example, if the scan stops at checkLen 5, textIn is
				// 5. A single over-wide first character leaves textIn as 0.
				if (lastWordPos == 0) {
					// 没有分割符时，在停止检查的字符前断裂
					textIn = checkLen;
				} else {
					// 从lastWordPos为末端的断裂
					textIn = lastWordPos;
				}
			}
			// 根据最终的断裂点，再次计算
			tpaint.getTextBounds(text, 0, textIn, bounds);
			calCulWidth = bounds.width();
			result.spaceTaken = calCulWidth;
			result.textIn = textIn;
		}
		return result;
	}
}
