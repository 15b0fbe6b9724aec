package com.calnenix.mobile.analytics;

import java.net.URL;
import java.util.HashMap;

/**
 * An image factor whose raw value is the image URL string. Building one starts the download unless
 * the URL is already tracked for its cache status.
 */
public class WTOptImageFactor extends WTOptFactor {

    /**
     * Constructor for a brand new image value to be delivered to a view.
     *
     * @param object value to be delivered to identifier
     * @param identifier the ID of the element
     * @param wtIdentifier the ID of the view
     *
     */
    protected WTOptImageFactor (String object, String identifier, String wtIdentifier)
    {
        this.rawValue = object;
        this.identifier = identifier;
        this.wtIdentifier = wtIdentifier;
        // "current" is the default cache status for new factors; the variants taking cacheStatus
        // may use "temp".
        this.cacheStatus = "current";

        this.setup();
    }

    /**
     * Constructor for a brand new image value to a view, with a given cache status.
     *
     * @param object value to be delivered to identifier
     * @param identifier the ID of the element
     * @param wtIdentifier the ID of the view
     * @param cacheStatus what cache status the image is at
     */
    WTOptImageFactor (String object, String identifier, String wtIdentifier, String cacheStatus)
    {
        this.rawValue = object;
        this.identifier = identifier;
        this.wtIdentifier = wtIdentifier;
        this.cacheStatus = cacheStatus;

        this.setup();
    }

    /**
     * Protected constructor for loading a stored image factor.
     *
     * @param object value to be delivered to identifier
     * @param identifier the ID of the element
     * @param testIdentifier the ID of the test the factor is associated with
     * @param wtIdentifier the ID of the view
     *
     */
    protected WTOptImageFactor (String object, String identifier, long testIdentifier, String wtIdentifier)
    {
        this.rawValue = object;
        this.identifier = identifier;
        this.testIdentifier = testIdentifier;
        this.wtIdentifier = wtIdentifier;
        this.cacheStatus = "current";

        this.setup();
    }

    /**
     * Constructor for loading a stored image factor with a given cache status.
     *
     * @param object value to be delivered to identifier
     * @param identifier the ID of the element
     * @param testIdentifier the ID of the test the factor is associated with
     * @param wtIdentifier the ID of the view
     * @param cacheStatus the value of the image cache to grab from
     */
    WTOptImageFactor (String object, String identifier, long testIdentifier, String wtIdentifier, String cacheStatus)
    {
        this.rawValue = object;
        this.identifier = identifier;
        this.testIdentifier = testIdentifier;
        this.wtIdentifier = wtIdentifier;
        this.cacheStatus = cacheStatus;

        this.setup();
    }

    /**
     * Retrieves a corresponding URL for a stored remote image string.
     *
     * @return URL representation of the image if it is a string-ish URL, otherwise null
     *
     */
    protected URL remoteURL()
    {
        URL remoteURL;

        // A non-string value or a malformed URL gives null; the error is logged.
        if (!(rawValue instanceof String)) {
            remoteURL = null;
        } else {
            try {
                remoteURL = new URL(((String) rawValue));
            } catch (Exception e) {
                remoteURL = null;
                WTCoreLog.e("remoteURL exception:" + e.getMessage());
            }
        }
        return remoteURL;
    }

    protected boolean isReady() {
        // Ready only once the file for this cache status exists and decodes as an image.
        boolean tempCache = this.cacheStatus.equals("temp");
        return tempCache ? WTOptImageCache.tempCacheHitForURL(this.remoteURL()) : WTOptImageCache.cacheHitForURL(this.remoteURL());
    }

    /**
     * The store keeps one map per cache status, from URL string to "". A URL already in the map
     * has been queued before and is not downloaded again.
     */
    protected void setup() {
        URL remote = this.remoteURL();
        // Requires rawValue to be a valid URL; otherwise remoteURL returns null and this throws.
        String remoteString = remote.toString();
        WTOptStore wtOptStore = WTOptimizeManager.sharedManager().getStore();
        HashMap<String, String> currentCacheStatusMap = (HashMap) wtOptStore.getDownloadedImageCacheMap().get(this.cacheStatus);
        if(currentCacheStatusMap == null) {
            currentCacheStatusMap = new HashMap<>();
            currentCacheStatusMap.put(remoteString, "");
            wtOptStore.getDownloadedImageCacheMap().put(this.cacheStatus, currentCacheStatusMap);
        }else{
            String htStatus = currentCacheStatusMap.get(remoteString);
            if(htStatus == null) {
                ((HashMap) wtOptStore.getDownloadedImageCacheMap().get(this.cacheStatus)).put(remoteString, "");
            }else{
                return;
            }
        }
        // No callback is passed; readiness is found later through isReady.
        WTOptImageCache.downloadImageWithURL(this.remoteURL(), this.cacheStatus, null);
    }
}
