/*
 * Builds optimizer projects from downloaded JSON and moves them to and from the database.
 * projectWithResponse parses a single test object or an array of tests into a project whose tests
 * carry the given cache status. saveToDatabase resolves the project's row identifier and stamps it
 * onto each test before saving that test. linkTestsWithDatabase reloads the tests by identifier
 * and points each back at this project.
 */
package com.calnenix.mobile.analytics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WTOptProject {
    protected long domainId;
    protected long identifier;
    protected double lastUpdated;
    /**
     * Status label copied onto every test when saving; the shorter constructor and the
     * two-argument projectWithResponse default it to "current".
     */
    String cacheStatus;
    protected List<WTOptTest> tests = new ArrayList<WTOptTest>();

    protected WTOptProject() {}
    protected WTOptProject(long domainId, long identifier, double lastUpdated) {
        this.domainId = domainId;
        this.identifier = identifier;
        this.lastUpdated = lastUpdated;
        this.cacheStatus = "current";
    }

    WTOptProject(long domainId, long identifier, double lastUpdated, String cacheStatus) {
        this.domainId = domainId;
        this.identifier = identifier;
        this.lastUpdated = lastUpdated;
        this.cacheStatus = cacheStatus;
    }

    protected void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    /**
     * Column positions: 0 for the identifier and 1 for the domain id.
     */
    protected enum WTProjectColumn {
        WTProjectColumnIdentifier(0),
        WTProjectColumnDomainId(1);
        private int value;

        WTProjectColumn(int value) {
            this.value = value;
        }

        protected int value() {
            return this.value;
        }
    }

    /*
     * 0 -- String is Json Error
     * 1 -- String is JSONObject
     * 2 -- String is JSONArray
     */
    private static int getJSONType(String s){
        // Only the first character is checked, so an empty or null string, or JSON with leading
        // whitespace such as " {...}", gives 0 and is rejected.
        int ret = 0;
        if(!TextUtils.isEmpty(s)){
            String s0 = s.substring(0,1);
            char[] strChar = s0.toCharArray();
            if(strChar[0] == '{')
                ret=1;
            else if(strChar[0] == '[')
                ret=2;
        }
        return ret;
    }

    static WTOptProject projectWithResponse(byte[] response, String projectLocation, String cacheStatus) {
        WTOptProject result;
        // Decoded with the platform default charset.
        String jsonString = new String(response);
        int type = getJSONType(jsonString);
        if (type == 0) {
            WTCoreLog.e("projectWithResponse, Failed to parse project json");
            return null;
        }
        // Tests that testWithDictionary returns as null are dropped, so a well-formed response can
        // still yield a project with no tests.
        List<WTOptTest> tests = new ArrayList<>();
        // domainId and identifier remain 0 here until setDomainId and saveToDatabase fill them.
        result = new WTOptProject();
        if(type == 1){ //JSONObject
            JSONObject jsonDictionary;
            try{
                jsonDictionary = new JSONObject(new String(response));
            }catch (Exception e){
                WTCoreLog.e("projectWithResponse, Failed to parse project JSONObject:"+e.getMessage());
                return null;
            }
            WTOptTest test = WTOptTest.testWithDictionary(jsonDictionary, projectLocation, cacheStatus);
            if(test != null)
                tests.add(test);
        }else if(type == 2) { //JSONArray
            try{
                JSONObject jsonGetObj;
                JSONArray jsonArray = new JSONArray(new String(response));
                // One element that is not a parsable object throws, which discards the whole
                // project and returns null, even if earlier tests parsed.
                for(int i=0; i< jsonArray.length(); i++){
                    jsonGetObj = jsonArray.getJSONObject(i);
                    WTOptTest test = WTOptTest.testWithDictionary(jsonGetObj, projectLocation, cacheStatus);
                    if(test != null)
                        tests.add(test);
                }
            }catch (Exception e){
                WTCoreLog.e("projectWithResponse, Failed to parse project JSONArray:"+e.getMessage());
                return null;
            }
        }
        result.tests = tests;
        result.cacheStatus = cacheStatus;
        return result;
    }
    protected static WTOptProject projectWithResponse(byte[] response, String projectLocation) {
        return projectWithResponse(response, projectLocation, "current");
    }

    void linkTestsWithDatabase(WTOptDatabase database) {
        // Replaces the in-memory list outright, so any tests held but not yet saved are lost.
        tests = database.getTestForProjectiIdentifier(identifier);
        Iterator<WTOptTest> testIterator = tests.iterator();
        for (; testIterator.hasNext();) {
            WTOptTest test = testIterator.next();
            test.project = this;
        }
    }

    protected void saveToDatabase(WTOptDatabase database) {
        // Looks for an existing project of this domain under the "temp" status, whatever this
        // project's own cacheStatus is.
        WTOptProject databasePorject = database.getProjectsForDomainIdentifier(domainId, "temp");



        if (databasePorject == null) {
            database.insertProject(domainId, cacheStatus);
            // After inserting, the largest stored project identifier is taken as this project's
            // identifier.
            identifier = database.getProjectsMaxIdentifier();
        } else {
            identifier = databasePorject.identifier;
        }
        // The identifier must be resolved before this loop, since each test is saved under it
        // along with the project's cache status.
        Iterator<WTOptTest> testIterator = tests.iterator();
        for (; testIterator.hasNext();) {
            WTOptTest test = testIterator.next();
            test.projectIdentifier = identifier;
            test.cacheStatus = cacheStatus;
            test.saveToDatabase(database);
        }
    }


}
