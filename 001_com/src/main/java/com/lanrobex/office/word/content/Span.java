/*
 * Holds a character range [mStart, mEnd) together with its run formatting: font, size, colors,
 * caps, super- and subscript, revision marks, image data and special-symbol flags. Sizes are
 * stored in raw document units and converted to pixels through UnitUtils when read. stylePaint
 * pushes the formatting onto a TextPaint and caches typefaces by font name in a static map shared
 * by all spans. Equality compares only the concrete class and the range.
 */
package com.lanrobex.office.word.content;

import android.graphics.Color;
import android.graphics.Typeface;

import com.lanrobex.office.env.TypefaceManager;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.rendering.TextPaint;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 
 * <p>
 * Text span, which holds a set of 'CHP'.
 * </p>
 *
 */
public class Span extends CPRange {
	/**
	 * The range is half-open: start is included and end is excluded, as toString prints it.
	 */
	protected int mStart;
	protected int mEnd;
	protected boolean mImage = false;

	protected boolean mSuperscript;
	protected boolean mSubscript;
	protected boolean mComment;
	protected boolean mShadow;
	protected boolean mEmboss;
	protected boolean mEngrave;
	protected boolean mOutline;
	protected boolean mAllCaps;
	protected boolean mFormatRevision;
	protected boolean mSmallCaps;
	protected boolean mBold;
	protected boolean mItalic;
	protected int mStrikeThrough;
	protected int mUnderlineType;
	protected int mUnderlineColor;
	
	protected int mTextColor;

	protected boolean mInsert;
	
	protected boolean mDelete;

	protected int mImageId;
	protected int mRawTextSize;
	/**
	 * The value -1 marks a size that is not known, and imageSizeValid requires both dimensions to
	 * differ from it.
	 */
	protected int mImageRawWidth = -1;
	protected int mImageRawHeight = -1;
	protected int mBackColor;
	protected int mFontId;

	protected boolean mAutoLineBreakSymbol = false;
	protected boolean mColumnBreakSymbol = false;
	protected boolean mPageBreakSymbol = false;
	protected boolean mFootnoteSymbol = false;
	protected boolean mEndnoteSymbol = false;
	protected boolean mOtherWhiteSymbol = false;
	/**
	 * The replacement text starts as a single space, the same as the default constant.
	 */
	protected String mWhiteSymbolReplaceText = " ";

	static final String WHITE_SYMBOL_REPLACE_TEXT_OTHER = " ";
	static final String WHITE_SYMBOL_REPLACE_TEXT_PAGE_BREAK = " ";
	static final String WHITE_SYMBOL_REPLACE_TEXT_FOOT_NOTE = "[*]";
	static final String WHITE_SYMBOL_REPLACE_TEXT_END_NOTE = "[*]";
	static final String WHITE_SYMBOL_REPLACE_TEXT_DEFAULT = " ";

	protected boolean isShape;
	protected int shapeId;
	/**
	 * This ARGB background replaces the span's own background whenever the span is marked as a
	 * comment.
	 */
	private static final int COMMENT_BACK_COLOR = 0xFFFFE4E4;

	protected Span() {
	}

	public boolean image() {
		return mImage;
	}

	public boolean imageSizeValid() {
		return mImageRawWidth != -1 && mImageRawHeight != -1;
	}

	public int imageWidth() {
		return UnitUtils.imageSizeToPixels(mImageRawWidth);
	}

	public int imageHeight() {
		return UnitUtils.imageSizeToPixels(mImageRawHeight);
	}

	public int imageId() {
		return mImageId;
	}

	/**
	 * set image width, and height.
	 *
	 * @param imgWidth  unit:pixel.
	 * @param imgHeight unit:pixel.
	 */
	public void setImageSize(int imgWidth, int imgHeight) {
		// The sizes are stored in raw image units; imageWidth and imageHeight convert them back to
		// pixels.
		this.mImageRawWidth = UnitUtils.pixelsToimageSize(imgWidth);
		this.mImageRawHeight = UnitUtils.pixelsToimageSize(imgHeight);
	}

	public boolean specialLineEndSymbol() {
		return mAutoLineBreakSymbol || mColumnBreakSymbol;
	}

	public boolean specialWhiteSymbol() {
		return mPageBreakSymbol || mOtherWhiteSymbol;
	}

	public boolean specialNonWhiteSymbol() {
		return mFootnoteSymbol || mEndnoteSymbol;
	}

	public String specialSymbolReplaceText() {
		return mWhiteSymbolReplaceText;
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	@Override
	public void offset(int x) {
		// Both ends shift by the same amount, so the length of the span is kept.
		mStart += x;
		mEnd += x;
	}

	public int fontId() {
		return mFontId;
	}

	public int rawTextSize() {
		return mRawTextSize;
	}

	/**
	 * @return result unit: pixel.
	 */
	public float textSize() {
		// Superscript takes priority over subscript, which takes priority over small caps. The
		// compound assignment narrows the product back to int, so the result truncates: 20 px
		// superscript gives 12, and 21 px gives 12 because 12.6 is truncated.
		int result = UnitUtils.textSizeToPixels(mRawTextSize);
		if (superscript()) {
			result *= 0.6f;
		} else if (subscript()) {
			result *= 0.62f;
		} else if (smallCaps()) {
			result *= 0.75f;
		}
		return result;
	}

	public float superscriptRaise() {
		// The raise is taken from the already-reduced size, so 20 px superscript text (12 px after
		// scaling) is raised by 5.28 px.
		return textSize() * 0.44f;
	}

	public float subscriptDrop() {
		return textSize() * 0.16f;
	}

	public boolean superscript() {
		return mSuperscript;
	}

	public boolean subscript() {
		return mSubscript;
	}

	public boolean comment() {
		return mComment;
	}

	public boolean shadow() {
		return mShadow;
	}

	public boolean emboss() {
		return mEmboss;
	}

	public boolean engrave() {
		return mEngrave;
	}

	public boolean outline() {
		return mOutline;
	}

	public boolean allCaps() {
		return mAllCaps;
	}

	public boolean formatRevision() {
		return mFormatRevision;
	}

	public boolean smallCaps() {
		return mSmallCaps;
	}

	public int rawTextColor() {
		return mTextColor;
	}

	public int textColor() {
		// Inserted or deleted text is drawn red regardless of its stored color.
		return mInsert || mDelete ? Color.RED : mTextColor;
	}

	public int rawBackColor() {
		return mBackColor;
	}

	public int backColor() {
		// A comment span overrides its own background color.
		return mComment ? COMMENT_BACK_COLOR : mBackColor;
	}

	public boolean bold() {
		return mBold;
	}

	public boolean italic() {
		return mItalic;
	}

	public boolean underline() {
		return mUnderlineType > 0;
	}

	public int underlineType() {
		return mUnderlineType;
	}

	public int underlineColor() {
		return mUnderlineColor;
	}

	public int rawStrikethrough() {
		return mStrikeThrough;
	}

	public boolean strikethrough() {
		// Deleted text is always struck through, and it also counts as a single strike in
		// singleStrikeThough.
		return mStrikeThrough > 0 || mDelete;
	}

	public boolean singleStrikeThough() {
		return mStrikeThrough == 1 || mDelete;
	}
	
	public void stylePaint(WordDoc wordDoc, TextPaint textPaint) {
		// A SoftReference can be cleared by the garbage collector, leaving typeface null. In that
		// case the typeface is created again and re-cached. The check and the put are separate
		// steps, so two threads may both create one, and the last put wins.
		String fontName = wordDoc.getFontName(mFontId);

		Typeface typeface = null;
		SoftReference<Typeface> ref = sTypefaceCache.get(fontName);
		if (ref != null) {
			typeface = ref.get();
		}
		
		if (typeface == null) {
			typeface = TypefaceManager.create(fontName, Typeface.NORMAL);
			sTypefaceCache.put(fontName, new SoftReference<Typeface>(typeface));
		}
		textPaint.setTypeface(typeface);
		
		// When the size is scaled by super, sub or small caps, the unscaled raw size is also
		// handed to the paint.
		textPaint.useOriginalSize = mSuperscript || mSubscript || mSmallCaps;
		if (textPaint.useOriginalSize) {
			textPaint.rawTextSize = this.mRawTextSize;
		}
		textPaint.setTextSize(textSize());
		// A global color on the paint overrides the span's own color, including the red used for
		// revisions.
		textPaint.setColor(textPaint.useGlobalColor ? textPaint.globalTextColor : textColor());
		textPaint.setFakeBoldText(bold());
		// Italic is simulated by a horizontal skew of -0.25 rather than an italic typeface.
		textPaint.setTextSkewX(italic() ? -0.25f : 0);
	}

	private static final ConcurrentMap<String, SoftReference<Typeface>> sTypefaceCache = new ConcurrentHashMap<String, SoftReference<Typeface>>();


	@Override
	public String toString() {
		String format = String.format(this.getClass().getSimpleName() + "[%d, %d)", mStart, mEnd);
		return format;
	}

	public boolean isShape() {
		return isShape;
	}

	public int getShapeId() {
		return shapeId;
	}

	public boolean revision() {
		// Only the delete flag counts as a revision here; an insert does not.
		return mDelete;
	}
	
	public void delete(boolean delete) {
		this.mDelete = delete;
	}

	@Override
	public boolean equals(Object obj) {
		// Formatting is ignored: two spans of the same class with the same start and end are
		// equal.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Span other = (Span) obj;
		if (mEnd != other.mEnd) {
			return false;
		}
		if (mStart != other.mStart) {
			return false;
		}
		return true;
	}
	
}
