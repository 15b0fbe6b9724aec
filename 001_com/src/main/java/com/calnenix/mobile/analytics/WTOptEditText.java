/*
 * An EditText that restyles itself from remote test data looked up by an identifier read from its
 * layout attributes. When inflated from XML, the constructors record the XML-styled look as
 * defaults, then run applyTest. applyTest asks the shared manager's store for the factors under
 * that identifier, merges them, and applies text, background, font, color, attributed-text spans,
 * gravity and hint. When nothing merges, it puts back the recorded defaults instead. Span styling
 * works on the spannableString field, which applyTest rebuilds and which the two private span
 * helpers decorate before it becomes the displayed text.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An EditText that will be updated, with new layout settings received from the Optimize server.
 */
public class WTOptEditText extends EditText implements WTIOptimizeUIView {

    private String wtIdentifier;
    private WTOptMultivariateFactor wtFactor;
    private Drawable originalDrawable;
    private int originalGravity;
    private CharSequence originalText;
    private int originalTextColor;
    private Typeface originalTypeface;
    private float originalTextSize;
    private GradientDrawable gradientDrawable;
    private SpannableString spannableString;
    private boolean hasConversions = false;

    public WTOptEditText(Context context) {
        // Reads no identifier, records no defaults and applies no test, so wtIdentifier stays null
        // until setWtIdentifier is called.
        super(context);
    }

    public WTOptEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.optimize);
        String wtId = a.getString(R.styleable.optimize_wtIdentifier);
        setWtIdentifier(wtId);
        // Must run before applyTest so the original fields capture the XML styling rather than
        // tested values, which setDefaultStyleAttributes later restores.
        getDefaultStyleAttributes();
        applyTest();
        // Recycling only after applyTest is harmless because the identifier string was already
        // copied out at the lines above.
        a.recycle();
        if (wtFactor != null) {
            // A page view is registered only when applyTest merged a factor, and this instance's
            // hashCode serves as the unique value, so two views sharing one identifier are
            // recorded separately.
            WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(wtFactor.getMergeInfo(), wtIdentifier, this.hashCode());
        }
    }

    public WTOptEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.optimize);
        String wtId = a.getString(R.styleable.optimize_wtIdentifier);
        setWtIdentifier(wtId);
        getDefaultStyleAttributes();
        applyTest();
        a.recycle();
        if (wtFactor != null) {
            WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(wtFactor.getMergeInfo(), wtIdentifier, this.hashCode());
        }
    }

    /**
     * Applies all appropriate desired config changes to the optimized view.
     */
    @Override
    public void applyTest() {
        WTOptimizeManager wtOptimizeManager = WTOptimizeManager.sharedManager();

        // if the identifier or the manager is null, exit the method because there are no tests to run.
        if (wtIdentifier == null || (wtOptimizeManager == null)) {
            // hasConversions and the style are left untouched on this path, so an unset identifier
            // keeps whatever an earlier call produced.
            return;
        }

        // check if this identifier has any conversions
        List<WTOptConversion> conversions = wtOptimizeManager.getStore().getOptimizeDatabase().getConversionsForWtIdentifier(wtIdentifier);
        // Computed before the factor lookup, so it holds even when no test applies and the method
        // returns early.
        hasConversions = (conversions != null && !conversions.isEmpty());

        // Cleared so spans from an earlier call cannot carry over; it is rebuilt only when the
        // factor has plain text, so attributed-text rules are skipped otherwise.
        spannableString = null;

        ArrayList<WTOptFactor> factorsArray = wtOptimizeManager.getStore().optimizeFactorsForIdentifier(wtIdentifier);
        wtFactor = WTOptMultivariateFactor.mergeFactors(factorsArray, this);

        // if there is no available test for this view, set default style attributes
        if (wtFactor == null) {
            setDefaultStyleAttributes();
            return;
        }
        //set text
        if (wtFactor.text() != null) {
            String textString = wtFactor.text();
            setText(textString);
            spannableString = new SpannableString(textString);
        }

        //setting background color
        if (wtFactor.backgroundColor() != 0) {
            int xmlBackgroundColor = wtFactor.backgroundColor();
            this.gradientDrawable = new GradientDrawable();
            this.gradientDrawable.setColor(xmlBackgroundColor);
        }

        //setting the font in the textview.
        if (wtFactor.font() != null && wtFactor.font().size() > 0) {
            Map<TextAttribute, Object> attributesMap = wtFactor.font();
            int size =  (Integer) attributesMap.get(TextAttribute.SIZE);
            // The int overload of setTextSize treats the value as scaled pixels (sp), unlike the
            // pixel restore in setDefaultStyleAttributes.
            setTextSize(size);
            String stringFont = (String) attributesMap.get(TextAttribute.FONT);
            Typeface type = WTOptMultivariateFactor.getFontType(stringFont);
            setTypeface(type);
        }

        //setting the color in the textview.
        if (wtFactor.textColor() != 0) {
            // As with the background, a text color of 0 is treated as unset.
            setTextColor(wtFactor.textColor());
        }

        if (wtFactor.attributedText() != null) {
            Map<String, Object> tempMap = wtFactor.attributedText();

            Iterator iteratorAttributedText = ((Map)tempMap).entrySet().iterator();
            while(iteratorAttributedText.hasNext()) {
                Map.Entry attributedTextMap = (Map.Entry) iteratorAttributedText.next();
                // "baseAttributes" styles the whole string and "attributes" is a list of ranged
                // rules; both need spannableString, which exists only when the factor supplied
                // text.
                if (attributedTextMap.getKey().equals("baseAttributes") && spannableString != null)  {
                    Map<String, Object> baseAttributes = (Map)attributedTextMap.getValue();
                    baseAttributesString(baseAttributes);

                }
                if (attributedTextMap.getKey().equals("attributes") && spannableString != null) {
                    List<Object> fontAttributes = (List) attributedTextMap.getValue();
                    for(int keyIndex = 0; keyIndex < fontAttributes.size(); keyIndex++)
                    {
                        Map<String, Object> mapAttributedTextArrayList = (Map)fontAttributes.get(keyIndex);
                        fontString(mapAttributedTextArrayList);
                    }

                }
            }
        }

        //setting the text alignment
        switch (wtFactor.textAlignment()) {
            case "left":
                setGravity((Gravity.LEFT));
                break;
            case "right":
                setGravity((Gravity.RIGHT));
                break;
            case "center":
                setGravity((Gravity.CENTER));
                break;
            default:
                // Any value other than left, right or center falls back to CENTER and is logged.
                setGravity((Gravity.CENTER));
                WTCoreLog.i("The text alignment " + wtFactor.textAlignment() + " is not valid. Defaulting default gravity to 'CENTER'.");
        }

        //setting multi styles in the textview
        if (spannableString!= null) {
            // Replaces the plain text set earlier with the same characters plus the spans built
            // above.
            setText(spannableString);
        }


        //setting the place holder
        if (wtFactor.placeholder() != null) {
            setHint(wtFactor.placeholder());
        }

        // Runs unconditionally, so when no background color was ever given this passes null and
        // removes the XML background.
        setBackground(this.gradientDrawable);
    }

    /**
     * Collects color, backgroundColor and the nested font's fontSize and fontName, then spans each
     * found value over the whole string; zero colors, non-positive sizes and empty font names are
     * skipped. INCLUSIVE_INCLUSIVE lets text typed at either end of the field inherit the styling,
     * and the size span's true flag means the size is in dip.
     */
    private void baseAttributesString(Map<String, Object> baseAttributes)
    {
        int textColor = 0;
        int backgroundColor = 0;
        int textSize = 0;
        String textFont =  null;

        Iterator iteratorbaseAttributes = ((Map)baseAttributes).entrySet().iterator();
        while(iteratorbaseAttributes .hasNext()) {
            Map.Entry baseAttributesMap = (Map.Entry) iteratorbaseAttributes.next();

            if (baseAttributesMap.getKey().equals("color")) {
                String colorString = (String)baseAttributesMap.getValue();
                textColor = WTOptMultivariateFactor.colorConversion(colorString);
            }
            if (baseAttributesMap.getKey().equals("backgroundColor")) {
                String backgroundColorString = (String)baseAttributesMap.getValue();
                backgroundColor = WTOptMultivariateFactor.colorConversion(backgroundColorString);
            }
            if (baseAttributesMap.getKey().equals("font")) {
                Map<String, Object> baseAttributesFont = (Map)baseAttributesMap.getValue();

                Iterator iteratorbaseAttributesFont = ((Map)baseAttributesFont).entrySet().iterator();
                while(iteratorbaseAttributesFont .hasNext()) {
                    Map.Entry baseAttributesFontMap = (Map.Entry) iteratorbaseAttributesFont.next();
                    if (baseAttributesFontMap.getKey().equals("fontSize")) {
                        textSize = (Integer)baseAttributesFontMap.getValue();
                    }
                    if (baseAttributesFontMap.getKey().equals("fontName")) {
                        textFont = (String)baseAttributesFontMap.getValue();
                    }
                }
            }

        }

        if(textColor != 0 && spannableString != null) {
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if(backgroundColor != 0 && spannableString != null) {
            spannableString.setSpan(new BackgroundColorSpan(backgroundColor), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if(textSize > 0 && spannableString != null) {
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if(textFont != null && textFont.length() > 0 && spannableString != null) {
            spannableString.setSpan(new WTOptTextView.FontSpan(WTOptMultivariateFactor.getFontType(textFont)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

    }
    /**
     * Applies one ranged rule whose from and to indices are both inclusive, so the span end is to
     * + 1. Example: text "Hello" with from 1 and to 10 clamps to to 4 and styles [1,5), that is
     * "ello". A missing from or to stays -1 and the rule is skipped. Callers must pass only when
     * spannableString is non-null, because the clamp below reads it before any null check.
     */
    private void fontString(Map<String, Object> mapAttributedTextArrayList)
    {
        int textColor = 0;
        int backgroundColor = 0;
        int fromNumber = -1;
        int toNumber = -1;
        int textSize = 0;
        String textFont =  null;
        Iterator iteratorMapAttributedTextArrayList = ((Map)mapAttributedTextArrayList).entrySet().iterator();
        while(iteratorMapAttributedTextArrayList .hasNext()) {
            Map.Entry baseAttributesMap = (Map.Entry) iteratorMapAttributedTextArrayList.next();

            if (baseAttributesMap.getKey().equals("color")) {
                String colorString = (String)baseAttributesMap.getValue();
                textColor = WTOptMultivariateFactor.colorConversion(colorString);
            }
            if (baseAttributesMap.getKey().equals("backgroundColor")) {
                String backgroundColorString = (String)baseAttributesMap.getValue();
                backgroundColor = WTOptMultivariateFactor.colorConversion(backgroundColorString);
            }
            if (baseAttributesMap.getKey().equals("from")) {
                fromNumber = (Integer)baseAttributesMap.getValue();
            }
            if (baseAttributesMap.getKey().equals("to")) {
                toNumber = (Integer)baseAttributesMap.getValue();
            }
            if (baseAttributesMap.getKey().equals("font")) {
                Map<String, Object> baseAttributesFont = (Map)baseAttributesMap.getValue();

                Iterator iteratorbaseAttributesFont = ((Map)baseAttributesFont).entrySet().iterator();
                while(iteratorbaseAttributesFont .hasNext()) {
                    Map.Entry baseAttributesFontMap = (Map.Entry) iteratorbaseAttributesFont.next();
                    if (baseAttributesFontMap.getKey().equals("fontSize")) {
                        textSize = (Integer)baseAttributesFontMap.getValue();
                    }
                    if (baseAttributesFontMap.getKey().equals("fontName")) {
                        textFont = (String)baseAttributesFontMap.getValue();
                    }
                }
            }

        }
        // Clamps an overlong end to the last character; on empty text this yields -1, which the
        // checks below reject.
        if (toNumber >= spannableString.toString().length()) {
            toNumber = spannableString.toString().length() - 1;
        }

        if(toNumber >= 0 && fromNumber >= 0 && textColor != 0 && spannableString != null && spannableString.toString().length() != 0 && toNumber < spannableString.toString().length()) {
            // EXCLUSIVE_EXCLUSIVE keeps ranged styling from spreading to characters typed at the
            // range edges.
            spannableString.setSpan(new ForegroundColorSpan(textColor), fromNumber, (toNumber + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(toNumber >= 0 && fromNumber >= 0 && backgroundColor != 0 && spannableString != null && spannableString.toString().length() != 0 && toNumber < spannableString.toString().length()) {
            spannableString.setSpan(new BackgroundColorSpan(backgroundColor), fromNumber, (toNumber + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(toNumber >= 0 && fromNumber >= 0 && textSize > 0 && spannableString != null && spannableString.toString().length() != 0 && toNumber < spannableString.toString().length()) {
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), fromNumber, (toNumber + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(toNumber >= 0 && fromNumber >= 0 && textFont != null && textFont.length() > 0 && spannableString != null && spannableString.toString().length() != 0 && toNumber < spannableString.toString().length()) {
            spannableString.setSpan(new WTOptTextView.FontSpan(WTOptMultivariateFactor.getFontType(textFont)), fromNumber, (toNumber + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
    /**
     * Storing the default properties of the attributes to the xml layout.
     */
    private void getDefaultStyleAttributes() {
        // Snapshots the current look so setDefaultStyleAttributes can restore it when no test
        // applies; the text size is kept in pixels.
        originalDrawable = getBackground();
        originalGravity = getGravity();
        originalText = getText();
        originalTextColor = getCurrentTextColor();
        originalTypeface = getTypeface();
        originalTextSize = getTextSize();
    }

    /**
     * Used for setting the default properties from xml in case there is no available test in the remote config.
     */
    private void setDefaultStyleAttributes() {
        // Puts back every value captured by getDefaultStyleAttributes, undoing changes made by a
        // previous applyTest.
        setBackground(originalDrawable);
        setGravity(originalGravity);
        setText(originalText);
        setTextColor(originalTextColor);
        setTypeface(originalTypeface);
        // getTextSize returns pixels
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    public String getWtIdentifier() {
        return wtIdentifier;
    }

    /**
     * Only stores the identifier; applyTest must be called afterwards for the view to pick up
     * tests for it.
     */
    public void setWtIdentifier(String wtIdentifier) {
        this.wtIdentifier = wtIdentifier;
    }

    /**
     * Reflects the most recent applyTest call that got past the identifier and manager check.
     */
    public boolean hasConversions() {
        return hasConversions;
    }

}
