/*
 * Keeps text attributes (typeface, size, colour, bold/italic, caps, baseline shift, underline,
 * strike) and lazily pushes them into one TextPaint used for measuring. Setters only record real
 * changes as bits in mask. Every measuring call and getTextPaint runs initPainter, which applies
 * the flagged groups and clears mask. A nonzero baseline makes width and ascent measurements use
 * two-thirds size, while the "Normal" metrics and getTextHeight use full size. Caps modes measure
 * the upper-cased text, with small-caps runs of originally lower-case letters at 0.72 of the size,
 * and scratch width arrays are shared between calls.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Color;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle.CapsType;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle.StrikeThroughType;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle.UnderlineType;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.FloatRef;
import com.lanrobex.office.util.ref.TypeRef;

import com.google.common.base.Preconditions;


public class Font
{
	/**
	 * Length of the reusable scratch arrays; longer requests get a freshly allocated array
	 * instead.
	 */
	private static final int TEMP_ARRAY_SIZE = 256;
	
	public static final int 	AUTOCOLOR 		= 0;
	public static final int 	DEFAULT_SIZE 	= 11;
	public static final String	DEFAULT_TYPEFACE = "Times New Roman";

	/**
	 * Glyph measured by getTextSmallAscent to find the height of a lower-case letter above the
	 * baseline.
	 */
	private static final char[] ascentProbe = new char[]{'a'};

	private String typeface_;
	
	private int textColor;
	private float textSize;
	private boolean bold;
	private boolean italic;
	/**
	 * Bit set of attribute groups changed since the paint was last synchronised; the four *_MASK
	 * constants name the bits.
	 */
	private byte mask;
	private UnderlineType underline;
	private int underlineColor;
	private StrikeThroughType striked;

	private CapsType caps;

	/**
	 * Only whether this is zero matters here: nonzero switches width measurement to the reduced
	 * size.
	 */
	private double baseline;
	
	private TextPaint textPaint;
	/**
	 * Size actually set on textPaint, which can differ from textSize when shifted text is being
	 * measured.
	 */
	private float painterSize;

	private static final byte TYPEFACE_MASK = 1;
	private static final byte TEXT_STYLE_MASK = 2;
	private static final byte TEXT_SIZE_MASK = 4;
	private static final byte TEXT_COLOR_MASK = 8;
	
	private GraphicsContext gc;

	/**
	 * Cached ascent of the probe glyph; -1 means it must be recomputed and is set whenever the
	 * paint's face or size changes.
	 */
	private float _aAscent;

	private final float[] _tempFloatArray;
	private final float[] _tempFloatArray2;
	
	public Font(GraphicsContext gc)
	{
		this.gc = gc;
		typeface_ = DEFAULT_TYPEFACE;
		textColor = Color.BLACK;
		textSize = DEFAULT_SIZE;
		bold = false;
		italic = false;
		// All bits start set so the first initPainter applies every attribute to the new paint.
		mask = TEXT_STYLE_MASK | TYPEFACE_MASK | TEXT_COLOR_MASK | TEXT_SIZE_MASK;
		this.underline = UnderlineType.NONE;
		this.underlineColor = textColor;
		this.striked = StrikeThroughType.None;
		this.caps = CapsType.None;
		
		_tempFloatArray = new float[TEMP_ARRAY_SIZE];
		_tempFloatArray2 = new float[TEMP_ARRAY_SIZE];
		
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		initPainter();
	}

	private void initPainter()
	{
		// Nothing changed since the last sync, so repeated measurements make no paint calls.
		if (mask == 0)
			return;

		// setCaps also raises the style bit, so a caps change reloads the typeface here even
		// though caps itself is not applied to the paint.
		if (isTypefaceChanged() || isTextStyleChanged())
		{
			int style;
			if (bold)
			{
				if (italic)
					style = Typeface.BOLD_ITALIC;
				else 
					style = Typeface.BOLD;
			}
			else if (italic)
				style = Typeface.ITALIC;
			else style = Typeface.NORMAL;
			
			Typeface face = gc.loadTypeface(typeface_);
			textPaint.setTypeface(face);
			
            // simulate the styles the loaded typeface does not provide itself
            int fake = style & ~face.getStyle();
            if ((fake & Typeface.BOLD) == Typeface.BOLD) {
            	textPaint.setFakeBoldText(true);
            } else {
            	textPaint.setFakeBoldText(false);
            }
            if ((fake & Typeface.ITALIC) == Typeface.ITALIC) {
            	textPaint.setTextSkewX(-0.25f);
            } else {
            	textPaint.setTextSkewX(0f);
            }
			
			_aAscent = -1.0f;
		}
		
		if (isTextColorChanged())
		{
			textPaint.setColor(textColor);
		}
		
		if (isTextSizeChanged())
		{
			// This resets painterSize to full size; setBaselineType raises this bit so
			// initPainterForWidth can then re-shrink from a known state.
			textPaint.setTextSize(textSize);
			painterSize = textSize;
			_aAscent = -1.0f;
		}
		
		mask = 0;
	}
	
	public TextPaint getTextPaint()
	{
		initPainterForWidth();
		return textPaint;
	}

	/**
	 * Returns the end of the run starting at from in which every character has the same case state
	 * as the first, where "up" means the character equals its counterpart in uppercaseStr;
	 * startCase receives that state. Surrogate pairs (0xD800–0xDFFF) are compared two chars at a
	 * time so a pair is not split, unless the pair would cross end. uppercaseStr must index the
	 * same characters as s. Example: "abCD" from 0 gives up=false and stops at 2, where 'C'
	 * already matches.
	 */
	public int sameCapsTo(String uppercaseStr, final CharSequence s, int from, int end, BooleanRef startCase)
	{
		int capsStart = from;
		char c = s.charAt(capsStart);
		boolean up = false;
		
		if(c >= 0xD800 && c <= 0xDFFF && capsStart + 1 < end)
		{
			if(uppercaseStr.charAt(capsStart) == s.charAt(capsStart) && uppercaseStr.charAt(capsStart + 1) == s.charAt(capsStart + 1))
				up = true;
			capsStart++;
			capsStart++;
		}
		else
		{
			if(uppercaseStr.charAt(capsStart) == s.charAt(capsStart))
				up = true;
			capsStart++;
		}
		
		if(startCase != null)
			startCase.value = up;

		if(capsStart < end)
		{
			if(up)
			{
				while(capsStart < end)
				{
					c = s.charAt(capsStart);
					if(c >= 0xD800 && c <= 0xDFFF && capsStart + 1 < end)
					{
						if(uppercaseStr.charAt(capsStart) == s.charAt(capsStart) && uppercaseStr.charAt(capsStart + 1) == s.charAt(capsStart + 1))
						{
							capsStart++;
							capsStart++;
						}
						else
							break;
					}
					else
					{
						if(uppercaseStr.charAt(capsStart) == s.charAt(capsStart))
							capsStart++;
						else
							break;
					}
				}
			}
			else
			{
				// Characters without case equal their upper-case form, so digits, spaces and
				// punctuation end a lower-case run and start an "up" run.
				while(capsStart < end)
				{					
					c = s.charAt(capsStart);
					if(c >= 0xD800 && c <= 0xDFFF && capsStart + 1 < end)
					{
						if(uppercaseStr.charAt(capsStart) == s.charAt(capsStart) && uppercaseStr.charAt(capsStart + 1) == s.charAt(capsStart + 1))
							break;
						capsStart++;
						capsStart++;
					}
					else
					{
						if(uppercaseStr.charAt(capsStart) != s.charAt(capsStart))
							capsStart++;
						else
							break;
					}
				}				
			}
		}
		
		return capsStart;		
	}
	
	private void initPainterForWidth()
	{
		initPainter();
		if(baseline != 0)
		{
			// super- and subscript text is drawn at two thirds of the size
			float sz = textSize * 2 / 3f;
			if (painterSize != sz)
			{
				textPaint.setTextSize(sz);
				painterSize = sz;
				_aAscent = -1.0f;
			}
		}
	}
	
	/**
	 * Returns the paint to full size for shifted text so line metrics match unshifted text; the
	 * cached ascent is left as is.
	 */
	private void initPainterForHeight()
	{
		initPainter();
		if(baseline != 0)
		{
			if (painterSize != textSize)
			{
				textPaint.setTextSize(textSize);
				painterSize = textSize;
			}
		}
	}
	
	public float getTextTop()
	{
		initPainterForWidth();
		FontMetrics m = textPaint.getFontMetrics();
		// Android FontMetrics reports top and ascent as negative offsets above the baseline, so
		// the sign is flipped to give positive heights.
		return -m.top;
	}
	
	public float getTextAscent()
	{
		initPainterForWidth();
		FontMetrics m = textPaint.getFontMetrics();
		return -m.ascent;
	}
	
	public float getTextDescent()
	{
		initPainterForWidth();
		FontMetrics m = textPaint.getFontMetrics();
		return m.descent;
	}
	
	public float getTextBottom()
	{
		initPainterForWidth();
		FontMetrics m = textPaint.getFontMetrics();
		return m.bottom;
	}
	
	public float getTextTopNormal()
	{
		initPainterForHeight();
		FontMetrics m = textPaint.getFontMetrics();
		return -m.top;
	}
	
	public float getTextAscentNormal()
	{
		initPainterForHeight();
		FontMetrics m = textPaint.getFontMetrics();
		return -m.ascent;
	}
	
	public float getTextDescentNormal()
	{
		initPainterForHeight();
		FontMetrics m = textPaint.getFontMetrics();
		return m.descent;
	}
	
	public float getTextBottomNormal()
	{
		initPainterForHeight();
		FontMetrics m = textPaint.getFontMetrics();
		return m.bottom;
	}

	/**
	 * Fills widths[0..count) with the per-character advances of s[offset, offset+count), honouring
	 * the caps mode.
	 */
	private void initWidths(CharSequence s, final float[] widths, int offset, int count)
	{
		if(caps == CapsType.None)
			textPaint.getTextWidths(s, offset, offset + count, widths);
		else
		{
			getWidthsForCaps(s, widths, offset, count);
		}
	}
	
	private void getWidthsForCaps(CharSequence s, final float[] widths, int offset, int count)
	{
		// The whole string is upper-cased so that indices line up with s and sameCapsTo can
		// compare position by position.
		String uppercaseStr = s.toString().toUpperCase();
		
		if(caps == CapsType.All)
			textPaint.getTextWidths(uppercaseStr, offset, offset + count, widths);
		else
		{
			int capsStart = offset;
			int capsEnd = capsStart;
			// Uses the second scratch array because the caller's widths is usually the first one.
			float w2[] = getTempFloatArray2(count);
			
			int end = offset + count;
			BooleanRef bUp = TypeRef.of(false);
			
			while(capsStart < end)
			{
				capsEnd = sameCapsTo(uppercaseStr, s, capsStart, end, bUp);
				if(bUp.value)
				{
					textPaint.getTextWidths(uppercaseStr, capsStart, capsEnd, w2);
					for(int k = 0; k < capsEnd - capsStart; k++)
					{
						// widths is indexed from offset, w2 from capsStart.
						widths[k + capsStart - offset] = w2[k];
					}
					capsStart = capsEnd;
				}
				else
				{
					// The size is shrunk only for this run and restored afterwards, e.g. 20
					// becomes 14.4 and then 20 again.
					float oldSize = textPaint.getTextSize();
					
					// originally lower-case runs are drawn as smaller capitals
					textPaint.setTextSize(oldSize * 0.72f);
					textPaint.getTextWidths(uppercaseStr, capsStart, capsEnd, w2);
					for(int k = 0; k < capsEnd - capsStart; k++)
					{
						widths[k + capsStart - offset] = w2[k];
					}
					textPaint.setTextSize(oldSize);
					
					capsStart = capsEnd;
				}				
			}
		}
	}
	
	private float getTextWidthCaps(CharSequence chars, int from, int to)
	{
		String s = chars.subSequence(from, to).toString();
		return getTextWidthCaps(s);
	}
	
	/**
	 * All caps gives the ink-bounds width of the upper-cased text, while small caps sums per-run
	 * advances, shrinking lower-case runs the same way as getWidthsForCaps.
	 */
	private float getTextWidthCaps(String str)
	{
		initPainterForWidth();
		Rect dd = new Rect();
		int end = str.length();
		float w = 0;
		
		String uppercaseStr = str.toString();
		uppercaseStr = uppercaseStr.toUpperCase();
		
		if(caps == CapsType.All)
		{
			textPaint.getTextBounds(uppercaseStr, 0, end, dd);
			w = dd.width();
		}
		else
		{
			int capsStart = 0;
			int capsEnd = capsStart;
			BooleanRef bUp = TypeRef.of(false);
			float w2[] = getTempFloatArray2(end);
			
			while(capsStart < end)
			{
				capsEnd = sameCapsTo(uppercaseStr, str, capsStart, end, bUp);
				if(bUp.value)
				{
					textPaint.getTextBounds(uppercaseStr, capsStart, capsEnd, dd);
					
					textPaint.getTextWidths(uppercaseStr, capsStart, capsEnd, w2);
					for(int k = 0; k < capsEnd - capsStart; k++)
						w += w2[k];

					capsStart = capsEnd;
				}
				else
				{
					float oldSize = textPaint.getTextSize();
					
					textPaint.setTextSize(oldSize * 0.72f);
					
					textPaint.getTextWidths(uppercaseStr, capsStart, capsEnd, w2);
					for(int k = 0; k < capsEnd - capsStart; k++)
						w += w2[k];

					textPaint.setTextSize(oldSize);
					
					capsStart = capsEnd;
				}				
			}
		}

		return w;
	}

	private final float[] getTempFloatArray(int size)
	{
		// Returns the shared array when it is large enough, so its contents are only valid until
		// the next measuring call.
		return size > _tempFloatArray.length ? new float[size] : _tempFloatArray;
	}

	private final float[] getTempFloatArray2(int size)
	{
		return size > _tempFloatArray2.length ? new float[size] : _tempFloatArray2;
	}

	public float getCharWidth(CharSequence text, int index)
	{
		if(text != null)
		{
			initPainterForWidth();
			// Throws IllegalStateException when index is past the end of text.
			Preconditions.checkState(index < text.length());
			float widths[] = getTempFloatArray(1);
			initWidths(text, widths, index, 1);
			
			return widths[0];
		}
		return 0;
	}
	
	/**
	 * Counts leading characters whose cumulative advance stays within width, always measuring from
	 * index 0. widthTaken receives the width of the counted characters. Example: widths 5, 6, 7
	 * with width 12 give sums 5, 11, then 18 > 12, so the result is 2 and widthTaken is 11. A null
	 * text returns 0 and leaves widthTaken untouched.
	 */
	public int getCharsInWidth(CharSequence text, int width, FloatRef widthTaken)
	{
		int symCount = 0;
		
		if(text != null)
		{
			initPainterForWidth();
			int end = text.length();
			float widths[] = getTempFloatArray(end);
			initWidths(text, widths, 0, end);

			float d = 0f;

			for(symCount = 0; symCount < end; symCount++)
			{			
				d += widths[symCount];
				
				if(d > width)
					break;
			}
	
			if(widthTaken != null)
			{
				if(symCount != end)
					widthTaken.value = d - widths[symCount];
				else
					widthTaken.value = d;
			}
		}
		
		return symCount;
	}
	
	/**
	 * A quarter of the current descent, e.g. descent 4 px gives 1 px; with a nonzero baseline this
	 * uses the reduced size.
	 */
	public float getLineWidth() 
	{
		return getTextDescent() / 4.0f;
	}
	
	/**
	 * Sums advances, unlike getTextWidth, which measures the ink bounds of drawn pixels.
	 */
	public float getTextAdvance(CharSequence sequence) 
	{
		float result = 0.f;
		if(sequence != null)
		{
			initPainterForWidth();
			int end = sequence.length();
			float widths[] = getTempFloatArray(end);
			initWidths(sequence, widths, 0, end);
			for(int i = 0; i < end; ++i)
			{
				result += widths[i];
			}
		}
		return result;	
	}
	
	public float getTextAdvance(CharSequence spanText, int start, int end) 
	{
		float result = 0.f;
		if(spanText != null)
		{
			initPainterForWidth();
			int cnt = end - start;
			// cnt must be non-negative; end before start makes the array request fail.
			float widths[] = getTempFloatArray(cnt);
			initWidths(spanText, widths, start, cnt);
			for(int i = 0; i < cnt; ++i)
			{
				result += widths[i];
			}
		}
		return result;	
	}
	
	public float getTextHeight()
	{
		initPainterForHeight();
		// Font spacing at full size, so shifted text keeps the same line height as normal text.
		float lineHeight = textPaint.getFontSpacing();
		return lineHeight;
	}
	
	/**
	 * Height of the lower-case probe glyph above the baseline, cached in _aAscent until the face
	 * or size changes.
	 */
	public float getTextSmallAscent() 
	{
		initPainterForWidth();
		float aAscent = _aAscent;
		if(aAscent < 0)
		{
        	Rect r = new Rect();
			textPaint.getTextBounds(ascentProbe, 0, 1, r);
			aAscent = -r.top;

			if(-r.top > 0)
			{
 				_aAscent = aAscent;
			}
			else
		    {
				// fall back to an estimate from the font ascent
				FontMetrics m = textPaint.getFontMetrics();
				// Used when the probe glyph has no ink above the baseline; e.g. font ascent -20
				// gives 11.4.
				aAscent = (m.ascent * -0.57f);
				_aAscent = aAscent;
		    }  
		}
		
		return aAscent;
	}
	
	/**
	 * Without caps this is the width of the ink bounding box of the substring, not its advance, so
	 * side bearings are excluded.
	 */
	public float getTextWidth(CharSequence chars, int from, int to)
	{
		float w = 0;
	    if(chars != null)
	    {
	    	if(caps == CapsType.None)
	    	{
				initPainterForWidth();
				Rect dd = new Rect();
				String s = chars.subSequence(from, to).toString();
				textPaint.getTextBounds(s, 0, to - from, dd);
				w = dd.width();
	    	}
	    	else
	    		w = getTextWidthCaps(chars, from, to);
	    }
	    
	    return w;
	}
	
	public float getTextWidth(String str)
	{
		float w = 0;
	    if(str != null)
	    {
	    	if(caps == CapsType.None)
	    	{
				initPainterForWidth();
				Rect dd = new Rect();
				int end = str.length();
				textPaint.getTextBounds(str, 0, end, dd);
				w = dd.width();
	    	}
	    	else
	    		w = getTextWidthCaps(str);
	    }
	    
	    return w;
	}
	
	public void setTypeface(String typeface)
	{
		if (typeface == null)
			typeface = DEFAULT_TYPEFACE;
		
		// compareTo is case-sensitive, and a null name has already become the default, so only a
		// real change sets the bit.
		if(typeface_.compareTo(typeface) != 0)
		{		
			mask |= TYPEFACE_MASK;
			this.typeface_ = typeface;
		}
	}

	public String getTypeface()
	{
		return typeface_ == null ? DEFAULT_TYPEFACE : typeface_;
	}

	public int getTextColor() 
	{
		return textColor;
	}

	public void setTextColor(int textColor) 
	{
		if(this.textColor != textColor)
		{
			mask |= TEXT_COLOR_MASK;
			this.textColor = textColor;
		}
	}

	public void setTextSize(float textSize) 
	{
		if(this.textSize != textSize)
		{
			mask |= TEXT_SIZE_MASK;
			this.textSize = textSize;
		}
	}
	
	public float getTextSize()
	{
		return this.textSize;
	}

	public void setBold(boolean bold) 
	{
		if(this.bold != bold)
		{
			mask |= TEXT_STYLE_MASK;
			this.bold = bold;
		}
	}

	public boolean isBold() 
	{
		return bold;
	}

	public void setItalic(boolean italic) 
	{
		if(this.italic != italic)
		{
			mask |= TEXT_STYLE_MASK;
			this.italic = italic;
		}
	}

	public boolean isItalic() 
	{
		return italic;
	}
	
	public void setCaps(CapsType caps)
	{
		if(this.caps != caps)
		{
			// Caps only affects measurement, but sharing the style bit forces the face to be
			// reapplied on the next sync.
			mask |= TEXT_STYLE_MASK;
			this.caps = caps;
		}
	}
	
	public CapsType getCaps()
	{
		return this.caps;
	}
	
	public boolean hasCaps()
	{
		return this.caps != CapsType.None;
	}
	

	public void setBaselineType(double baseline) 
	{
		if(this.baseline != baseline)
		{
			// Raising the size bit makes initPainter reset the paint to full size before the width
			// or height variant adjusts it.
			mask |= TEXT_SIZE_MASK;
			this.baseline = baseline;
		}
	}
	
	public double getBaseline()
	{
		return this.baseline;
	}
	
	private boolean isTypefaceChanged()
	{
		return (mask & TYPEFACE_MASK) == TYPEFACE_MASK;
	}
	
	private boolean isTextStyleChanged()
	{
		return (mask & TEXT_STYLE_MASK) == TEXT_STYLE_MASK;
	}
	
	private boolean isTextSizeChanged()
	{
		return (mask & TEXT_SIZE_MASK) == TEXT_SIZE_MASK;
	}
	
	private boolean isTextColorChanged()
	{
		return (mask & TEXT_COLOR_MASK) == TEXT_COLOR_MASK;
	}

	/**
	 * Underline, its colour and strike-through do not touch the paint or mask; they are only
	 * stored for callers to read.
	 */
	public void setUnderline(UnderlineType underlineType) {
		this.underline = underlineType;
	}

	public UnderlineType getUnderline() {
		return this.underline;
	}

	public void setUnderlineColor(int clr)
	{
		this.underlineColor = clr;
	}
	
	public int getUnderlineColor()
	{
		return this.underlineColor;
	}

	public void setStriked(StrikeThroughType striked) {
		this.striked = striked;
	}

	public StrikeThroughType getStriked(){
		return this.striked;
	}
	
}
