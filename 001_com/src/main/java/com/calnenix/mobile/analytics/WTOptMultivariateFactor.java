/*
 * Reads a multivariate test factor's JSON value and turns its parts into values, maps and
 * typefaces an Android view can use. These parts are text, colors, font, alignment, images, key
 * paths and per-button-state settings. Every public or package constructor stores the JSON and a
 * cache status, then runs setup. Setup collects image URLs from the button image sections, marks
 * each new one in the shared store's image cache map under that cache status, counts it and starts
 * its download. isReady compares successful downloads with that count. Most getters re-read the
 * stored JSON on each call, log JSON failures and fall back to null, 0 or a default instead of
 * throwing. mergeFactors folds several factors into one and records which test supplied each
 * property the target view supports.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import java.awt.font.TextAttribute;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited fields rawValue, identifier, wtIdentifier, testIdentifier, cacheStatus
 * and test, and on getJSONrawValue. rawValue is checked with instanceof before the typed reads.
 */
public class WTOptMultivariateFactor extends WTOptFactor {
    /**
     * Cache of state name to title, filled by buttonText(). It is created on first use and then
     * reused, so an entry from an earlier call stays until the same state key overwrites it.
     */
    private LinkedHashMap<String, String> buttonText;
    /**
     * Number of image URLs this factor queued in processImageDownloads. It is raised before the
     * download starts, so a download that throws while starting still counts.
     */
    private int resourceCount = 0;
    /**
     * Raised by the download callback only when a download reports success. isReady compares it
     * with resourceCount.
     */
    private int resourcesDownloaded = 0;
    /**
     * Cache of state name to parsed color, filled by buttonTextColor() and reused across calls the
     * same way as buttonText.
     */
    private LinkedHashMap<String, Integer> buttonTextColor;

    /**
     * Maps each property name to the identifiers of the factor and test that supplied it. Only
     * mergeFactors assigns it, so it stays null on factors built any other way.
     */
    private Map<String, Map<String, Object>> mergeInfo;

    /**
     * JSON keys read from the factor value. The state names normal, selected, highlighted and
     * disabled are keys inside the button sections, not top-level properties. The text color sits
     * under "color", while per-state button colors sit under "buttonColor".
     */
    protected static final String kWTFactorKeyText = "text";
    protected static final String kWTFactorKeyPlaceholder = "placeholder";
    protected static final String kWTFactorKeyBackgroundColor = "backgroundColor";
    protected static final String kWTFactorKeyTextColor = "color";
    protected static final String kWTFactorKeyFont = "font";
    protected static final String kWTFactorKeyFontName = "fontName";
    protected static final String kWTFactorKeyFontSize = "fontSize";
    protected static final String kWTFactorKeyTextAlignment = "textAlignment";
    protected static final String kWTFactorKeyImage = "buttonImage";
    /**
     * The four layer.* names are literal key names inside the keyPaths object, not nested paths.
     * applyKeyPaths matches them whole in a string switch.
     */
    protected static final String kWTFactorKeyCornerRadius= "layer.cornerRadius";
    protected static final String kWTFactorKeyBorderWidth = "layer.borderWidth";
    protected static final String kWTFactorKeyBorderColor = "layer.borderColor";
    protected static final String kWTFactorKeyMasksToBounds = "layer.masksToBounds";
    protected static final String kWTFactorKeyBackgroundImage = "buttonBackgroundImage";
    /**
     * Inside a buttonBackgroundImage state object, processImageDownloads reads only the name value
     * and uses it as the image URL.
     */
    protected static final String kWTFactorKeyImageName = "name";
    protected static final String kWTFactorKeyImageInsetTop = "insetTop";
    protected static final String kWTFactorKeyImageInsetLeft = "insetLeft";
    protected static final String kWTFactorKeyImageInsetBottom = "insetBottom";
    protected static final String kWTFactorKeyImageInsetRight = "insetRight";
    protected static final String kWTFactorKeyButtonText = "buttonText";
    protected static final String kWTFactorKeyButtonNormal = "normal";
    protected static final String kWTFactorKeyButtonSelected = "selected";
    protected static final String kWTFactorKeyButtonHighlighted = "highlighted";
    protected static final String kWTFactorKeyButtonDisabled = "disabled";
    protected static final String kWTFactorKeyButtonTextColor = "buttonColor";
    protected static final String kWTFactorKeyPaths = "keyPaths";

    /**
     * baseAttributes and attributes feed attributedText. buttonBaseAttributes and buttonAttributes
     * feed buttonAttributedText, keyed by state.
     */
    protected static final String kWTFactorKeyBaseAttributes = "baseAttributes";
    protected static final String kWTFactorKeyButtonBaseAttributes = "buttonBaseAttributes";
    protected static final String kWTFactorKeyAttributeEndIndex = "to";
    protected static final String kWTFactorKeyAttributeStartIndex = "from";
    protected static final String kWTFactorKeyAttributes = "attributes";
    protected static final String kWTFactorKeyButtonAttributes = "buttonAttributes";
    protected static final String kWTFactorKeyNormal = "normal";

    /**
     * Only mergeFactors uses this constructor. It skips setup, so a merged factor queues no
     * downloads, both counters stay 0 and isReady is true at once.
     */
    private WTOptMultivariateFactor(){
        super();
    }
    
    /**
     * A parse error is logged and rawValue is stored as null. Every getter then sees an invalid
     * value and returns its fallback, and setup queues nothing. cacheStatus must be assigned
     * before setup because it keys the shared image cache map.
     */
    protected WTOptMultivariateFactor(String rawValue, String factorIdentifier, String wtIdentifier){
        JSONObject value = null;
        try {
            value = new JSONObject(rawValue);
        }
        catch(JSONException je){
            WTCoreLog.e("WTOptMultivariateFactor constructor exception:" + je.getMessage());
        }
        this.rawValue = value;
        this.wtIdentifier = wtIdentifier;
        this.identifier = factorIdentifier;

        this.cacheStatus = "current";

        setup();
    }

    /**
     * Assigns every field itself before setup. setup reads rawValue and cacheStatus, so these
     * assignments must stay ahead of the call.
     */
    protected WTOptMultivariateFactor(JSONObject rawValue, String factorIdentifier, long testIdentifier, String wtIdentifier){
        this.identifier = factorIdentifier;
        this.rawValue = rawValue;
        this.testIdentifier = testIdentifier;
        this.wtIdentifier = wtIdentifier;

        this.cacheStatus = "current";

        setup();
    }

    /**
     * Same as the previous constructor, but the caller chooses the cache status instead of
     * "current". Downloads are then tracked under that status's own entry in the shared map.
     */
    WTOptMultivariateFactor(JSONObject rawValue, String factorIdentifier, long testIdentifier, String wtIdentifier, String cacheStatus){
        this.identifier = factorIdentifier;
        this.rawValue = rawValue;
        this.testIdentifier = testIdentifier;
        this.wtIdentifier = wtIdentifier;
        this.cacheStatus = cacheStatus;

        setup();
    }

    /**
     * The parent constructor receives the value and both identifiers. cacheStatus is set here
     * before setup reads it.
     */
    protected WTOptMultivariateFactor(JSONObject rawValue, String factorIdentifier, String wtIdentifier){
        super(rawValue, factorIdentifier, wtIdentifier);

        this.cacheStatus = "current";

        setup();
    }

    /**
     * As above, with an explicit cache status that selects which inner cache map the image URLs
     * are checked and marked in.
     */
    WTOptMultivariateFactor(JSONObject rawValue, String factorIdentifier, String wtIdentifier, String cacheStatus){
        super(rawValue, factorIdentifier, wtIdentifier);
        this.cacheStatus = cacheStatus;

        setup();
    }
    
    /**
     * Both counters are reset before URLs are collected, so isReady compares only downloads
     * started by this setup.
     */
    private void setup(){
        resourceCount = 0;
        resourcesDownloaded = 0;
        processImageDownloads();
    }
    
    /**
     * Collects distinct URLs in this order: the buttonImage states, each a URL string, in the
     * order normal, selected, highlighted, disabled; then the name of each buttonBackgroundImage
     * state in the same order. Example: buttonImage {"normal":"u1","selected":"u1"} plus a
     * background normal {"name":"u2"} gives [u1, u2].
     */
    private void processImageDownloads(){
        if (rawValueIsValidJSONObject()){
            List<String> array = new ArrayList<>();
            JSONObject jsonObjectRawValue = super.getJSONrawValue();
            if (jsonObjectRawValue == null){
                WTCoreLog.d("processImageDownloads, data is null.");
                return;
            }
            if (jsonObjectRawValue.has(kWTFactorKeyImage)) {
                // A JSONException here stops the remaining buttonImage states, but the
                // buttonBackgroundImage section below still runs.
                try {
                    JSONObject obj = jsonObjectRawValue.getJSONObject(kWTFactorKeyImage);

                    if (obj == null) {
                        WTCoreLog.i("processImageDownloads, buttonImage data is null.");
                        return;
                    }

                    // The contains checks keep each URL once, even when several states or both
                    // sections name it.
                    if (obj.has(kWTFactorKeyButtonNormal) && !array.contains(obj.getString(kWTFactorKeyButtonNormal))) {
                        array.add(obj.getString(kWTFactorKeyButtonNormal));
                    }

                    if (obj.has(kWTFactorKeyButtonSelected) && !array.contains(obj.getString(kWTFactorKeyButtonSelected))) {
                        array.add(obj.getString(kWTFactorKeyButtonSelected));
                    }

                    if (obj.has(kWTFactorKeyButtonHighlighted) && !array.contains(obj.getString(kWTFactorKeyButtonHighlighted))){
                        array.add(obj.getString(kWTFactorKeyButtonHighlighted));
                    }

                    if (obj.has(kWTFactorKeyButtonDisabled) && !array.contains(obj.getString(kWTFactorKeyButtonDisabled))) {
                        array.add(obj.getString(kWTFactorKeyButtonDisabled));
                    }
                }
                catch(JSONException je) {
                    WTCoreLog.d("processImageDownloads, get buttonImage exception:" + je.getMessage());
                }
            }

            if (jsonObjectRawValue.has(kWTFactorKeyBackgroundImage)){
                JSONObject obj;
                try {
                    obj = jsonObjectRawValue.getJSONObject(kWTFactorKeyBackgroundImage);
                    JSONObject img = null;
                    
                    // Each background state has its own try, so a state that is not an object or
                    // lacks a usable name does not skip the others.
                    if (obj.has(kWTFactorKeyButtonNormal)) {
                        try{
                            img = obj.getJSONObject(kWTFactorKeyButtonNormal);
                            if (img != null && img.has(kWTFactorKeyImageName) && !array.contains(img.getString(kWTFactorKeyImageName))) {
                                array.add(img.getString(kWTFactorKeyImageName));
                            }
                        }
                        catch(JSONException je) {
                            WTCoreLog.d("processImageDownloads, get normal exception:" + je.getMessage());
                        }
                    }
                    
                    if (obj.has(kWTFactorKeyButtonSelected)) {
                        try{
                            img = obj.getJSONObject(kWTFactorKeyButtonSelected);
                            if (img != null && img.has(kWTFactorKeyImageName) && !array.contains(img.getString(kWTFactorKeyImageName))) {
                                array.add(img.getString(kWTFactorKeyImageName));
                            }
                        }
                        catch(JSONException je) {
                            WTCoreLog.d("processImageDownloads, get selected exception:" + je.getMessage());
                        }
                    }
                    
                    if (obj.has(kWTFactorKeyButtonHighlighted)) {
                        try{
                            img = obj.getJSONObject(kWTFactorKeyButtonHighlighted);
                            if (img != null && img.has(kWTFactorKeyImageName) && !array.contains(img.getString(kWTFactorKeyImageName))) {
                                array.add(img.getString(kWTFactorKeyImageName));
                            }
                        }
                        catch(JSONException je) {
                            WTCoreLog.d("processImageDownloads, get highlighted exception:" + je.getMessage());
                        }
                    }
                    
                    if (obj.has(kWTFactorKeyButtonDisabled)) {
                        try{
                            img = obj.getJSONObject(kWTFactorKeyButtonDisabled);
                            if (img != null && img.has(kWTFactorKeyImageName) && !array.contains(img.getString(kWTFactorKeyImageName))) {
                                array.add(img.getString(kWTFactorKeyImageName));
                            }
                        }
                        catch(JSONException je) {
                            WTCoreLog.d("processImageDownloads, get disabled exception:" + je.getMessage());
                        }
                    }
                }
                catch(JSONException je) {
                    WTCoreLog.d("processImageDownloads, get buttonBackgroundImage exception:" + je.getMessage());
                }
            }
            
            // The store's map is shared by all factors. cacheStatus selects an inner map from URL
            // to an empty-string marker. A URL first seen here is marked, counted and downloaded.
            // A URL already marked, even by another factor, is neither downloaded nor counted, so
            // resourceCount holds only this factor's new URLs.
            if (jsonObjectRawValue.has(kWTFactorKeyBackgroundImage) || jsonObjectRawValue.has(kWTFactorKeyImage)) {
                WTOptStore store = WTOptimizeManager.sharedManager().getStore();
                for (String urlString : array) {
                    HashMap<String, String> urls = store.getDownloadedImageCacheMap().get(cacheStatus);
                    // The first URL for a cacheStatus creates its inner map with that URL already
                    // marked.
                    if (urls == null) {
                        HashMap<String, String> urls1 = new HashMap<>();
                        urls1.put(urlString, "");
                        store.getDownloadedImageCacheMap().put(cacheStatus, urls1);
                    } else {
                        String cache = urls.get(urlString);
                        // A URL already present in the cache map for this cacheStatus is skipped.
                        // Later URLs in the list are still registered and downloaded.
                        if (cache != null) {
                            continue;
                        }

                        store.getDownloadedImageCacheMap().get(cacheStatus).put(urlString, "");
                    }

                    // A malformed URL stays marked in the cache map but is never counted, so it
                    // does not hold back isReady.
                    try {
                        URL url = new URL(urlString);
                        resourceCount++;
                        startDownloadWithURLString(url);
                    } catch (MalformedURLException me) {
                        WTCoreLog.d("Exception at downloadImageWithURL:" + urlString + "\n" + me.getMessage());
                    }
                }
            }
        }
    }
    
    /**
     * Wraps the download start so an exception for one URL is logged and the loop in
     * processImageDownloads goes on to the next URL.
     */
    private void startDownloadWithURLString(URL url){
        try{
            downloadImageWithURL(url);
        }
        catch(Exception e){
            WTCoreLog.d("startDownloadWithURLString exception:" + e.getMessage());
        }
    }

    @Override
    protected boolean isReady(){
        // Example: three URLs queued and two success callbacks give 2 != 3, so the result is
        // false. With no images both counts are 0 and the factor is ready at once.
        boolean ready = (resourcesDownloaded == resourceCount);
        
        // The notification is posted on every call that finds the factor ready, not only the
        // first.
        if(ready)
            WTOptimizeManager.sharedManager().postNotification("WTFactorIsReady", this);
        
        return ready;
    }
    
    /* Text Related Properties */

    public String text(){
        // Returns the text value, converting a non-string value with String.valueOf: 42 becomes
        // "42" and a JSON null becomes "null". A missing key or an invalid rawValue gives null.
        String rtnStr = null;
        if (rawValueIsValidJSONObject()){
            try {
                JSONObject jsonObjectRawValue = super.getJSONrawValue();
                if (jsonObjectRawValue.has(kWTFactorKeyText) && jsonObjectRawValue.get(kWTFactorKeyText) != null) {
                    Object objectText = jsonObjectRawValue.get(kWTFactorKeyText);
                    if (objectText instanceof String) {
                        rtnStr = objectText.toString();
                    } else {
                        rtnStr = String.valueOf(objectText);
                    }
                }
            }

            catch (JSONException ne) {
                WTCoreLog.d("text JSONException:" + ne.getMessage());
                return null;
            }
        }

        return rtnStr;
    }

    protected String placeholder(){
        String rtnStr = null;
        if (rawValueIsValidJSONObject()){
            try{
                // getString throws when the key is absent, so an absent placeholder is logged and
                // gives null.
                rtnStr = super.getJSONrawValue().getString(kWTFactorKeyPlaceholder);
            }
            catch(JSONException je){
                WTCoreLog.d("placeholder JSONException:" + je.getMessage());
                return null;
            }
        }

        return rtnStr;
    }

    /**
     * Returns the color as an ARGB int through colorConversion. A missing key, an unconvertible
     * string and an invalid rawValue all give 0, which is also the value of fully transparent
     * black.
     */
    protected int backgroundColor(){
        int rtnVal = 0;
        if (rawValueIsValidJSONObject()){
            try{
                String colorString = super.getJSONrawValue().getString(kWTFactorKeyBackgroundColor);
                rtnVal = colorConversion(colorString);

            }
            catch (JSONException je){
                WTCoreLog.d("backgroundColor JSONException:" + je.getMessage());
                return 0;
            }
            catch (Exception e){
                WTCoreLog.d("backgroundColor exception:" + e.getMessage());
                return 0;
            }
        }

        return rtnVal;
    }

    protected int textColor(){
        int rtnVal = 0;

        if (rawValueIsValidJSONObject()){
            try{
                JSONObject jsonObjectRawValue = super.getJSONrawValue();

                // Unlike backgroundColor, this checks has() first, so a missing key returns 0
                // without logging.
                if (jsonObjectRawValue.has(kWTFactorKeyTextColor)){
                    String colorString = jsonObjectRawValue.getString(kWTFactorKeyTextColor);
                    rtnVal = colorConversion(colorString);
                }
            }
            catch(JSONException ne){
                WTCoreLog.d("textColor JSONException:" + ne.getMessage());
                return 0;
            }
            catch (Exception e){
                WTCoreLog.d("textColor exception:" + e.getMessage());
                return 0;
            }
        }

        return rtnVal;
    }

    /**
     * Returns the TextAttribute.FONT and TextAttribute.SIZE entries built from the "font" object.
     * It returns null when the key is absent, is not an object or lacks fontName or fontSize,
     * since fontForKey's JSONException is caught here.
     */
    protected Map<TextAttribute, Object> font(){
        if (rawValueIsValidJSONObject()){
            try {
                JSONObject jsonObjectRawValue = super.getJSONrawValue();
                return fontForKey(kWTFactorKeyFont, jsonObjectRawValue);
            }
            catch (JSONException ne) {
                WTCoreLog.d("font JSONException:" + ne.getMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * JSONObject.NULL maps to null. Any other object is converted recursively by toAttributesMap.
     */
    protected static Map<String, Object> jsonToAttributes(JSONObject object) throws JSONException{
        return (object != JSONObject.NULL)? toAttributesMap(object) : null;
    }

    /**
     * Copies each key, turning a nested JSONObject into a Map and a JSONArray into a List,
     * recursively. Other values, JSONObject.NULL included, are stored as they are. Example:
     * {"a":{"b":[1]}} becomes {a={b=[1]}}.
     */
    protected static Map<String, Object> toAttributesMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);
            if (value != null){
                if(value instanceof JSONArray) {
                    value = toAttributesMapList((JSONArray) value);
                }
                else if(value instanceof JSONObject) {
                    value = toAttributesMap((JSONObject) value);
                }
                map.put(key, value);
            }
        }

        return map;   
    }

    /**
     * An error on any element, including one thrown while converting a nested object, drops the
     * whole list and returns null rather than a partial list.
     */
    protected static List<Object> toAttributesMapList(JSONArray array) {
        ArrayList<Object> list = new ArrayList<Object>();
        try {
            for(int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value != null){
                    if(value instanceof JSONArray) {
                        value = toAttributesMapList((JSONArray) value);
                    }
                    else if(value instanceof JSONObject) {
                        value = toAttributesMap((JSONObject) value);
                    }
                    list.add(value);
                }
            }
        }
        catch (JSONException ne) {
            WTCoreLog.d("toAttributesMapList JSONException:" + ne.getMessage());
            return null;
        }

        return list;
    }



    /**
     * Needs both text() and baseAttributes. The result has the keys text, baseAttributes
     * (converted map) and, when present, attributes (converted list). Example:
     * {"text":"Hi","baseAttributes":{"color":"FF0000"}} gives {text=Hi,
     * baseAttributes={color=FF0000}}; color stays a string here.
     */
    protected Map<String, Object> attributedText(){
        Map<String, Object> rtnMap = new HashMap<String, Object>();
        if (!rawValueIsValidJSONObject()){
            return null;
        }

        if (text() == null){
            return null;
        }

        try {
            JSONObject jsonObjectRawValue = super.getJSONrawValue();
            // Without baseAttributes the result is null even when attributes is present.
            if (jsonObjectRawValue.has(kWTFactorKeyBaseAttributes)){
                JSONObject baseAttributes = jsonObjectRawValue.getJSONObject(kWTFactorKeyBaseAttributes);

                Map<String, Object> baseAttributesHashMap = jsonToAttributes(baseAttributes);

                if (jsonObjectRawValue.has(kWTFactorKeyAttributes)) {
                    // getJSONArray throws if attributes is not an array, and the catch below then
                    // discards the whole result.
                    JSONArray keyAttributes = jsonObjectRawValue.getJSONArray(kWTFactorKeyAttributes);
                    List<Object> attributesList = toAttributesMapList(keyAttributes);
                    rtnMap.put(kWTFactorKeyAttributes, attributesList);
                }

                rtnMap.put(kWTFactorKeyText, text());
                rtnMap.put(kWTFactorKeyBaseAttributes, baseAttributesHashMap);
            }
            else{
                return null;
            }
        }
        catch (JSONException ne) {
            WTCoreLog.d("attributedText get data JSONException:" + ne.getMessage());
            return null;
        }

        return rtnMap;
    }

    /**
     * Builds one map per button state. It holds the state's attributes from buttonBaseAttributes,
     * the state's title under the state name, and the state's list from buttonAttributes under
     * "buttonAttributes". A state with none of these is left out. The result is null without
     * buttonText or buttonBaseAttributes, and on any JSON type mismatch.
     */
    protected Map<String, Object> buttonAttributedText() {
        Map<String, Object> rtnMap = new HashMap<String, Object>();
        if (!rawValueIsValidJSONObject()){
            return null;
        }

        if (buttonText() == null) {
            return null;
        }

        try {
            JSONObject jsonObjectRawValue = super.getJSONrawValue();
            if (jsonObjectRawValue == null){
                return null;
            }
            if (!jsonObjectRawValue.has(kWTFactorKeyButtonBaseAttributes)) {
                return null;
            }
            JSONObject baseDictionary = jsonObjectRawValue.getJSONObject(kWTFactorKeyButtonBaseAttributes);
            if (baseDictionary == null) {
                return null;
            }

            // Keys are mixed: strings for colors, titles and lists, and TextAttribute for font
            // entries.
            Map<Object, Object> normalMap = new HashMap<Object, Object>();
            Map<Object, Object> highlightedMap = new HashMap<Object, Object>();
            Map<Object, Object> selectedMap = new HashMap<Object, Object>();
            Map<Object, Object> disabledMap = new HashMap<Object, Object>();

            JSONObject keyDictionary = null;

            if (jsonObjectRawValue.has(kWTFactorKeyButtonAttributes)) {
                keyDictionary = jsonObjectRawValue.getJSONObject(kWTFactorKeyButtonAttributes);
            }

            // attributesDictionaryForKey returns null for a state missing from
            // buttonBaseAttributes, so that state gets no base attributes.
            if (attributesDictionaryForKey(kWTFactorKeyButtonNormal, baseDictionary) != null) {
                normalMap.putAll(attributesDictionaryForKey(kWTFactorKeyButtonNormal, baseDictionary));
            }

            // Because of the fallback to the normal title, every state map gets a title whenever
            // buttonText has a string normal entry.
            if (buttonAttributedTitleForState(kWTFactorKeyButtonNormal) != null) {
                normalMap.put(kWTFactorKeyButtonNormal, buttonAttributedTitleForState(kWTFactorKeyButtonNormal));
            }

            if (attributesDictionaryForKey(kWTFactorKeyButtonHighlighted, baseDictionary) != null) {
                highlightedMap.putAll(attributesDictionaryForKey(kWTFactorKeyButtonHighlighted, baseDictionary));
            }

            if (buttonAttributedTitleForState(kWTFactorKeyButtonHighlighted) != null) {
                highlightedMap.put(kWTFactorKeyButtonHighlighted, buttonAttributedTitleForState(kWTFactorKeyButtonHighlighted));
            }

            if (attributesDictionaryForKey(kWTFactorKeyButtonSelected, baseDictionary) != null) {
                selectedMap.putAll(attributesDictionaryForKey(kWTFactorKeyButtonSelected, baseDictionary));
            }

            if (buttonAttributedTitleForState(kWTFactorKeyButtonSelected) != null) {
                selectedMap.put(kWTFactorKeyButtonSelected, buttonAttributedTitleForState(kWTFactorKeyButtonSelected));
            }

            if (attributesDictionaryForKey(kWTFactorKeyButtonDisabled, baseDictionary) != null) {
                disabledMap.putAll(attributesDictionaryForKey(kWTFactorKeyButtonDisabled, baseDictionary));
            }

            if (buttonAttributedTitleForState(kWTFactorKeyButtonDisabled) != null) {
                disabledMap.put(kWTFactorKeyButtonDisabled, buttonAttributedTitleForState(kWTFactorKeyButtonDisabled));
            }

            // A state's list is stored only when it is non-empty. getJSONArray throws if the value
            // is not an array, which makes the whole result null.
            if (keyDictionary != null) {
                if (keyDictionary.has(kWTFactorKeyButtonNormal)){
                    JSONArray keyNormal = keyDictionary.getJSONArray(kWTFactorKeyButtonNormal);
                    if (keyNormal != null) {
                        List<Object> keyNormalList = toAttributesMapList(keyNormal);
                        if (keyNormalList != null && keyNormalList.size() > 0) {
                            normalMap.put(kWTFactorKeyButtonAttributes, keyNormalList);
                        }
                    }
                }

                if (keyDictionary.has(kWTFactorKeyButtonHighlighted)) {
                    JSONArray keyHighlighted = keyDictionary.getJSONArray(kWTFactorKeyButtonHighlighted);
                    if (keyHighlighted != null) {
                        List<Object> keyHighlightedList = toAttributesMapList(keyHighlighted);
                        if (keyHighlightedList != null && keyHighlightedList.size() > 0) {
                            highlightedMap.put(kWTFactorKeyButtonAttributes, keyHighlightedList);
                        }
                    }
                }

                if (keyDictionary.has(kWTFactorKeyButtonSelected)) {
                    JSONArray keySelected = keyDictionary.getJSONArray(kWTFactorKeyButtonSelected);
                    if (keySelected != null) {
                        List<Object> keySelectedList = toAttributesMapList(keySelected);
                        if (keySelectedList != null && keySelectedList.size() > 0) {
                            selectedMap.put(kWTFactorKeyButtonAttributes, keySelectedList);
                        }
                    }
                }

                if (keyDictionary.has(kWTFactorKeyButtonDisabled)) {
                    JSONArray keyDisabled = keyDictionary.getJSONArray(kWTFactorKeyButtonDisabled);
                    if (keyDisabled != null) {
                        List<Object> keyDisabledList = toAttributesMapList(keyDisabled);
                        if (keyDisabledList != null && keyDisabledList.size() > 0) {
                            disabledMap.put(kWTFactorKeyButtonAttributes, keyDisabledList);
                        }
                    }
                }
            }

            // Example: buttonText {"normal":"Buy"} and buttonBaseAttributes
            // {"normal":{"color":"00FF00"}} give all four states, each titled "Buy", and only the
            // normal map also carries the color.
            if (normalMap.size() > 0) {
                rtnMap.put(kWTFactorKeyButtonNormal, normalMap);
            }

            if (highlightedMap.size() > 0) {
                rtnMap.put(kWTFactorKeyButtonHighlighted, highlightedMap);
            }

            if (selectedMap.size() > 0) {
                rtnMap.put(kWTFactorKeyButtonSelected, selectedMap);
            }

            if (disabledMap.size() > 0) {
                rtnMap.put(kWTFactorKeyButtonDisabled, disabledMap);
            }
        }
        catch (JSONException ne) {
            WTCoreLog.d("buttonAttributedText JSONException:" + ne.getMessage());
            return null;
        }
        return rtnMap;
    }

    /**
     * Returns the state's own title if it exists and WTCoreUtils.isEmpty does not reject it.
     * Otherwise it returns the normal title when that is a string, else null. Example: buttonText
     * {"normal":"Buy"} asked for highlighted returns "Buy". A JSONException from getString goes up
     * to the caller.
     */
    private String buttonAttributedTitleForState(String state) throws JSONException{
        if (!rawValueIsValidJSONObject()) {
            return null;
        }

        if (buttonText() == null) {
            return null;
        }

        JSONObject jsonObjectRawValue = super.getJSONrawValue();
        // The instanceof check makes a buttonText given as a plain string, rather than an object,
        // yield null.
        if (jsonObjectRawValue.has(kWTFactorKeyButtonText) && jsonObjectRawValue.get(kWTFactorKeyButtonText) instanceof JSONObject) {
            JSONObject obj = jsonObjectRawValue.getJSONObject(kWTFactorKeyButtonText);
            if (obj.has(state)) {
                String rtnString = obj.getString(state);
                if (!WTCoreUtils.isEmpty(rtnString)){
                    return rtnString;
                }
            }

            // Fall back to the normal state title
            if (obj.has(kWTFactorKeyButtonNormal) && obj.get(kWTFactorKeyButtonNormal) instanceof String) {
                String rtnString = obj.getString(kWTFactorKeyButtonNormal);
                return rtnString;
            }
        }

        return null;
    }

    /**
     * Collects color, backgroundColor and font entries from one state object. A present color
     * string that does not convert is stored as 0, since colorConversion returns 0 rather than
     * throwing. Only a missing color key is left out.
     */
    private Map<Object, Object> attributesDictionaryFromDictionary(JSONObject dictionary) throws JSONException{
        Map<Object, Object> rtnDictionary = new HashMap<Object, Object>();
        Integer value = colorForKey(kWTFactorKeyTextColor, dictionary);

        if (value != null) {
            // NSForegroundColorAttributeName
            rtnDictionary.put(kWTFactorKeyTextColor, value);
        }

        value = colorForKey(kWTFactorKeyBackgroundColor, dictionary);
        if (value != null) {
            rtnDictionary.put(kWTFactorKeyBackgroundColor, value);
        }

        // A font object without fontName or fontSize throws here, and attributesDictionaryForKey
        // then returns null for the whole state.
        Map<TextAttribute, Object> rtnString = fontForKey(kWTFactorKeyFont, dictionary);
        if (rtnString != null) {
            // NSFontAttributeName
            rtnDictionary.putAll(rtnString);
        }

        return rtnDictionary;
    }

    /**
     * Every failure, such as a missing key or a value that is not an object, is logged and gives
     * null. Callers therefore treat an absent state and a malformed one alike.
     */
    private Map<Object, Object> attributesDictionaryForKey(String key, JSONObject dictionary) {
        try {
            JSONObject object = dictionary.getJSONObject(key);

            if (object == null) {
                WTCoreLog.d("attributesDictionaryForKey key:" + key + ", data is null");
                return null;
            }

            return attributesDictionaryFromDictionary(object);
        }
        catch (Exception e){
            WTCoreLog.d("attributesDictionaryForKey key:" + key + ", exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null only when the key is missing or the conversion throws IllegalArgumentException.
     * An unparseable string gives 0 from colorConversion instead.
     */
    private Integer colorForKey(String key, JSONObject dictionary){
        Integer rtnColor = null;
        try {
            String value = dictionary.getString(key);
            rtnColor = colorConversion(value);
        }
        catch (JSONException e) {
            WTCoreLog.d("colorForKey key:" + key + ", exception:" + e.getMessage());
        }
        catch (IllegalArgumentException ae){
            WTCoreLog.d("colorForKey key:" + key + ", exception:" + ae.getMessage());
        }

        return rtnColor;
    }

    /**
     * Accepts left, center or right in any case and returns the value as written, so "CENTER"
     * stays "CENTER". Anything else, a missing key or a JSON error gives "left".
     */
    protected String textAlignment(){
        String rtnStr = "left";
        if (rawValueIsValidJSONObject()){
            try{
                JSONObject jsonObjectRawValue = super.getJSONrawValue();
                if (jsonObjectRawValue != null && jsonObjectRawValue.has(kWTFactorKeyTextAlignment)){
                    String alignment = jsonObjectRawValue.getString(kWTFactorKeyTextAlignment);
                    if (alignment != null && (alignment.equalsIgnoreCase("left") || alignment.equalsIgnoreCase("center") || alignment.equalsIgnoreCase("right")))
                        rtnStr = alignment;
                }
            }
            catch (JSONException ne){
                WTCoreLog.d("textAlignment JSONException:" + ne.getMessage());
            }
        }

        return rtnStr;
    }

    /**
     * Returns one entry per state present, in the order normal, highlighted, selected, disabled,
     * each a single-entry map from the state name to its URL string. Example: {"normal":"u1"}
     * gives {normal={normal=u1}}. Returns null when buttonImage is missing, holds none of the four
     * states or fails to parse. The LinkedHashMap keeps that order behind the HashMap return type.
     */
    protected HashMap<String, Object> imageDictionary(){
        if (rawValueIsValidJSONObject()){
            LinkedHashMap<String, Object> dictionary = new LinkedHashMap<>();

            try{
                JSONObject jsonObjectRawValue = super.getJSONrawValue();
                if (jsonObjectRawValue == null || !jsonObjectRawValue.has(kWTFactorKeyImage)) {
                    return null;
                }

                JSONObject imageJSONDictionary = jsonObjectRawValue.getJSONObject(kWTFactorKeyImage);
                if (imageJSONDictionary == null) {
                    return null;
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonNormal)) {
                    String image = imageJSONDictionary.getString(kWTFactorKeyButtonNormal);
                    HashMap<String, String> imageMap = new HashMap<String, String>();
                    // Image URLs are kept in their original case, matching how
                    // processImageDownloads registers them.
                    imageMap.put(kWTFactorKeyButtonNormal, image);
                    dictionary.put(kWTFactorKeyButtonNormal, imageMap);
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonHighlighted)) {
                    String image = imageJSONDictionary.getString(kWTFactorKeyButtonHighlighted);
                    HashMap<String, String> imageMap = new HashMap<String, String>();
                    imageMap.put(kWTFactorKeyButtonHighlighted, image);
                    dictionary.put(kWTFactorKeyButtonHighlighted, imageMap);
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonSelected)) {
                    String image = imageJSONDictionary.getString(kWTFactorKeyButtonSelected);
                    HashMap<String, String> imageMap = new HashMap<String, String>();
                    imageMap.put(kWTFactorKeyButtonSelected, image);
                    dictionary.put(kWTFactorKeyButtonSelected, imageMap);
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonDisabled)) {
                    String image = imageJSONDictionary.getString(kWTFactorKeyButtonDisabled);
                    HashMap<String, String> imageMap = new HashMap<String, String>();
                    imageMap.put(kWTFactorKeyButtonDisabled, image);
                    dictionary.put(kWTFactorKeyButtonDisabled, imageMap);
                }

                if (dictionary.size() == 0) {
                    return null;
                }

                return dictionary;
            }
            catch (JSONException ne){
                WTCoreLog.d("imageDictionary JSONException:" + ne.getMessage());
            }
        }

        return null;
    }

    /**
     * Follows the same presence and ordering rules as imageDictionary. Each state's value is its
     * whole object converted by WTCoreJsonToMapHelper.jsonToStringObjMap rather than a single
     * string. A state value that is not an object makes getJSONObject throw, which discards the
     * whole result.
     */
    protected HashMap<String, Object> backgroundImageDictionary() {
        if (rawValueIsValidJSONObject()) {
            LinkedHashMap<String, Object> dictionary = new LinkedHashMap<>();
            // Get the button background image dictionary and extract the images.
            JSONObject imageJSONDictionary;
            try {
                JSONObject jsonObjectRawValue = super.getJSONrawValue();
                if (jsonObjectRawValue == null || !jsonObjectRawValue.has(kWTFactorKeyBackgroundImage)) {
                    return null;
                }

                imageJSONDictionary = jsonObjectRawValue.getJSONObject(kWTFactorKeyBackgroundImage);

                if (imageJSONDictionary == null) {
                    return null;
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonNormal)) {
                    JSONObject value = imageJSONDictionary.getJSONObject(kWTFactorKeyButtonNormal);
                    dictionary.put(kWTFactorKeyButtonNormal, WTCoreJsonToMapHelper.jsonToStringObjMap(value));
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonHighlighted)) {
                    JSONObject value = imageJSONDictionary.getJSONObject(kWTFactorKeyButtonHighlighted);
                    dictionary.put(kWTFactorKeyButtonHighlighted, WTCoreJsonToMapHelper.jsonToStringObjMap(value));
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonSelected)) {
                    JSONObject value = imageJSONDictionary.getJSONObject(kWTFactorKeyButtonSelected);
                    dictionary.put(kWTFactorKeyButtonSelected, WTCoreJsonToMapHelper.jsonToStringObjMap(value));
                }

                if (imageJSONDictionary.has(kWTFactorKeyButtonDisabled)) {
                    JSONObject value = imageJSONDictionary.getJSONObject(kWTFactorKeyButtonDisabled);
                    dictionary.put(kWTFactorKeyButtonDisabled, WTCoreJsonToMapHelper.jsonToStringObjMap(value));
                }

                if (dictionary.size() == 0) {
                    return null;
                } else {
                    return dictionary;
                }
            }
            catch (JSONException ne) {
                WTCoreLog.d("backgroundImageDictionary JSONException:" + ne.getMessage());
            }
        }

        return null;
    }
    
    /**
     * Draws the bitmap as a nine-patch, using its own nine-patch chunk, into a new ARGB_8888
     * bitmap of (right - left) by (bottom - top). The four values also set the drawable bounds.
     * Example: 10, 5, 110, 45 gives a 100 by 40 bitmap. It needs WTOptimizeManager.getContext()
     * for resources, and Bitmap.createBitmap rejects a width or height of 0 or less.
     */
    protected static Bitmap resizableImageWithCapInsets(Bitmap bitmap, int leftInset, int topInset, int rightInset, int bottomInset){
        Context aContext = WTOptimizeManager.getContext();

        byte[] chunk = bitmap.getNinePatchChunk();
        
        NinePatchDrawable np_drawable = new NinePatchDrawable(aContext.getResources(), bitmap, chunk, new Rect(), null);
        
        np_drawable.setBounds(leftInset, topInset, rightInset, bottomInset);
        Bitmap output_bitmap = Bitmap.createBitmap(rightInset - leftInset, bottomInset - topInset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output_bitmap);
        np_drawable.draw(canvas);
        return output_bitmap;
    }

    /**
     * Fills the cached buttonText field from the buttonText object and returns that same map, not
     * a copy, or null when the map is empty. A JSON error partway through keeps the states already
     * added. buttonAttributedText and buttonAttributedTitleForState treat a non-null result as the
     * gate for button titles.
     */
    protected HashMap<String, String> buttonText(){
        if (rawValueIsValidJSONObject()) {
            if (buttonText == null) {
                buttonText = new LinkedHashMap<>();
            }
            try {
                JSONObject jsonObjectRawValue = super.getJSONrawValue();
                if (jsonObjectRawValue != null && jsonObjectRawValue.has(kWTFactorKeyButtonText)) {
                    JSONObject textDictionary = jsonObjectRawValue.getJSONObject(kWTFactorKeyButtonText);
                    if (textDictionary != null) {
                        if (textDictionary.has(kWTFactorKeyButtonNormal)) {
                            String objectText = textDictionary.getString(kWTFactorKeyButtonNormal);
                            buttonText.put(kWTFactorKeyButtonNormal, String.valueOf(objectText));
                        }
                        if (textDictionary.has(kWTFactorKeyButtonHighlighted)) {
                            String objectText = textDictionary.getString(kWTFactorKeyButtonHighlighted);
                            buttonText.put(kWTFactorKeyButtonHighlighted, String.valueOf(objectText));
                        }
                        if (textDictionary.has(kWTFactorKeyButtonSelected)) {
                            String objectText = textDictionary.getString(kWTFactorKeyButtonSelected);
                            buttonText.put(kWTFactorKeyButtonSelected, String.valueOf(objectText));
                        }
                        if (textDictionary.has(kWTFactorKeyButtonDisabled)) {
                            String objectText = textDictionary.getString(kWTFactorKeyButtonDisabled);
                            buttonText.put(kWTFactorKeyButtonDisabled, String.valueOf(objectText));
                        }
                    }
                }
            }
            catch (JSONException ne) {
                WTCoreLog.d("buttonText JSONException:" + ne.getMessage());
            }

            // Emptiness is checked on the cached field, so states filled by an earlier call still
            // count even if this call read nothing.
            if (buttonText.size() == 0) {
                return null;
            } else {
                return buttonText;
            }
        }
        
        return null;
    }
        
        /**
         * Parses each state's color with colorConversion and keeps only non-zero results. An
         * unconvertible string and fully transparent black such as "00000000" are therefore both
         * left out. Each state has its own try, so one bad color does not stop the others. Like
         * buttonText, it returns the cached field itself.
         */
        protected HashMap<String, Integer> buttonTextColor(){

            if (rawValueIsValidJSONObject()) {
                if (buttonTextColor == null) {
                    buttonTextColor = new LinkedHashMap<>();
                }

                try {
                    JSONObject jsonObjectRawValue = super.getJSONrawValue();
                    if (jsonObjectRawValue != null && jsonObjectRawValue.has(kWTFactorKeyButtonTextColor)) {

                    // getJSONObject throws if buttonColor is not an object. The catch below then
                    // falls through to return whatever the cache already holds, or null.
                    JSONObject textColorDictionary = jsonObjectRawValue.getJSONObject(kWTFactorKeyButtonTextColor);
                    if (textColorDictionary != null) {

                    if (textColorDictionary.has(kWTFactorKeyButtonNormal)) {
                        int rtnPaintColor;
                        try{
                            rtnPaintColor = colorConversion(textColorDictionary.getString(kWTFactorKeyButtonNormal));
                            if(rtnPaintColor != 0)
                                buttonTextColor.put(kWTFactorKeyButtonNormal, rtnPaintColor);
                        }
                        catch(Exception e){
                            WTCoreLog.d("parseColor exception:" + e.getMessage());
                        }
                    }

                    if (textColorDictionary.has(kWTFactorKeyButtonHighlighted)) {
                        int rtnPaintColor;
                        try{
                            rtnPaintColor = colorConversion(textColorDictionary.getString(kWTFactorKeyButtonHighlighted));
                            if(rtnPaintColor != 0)
                                buttonTextColor.put(kWTFactorKeyButtonHighlighted, rtnPaintColor);
                        }
                        catch(Exception e){
                            WTCoreLog.d("parseColor exception:" + e.getMessage());
                        }
                    }

                    if (textColorDictionary.has(kWTFactorKeyButtonSelected)) {
                        int rtnPaintColor;
                        try{
                            rtnPaintColor = colorConversion(textColorDictionary.getString(kWTFactorKeyButtonSelected));
                            if(rtnPaintColor != 0)
                                buttonTextColor.put(kWTFactorKeyButtonSelected, rtnPaintColor);
                        }
                        catch(Exception e){
                            WTCoreLog.d("parseColor exception:" + e.getMessage());
                        }
                    }

                    if (textColorDictionary.has(kWTFactorKeyButtonDisabled)) {
                        int rtnPaintColor;
                        try{
                            rtnPaintColor = colorConversion(textColorDictionary.getString(kWTFactorKeyButtonDisabled));
                            if(rtnPaintColor != 0)
                                buttonTextColor.put(kWTFactorKeyButtonDisabled, rtnPaintColor);
                        }
                        catch(Exception e){
                            WTCoreLog.d("parseColor exception:" + e.getMessage());
                        }
                    }

                    }
                    }
                }
                catch (JSONException ne) {
                    WTCoreLog.d("buttonTextColor exception:" + ne.getMessage());
                }

                if (buttonTextColor.size() == 0) {
                    return null;
                } else {
                    return buttonTextColor;
                }


            }

            return null;
    }
        
        /**
         * Returns FONT and SIZE entries only when fontName is non-empty and fontSize is non-zero.
         * A missing fontName or fontSize, or a size that is not a number, throws JSONException to
         * the caller. Example: {"fontName":"serif","fontSize":14} gives {FONT=serif, SIZE=14},
         * while fontSize 0 gives null.
         */
        private Map<TextAttribute, Object> fontForKey(String key, JSONObject dictionary) throws JSONException{
            Map<TextAttribute, Object> rtnMap = null;

            if (!(dictionary.has(key) && dictionary.get(key) instanceof JSONObject)){
                return rtnMap;
            }

            JSONObject fontDictionary = dictionary.getJSONObject(key);
            String fontName = fontDictionary.getString(kWTFactorKeyFontName);
            int fontSize = fontDictionary.getInt(kWTFactorKeyFontSize);
            if(!fontName.isEmpty() && fontSize != 0){
                rtnMap = new HashMap<>();
                rtnMap.put(TextAttribute.FONT, fontName);
                rtnMap.put(TextAttribute.SIZE, fontSize);
            }

            return rtnMap;
        }
        
        private boolean rawValueIsValidJSONObject(){
        // Also false when rawValue is null, as after a failed parse in the string constructor.
        return (rawValue instanceof JSONObject);
    }

    /**
     * Uppercases the string, adds a leading # if needed and returns Color.parseColor's ARGB int
     * for 6 or 8 hex digits, and 0 otherwise. Example: "ff000080" becomes "#FF000080", is rotated
     * to "#80FF0000" and parses to red with alpha 0x80. "abc123" parses as the opaque "#ABC123".
     */
    protected static int colorConversion(String stringColor){
        String finalColorString = null;
        if(stringColor != null)
            finalColorString = stringColor.substring(0, 1).equals("#") ? stringColor.toUpperCase() : "#" + stringColor.toUpperCase();
        if(finalColorString != null && finalColorString.matches("^#[A-F0-9]{6,8}")){
            switch (finalColorString.length()){
                case 9:
                    // Move the trailing alpha byte to the front (RRGGBBAA -> AARRGGBB)
                    finalColorString = "#"+finalColorString.substring(7,9)+finalColorString.substring(1,7);
                // Case 9 has no break, so the rotated string falls through to the parse in case 7.
                case 7:
                    return Color.parseColor(finalColorString);
            }
        }
        return 0;
    }

    private void downloadImageWithURL(URL imageURL){
        // The callback is an anonymous subclass of an inner class whose outer object is a new
        // WTOptImageCache. It raises resourcesDownloaded only on success, so after a failed
        // download the count cannot reach resourceCount.
        WTOptImageCache.downloadImageWithURL(imageURL, new WTOptImageCache().new IDownloadCompletionCallback(null) {
            @Override
            public void completeBlock(boolean success) {
                if(success) {
                    resourcesDownloaded++;
                }
            }
        });
    }

    /**
     * Maps MONOSPACE, SERIF and SANS_SERIF, in any case, to the built-in typefaces, and any other
     * name to Typeface.DEFAULT. The asset lookup at fonts/<lowercased name>.ttf runs only when the
     * chosen built-in is null, and it falls back to DEFAULT if loading fails.
     */
    protected static Typeface getFontType(String stringType){
        Typeface rtnType;
        switch(stringType.toUpperCase()){
            case "MONOSPACE":
                rtnType = Typeface.MONOSPACE;
                break;
            case "SERIF":
                rtnType = Typeface.SERIF;
                break;
            case "SANS_SERIF":
                rtnType = Typeface.SANS_SERIF;
                break;
            default:
                rtnType = Typeface.DEFAULT;
        }
        if(rtnType == null){
            try{
                rtnType = Typeface.createFromAsset(WTOptimizeManager.getContext().getAssets(), "fonts/"+stringType.toLowerCase()+".ttf");
            }
            catch (Exception e){
                WTCoreLog.d("Font typeface "+stringType+" not found in assets.");
                rtnType = Typeface.DEFAULT;
            }
        }
        return rtnType;
    }

    /* Key Paths */

    public void applyKeyPaths(GradientDrawable gradientDrawable){
        // Reads the keyPaths object, applies the corner radius as soon as it is seen, and applies
        // the border stroke after the loop. Example:
        // {"layer.cornerRadius":8,"layer.borderWidth":2.5,"layer.borderColor":"#FF0000"} sets
        // radius 8.0 and a 2-pixel red stroke. Keys other than the three handled here are ignored.
        try {
            JSONObject keyPaths = super.getJSONrawValue().getJSONObject(kWTFactorKeyPaths);
            Iterator<String> iter = keyPaths.keys();
            Object borderWith = null;
            String color = null;
            while (iter.hasNext()) {
                String key = iter.next();
                Object property = keyPaths.get(key);
                switch(key){
                    case kWTFactorKeyCornerRadius:
                        // The value goes through String.valueOf and Float.valueOf, so numbers and
                        // numeric strings both work. A non-numeric value throws
                        // NumberFormatException, which the IllegalArgumentException catch below
                        // handles, and any radius already set stays applied.
                        gradientDrawable.setCornerRadius(Float.valueOf(String.valueOf(property)));
                        break;
                    case kWTFactorKeyBorderWidth:
                        borderWith = property;
                        break;
                    case kWTFactorKeyBorderColor:
                        // The color goes straight to Color.parseColor, not colorConversion, so it
                        // needs a leading # or a color name that parseColor knows.
                        color = String.valueOf(property);
                        break;
                }
            }
            // A stroke is set only when both width and color are present. The width goes through
            // its string form, so fractional values are truncated to whole pixels.
            if(color != null && borderWith != null)
                gradientDrawable.setStroke(Float.valueOf(String.valueOf(borderWith)).intValue(), Color.parseColor(color));
        }
        catch (JSONException e){
            // A missing keyPaths object lands here and leaves the drawable unchanged.
            e.printStackTrace();
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    /* Factor Merging */

    public static WTOptMultivariateFactor mergeFactors(ArrayList<WTOptFactor> factors, View view){
        // Copies every key of each factor into one JSON object in list order, so a later factor's
        // value replaces an earlier one; merge info is also last one wins. Example: A
        // {"text":"Hi","color":"FF0000"} then B {"text":"Bye"} on a WTOptTextView gives text "Bye"
        // and A's color, with mergeInfo naming B for text and A for color. Returns null for a null
        // list or on any JSON error.
        if(factors != null){
            WTOptMultivariateFactor mergedFactor = new WTOptMultivariateFactor();
            JSONObject rawValue = new JSONObject();
            mergedFactor.mergeInfo = new HashMap<>();
            for(WTOptFactor factor : factors){
                JSONObject factorRawValue = factor.getJSONrawValue();
                // A factor with a null rawValue contributes no keys and is skipped.
                if (factorRawValue == null) {
                    continue;
                }
                Iterator<String> iter = factorRawValue.keys();
                while(iter.hasNext()){
                    try {
                        String key = iter.next();
                        // Keys the view does not support are still copied into the merged value;
                        // only mergeInfo is filtered by the view.
                        rawValue.put(key, factor.getJSONrawValue().get(key));
                        if(isViewContainsProperty(view, key)) {
                            // Prepare Merge Info
                            Map<String, Object> infoForPageView = new HashMap<>();
                            infoForPageView.put("projectTypeID", factor.test.projectTypeId);
                            infoForPageView.put("factorID", factor.identifier);
                            infoForPageView.put("wtIdentifier", factor.wtIdentifier);
                            infoForPageView.put("property", key);
                            infoForPageView.put("projectID", factor.test.projectId);
                            infoForPageView.put("testID", factor.test.testId);
                            infoForPageView.put("experimentID", factor.test.experimentId);

                            mergedFactor.mergeInfo.put(key, infoForPageView);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // One failing key discards everything merged so far, not just that factor.
                        return null;
                    }
                }
            }
            // rawValue is assigned only after all keys are copied, and no download setup runs for
            // the merged factor.
            mergedFactor.rawValue = rawValue;
            return mergedFactor;
        }
        return null;
    }

    public Map<String, Map<String, Object>> getMergeInfo(){
        // Returns the live map, which is null unless this factor came from mergeFactors.
        return mergeInfo;
    }

    private static boolean isViewContainsProperty(View view, String property){
        // Returns true only when the view is a WTOptButton, WTOptTextView or WTOptEditText and the
        // property is one of the eleven names listed. The same list applies to all three view
        // types, so keys such as keyPaths or buttonAttributes never match. A null view is an
        // instance of none of them and gives false.
        ArrayList<String> buttonProperties = new ArrayList<>();
        buttonProperties.add("buttonText");
        buttonProperties.add("backgroundColor");
        buttonProperties.add("font");
        buttonProperties.add("color");
        buttonProperties.add("buttonColor");
        buttonProperties.add("buttonImage");
        buttonProperties.add("buttonBackgroundImage");
        buttonProperties.add("baseAttributes");
        buttonProperties.add("textAlignment");
        buttonProperties.add("text");
        buttonProperties.add("placeholder");

        return (view instanceof WTOptButton || view instanceof WTOptTextView || view instanceof WTOptEditText)
                && buttonProperties.contains(property);
    }

}
