package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WTOptImageView is a subclass of ImageView, WTOptImageView can help you measure how many times users view an image.
 * Developer can create a WTOptImageView in xml, or create WTOptImageView programmatically by using following init functions:
 * <ul>
 * <li>WTOptImageView(Context, String)</li>
 * <li>WTOptImageView(Context, AttributeSet, int)</li>
 * <li>WTOptImageView(Context, AttributeSet)</li>
 * <li>WTOptImageView(Context)</li>
 * </ul>
 *
 * WTOptImageView created from resource id initialise with its Test and Factor automatically on first created,
 * For WTOptImageView created from image URL, need to call applyTest() after user assign an url to the WTOptImageView.
 *
 * User can optionally assign a 'identifier' to WTOPtImageView, optimizer uses this identifier to link with test and factor.
 * The identifier can be either assign in init for programmatically created WTOptImageView or assign to tag android:wtIdentifier in layout xml file for xml based WTOptImageView.
 *
 */

public class WTOptImageView extends ImageView implements WTIOptimizeUIView {

    /**
     * Test Identifier
     */
    private String wtIdentifier;

    /**
     * Image factor applied to this view
     */
    private WTOptImageFactor wtFactor;

    /**
     * Are there conversions for this identifier?
     */
    private boolean hasConversions = false;

    /**
     * original resource bitmap hold by WTOptImageView before apply non-remote url image.
     */
    private Bitmap originalBitmap;

    /**
     *
     * Required constructors
     *
     */
    public WTOptImageView(Context context) {
        // Creates the view with no identifier, so no test is applied here; the caller must call
        // setWtIdentifier() and then applyTest() itself.
        super(context);
    }

    /**
     * The identifier is set before applyTest() because applyTest() returns at once while
     * wtIdentifier is null.
     */
    public WTOptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // assign the identifier to WTOptImageView from attrs(layout xml file)
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.optimize);
        String wtId = typedArray.getString(R.styleable.optimize_wtIdentifier);
        setWtIdentifier(wtId);

        // save the original bitmap of the WTOptImageView.
        BitmapDrawable drawable = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable)getDrawable() : null;
        // The original bitmap is captured before applyTest() can replace the image, so it can be
        // restored later when no factor applies to this identifier.
        originalBitmap = drawable != null ? drawable.getBitmap() : null;

        // call whenever the initialization of the view has completed and the view is ready for apply the test and send collection.
        applyTest();

        // The TypedArray is recycled only after the identifier string has been read from it.
        typedArray.recycle();

        /**
         * collect test information.
         * forbid to execute 'imageInfo' if there are no tests are running.
         */
        if(wtFactor != null)  {
            // Page-view info is collected only when applyTest() found a factor and the manager is
            // enabled. Otherwise the view still shows its image but reports nothing.
            if(WTOptimizeManager.sharedManager().isEnabled()) {
                imageInfo();
            }
        }
    }

    /**
     * This constructor follows the same order as the two-argument one: capture the bitmap, set the
     * identifier, apply the test, then collect.
     */
    public WTOptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        BitmapDrawable drawable = getDrawable() instanceof BitmapDrawable ? (BitmapDrawable)getDrawable() : null;
        originalBitmap = drawable != null ? drawable.getBitmap() : null;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.optimize);
        String wtId = typedArray.getString(R.styleable.optimize_wtIdentifier);
        setWtIdentifier(wtId);

        applyTest();

        typedArray.recycle();

        /**
         * collect test information.
         * forbid to execute 'imageInfo' if there are no tests are running.
         */
        if(wtFactor != null)  {
            if(WTOptimizeManager.sharedManager().isEnabled()) {
                imageInfo();
            }
        }
    }

    public WTOptImageView(Context context, String wtId) {
        super(context);
        //initialise identifier for WTOptImageView
        setWtIdentifier(wtId);

        // save the original bitmap of the WTOptImageView.
        BitmapDrawable drawable = (BitmapDrawable)getDrawable();
        originalBitmap = drawable != null ? drawable.getBitmap() : null;

        // call whenever the initialization of the view has completed and the view is ready for apply the test and send collection.
        applyTest();

        /**
         * collect test information.
         * forbid to execute 'imageInfo' if there are no tests are running.
         */
        if(wtFactor != null)  {
            if(WTOptimizeManager.sharedManager().isEnabled()) {
                imageInfo();
            }
        }
    }

    /**
     * collect test information if there is a test involved
     */
    private void imageInfo() {
        // One entry holds the factor's test and project ids, tagged with the "image" property.
        Map<String, Object> infoForPageView = new HashMap<>();

        infoForPageView.put("projectTypeID",wtFactor.test.projectTypeId);
        infoForPageView.put("factorID", wtFactor.identifier);
        infoForPageView.put("wtIdentifier", wtFactor.wtIdentifier);
        infoForPageView.put("property", "image");
        infoForPageView.put("projectID", wtFactor.test.projectId);
        infoForPageView.put("testID", wtFactor.test.testId);
        infoForPageView.put("experimentID", wtFactor.test.experimentId);

        Map<String, Map<String, Object>> imageInfo = new HashMap<>();
        // The outer map is keyed by factor identifier, so each factor contributes one entry.
        imageInfo.put(wtFactor.identifier, infoForPageView);

        WTOptimizeManager sentManager = WTOptimizeManager.sharedManager();
        // hashCode() is passed as the unique value, so two views sharing an identifier are
        // recorded separately.
        sentManager.getStore().collectPageViewInfoWithUniqueValue(imageInfo, wtIdentifier, hashCode());
    }

    /**
     * @see WTIOptimizeUIView#applyTest()
     */
    @Override
    public void applyTest() {
        WTOptimizeManager wtOptimizeManager = WTOptimizeManager.sharedManager();

        // Returning here leaves wtFactor, hasConversions and the current image untouched.
        if (wtIdentifier == null || wtOptimizeManager == null) {
            return;
        }

        List<WTOptConversion> optimizeConversions = wtOptimizeManager.getStore().getOptimizeDatabase().getConversionsForWtIdentifier(wtIdentifier);

        // hasConversions is false both when the lookup returns null and when it returns an empty
        // list.
        hasConversions = (optimizeConversions != null && !optimizeConversions.isEmpty());
        ArrayList<WTOptFactor> optimizeFactors = wtOptimizeManager.getStore().optimizeFactorsForIdentifier(wtIdentifier);
        if (optimizeFactors == null) {
            // With no factors the saved original is restored. If no original was saved, the
            // current image is kept.
            if (originalBitmap != null) {
                setImageBitmap(originalBitmap);
            }
        } else {
            // When several factors match, the last one in the list is applied.
            wtFactor = (WTOptImageFactor) optimizeFactors.get(optimizeFactors.size()-1);

            if (wtFactor == null) {
                setImageBitmap(originalBitmap);
            } else {
                URL imageUrl = ((WTOptImageFactor)wtFactor).remoteURL();
                if (imageUrl != null && imageUrl.toString() != null) {
                    // only replace the current image when the factor's image could be loaded
                    Bitmap image = WTOptImageCache.imageWithURL(((WTOptImageFactor)wtFactor).remoteURL());
                    // If the factor's image cannot be loaded, whatever image the view already
                    // shows is kept.
                    if (image != null) {
                        setImageBitmap(image);
                    }
                }
            }
        }
    }

    /**
     * Getters and Setters
     */

    @Override
    public String getWtIdentifier() {
        return wtIdentifier;
    }

    @Override
    public void setWtIdentifier(String identifier) {
        wtIdentifier = identifier;
    }

    @Override
    public boolean hasConversions() {
        return hasConversions;
    }
}
