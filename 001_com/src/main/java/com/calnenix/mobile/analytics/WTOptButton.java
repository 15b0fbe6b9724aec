package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import java.awt.font.TextAttribute;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * {@code WTOptButton} is an Optimize only button whose properties are
 * set from the Optimize test factors stored for its {@code wtIdentifier}.
 */

public class WTOptButton extends Button implements WTIOptimizeUIView {
    /**
     * Snapshot of the button's own style, taken by getDefaultStyleAttributes() before any factor
     * is applied and restored by setDefaultStyleAttributes() when no factors apply.
     */
    private CharSequence originalText;
    private int originalTextColor;
    private int originalGravity;
    private Drawable originalDrawable;
    private Typeface originalTypeface;
    private float originalTextSize;
    private WTOptMultivariateFactor wtFactor;
    private String wtIdentifier;
    private SpannableString spannableString;
    private GradientDrawable gradientDrawable;

    private int baseTextColor;
    private boolean hasConversions; // There are one or more connected conversions
    /**
     * Counts the background layers expected in setWTImage(): the gradient plus each image URL that
     * getBitmap() attempts to load.
     */
    private int drawableSize = 0;

    /**
     * Drawables cached per button state, so each state's image is loaded once for the life of the
     * view; a state whose load failed is not cached and is retried on the next refresh.
     */
    private final HashMap<String, InsetDrawable> imageBackgroundMap = new HashMap<>();
    private final HashMap<String, InsetDrawable> imageMap = new HashMap<>();

    public WTOptButton(Context context) {
        super(context);
        hasConversions = false;
    }

    public WTOptButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The identifier comes from the optimize_wtIdentifier XML attribute and may be null, in
        // which case applyTest() returns without changing the button.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.optimize);
        String wtId = ta.getString(R.styleable.optimize_wtIdentifier);
        setWtIdentifier(wtId);

        // Note we should call this before we call applyTest()
        getDefaultStyleAttributes();

        // Applies values for all properties defined in multivariate factor stored in local database cache
        applyTest();

        // If a test was applied, hand the merged page view information of its factors to the store
        if (wtFactor != null) {
            // Merged page view data of the applied factors
            Map<String,String> mergedInfo = wtFactor.getMergeInfo();

            // hashCode() is passed as the unique value, so every inflated instance reports its
            // page view info separately even when several share a wtIdentifier.
            WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(mergedInfo, wtId, hashCode());
        }

        // The TypedArray is recycled only after its string has been read and the test applied.
        ta.recycle();
    }

    public WTOptButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.optimize);
        String wtId = ta.getString(R.styleable.optimize_wtIdentifier);
        setWtIdentifier(wtId);

        // Note we should call this before we call applyTest()
        getDefaultStyleAttributes();

        // Applies values for all properties defined in multivariate factor stored in local database cache
        applyTest();

        // If a test was applied, hand the merged page view information of its factors to the store
        if (wtFactor != null) {
            // Merged page view data of the applied factors
            Map<String,String> mergedInfo = wtFactor.getMergeInfo();

            WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(mergedInfo, wtId, hashCode());
        }

        ta.recycle();
    }

    /**
     *
     * Creates a button associated with the given Optimize {@code wtIdentifier}.
     *
     * @param context The {@link Context}.
     * @param wtIdentifier an Optimize {@code wtIdentifier} to associate a {@code WTOptButton}'s properties with Optimize UI values.
     */
    public WTOptButton(Context context, String wtIdentifier) {
        super(context);

        // Note we should call this before we call applyTest()
        getDefaultStyleAttributes();

        // The identifier is set after the defaults are captured but before applyTest(), which
        // returns early on a null identifier.
        setWtIdentifier(wtIdentifier);

        // Applies values for all properties defined in multivariate factor stored in local database cache
        applyTest();

        // If a test was applied, hand the merged page view information of its factors to the store
        if (wtFactor != null) {
            // Merged page view data of the applied factors
            Map<String,String> mergedInfo = wtFactor.getMergeInfo();

            WTOptimizeManager.sharedManager().getStore().collectPageViewInfoWithUniqueValue(mergedInfo, wtIdentifier, hashCode());
        }
    }

    //Applies values for all properties defined in multivariate factor stored in local database cache
    @Override
    public void applyTest() {

        WTOptimizeManager manager = WTOptimizeManager.sharedManager();
        if (wtIdentifier == null || manager == null)
            return;

        // Cleared so that attributed text from an earlier application is not shown again, because
        // setButtonAttributedText() only replaces it when the state map holds text.
        spannableString = null;
        // Fallback for state text colors: whatever color the button shows before any factor color
        // is applied.
        baseTextColor = getCurrentTextColor();

        // is there a conversion linked to this view?
        List<WTOptConversion> conversions = manager.getStore().getOptimizeDatabase().getConversionsForWtIdentifier(wtIdentifier);
        // A null or empty conversion list both count as having no conversions.
        hasConversions = conversions != null && !conversions.isEmpty();

        // get the factors to be applied
        ArrayList<WTOptFactor> factors = manager.getStore().optimizeFactorsForIdentifier(wtIdentifier);
        // merge the factors
        wtFactor = WTOptMultivariateFactor.mergeFactors(factors, this);

        if (wtFactor != null) {
            // attempt to apply properties to the view
            if (wtFactor.backgroundColor() != 0) {
                int backgroundColor = wtFactor.backgroundColor();
                // The same color is kept in gradientDrawable because setWTImage() rebuilds the
                // background from it, which replaces the plain color set here.
                setBackgroundColor(backgroundColor);
                if (gradientDrawable == null) {
                    gradientDrawable = new GradientDrawable();
                }
                gradientDrawable.setColor(backgroundColor);
            }

            if (wtFactor.font() != null) {
                Map<TextAttribute, Object> font = wtFactor.font();
                // The font size is cast straight to int, so the map must hold an Integer under
                // TextAttribute.SIZE; a missing size fails on unboxing.
                setTextSize((int) font.get(TextAttribute.SIZE));
                String fontFamily = (String) font.get(TextAttribute.FONT);
                Typeface myTypeface = WTOptMultivariateFactor.getFontType(fontFamily);

                setTypeface(myTypeface);
            }

            if (wtFactor.buttonTextColor() != null && !wtFactor.buttonTextColor().isEmpty()) {
                setTextColor(getButtonColor(wtFactor.buttonTextColor()));
                // The factor color becomes the fallback that state lookups in setWtTextColorList()
                // and getButtonColor() use when a state has no color.
                baseTextColor = getButtonColor(wtFactor.buttonTextColor());
            }

            String textAlign = wtFactor.textAlignment();
            // textAlignment() must not return null, because switching on a null String throws; any
            // value other than "left" or "right" centers the text and logs it.
            switch (textAlign) {
                case "left":
                    setGravity(Gravity.LEFT);
                    break;
                case "right":
                    setGravity(Gravity.RIGHT);
                    break;
                default:
                    setGravity(Gravity.CENTER);
                    WTCoreLog.i("The text alignment " + wtFactor.textAlignment() + " is not valid. Defaulting gravity to 'CENTER'.");
                    break;
            }

            if (spannableString != null) {
                setText(spannableString);
            }

            // applyKeyPaths() receives gradientDrawable, which is still null when the factor sets
            // no background color.
            wtFactor.applyKeyPaths(gradientDrawable);

            // Applies the state-dependent text, colors and images right away instead of waiting
            // for the next state change.
            refreshDrawableState();

        } else {
            // no factors to apply, so restore the button's original style
            setDefaultStyleAttributes();
        }
    }

    //Reapplies the state dependent factor values whenever the drawable state is refreshed
    @Override
    public void refreshDrawableState() {
        // Also called from the Button constructor chain while wtFactor is still null; the guard
        // then skips straight to the framework refresh.
        if (wtFactor != null) {
            // set the button text for the current state
            if (wtFactor.buttonText() != null) {
                String textString;
                // State precedence: disabled first, then pressed only, then selected only,
                // otherwise normal; a button both pressed and selected counts as normal.
                if (!isEnabled()) {
                    textString = (String) wtFactor.buttonText().get("disabled");
                } else if (isPressed() && !isSelected()) {
                    textString = (String) wtFactor.buttonText().get("highlighted");
                } else if (isSelected() && !isPressed()) {
                    textString = (String) wtFactor.buttonText().get("selected");
                } else {
                    textString = (String) wtFactor.buttonText().get("normal");
                }

                // With no text configured for the state, the current text is kept.
                if (textString == null) {
                    textString = getText().toString();
                }

                setText(textString);
            }

            if (wtFactor.buttonAttributedText() != null) {
                Map<String, Object> buttonMap = wtFactor.buttonAttributedText();
                for (Map.Entry<String, Object> entry : buttonMap.entrySet()) {
                    // Each matching state overwrites spannableString, so when pressed and selected
                    // together both "highlighted" and "selected" apply, and the later map entry
                    // wins.
                    if (entry.getKey().equals("normal") && isEnabled() && !isPressed() && !isSelected()) {
                        setButtonAttributedText((Map) entry.getValue(), entry.getKey());
                    }

                    if (entry.getKey().equals("disabled") && !isEnabled()) {
                        setButtonAttributedText((Map) entry.getValue(), entry.getKey());
                    }

                    if (entry.getKey().equals("highlighted") && isPressed()) {
                        setButtonAttributedText((Map) entry.getValue(), entry.getKey());
                    }

                    if (entry.getKey().equals("selected") && isSelected()) {
                        setButtonAttributedText((Map) entry.getValue(), entry.getKey());
                    }
                }

                if (spannableString != null) {
                    setText(spannableString);
                }
            }

            if (wtFactor.buttonTextColor() != null && wtFactor.buttonTextColor().size() != 0) {
                setWtTextColorList(wtFactor.buttonTextColor());
            }

            // Images are rebuilt on every state refresh; the per-state cache keeps this from
            // reloading bitmaps.
            setWTImage();
        }
        super.refreshDrawableState();
    }

    /**
     * Sets the button's attributed text
     *
     * @param map The map of Optimize attributed text
     * @param key The button state name
     */
    private void setButtonAttributedText(Map map, String key) {
        // The state map holds its text under the state name itself; without that text, spans are
        // applied to whatever spannableString already holds.
        if (map.get(key) != null && map.size() > 0) {
            spannableString = new SpannableString((String) map.get(key));
        }

        // Spans cover the whole string, from 0 to its length, and are inclusive at both ends.
        if (map.get(TextAttribute.FOREGROUND) != null && spannableString != null) {
            spannableString.setSpan(new ForegroundColorSpan((int) map.get(TextAttribute.FOREGROUND)), 0,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (map.get(TextAttribute.BACKGROUND) != null && spannableString != null) {
            spannableString.setSpan(new BackgroundColorSpan((int) map.get(TextAttribute.BACKGROUND)), 0,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (map.get("font") != null && spannableString != null) {
            Map fontMap = (Map) map.get("font");
            if (fontMap.get(TextAttribute.FONT) != null) {
                spannableString.setSpan(new WTOptTextView.FontSpan(WTOptMultivariateFactor.getFontType((String) fontMap.get(TextAttribute.FONT))), 0,
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            if (fontMap.get(TextAttribute.SIZE) != null) {
                // The size is given in dip, because the second argument is true.
                spannableString.setSpan(new AbsoluteSizeSpan((int) fontMap.get(TextAttribute.SIZE), true), 0,
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Sets the button's text color according to its current state
     * using {@link WTOptMultivariateFactor#buttonTextColor()} values.
     *
     * @param map The {@link WTOptMultivariateFactor#buttonTextColor()} map
     */
    private void setWtTextColorList(Map<String, Integer> map) {
        String state = null;
        int textColor = 0;
        if (!isEnabled()) {
            state = "disabled";
        } else if (isPressed() && !isSelected()) {
            state = "highlighted";
        } else if (isSelected() && !isPressed()) {
            state = "selected";
        }
        // A state color of 0 counts as unset, so a fully transparent black cannot be chosen and
        // falls back to baseTextColor.
        if (state != null && map.size() > 0) {
            if (map.containsKey(state))
                textColor = map.get(state);// found for the current state
        } else if (state == null && map.size() > 0) { // otherwise use the normal state
            state = "normal";
            if (map.containsKey(state))
                textColor = map.get(state);
        }
        if (textColor != 0)
            setTextColor(textColor);
        else
            setTextColor(baseTextColor);
    }

    /**
     * Returns the button's text color according to its current
     * state using {@link
     * WTOptMultivariateFactor#buttonTextColor()} values.
     *
     * @param map The {@link WTOptMultivariateFactor#buttonTextColor()} map
     * @return The text color for the current state, or the base text color if none is set
     */
    private int getButtonColor(Map<String, Integer> map) {
        String state = null;
        int textColor = 0;
        if (!isEnabled()) {
            state = "disabled";
        } else if (isPressed() && !isSelected()) {
            state = "highlighted";
        } else if (isSelected() && !isPressed()) {
            state = "selected";
        }
        if (state != null && map.size() > 0) {
            if (map.containsKey(state))
                textColor = map.get(state);// found for the current state
        } else if (state == null && map.size() > 0) { // otherwise use the normal state
            state = "normal";
            if (map.containsKey(state))
                textColor = map.get(state);
        }

        // 0 counts as unset, as in setWtTextColorList(); for example a map of only {"normal":
        // 0xFF00FF00} gives baseTextColor while disabled.
        return textColor != 0 ? textColor : baseTextColor;
    }

    /**
     * Returns the button's image drawable
     *
     * @param map The {@link WTOptMultivariateFactor#imageDictionary} or {@link WTOptMultivariateFactor#backgroundImageDictionary} map with
     *            image URLs by button state keys
     * @param key The button state name
     * @param backimage The adjust flag setting if the drawable is a background image or not
     * @return An updated or current {@code Drawable} image for this button view
     */
    private Drawable getImage(Map<String, Object> map, String key, boolean backimage) {
        Drawable finalDrawable = null;
        Bitmap insetBitmap = null;
        int left = 0;
        int top = 0;
        int bottom = 0;
        int right = 0;
        HashMap<String, InsetDrawable> imgMap;
        if(backimage) {
            imgMap = imageBackgroundMap;
        } else {
            imgMap = imageMap;
        }

        // Only the first request for a state builds a drawable; later requests return the cached
        // one even if the factor's map has changed.
        if (map.containsKey(key) && !imgMap.containsKey(key)) {
            Object imgObject = map.get(key);
            if (imgObject instanceof HashMap) {
                HashMap<String, Object> insetMap = (HashMap) imgObject;
                // An image under "name" takes precedence over "normal"; inset values default to 0
                // and must be Integers.
                if (insetMap.containsKey("name")) {
                    insetBitmap = getBitmap(insetMap, "name");
                } else if (insetMap.containsKey("normal")) {
                    insetBitmap = getBitmap(insetMap, "normal");
                }
                if (insetMap.containsKey("insetLeft")) {
                    left = (int) insetMap.get("insetLeft");
                }
                if (insetMap.containsKey("insetTop")) {
                    top = (int) insetMap.get("insetTop");
                }
                if (insetMap.containsKey("insetBottom")) {
                    bottom = (int) insetMap.get("insetBottom");
                }
                if (insetMap.containsKey("insetRight")) {
                    right = (int) insetMap.get("insetRight");
                }
                BitmapDrawable drawable = null;
                if (insetBitmap != null) {
                    // Built with the density-unaware BitmapDrawable constructor.
                    drawable = new BitmapDrawable(insetBitmap);
                }

                if (drawable != null) {
                    finalDrawable = new InsetDrawable(drawable, left, top, right, bottom);
                }

                if (finalDrawable != null) {
                    imgMap.put(key, (InsetDrawable) finalDrawable);
                    return finalDrawable;
                }
            }
        } else if (imgMap.containsKey(key)) {
            return imgMap.get(key);
        }
        return null;
    }

    /**
     * Returns the button's bitmap for image drawing
     *
     * @param insetMap The inset map
     * @param key The key of the image URL in the inset map
     * @return A bitmap for Drawable creation
     */
    private Bitmap getBitmap(HashMap<String, Object> insetMap, String key) {
        String img = (String) insetMap.get(key);
        Bitmap bitmap = null;
        if (img != null && img.length() != 0) {
            bitmap = imageWithURL(img);
            // Counted even if the load returns null, so a failed image leaves drawableSize above
            // the number of layers actually added.
            drawableSize++;
        }
        return bitmap;
    }

    /**
     * Sets the button's image
     */
    private void setWTImage() {
        //get button state
        String state = null;
        if (!isEnabled()) {
            state = "disabled";
        } else if (isPressed() && !isSelected()) {
            state = "highlighted";
        } else if (isSelected() && !isPressed()) {
            state = "selected";
        } else if (isEnabled()) {
            state = "normal";
        }

        // Reset here, since getBitmap() increments it while the background and foreground images
        // are loaded below.
        drawableSize = 0; // reset

        ArrayList<Drawable> backgroundDrawables = new ArrayList<>();
        ArrayList<Drawable> drawables = new ArrayList<>();

        if (gradientDrawable != null) {
            backgroundDrawables.add(gradientDrawable);
            drawableSize++;
        }

        if ((wtFactor.backgroundImageDictionary() != null && wtFactor.backgroundImageDictionary().size() != 0)
                && getImage(wtFactor.backgroundImageDictionary(), state, true) != null) {
            // getImage() is called twice per dictionary; the second call is served from the cache
            // filled by the first.
            backgroundDrawables.add(getImage(wtFactor.backgroundImageDictionary(), state, true));
        }

        setBackground(constructDrawable(backgroundDrawables));
        if ((wtFactor.imageDictionary() != null && wtFactor.imageDictionary().size() != 0)
                && getImage(wtFactor.imageDictionary(), state, false) != null) {
            drawables.add(getImage(wtFactor.imageDictionary(), state, false));
        }

        // set inset bitmap as button image
        LayerDrawable finalDrawable = constructDrawable(drawables);
        // Mutated so that the color filter below does not change a drawable whose state may be
        // shared with the cached ones.
        Drawable ld = finalDrawable.mutate();

        if(wtFactor.buttonTextColor() != null && wtFactor.buttonTextColor().size() != 0) {
            // MULTIPLY tints the foreground image with the current state's text color.
            ld.setColorFilter(getButtonColor(wtFactor.buttonTextColor()), PorterDuff.Mode.MULTIPLY);
        }

        setCompoundDrawablesWithIntrinsicBounds(ld, null, null, null);

        // A mismatch here means an image was requested but produced no layer, for example a failed
        // load, so the view is redrawn.
        if (drawableSize != backgroundDrawables.size()) {
            invalidate(); // force redraw w/ default image if problem loading custom image
        }
    }

    /**
     * Returns the constructed {@code LayerDrawable} for the button
     * @param drawables The list of drawables to arrange as a single drawable
     */
    private LayerDrawable constructDrawable(ArrayList<Drawable> drawables) {
        Drawable[] d = new Drawable[drawables.size()];
        for (Drawable drawable : drawables) {
            // indexOf() returns the first match, so the same drawable added twice would leave the
            // later slot null.
            int index = drawables.indexOf(drawable);
            d[index] = drawable;
        }
        return new LayerDrawable(d);
    }

    /**
     * Loads the image for the URL, or the local drawable resource of that name if it is not a valid URL
     *
     * @param url The image URL or local drawable resource name, as used by {@link #getBitmap}
     * @return The image bitmap
     */
    private Bitmap imageWithURL(String url) {
        Bitmap bitmap = null;
        try {

            // Strings that parse as URLs go through the image cache; anything else is tried as a
            // drawable resource name in the app package.
            URL imgURL = new URL(url);
            bitmap = WTOptImageCache.imageWithURL(imgURL);

        } catch (MalformedURLException e) {
            WTCoreLog.d("Exception: " + e.getMessage());
            //Check to see if image exists locally.
            int resID = getResources().getIdentifier(url , "drawable", getContext().getPackageName());
            // getIdentifier() returns 0 when no resource of that name exists, which leaves the
            // result null.
            if(resID != 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), resID); //Returns an image if it exists
            } else {
                WTCoreLog.d("Exception: Local resource not found: " + url);
            }
        }
        return bitmap;
    }

    /**
     * Get the default button attributes prior to applying any Optimize properties
     */
    private void getDefaultStyleAttributes() {
        originalDrawable = getBackground();
        originalGravity = getGravity();
        originalText = getText();
        originalTextColor = getCurrentTextColor();
        originalTypeface = getTypeface();
        originalTextSize = getTextSize();
    }

    /**
     * Sets the default button attributes prior to applying any
     * Optimize properties
     */
    private void setDefaultStyleAttributes() {
        setBackground(originalDrawable);
        setGravity(originalGravity);
        setText(originalText);
        setTextColor(originalTextColor);
        setTypeface(originalTypeface);
        // getTextSize() returns pixels
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    /**
     * Return the associated Optimize {@link WTOptButton#wtIdentifier}
     */
    @Override
    public String getWtIdentifier() {
        return wtIdentifier;
    }

    /**
     * Set the associated Optimize {@link WTOptButton#wtIdentifier}
     * @param wtIdentifier An Optimize {@code wtIdentifier}
     */
    @Override
    public void setWtIdentifier(String wtIdentifier) {
        this.wtIdentifier = wtIdentifier;
    }

    /**
     * Check if {@code WTOptButton} has associated Optimize conversions
     */
    @Override
    public boolean hasConversions() {
        return hasConversions;
    }
}
