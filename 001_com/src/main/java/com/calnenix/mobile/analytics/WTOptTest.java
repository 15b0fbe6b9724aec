/*
 * Represents one optimize test, with its ids, location, expiration, factors and conversions, and
 * moves it between server JSON and the database. testWithDictionary builds a test from a
 * dictionary holding body and params. Factors come from body.factors through
 * initializeFactorsList, chosen by operation code, and conversions come from body.conversionEvents
 * through generateConversionsList. Ids come from params, expiration is the current time plus a
 * cache lifetime, and cookies go to the store. saveToDatabase inserts or updates the test row,
 * then saves its factors and conversions under the resulting identifier, while
 * linkFactorsWithDatabase reloads the factors by that identifier. cacheStatus, which is current by
 * default, tags each row.
 */
package com.calnenix.mobile.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WTOptTest {
    /**
     * Operation codes read from a factor's operation field; initializeFactorsList builds factors
     * only for codes 0, 3 and 4 and skips the rest.
     */
    protected static final int WTFactorOperationTypeRegular = 0;
    protected static final int	WTFactorOperationTypeInPage = 1;
    protected static final int	WTFactorOperationTypeInPageWithScript = 2;
    protected static final int	WTFactorOperationTypeScriptOnly = 3;
    protected static final int	WTFactorOperationTypeRedirect = 4;
    protected static final int	WTFactorOperationTypeAction = 5;
    /**
     * Used as the lifetime when preScript supplies no positive cacheLifetime: 14 × 86,400,000 ms =
     * 1,209,600,000.
     */
    protected static final double WTDefaultCacheLifetimeInMilliSec = 1209600000; //14 days in milliseconds
    /**
     * Database key of the owning project, written with each test row; it is distinct from
     * projectId, which testWithDictionary fills from params r_testID.
     */
    protected long projectIdentifier;
    /**
     * Database row identifier set by saveToDatabase; linkFactorsWithDatabase and each factor's
     * testIdentifier depend on it.
     */
    protected long identifier;
    protected String guid;
    protected String projectLocation;
    protected int experimentId;
    /**
     * Filled from params r_runID in testWithDictionary.
     */
    protected int testId;
    protected String testAlias;
    protected int projectId;
    protected String projectTypeId;
    protected String personalizedId;
    /**
     * An absolute time in epoch milliseconds, computed as the current time plus the cache
     * lifetime.
     */
    protected double expiration;
    protected WTOptProject project;
    protected List<WTOptFactor> factors;
    protected List<WTOptConversion> conversions;

    /**
     * Each column constant carries a fixed index from 0 to 10, returned by value().
     */
    protected  enum WTTestColumn {

        WTTestColumnIdentifier(0),
        WTTestColumnGuid(1),
        WTTestColumnProjectIdentifier(2),
        WTTestColumnProjectTypeId(3),
        WTTestColumnTestId(4),
        WTTestColumnExperimentId(5),
        WTTestColumnTestAlias(6),
        WTTestColumnExpiration(7),
        WTTestColumnProjectLocation(8),
        WTTestColumnProjectId(9),
        WTTestColumnPersonalizedId(10);

        private int _value;

        WTTestColumn(int value) {
            _value = value;
        }

        protected int value() {
            return _value;
        }

    }


    /**
     * Sets every field from the arguments and tags the test with the current cache status.
     */
    protected WTOptTest(long projIdentifier, long identifier, String guid, String projectLocation,
                               int experimentId, int testId, String testAlias, int projectID, String projectTypeId,
                               String personalizedId, double expiration) {
        this.projectIdentifier = projIdentifier;
        this.identifier = identifier;
        this.guid = guid;
        this.projectLocation = projectLocation;
        this.experimentId = experimentId;
        this.testId = testId;
        this.testAlias = testAlias;
        this.projectId = projectID;
        this.projectTypeId = projectTypeId;
        this.personalizedId = personalizedId;
        this.expiration = expiration;

        this.cacheStatus = "current";
    }

    /**
     * Works like the other full constructor but takes the cache status as an argument.
     */
    WTOptTest(long projIdentifier, long identifier, String guid, String projectLocation,
              int experimentId, int testId, String testAlias, int projectID, String projectTypeId,
              String personalizedId, double expiration, String cacheStatus) {
        this.projectIdentifier = projIdentifier;
        this.identifier = identifier;
        this.guid = guid;
        this.projectLocation = projectLocation;
        this.experimentId = experimentId;
        this.testId = testId;
        this.projectId = projectID;
        this.testAlias = testAlias;
        this.projectTypeId = projectTypeId;
        this.personalizedId = personalizedId;
        this.expiration = expiration;
        this.cacheStatus = cacheStatus;
    }

    /**
     * Leaves every field at its default; testWithDictionary fills them in after parsing and sets
     * cacheStatus last.
     */
    protected WTOptTest() {

    }

    protected static WTOptTest testWithDictionary(JSONObject testDict, String projectLocation) {
        return WTOptTest.testWithDictionary(testDict, projectLocation, "current");
    }

    String cacheStatus;
    /**
     * Returns null in these cases: body is missing or malformed, a factor or conversion entry
     * fails to parse, a params or preScript read throws outside its own catch, saving cookies
     * fails, or params carry systemUID while the data collector has no session. The visitor id may
     * already have been changed when a later step returns null.
     */
    static WTOptTest testWithDictionary(JSONObject testDict, String projectLocation, String cacheStatus) {
        WTOptTest test = new WTOptTest();
        JSONObject params = null;

        JSONArray dictFactors = null;
        JSONObject dictConversions = null;

        List<WTOptFactor> factorList = new ArrayList<WTOptFactor>();

        JSONObject bodyDict;

        try {
            // A missing or non-object body throws, which makes the whole parse return null.
            bodyDict = testDict.getJSONObject("body");

            if (!testDict.has("params")) {
                params = null;
            } else {
                params = testDict.getJSONObject("params");
            }

            if (!bodyDict.has("factors")) {
                dictFactors = null;
            } else {

                dictFactors = bodyDict.getJSONArray("factors");
                // An empty factor array is recognised by its string form and treated as having no
                // factors.
                if ("[]".equals(bodyDict.getString("factors"))) {
                    dictFactors = null;
                    WTCoreLog.d("testWithDictionary, factor is []");
                }
            }


            if (!bodyDict.has("conversionEvents")) {
                dictConversions = null;
            } else {

                // An empty conversion array is compared by its string form and treated as absent;
                // any other JSON array still fails to parse and returns null.
                if (bodyDict.getString("conversionEvents").equals("[]")){
                    dictConversions = null;
                    WTCoreLog.d("testWithDictionary, conversion is []");
                } else {
                    dictConversions = bodyDict.getJSONObject("conversionEvents");
                }
            }


            // The null check in the loop condition skips the loop when no factors were found.
            for (int i = 0; dictFactors != null && i < dictFactors.length(); i++) {
                JSONObject arrayObj = dictFactors.getJSONObject(i);

                // Each entry's value is a string holding JSON array text, which is parsed below.
                // An empty value is logged and the entry is skipped, while a missing value or name
                // key throws and fails the whole test.
                String value = arrayObj.getString("value");
                String factorName = arrayObj.getString("name");

                if (value == null || value.length() == 0) {
                    WTCoreLog.d("testWithDictionary, " + factorName + " factor value is null");
                } else {
                    JSONArray factorValueArray = new JSONArray(value);

                    // A null result, caused by a parse error inside initializeFactorsList, drops
                    // only this entry's factors; the test is still built.
                    List <WTOptFactor> factorLists = WTOptTest.initializeFactorsList(arrayObj, factorValueArray, cacheStatus);
                    if (factorLists != null && ! factorLists.isEmpty()) {
                        factorList.addAll(factorLists);
                    }
                }
            }
        } catch (Exception e) {
            WTCoreLog.e("testWithDictionary, Failed to parse test JSONObject:", e);

            return null;
        }


        test.factors = factorList;

        List<WTOptConversion> conversionList = null;
        try {
            Iterator<String> keys = null;
            // When there is no conversion object, conversions stays null, and saveToDatabase
            // checks for that.
            if (dictConversions != null) {
                keys = dictConversions.keys();
            }

            if (keys != null) {
                conversionList = WTOptTest.generateConversionsList(keys, dictConversions);
            }

        } catch (Exception eGenerateConversionList) {
            WTCoreLog.e("testWithDictionary, Failed to parse test(instanceof) JSONObject:", eGenerateConversionList);
            return null;
        }


        test.conversions = conversionList;

        try {
            // All params fields, including systemUID, are read only when params contains guid;
            // otherwise the ids keep their defaults of null or zero.
            if (params != null && params.has("guid")) {

                if (params.has("guid")) {
                    test.guid = params.getString("guid");
                }

                if (params.has("r_type")) {

                    test.projectTypeId = params.getString("r_type");

                }

                if (params.has("r_personalizedID")) {
                    test.personalizedId = params.getString("r_personalizedID");
                }

                // r_runID sets testId and r_testID sets projectId, so the field names differ from
                // the keys they come from.
                if (params.has("r_runID")) {
                    test.testId = params.getInt("r_runID");
                }

                if (params.has("r_testID")) {
                    test.projectId = params.getInt("r_testID");
                }

                if (params.has("r_experimentID")) {
                    test.experimentId = params.getInt("r_experimentID");
                }

                if (params.has("testAlias")) {
                    test.testAlias = params.getString("testAlias");
                }

                // the server-provided systemUID becomes the visitor id
                if (params.has("systemUID")) {
                    WTDataCollector dcInstance = WTDataCollector.getInstance();

                    // Without a session the test is rejected outright, rather than being parsed
                    // without a visitor id.
                    if (dcInstance.getSession() == null) {
                        WTCoreLog.d("Session is null");
                        return null;
                    }
                    dcInstance.getSession().setVisitorId(params.getString("systemUID"));
                }

            }

            // preScript may be a JSON object or a string holding JSON object text. In either form,
            // only a positive cacheLifetime replaces the 14-day default, and a parse error there
            // is only logged.
            Object preScript = null;
            if (bodyDict.has("preScript")) {
                preScript = bodyDict.get("preScript");
            }

            double cacheLifetime = WTOptTest.WTDefaultCacheLifetimeInMilliSec;

            if (preScript != null) {
                if ((preScript instanceof JSONObject)) {

                    try {
                        JSONObject preScriptDic = (JSONObject) preScript;
                        if ((0.0) < preScriptDic.getDouble("cacheLifetime")) {

                            double setThisPrescript = preScriptDic.getDouble("cacheLifetime");
                            cacheLifetime = setThisPrescript;
                        }
                    } catch (Exception preScriptE) {
                        WTCoreLog.e("Error building JSONObject prescript", preScriptE);
                    }
                } else {

                    String getPrescriptStr = null;
                    if ((preScript instanceof String)) {
                        getPrescriptStr = (String)preScript;
                    }
                    // Strings that do not start with an opening brace, and values of any other
                    // type, leave the default in place.
                    if (getPrescriptStr != null && getPrescriptStr.startsWith("{")) {

                        try {
                            JSONObject preScriptDic = new JSONObject(getPrescriptStr);
                            if (preScriptDic != null && preScriptDic.has("cacheLifetime")) {
                                double cacheLifetime1 = 0.0;
                                if ((cacheLifetime1 < preScriptDic.getDouble("cacheLifetime"))) {
                                    cacheLifetime = preScriptDic.getDouble("cacheLifetime");
                                }
                            }
                        } catch (Exception preScriptE) {
                            WTCoreLog.e("Error building JSONObject prescript", preScriptE);
                        }
                    }
                }
            }

            // The configured update timeout acts as a lower bound; for example, with a setting of
            // 3,600,000 and a preScript lifetime of 60,000, the lifetime becomes 3,600,000.
            cacheLifetime = Math.max(cacheLifetime, (double) WTCoreConfigSetting.OPTIMIZE_TESTS_UPDATE_TIMEOUT_MILLISECONDS.getParsedValue());

            // For example, when the lower bound does not raise the default, a test parsed at time
            // T expires at T + 1,209,600,000.
            test.expiration = System.currentTimeMillis() + cacheLifetime;

        } catch (Exception e) {
            WTCoreLog.e("testWithDictionary, Failed to parse test(instanceof) JSONObject:", e);
            return null;
        }

        if (projectLocation != null) {
            test.projectLocation = projectLocation;
        }


        try {
            // Cookies are saved under testAlias, which is null when params had no guid or no
            // testAlias.
            if (bodyDict.has("cookies")) {
                JSONObject dicCookies = bodyDict.getJSONObject("cookies"); //instance type like:{"key":"value"}
                WTOptimizeManager.sharedManager().getStore().saveCookies(dicCookies, test.testAlias);
            }

        } catch (Exception cookiesE) {

            WTCoreLog.e("testWithDictionary, Failed to parse test(dictionary) JSONObject:" + cookiesE.getMessage());
            return null;
        }

        test.cacheStatus = cacheStatus;
        return test;
    }

    protected void linkFactorsWithDatabase(WTOptDatabase db) {
        linkFactorsWithDatabase(db, "current");
    }

    /**
     * Replaces factors with the database rows for this identifier and cache status, and points
     * each factor back at this test; identifier must already hold the row id.
     */
    void linkFactorsWithDatabase(WTOptDatabase db, String cacheStatus){
        factors = db.getFactorForTestIdentifier(identifier, cacheStatus);
        Iterator factorIter = factors.iterator();
        while(factorIter.hasNext()) {
            WTOptFactor factor = (WTOptFactor) factorIter.next();
            factor.test = this;
        }
    }

    protected void saveToDatabase(WTOptDatabase db) {
        // Looks up an existing row by guid, then by testId, both within this cache status. A match
        // keeps its identifier and is updated; otherwise a new row is inserted.
        WTOptTest test = db.getTestForGuid(guid, cacheStatus);
        if (test == null) {
            test = db.getTestForTestId(testId, cacheStatus);
        }

        if (test == null) {
            db.insertTests(guid, projectIdentifier, testId, experimentId, projectTypeId, projectId, testAlias,
                    expiration, projectLocation, personalizedId, cacheStatus);
            // Takes the largest identifier in the table as the new row's id.
            identifier = db.getTestsMaxIdentifier();

        } else {
            identifier = test.identifier;
            db.updateTests(guid, projectIdentifier, testId, experimentId, projectTypeId, projectId, testAlias,
                    expiration, projectLocation, personalizedId, identifier, cacheStatus);

        }


        // Factors are iterated without a null check, so factors must be set; each factor receives
        // this test's identifier and cache status before it saves itself.
        Iterator factorIter = factors.iterator();
        while(factorIter.hasNext()) {
                WTOptFactor factor = (WTOptFactor)factorIter.next();
                factor.testIdentifier = identifier;
                factor.cacheStatus = cacheStatus;
                factor.saveToDatabase(db);

        }

        if (conversions != null) {

            Iterator conversionIter = conversions.iterator();

            while (conversionIter.hasNext()) {
                    WTOptConversion conversion = (WTOptConversion)conversionIter.next();
                    conversion.saveToDatabase(db);

            }
        }
    }

    /**
     * Null factors give false and an empty list gives true; otherwise the loop stops at the first
     * factor that is not ready.
     */
    protected boolean isReady() {
        boolean ready = false;
        if (factors != null) {
            ready = true;
            Iterator factorIter = factors.iterator();
            while (factorIter.hasNext()) {
                WTOptFactor factor = (WTOptFactor)factorIter.next();
                ready = factor.isReady();
                if (ready == true) {
                    continue;
                } else {
                    break;
                }
            }
        }
        return ready;
    }

    /**
     * A linear search that compares ident with each factor's identifier; ident must be non-null,
     * and null is returned when nothing matches.
     */
    public WTOptFactor factorForIdentifier(String ident) {

        WTOptFactor test = null;

        for(int i=0; i<this.factors.size(); i++) {
            test = this.factors.get(i);

            if (ident.equals(test.identifier)) {
                return test;
            }
        }
        return null;
    }

    /**
     * Builds the factors for one factors entry. Each element of factorValue is an object whose
     * first key from its iterator becomes the factor key and whose value holds the factor's data;
     * any further keys are ignored and empty objects are skipped. The entry's operation picks the
     * factor type; for example, operation 4 with [{"k":"u"}] gives one image factor for key k and
     * URL u. A JSONException anywhere returns null for the whole list.
     */
    private static ArrayList<WTOptFactor> initializeFactorsList(JSONObject dict, JSONArray factorValue, String cacheStatus) {
        ArrayList<WTOptFactor> factors = new ArrayList<WTOptFactor>();
        WTOptFactor factor;

        try {
            for (int i = 0; i < factorValue.length(); i++) {

                JSONObject sonInstance = factorValue.getJSONObject(i);

                Iterator<String> iter = sonInstance.keys();

                if (!iter.hasNext()) {
                   continue;
                }

                String keyStrCHG = iter.next();

                Object value = sonInstance.get(keyStrCHG);

                factor = null;

                //operation is number(0:WTOptMultivariateFactor, 3:WTOptSwitchingFactor, 4:WTOptImageFactor)
                switch(dict.getInt("operation")) {
                    case WTOptTest.WTFactorOperationTypeRegular:
                        factor = new WTOptMultivariateFactor((JSONObject) value, dict.getString("name"), keyStrCHG, cacheStatus);
                        break;

                    case WTOptTest.WTFactorOperationTypeScriptOnly:

                        // An Integer value builds a numeric switching factor, and any other value
                        // is cast to String. A non-string value throws ClassCastException there,
                        // which passes this method's catch and makes testWithDictionary return
                        // null.
                        int testValue = Integer.valueOf(0);
                        String testValueStr = "";
                        if ((value instanceof Integer)) {
                            testValue = (int)value;
                            factor = new WTOptSwitchingFactor(testValue, dict.getString("name"), keyStrCHG);
                        } else {
                            testValueStr = (String)value;
                            factor = new WTOptSwitchingFactor(testValueStr, dict.getString("name"), keyStrCHG);
                        }

                        break;

                    case WTOptTest.WTFactorOperationTypeRedirect:
                        //value is String

                        String testImgUrl = ((String)value);
                        factor = new WTOptImageFactor(testImgUrl, dict.getString("name"), keyStrCHG, cacheStatus);
                        break;

                    default:
                        break;
                }

                if (factor != null)
                    factors.add(factor);
            }
        } catch(JSONException e){
            WTCoreLog.e("initializeFactorsList, Failed to parse test JSONObject:", e);
            factors = null;
        }

        return factors;
    }


    /**
     * Builds one conversion for each key whose value is a JSON object, named by that key, and
     * skips other values; a JSONException returns null rather than a partial list.
     */
    static List<WTOptConversion> generateConversionsList(Iterator<String> keys, JSONObject dict){
        ArrayList<WTOptConversion> conversionList = new ArrayList<WTOptConversion>();
        try {
            while (keys.hasNext()) {
                String key = (String)keys.next();

                if (!(dict.get(key) instanceof JSONObject)){
                    continue;
                }


                WTOptConversion aConversion = new WTOptConversion((JSONObject)dict.get(key), key);
                conversionList.add(aConversion);
            }
        } catch (JSONException e) {
            WTCoreLog.e("testWithDictionary, Failed to parse test JSONObject for conversions:", e);
            conversionList = null;
        }

        return conversionList;
    }

}
