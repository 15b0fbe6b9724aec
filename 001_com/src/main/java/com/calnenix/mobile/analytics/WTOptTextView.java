/*
 * Lets a text view take its text, colors, font, alignment and styled ranges from merged
 * optimization factors looked up by a wtIdentifier. Each constructor that takes attributes reads
 * the identifier from XML, snapshots the view's current style, then calls applyTest, and registers
 * page-view info with the store when a factor was found. applyTest sets plain properties directly
 * and builds a SpannableString, which baseAttributesString and fontString decorate before it
 * becomes the view's text. When no factor merges, the snapshot is restored. The nested span class
 * carries a Typeface into a span so that ranged text can use a chosen font.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WTOptTextView extends TextView implements WTIOptimizeUIView {
	
	/**
	 * Merged result of the factors for wtIdentifier; it is null when none merge, which also skips
	 * page-view registration in the constructors.
	 */
	private WTOptMultivariateFactor wtFactor;
	private String wtIdentifier;
	/**
	 * Style snapshot taken by getDefaultStyleAttributes before any factor is applied, and written
	 * back by setDefaultStyleAttributes.
	 */
	private Drawable originalDrawable;
	private int originalGravity;
	private CharSequence originalText;
	private int originalTextColor;
	private float originalTextSize;
	private Typeface originalTypeface;
	/**
	 * Set by applyTest from whether the database holds any conversions for the identifier, whether
	 * or not a factor was found.
	 */
	private boolean hasConversions = false;
	/**
	 * Built in applyTest from the factor text; the span helpers need it non-null, and it is set on
	 * the view only after every span has been added.
	 */
	private SpannableString spannableString;

	public WTOptTextView(Context context) {
		super(context);
	}

	public WTOptTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.optimize);
		final String wtId = styledAttributes.getString(R.styleable.optimize_wtIdentifier);
		setWtIdentifier(wtId);
		// The snapshot is taken before applyTest so the originals are the XML-inflated style, not
		// the factor's.
		getDefaultStyleAttributes();
		applyTest();
		styledAttributes.recycle();
		
		if (wtFactor != null) {
			// Reached only when applyTest merged a factor; the view's hashCode is passed as its
			// unique value along with the merge info and identifier.
			WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(wtFactor.getMergeInfo(), wtId, hashCode());
		}
	}

	public WTOptTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.optimize);
		
		final String wtId = styledAttributes.getString(R.styleable.optimize_wtIdentifier);
		setWtIdentifier(wtId);
		getDefaultStyleAttributes();
		applyTest();
		styledAttributes.recycle();
		
		if (wtFactor != null) {
			WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(wtFactor.getMergeInfo(), wtId, hashCode());
		}
	}

	/**
	 * Programmatic constructor that runs the same sequence as the XML ones, with the identifier
	 * given directly.
	 */
	public WTOptTextView(Context context, String wtIdentifier) {
		super(context);
		setWtIdentifier(wtIdentifier);
		getDefaultStyleAttributes();
		applyTest();
		if (wtFactor != null) {
			WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(wtFactor.getMergeInfo(), wtIdentifier, hashCode());
		}
	}

	@Override
	public void applyTest() {
		final WTOptimizeManager ofManager = WTOptimizeManager.sharedManager();
		// Without an identifier or a manager nothing changes, so the view keeps whatever it
		// already shows.
		if (wtIdentifier != null && ofManager != null) {
			List<WTOptConversion> conversionsList = ofManager.getStore()
					.getOptimizeDatabase().getConversionsForWtIdentifier(wtIdentifier);
			hasConversions = conversionsList != null && !conversionsList.isEmpty();
			// reset any previous spannable string
			spannableString = null;
			ArrayList<WTOptFactor> factorsList = ofManager.getStore()
					.optimizeFactorsForIdentifier(wtIdentifier);
			// mergeFactors gets this view and every factor stored for the identifier; a null
			// result means no variation applies.
			wtFactor = WTOptMultivariateFactor.mergeFactors(factorsList, this);
			if (wtFactor != null) {
				if (wtFactor.text() != null) {
					final String textString = wtFactor.text();
					// Plain text is set at once; if attributed text follows, the spannable copy
					// replaces it at the end.
					setText(textString);
					// create a spannable string in case we have attributed text or substring text
			    	spannableString = new SpannableString(textString);
				}
				// Zero is treated as not set, so a fully transparent black (0x00000000) background
				// cannot be requested.
				if (wtFactor.backgroundColor() != 0) {
					final int backgroundColor = wtFactor.backgroundColor();
					setBackgroundColor(backgroundColor);
				}
				if (wtFactor.font() != null) {
			    	Map<TextAttribute, Object> attributedTextMap = wtFactor.font();
			    	// The SIZE entry is read as an Integer and passed to setTextSize, which takes
			    	// it in scaled pixels; FONT names the typeface that getFontType looks up.
			    	setTextSize(((Integer)attributedTextMap.get(TextAttribute.SIZE)).intValue());
			    	Typeface typeface = WTOptMultivariateFactor.getFontType((String)attributedTextMap.get(TextAttribute.FONT));
			    	setTypeface(typeface);
				}
				if (wtFactor.textColor() != 0) {
					setTextColor(wtFactor.textColor());
				}
				// Spanned Text String
				if (wtFactor.attributedText() != null) {
					// Entries are handled in the map's iteration order: "baseAttributes" styles
					// the whole string, "attributes" is a list of ranged style maps, and both are
					// skipped when the factor had no text.
					Iterator<Map.Entry<String, Object>> it = wtFactor.attributedText().entrySet().iterator();
					while (it.hasNext()) {
						@SuppressWarnings("rawtypes")
						Map.Entry pairs = (Map.Entry)it.next();
						if(pairs.getKey().equals("baseAttributes") && spannableString != null) {
							@SuppressWarnings("unchecked")
							Map<String, Object> baseAttributesMap = (Map<String, Object>) pairs.getValue();
							baseAttributesString(baseAttributesMap);
						}
						if(pairs.getKey().equals("attributes") && spannableString != null){
							@SuppressWarnings({ "unchecked" })
								List<Object> attributesList = (List<Object>) pairs.getValue();
								for(int i=0;i<attributesList.size();i++){
									@SuppressWarnings("unchecked")
									Map<String, Object> fontMap = (Map<String, Object>) attributesList.get(i);
									fontString(fontMap);
							}
						}
					}
				}
				// Alignment
				switch (wtFactor.textAlignment()) {
		    	case "left":
		    		setGravity(Gravity.LEFT);
		    		break;
		    	case "center":
		    		setGravity(Gravity.CENTER);
		    		break;
		    	case "right":
		    		setGravity(Gravity.RIGHT);
		    		break;
		    	default:
    				setGravity(Gravity.LEFT);
    				WTCoreLog.i("The text alignment " + wtFactor.textAlignment() + " is not valid. Defaulting gravity to 'LEFT'.");
    				break;
		    	}
				
				if(spannableString != null) {
					// the spannable text is set last so that its spans are applied
					setText(spannableString);
				}
			} else {
				// No factor applies, so the style captured at construction is put back, undoing
				// any earlier test.
				setDefaultStyleAttributes();
			}
		}
	}
	
	/**
	 * Reads color, backgroundColor and a nested font map (fontSize, fontName), and applies each
	 * value that is present as a span over the whole string. Zero for a color or size means
	 * absent. INCLUSIVE_INCLUSIVE lets the spans stretch over text inserted at either end.
	 */
	private void baseAttributesString(Map<String, Object> map) {
		int color = 0;
		int backgroundColor = 0;
		int fontSize = 0;
		String fontName = null;
		@SuppressWarnings("rawtypes")
		Iterator it2 = map.entrySet().iterator();
		while(it2.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = (Map.Entry)it2.next();
			if(pairs.getKey().equals("color")) {
				color = WTOptMultivariateFactor.colorConversion((String)pairs.getValue());
			}
			if(pairs.getKey().equals("backgroundColor")) {
				backgroundColor = WTOptMultivariateFactor.colorConversion((String)pairs.getValue());
			}
			if(pairs.getKey().equals("font")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> fontMap = (Map<String, Object>) pairs.getValue();
				@SuppressWarnings("rawtypes")
				Iterator it = fontMap.entrySet().iterator();
				while(it.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry pair = (Map.Entry)it.next();
					if(pair.getKey().equals("fontSize")) {
						fontSize = (Integer) pair.getValue();
					}
					if(pair.getKey().equals("fontName")) {
						fontName = (String) pair.getValue();
					}
				}
			}
		}
		if(color != 0 && spannableString != null){
			ForegroundColorSpan cs = new ForegroundColorSpan(color);
			spannableString.setSpan(cs, 0 , spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if(backgroundColor != 0 && spannableString != null){
			BackgroundColorSpan cs = new BackgroundColorSpan(backgroundColor);
			spannableString.setSpan(cs, 0 , spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if(fontSize > 0 && spannableString != null) {
			// Passing true makes the size density-independent, so a fontSize of 14 renders as
			// 14dp.
			AbsoluteSizeSpan ss = new AbsoluteSizeSpan(fontSize,true);
			spannableString.setSpan(ss, 0 , spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		if(fontName != null && fontName.length() > 0 && spannableString != null) {
			Typeface font = WTOptMultivariateFactor.getFontType(fontName);
			spannableString.setSpan(new FontSpan(font), 0 , spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * Applies the same styles as baseAttributesString, but only from index "from" through the
	 * inclusive index "to". Callers must ensure spannableString is non-null, since it is read
	 * before the null checks below.
	 */
	private void fontString(Map<String, Object> mapPart) {
		// -1 marks a missing bound; unless both bounds are given, no span is added.
		int from = -1, to = -1;
		int color = 0;
		int backgroundColor = 0;
		int fontSize = 0;
		String fontName = null;
		@SuppressWarnings("rawtypes")
		Iterator it2 = mapPart.entrySet().iterator();
		while(it2.hasNext()) {
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = (Map.Entry)it2.next();
			if(pairs.getKey().equals("color")) {
				color = WTOptMultivariateFactor.colorConversion((String)pairs.getValue());
			}
			if(pairs.getKey().equals("backgroundColor")) {
				backgroundColor = WTOptMultivariateFactor.colorConversion((String)pairs.getValue());
			}
			if(pairs.getKey().equals("from")) {
				from = (Integer) pairs.getValue();
			}
			if(pairs.getKey().equals("to")) {
				to = (Integer) pairs.getValue();
			}
			if(pairs.getKey().equals("font")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> fontMap = (Map<String, Object>) pairs.getValue();
				@SuppressWarnings("rawtypes")
				Iterator it = fontMap.entrySet().iterator();
				while(it.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry pair = (Map.Entry)it.next();
					if(pair.getKey().equals("fontSize")) {
						fontSize = (Integer) pair.getValue();
					}
					if(pair.getKey().equals("fontName")) {
						fontName = (String) pair.getValue();
					}
				}
			}
		}
		// Clamps an overlong end to the last character: with the text "Hello" (length 5), from 1
		// and to 9, "to" becomes 4 and each span covers 1 to 5, which is "ello".
		if(to >= spannableString.toString().length()) {
			to = spannableString.toString().length() - 1;
		}
		if(to >= 0 && from >= 0 && color != 0 && spannableString != null && spannableString.toString().length() != 0 && to < spannableString.toString().length()){
			ForegroundColorSpan cs = new ForegroundColorSpan(color);
			// The span end is exclusive, hence to + 1 to include the character at "to".
			spannableString.setSpan(cs, from , to + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(to >= 0 && from >= 0 && backgroundColor != 0 && spannableString != null && spannableString.toString().length() != 0 && to < spannableString.toString().length()){
			BackgroundColorSpan cs = new BackgroundColorSpan(backgroundColor);
			spannableString.setSpan(cs, from , to + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(to >= 0 && from >= 0 && fontSize > 0 && spannableString != null && spannableString.toString().length() != 0 && to < spannableString.toString().length()) {
			AbsoluteSizeSpan ss = new AbsoluteSizeSpan(fontSize,true);
			spannableString.setSpan(ss, from , to + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(to >= 0 && from >= 0 && fontName != null && fontName.length() > 0 && spannableString != null && spannableString.toString().length() != 0 && to < spannableString.toString().length()) {
			Typeface font = WTOptMultivariateFactor.getFontType(fontName);
			spannableString.setSpan(new FontSpan(font), from , to + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Captures the style the view has right now; the constructors call it before applyTest so it
	 * records the look before any test.
	 */
	private void getDefaultStyleAttributes() {
		originalDrawable = getBackground();
		originalGravity = getGravity();
		originalText = getText();
		originalTextColor = getCurrentTextColor();
		originalTypeface = getTypeface();
		originalTextSize = getTextSize();
	}

	private void setDefaultStyleAttributes() {
		setBackground(originalDrawable);
		setGravity(originalGravity);
		setText(originalText);
		setTextColor(originalTextColor);
		setTypeface(originalTypeface);
		// getTextSize() reports pixels
		setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
	}

	@Override
	public String getWtIdentifier() {
		return wtIdentifier;
	}

	@Override
	public void setWtIdentifier(String identifier) {
		this.wtIdentifier = identifier;
	}

	@Override
	public boolean hasConversions() {
		return hasConversions;
	}

	/**
	 * Draws and measures the spanned text in a given typeface (a plain Typeface set as a span has
	 * no effect).
	 */
	static class FontSpan extends MetricAffectingSpan {
		private final Typeface typeface;

		FontSpan(Typeface typeface) {
			this.typeface = typeface;
		}

		/**
		 * Setting the typeface in both the measure state and the draw state keeps the text width
		 * computed with the same font it is drawn in.
		 */
		@Override
		public void updateMeasureState(TextPaint p) {
			p.setTypeface(typeface);
		}

		@Override
		public void updateDrawState(TextPaint tp) {
			tp.setTypeface(typeface);
		}
	}

}
