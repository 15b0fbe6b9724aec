/*
 * Holds one conversion's settings, filled either from stored column values or from a JSON object
 * keyed by its identifier, and writes them back through saveToDatabase. The type is kept as an
 * enum whose constructor looks it up by array position. As an Observable, notifyConfigChange
 * passes a conversion object to registered observers.
 */
package com.calnenix.mobile.analytics;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

class WTOptConversion extends Observable {
    String conversionIdentifier;
    String conversionPoint;
    String domElements;
    WTConversionType conversionType;
    String testAlias;
    String projectLocation;
    WTOptProject project;
    WTOptTest test = new WTOptTest();

    /**
     * values()[n] selects by declaration order, so each constant's value must equal its position:
     * 0 is Normal and 1 is PageView.
     */
    enum WTConversionType {
        WTConversionTypeNormal(0),
        WTConversionTypePageView(1);

        private int value;

        WTConversionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    WTOptConversion(){}

    WTOptConversion(String conversionIdentifier, String conversionPoint, int conversionType, String testAlias, String domElements) {
        this.conversionIdentifier = conversionIdentifier;
        this.testAlias = testAlias;
        this.conversionPoint = conversionPoint;
        this.domElements = domElements;
        // An int outside 0–1 throws ArrayIndexOutOfBoundsException, which this constructor does
        // not catch.
        this.conversionType = WTConversionType.values()[conversionType];
    }

    WTOptConversion(JSONObject jsonObject, String conversionIdentifier) {
        try {
            this.conversionIdentifier = conversionIdentifier;
            this.conversionPoint = jsonObject.getString("conversionPointName");
            this.testAlias = jsonObject.getString("testAlias");
            // A JSONException leaves later fields unset, for example conversionType null, which
            // saveToDatabase() then skips.
            this.conversionType = WTConversionType.values()[jsonObject.getInt("eventType")];

            // domElementID must be a JSON object; only its keys are kept, and their values are
            // ignored.
            JSONObject domElementIDArray = jsonObject.getJSONObject("domElementID");
            this.domElements = generateDomElements(domElementIDArray);

        } catch (JSONException exception) {
            WTCoreLog.e("WTOptConversion, Failed to parse test JSONObject:", exception);
        }
    }

    protected void saveToDatabase(WTOptDatabase database) {
        // Without an identifier or type nothing is written; otherwise it inserts or updates depending on
        // whether a row already exists.
        if (!WTCoreUtils.isEmpty(conversionIdentifier) && conversionType != null) {
            WTOptConversion object = database.getConversionForID(conversionIdentifier);
            if (object == null) {
                database.insertConversion(conversionIdentifier, conversionPoint, conversionType.getValue(), testAlias, domElements);
            } else {
                database.updateConversion(conversionIdentifier, conversionPoint, conversionType.getValue(), testAlias, domElements);
            }
        }
    }

    @NonNull
    private String generateDomElements(JSONObject domElementsArray) {
        // Keys are joined with a leading colon and a colon after each key, so keys "a" and "b"
        // give ":a:b:" and an empty object gives ":". The order follows the JSONObject's key
        // iteration.
        StringBuilder domElementStringBuilder = new StringBuilder();

        domElementStringBuilder.append(":");
        for (Iterator<String> sKeyIter = domElementsArray.keys(); sKeyIter.hasNext();) {
            String key = sKeyIter.next();
            domElementStringBuilder.append(key);
            domElementStringBuilder.append(":");
        }

        return domElementStringBuilder.toString();
    }

    private void notifyConfigChange(WTOptConversion conversionCopy) {
        // notifyObservers only delivers to observers after setChanged has marked the object as
        // changed.
        setChanged();
        notifyObservers(conversionCopy);
        clearChanged();
    }
}
