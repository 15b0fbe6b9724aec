package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Rect;
import android.text.TextUtils;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFloatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.GroupGeometryDrawable;
import com.lanrobex.office.word.rendering.IGroupScaleProvider;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MeasuredText {

	public static final String GeometryChar = "\uE008";
	public static final String ImageChar = "\uE005";
	public static final char CHAR_SPACE = '\u0020';
	public static final char CHAR_TAB = '\u0009';
	public static final char CHAR_SLASH = '/';
	public static final char CHAR_PARA_END = '\n';
	public static final char CHAR_WEB_BREAK = '\uE002';

	private static final int TAB_INCREMENT = 30;
	private static final String SUPPLEMENTARY_WORD_SEPERATORS = "!%),.:;<>?]}\u00a2\u00a8\u00b0\u00b7\u02c7\u02c9+-\u2015\u2016\u2019\u201d\u2026\u2030\u2032\u2033\u203a\u3000\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u301e\ufe36\ufe3a\ufe3e\ufe40\ufe44\ufe5a\ufe5c\ufe5e\uff01\uff02"
			+ "\uff05\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0$([{\u00a3\u00a5\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\ufe5d\uff04\uff08\uff0e\uff3b\uff5b\uffe1\uffe5";

	private static final char CHAR_FIRST_CJK = 0x2e80;

	char[] mChars;

	float[] mWidths;

	boolean[] mLineBreaks;

	boolean[] mWhiteSymbols;

	Span[] mSpans;

	TextMetrics[] mTMs;

	public char[] chars() {
		return mChars;
	}

	public float[] widths() {
		return mWidths;
	}

	public boolean[] lnbreaks() {
		return mLineBreaks;
	}

	public boolean[] whites() {
		return mWhiteSymbols;
	}

	public Span[] spans() {
		return mSpans;
	}

	public TextMetrics[] tms() {
		return mTMs;
	}

	public List<Floatable> floatables() {
		return floatables;
	}

	private WordLayout wordLayout;

	public static float nextDefaultTabStop(float position) {
		return (int) ((position + TAB_INCREMENT) / TAB_INCREMENT) * TAB_INCREMENT;
	}

	int mLen;

	private final TextPaint mWorkPaint = new com.lanrobex.office.word.rendering.TextPaint();
	int mParaStart;
	List<Floatable> floatables = new ArrayList<Floatable>();

	public void setPara(WordDoc wordDoc, WordImageLoader imgLoader, int start, int end) {
		mParaStart = start;
		mLen = end - start;
		mChars = new char[mLen];
		mLineBreaks = new boolean[mLen];
		mWhiteSymbols = new boolean[mLen];
		mWidths = new float[mLen];
		mTMs = new TextMetrics[mLen];
		mSpans = new Span[mLen];
		floatables.clear();
		final CharSequence s = wordDoc.getText(start, end);
		if ("".equals(s.toString()) || s == null) {
			return;
		}
		TextUtils.getChars(s, 0, mLen, mChars, 0);

		final float[] widths = new float[mLen];
		Span span;
		int p = start;
		TextMetrics tm;
		while (p < end) {
			span = mSpans[p - start];
			if (span == null) {
				span = wordDoc.getSpan(p);
				mSpans[p - start] = span;
			}

			final int nextSpanStart = Math.min(span.end(), end);
			span.stylePaint(wordDoc, mWorkPaint);
			tm = TextMetrics.fromPaint(mWorkPaint);
			// 设定基本的widths值
			final int index = p - mParaStart;
			mWorkPaint.getTextWidths(mChars, index, nextSpanStart - p, widths);
			System.arraycopy(widths, 0, mWidths, index, nextSpanStart - p);

			for (int q = p; q < nextSpanStart; q++) {

				final int mCharIndex = q - start;
				final char c = mChars[mCharIndex];
				mWhiteSymbols[mCharIndex] = isSpaceOrTab(q) || c == '\n' || span.specialWhiteSymbol();
				mLineBreaks[mCharIndex] = isLineBreak(q, end) || span.specialLineEndSymbol()
						|| span.specialWhiteSymbol() || span.specialNonWhiteSymbol() || span.image() || span.isShape();
				mSpans[mCharIndex] = span;
				mTMs[mCharIndex] = tm;
				if (c == CHAR_PARA_END || span.specialLineEndSymbol()) {
					mWidths[mCharIndex] = 0;
				} else if (c == CHAR_TAB) {
					mWidths[mCharIndex] = nextDefaultTabStop(0);
				} else if (span.specialWhiteSymbol() || span.specialNonWhiteSymbol()) {
					final String repls = span.specialSymbolReplaceText();
					final float replsW = mWorkPaint.measureText(repls, 0, repls.length());
					mWidths[mCharIndex] = replsW;
				} else if (span.image()) {
					// 对于图片的处理。
					DUtils.m(this, "span.image()");
					if (!span.imageSizeValid()) {
						int imageId = span.imageId();
						ImageSource source = wordDoc.getImageSource(imageId);
						Rect outBounds = new Rect();
						imgLoader.getImageSize(source, outBounds);

						int imageWidth = outBounds.width();
						int imageHeight = outBounds.height();
						span.setImageSize(imageWidth, imageHeight);
					}

					int imageWidth = span.imageWidth();
					imageWidth = Math.max(1, imageWidth);
					int imageHeight = span.imageHeight();
					imageHeight = Math.max(1, imageHeight);
					if (wordLayout != null) {
						int maxWidth = wordLayout.width();

						if (imageWidth > maxWidth) {
							double scale = ((double) maxWidth) / ((double) imageWidth);
							imageWidth = maxWidth;
							imageHeight = (int) (imageHeight * scale);
						}
					}
					mTMs[mCharIndex] = TextMetrics.fromImage(imageHeight);
					mWidths[mCharIndex] = imageWidth;
				} else if (span.allCaps() || span.smallCaps()) {
					mChars[mCharIndex] = Character.toUpperCase(c);
					// 修改成大写之后的宽度
					mWidths[mCharIndex] = mWorkPaint.measureText(mChars, mCharIndex, 1);
				}

				else if (span.isShape()) {
					// 对于shape的处理。
					DUtils.m(this, "span.isShape()");
					Shape shape = wordDoc.getShape(span.getShapeId());
					Rectangle rect = shape.ShapeBounds();
					ShapeAroundType around = shape.getShapeTransform().getAroundType().getValue();
					switch (around) {
					case FloatOverText:
					case LineInTextBelow:
						mTMs[mCharIndex] = TextMetrics.fromGeometry(0);
						mWidths[mCharIndex] = 0;
						break;
					case Inline:
						mTMs[mCharIndex] = TextMetrics.fromGeometry(rect.height);
						mWidths[mCharIndex] = rect.width;
						break;
					case Square:
					case Tight:
					case Through:
						mTMs[mCharIndex] = TextMetrics.fromGeometry(0);
						mWidths[mCharIndex] = 0;
						break;
					case TopAndBottom:
						mTMs[mCharIndex] = TextMetrics.fromGeometry(rect.height);
						if (wordLayout != null) {
							mWidths[mCharIndex] = wordLayout.width();
						} else {
							mWidths[mCharIndex] = rect.width;
						}
						break;
					default:
						mTMs[mCharIndex] = TextMetrics.fromGeometry(0);
						mWidths[mCharIndex] = 0;
						break;
					}

					if (around != ShapeAroundType.UnKnown) {
						IGroupScaleProvider gsp = AbstractGeometryDrawable.createScaleProvider();
						AbstractGeometryDrawable geometry = null;
						if (shape.isSingleShape()) {
							geometry = new SingleGeometryDrawable(span.getShapeId(), shape, wordDoc.wordDocument(),
									imgLoader, gsp, false);
						} else if (shape.isGroupShape()) {
							geometry = new GroupGeometryDrawable(span.getShapeId(), shape, wordDoc.wordDocument(),
									imgLoader, gsp, false);
						}
						geometry.setParentWordLayout(wordLayout);
						Floatable flo = new ShapeFloatable(span, geometry);
						floatables.add(flo);
					}
				} else if (span.revision()) {
					// 如果是修订文档，根据样式处理。
					switch (WordContext.getInstance().mRevisingStyle) {
					case OriginalStat:
						span.delete(false);
						break;

					case FinalStat:
						mTMs[mCharIndex] = TextMetrics.make(0);
						mWidths[mCharIndex] = 0.0f;
						break;
					}
				}
			}
			p = nextSpanStart;
		}
	}

	private boolean isSpaceOrTab(int cp) {
		final char c = mChars[cp - mParaStart];
		return c == CHAR_SPACE || c == CHAR_TAB;
	}

	private boolean isLineBreak(int cp, int end) {
		final char tChar = mChars[cp - mParaStart];
		if (tChar < CHAR_FIRST_CJK) {
			switch (tChar) {
			case CHAR_SLASH:
				// 斜杠分行特殊处理
				final boolean nextIsDigit = cp + 1 < end && Character.isDigit(mChars[cp + 1 - mParaStart]);
				return !nextIsDigit || mChars[cp + 1 - mParaStart] >= CHAR_FIRST_CJK;
			case CHAR_PARA_END:
			case CHAR_SPACE:
			case CHAR_TAB:
				return true;
			default:
				return cp + 1 < end && mChars[cp + 1 - mParaStart] >= CHAR_FIRST_CJK;
			}
		}

		final boolean nextIsWdForRuss = cp + 1 < end && mChars[cp + 1 - mParaStart] < CHAR_FIRST_CJK;

		if (nextIsWdForRuss) {
			final char nextChar = mChars[cp + 1 - mParaStart];
			if (Character.isLetterOrDigit(nextChar)) {
				return true;
			}
		}

		return isIdeographic(tChar, true) && cp + 1 < end
				&& isIdeographic(mChars[cp + 1 - mParaStart], false);
	}

	/**
	 * Returns true if the given character is an ideographic cjk character.
	 * 
	 * @param includeNonStarters
	 *            whether small kana and other non-starters count as ideographic
	 */
	public static final boolean isIdeographic(char c, boolean includeNonStarters) {
		if (c >= 0x2e80 && c <= 0x2fff) {
			// CJK radicals supplement, kangxi radicals, ideographic
			// description characters
			return true;
		}

		if (c == 0x3000) {
			// Ideographic space
			return true;
		}

		if (c >= 0x3040 && c <= 0x309f) {
			// hiragana

			if (includeNonStarters) {
				return true;
			}

			switch (c) {
			case 0x3041:
			case 0x3043:
			case 0x3045:
			case 0x3047:
			case 0x3049:
			case 0x3063:
			case 0x3083:
			case 0x3085:
			case 0x3087:
			case 0x308e:
			case 0x3095:
			case 0x3096:

			case 0x309b:
			case 0x309c:
			case 0x309d:
			case 0x309e:
				return false;
			}
			return true;
		}

		if (c >= 0x30a0 && c <= 0x30ff) {
			// katakana

			if (includeNonStarters) {
				return true;
			}

			switch (c) {
			case 0x30a0:

			case 0x30a1:
			case 0x30a3:
			case 0x30a5:
			case 0x30a7:
			case 0x30a9:
			case 0x30c3:
			case 0x30e3:
			case 0x30e5:
			case 0x30e7:
			case 0x30ee:
			case 0x30f5:
			case 0x30f6:

			case 0x30fb:
			case 0x30fc:
			case 0x30fd:
			case 0x30fe:
				return false;
			}
			return true;
		}

		if (c >= 0x3400 && c <= 0x4db5) {
			// ideographic
			// supplement
			return true;
		}

		if (c >= 0x4e00 && c <= 0x9fbb) {
			// Main CJK unified ideographics
			return true;
		}
		if (c >= 0xf900 && c <= 0xfad9) {
			// CJK compatibility ideographics
			return true;
		}

		if (c >= 0xa000 && c <= 0xa48f) {
			// yi syllables
			return true;
		}
		if (c >= 0xa490 && c <= 0xa4cf) {
			// yi radicals
			return true;
		}

		if (c >= 0xfe62 && c <= 0xfe66) {
			// small form variants
			return true;
		}

		if (c >= 0xff10 && c <= 0xff19) {
			// fullwidth digits
			return true;
		}

		return false;
	}

	public boolean isSupplementaryWordSeperator(int cp) {
		return mLineBreaks[cp - mParaStart]
				|| SUPPLEMENTARY_WORD_SEPERATORS.indexOf(mChars[cp - mParaStart]) != -1;
	}

	@SuppressWarnings("unused")
	public void set(WordLayout wordLayout) {
		this.wordLayout = wordLayout;
	}

	/**
	 * 测量Span的文本度量
	 */
	@SuppressWarnings("unused")
	public static TextMetrics mesureSpan(WordDoc wordDoc, Span span) {
		TextPaint paint = new TextPaint();
		span.stylePaint(wordDoc, paint);
		return TextMetrics.fromPaint(paint);
	}

	public void reset() {
		floatables.clear();
	}
}
