package com.calnenix.mobile.analytics;

import java.util.Observable;

import org.json.JSONObject;

/**
 * Base of a value delivered to a view by a test. Observers are told about changes through
 * notifyConfigChange.
 */
abstract class WTOptFactor extends Observable {

    /**
     * The values give the column positions of a factor row in the stored factor data.
     */
    protected enum WTFactorColumn {
        WTFactorColumnIdentifier(0),  // Factor ID
        WTFactorColumnFactorType(1),  // Type of the factor
        WTFactorColumnRawValue(2),  // Raw value of the factor
        WTFactorColumnTestIdentifier(3),  // Associated Test ID
        WTFactorColumnFactorIdentifier(4),  // Associated Factor ID
        WTFactorColumnWtIdentifier(5); // Associated View ID

        private int _value;

        WTFactorColumn(int value) {
            this._value = value;
        }

        public int value() {
            return this._value;
        }
    }

    String cacheStatus;
    Object rawValue;
    protected long testIdentifier;
    protected String wtIdentifier;
    protected String identifier;
    protected WTOptTest test;

    /**
     * Open constructor for delivering a value to a view.
     *
     * @param object value to be delivered to wtIdentifier
     * @param identifier the identifier of the element
     * @param wtIdentifier the identifier of the view
     *
     */
    protected WTOptFactor(Object object, String identifier, String wtIdentifier) {
        this.identifier = identifier;
        this.wtIdentifier = wtIdentifier;
        this.rawValue = object;
    }

    /**
     * empty constructor for subclasses.
     */
    protected WTOptFactor() {
        this.wtIdentifier = null;
        this.identifier = null;
        this.rawValue = null;
    }

    /**
     * Checks if the factor is ready to be applied yet (no asynchronous downloads in progress.)
     *
     * @return true if the factor is ready to be delivered to a view, false otherwise
     */
    protected abstract boolean isReady();

    /**
     * Retrieves the underlying raw value of a factor.
     *
     * @return the raw value of the factor
     *
     */
    public Object getRawValue() {
        // The raw value is returned whether or not the factor is attached to a test.
        if (test != null) {
            return rawValue;
        } else {
            return rawValue;
        }
    }

    /**
     * Saves the raw value of a factor to the database.
     *
     * @param database the database to save the factor to
     */
    protected void saveToDatabase(WTOptDatabase database) {
        // A factor is saved only when rawValue, identifier and wtIdentifier are all set; otherwise
        // the error is logged and nothing is written.
        if (rawValue == null) {
            WTCoreLog.e("Failed to save empty raw value to database");
        } else if (identifier == null) {
            WTCoreLog.e("Failed to save factor to database, factors must have an identifier");
        } else if (wtIdentifier == null) {
            WTCoreLog.e("Failed to save factor to database, factors must have an wtIdentifier");
        } else {
            byte[] dataToArchive = null;
            //Valid values of rawValue in this case should be a JSONObject, Integer or String
            if (rawValue instanceof JSONObject) {
                dataToArchive = ((JSONObject) rawValue).toString().getBytes();
            } else if (rawValue instanceof Integer){
                dataToArchive = String.valueOf(rawValue).getBytes();
            } else if (rawValue instanceof String) {
                dataToArchive = ((String) rawValue).getBytes();
            }

            // The simple class name is stored so the row can later be matched to its factor type.
            database.saveFactorsToDB(this.getClass().getSimpleName(), dataToArchive, testIdentifier, identifier, wtIdentifier, cacheStatus);
        }
    }

    /**
     * Retrieves the underlying raw value of a factor as a JSONObject.
     *
     * @return the JSONObject raw value of the factor, null if rawValue is not a JSONObject
     *
     */
    public JSONObject getJSONrawValue() {
        JSONObject jsonObject = null;
        try {
            // Any value that is not a JSONObject fails the cast, is logged, and gives null.
            jsonObject = (JSONObject) rawValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Notifies observers of a new factor change.
     *
     */
    protected void notifyConfigChange(Object nil) {
        // Observable only notifies after setChanged, so it must come first; clearChanged resets
        // the flag for the next change.
        setChanged();
        notifyObservers(nil);
        clearChanged();
    }
}
