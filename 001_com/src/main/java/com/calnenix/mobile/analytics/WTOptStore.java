/*
 * Keeps optimization data in step across the database singleton, bundled raw JSON resources, a
 * persistent cookie store and an in-memory image cache, keyed by a cache status string such as
 * "current" or "temp". Reads fetch projects, tests and factors from the database and link them to
 * each other before returning them. Cookies arriving as JSON are split: control cookies wait in a
 * per-alias map until saveControlCookieForTestAlias moves them into the persistent store, and the
 * others are stored at once. A refresh stages data under "temp". updateOptimizeTestCacheStatuses
 * then drops "current", registers copies of the staged images under "current" and asks the
 * database to update cache statuses.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WTOptStore {
    private Context context = null;

    private WTPersistentCookieStore persistentCookieStore = null;
    private WTOptDatabase optimizeDatabase;
    /**
     * Holds at most one pending control cookie per test alias, because a later one for the same
     * alias replaces it. Each flush method empties it.
     */
    private HashMap<String, WTPersistentCookieStore.SerializableCookie> temporaryControlCookieStorage;
    /**
     * Shared key for every add to and get from the persistent cookie store, so
     * activeCookieDictionary reads back what saveCookies and saveControlCookieForTestAlias stored.
     */
    private static final URI ourURI = URI.create("http://analytics.example");
    // <CacheStatus, < ImagePath, LocalPath> >
    private HashMap<String, HashMap<String, String>> downloadedImageCacheMap = new HashMap<>();

    /**
     * Each store builds its own cookie store object but takes the database from
     * WTOptDatabase.getInstance(context).
     */
    protected WTOptStore(Context context) {
        this.context = context;
        this.persistentCookieStore = new WTPersistentCookieStore(this.context);
        this.optimizeDatabase = WTOptDatabase.getInstance(context);

        this.temporaryControlCookieStorage = new HashMap<>();
    }

    protected WTOptDatabase getOptimizeDatabase() {
        return optimizeDatabase;
    }

    protected long projectCount() {
        return this.optimizeDatabase.projectCount();
    }

    protected long testCount() {
        return this.optimizeDatabase.testCount();
    }

    protected long factorCount() {
        return this.optimizeDatabase.factorCount();
    }

    protected ArrayList<WTOptFactor> jsonOptimizeFactorForIdentifier(String identifier, String wtIdentifier){
        return jsonOptimizeFactorForIdentifier(identifier, wtIdentifier, "current");
    }

    /**
     * Loads the raw resource named by the lower-cased identifier (e.g. "imageOptimization" becomes
     * raw resource "imageoptimization"). It saves each array entry's wtIdentifier field to the
     * database and wraps it in a factor whose type the identifier chooses. Returns null when the
     * resource is missing or empty or on a JSON or IO error.
     */
    ArrayList<WTOptFactor> jsonOptimizeFactorForIdentifier(String identifier, String wtIdentifier, String cacheStatus){
        ArrayList<WTOptFactor> factorsList = new ArrayList<>();
        try {
            // Read data from local json file
            int id = context.getResources().getIdentifier(identifier.toLowerCase(), "raw", context.getPackageName());
            // A zero id means no raw resource has that name.
            if (id == 0)
                return null;

            InputStream raw = context.getResources().openRawResource(id);
            int length = raw.available();
            byte[] data = new byte[length];
            raw.read(data);
            if (data == null || data.length == 0)
                return null;

            // Parse data into JSONArray
            JSONArray jsonArrayData = new JSONArray(new String(data));
            // Every factor from this file is attached to the test with the largest identifier
            // currently stored.
            long testId = this.getOptimizeDatabase().getTestsMaxIdentifier();

            // The comparison ignores case, so "IMAGEOPTIMIZATION" also takes the image branch.
            if (identifier.equalsIgnoreCase("imageOptimization")) {
                // Image factors
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    this.getOptimizeDatabase().saveFactorsToDB(WTOptImageFactor.class.getSimpleName(),
                            jsonArrayData.getJSONObject(i).getString(wtIdentifier).getBytes(),
                            testId, identifier, wtIdentifier, cacheStatus);
                    factorsList.add(new WTOptImageFactor(jsonArrayData.getJSONObject(i).getString(wtIdentifier), identifier, wtIdentifier, cacheStatus));
                }
            } else if (identifier.equalsIgnoreCase("switchingOptimization") || identifier.equalsIgnoreCase("switchingOptimizationB")) {
                // Switching factors
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    this.getOptimizeDatabase().saveFactorsToDB(WTOptSwitchingFactor.class.getSimpleName(),
                            jsonArrayData.getJSONObject(i).getString(wtIdentifier).getBytes(),
                            testId, identifier, wtIdentifier, cacheStatus);
                    // Unlike the image and multivariate branches, switching factors are built
                    // without the cache status.
                    factorsList.add(new WTOptSwitchingFactor(jsonArrayData.getJSONObject(i).getString(wtIdentifier), identifier, wtIdentifier));
                }
            } else {
                // Multivariate factors
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    this.getOptimizeDatabase().saveFactorsToDB(WTOptMultivariateFactor.class.getSimpleName(),
                            jsonArrayData.getJSONObject(i).getString(wtIdentifier).getBytes(),
                            testId, identifier, wtIdentifier, cacheStatus);
                    // The database gets the entry's string form, while the factor is built from
                    // the parsed nested object.
                    factorsList.add(new WTOptMultivariateFactor(jsonArrayData.getJSONObject(i).getJSONObject(wtIdentifier), identifier, wtIdentifier, cacheStatus));
                }
            }
            return factorsList;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            WTCoreLog.e("WTOptFactor IOException: " + e.getMessage());
        }
        return null;
    }

    /**
     * A null factor, or one whose test is not stored, is skipped. A single linked test that is not
     * ready makes the whole result null, so callers either get factors whose tests are all ready
     * or get nothing.
     */
    protected ArrayList<WTOptFactor> optimizeFactorsForIdentifier(String wtIdentifier) {
        ArrayList<WTOptFactor> factorsList = new ArrayList<>();
        ArrayList<WTOptFactor> factorsListFromDB = this.optimizeDatabase.getFactorsForWtIdentifier(wtIdentifier);
        for( WTOptFactor factor: factorsListFromDB){
            if (factor == null)
                continue;

            // Only the test is attached here; its project field is not filled, unlike in
            // optimizeTestForAlias.
            factor.test = this.optimizeTestForIdentifier( factor.testIdentifier );
            if (factor.test == null)
                continue;

            factor.test.linkFactorsWithDatabase( this.optimizeDatabase );

            // If our factor's test isn't ready,
            // none of the factors are valid for rendering,
            // so we return null
            if (!factor.test.isReady())
                return null;

            factorsList.add(factor);
        }

        // An empty result becomes null, so callers check a single value for "nothing to render".
        if (factorsList.size() == 0)
            factorsList = null;

        return factorsList;
    }

    protected WTOptTest optimizeTestForIdentifier(long identifier) {
        return this.optimizeDatabase.getTestForIdentifier(identifier);
    }

    protected WTOptTest optimizeTestForAlias(String testAlias) {
        WTOptTest test = this.optimizeDatabase.getTestForAlias(testAlias);
        if (test != null) {
            // The project is looked up under the "current" cache status.
            test.project = this.optimizeProjectForIdentifier(test.projectIdentifier);
        }

        return test;
    }

    /*
     * Optimize Project methods
     */

    protected WTOptProject optimizeProjectForIdentifier(long identifier) {
        return this.optimizeDatabase.getProjectForIdentifier(identifier, "current");
    }

    WTOptProject optimizeProjectForIdentifier(long identifier, String cacheStatus) {
        return this.optimizeDatabase.getProjectForIdentifier(identifier, cacheStatus);
    }

    protected WTOptProject storeProjectWithData(byte[] data, long domainId, String projectLocation) {
        return storeProjectWithData(data, domainId, projectLocation, "current");
    }

    /**
     * Parses the server response, stamps the domain id and writes the project to the database
     * before returning it.
     */
    WTOptProject storeProjectWithData(byte[] data, long domainId, String projectLocation, String cacheStatus) {
        WTOptProject project = WTOptProject.projectWithResponse(data, projectLocation, cacheStatus);
        project.setDomainId(domainId);

        project.saveToDatabase(this.optimizeDatabase);

        return project;
    }

    /**
     * Fills the whole graph: the project's tests are linked first, then each test's factors, so
     * callers can walk project to test to factor.
     */
    protected WTOptProject projectWithDomainIdentifier(int domainId) {
        WTOptProject project = this.optimizeDatabase.getProjectsForDomainIdentifier(domainId);
        if (project == null)
            return null;
        project.linkTestsWithDatabase(this.optimizeDatabase);

        Iterator<WTOptTest> testIterator = project.tests.iterator();
        while(testIterator.hasNext()) {
            WTOptTest test = testIterator.next();
            test.linkFactorsWithDatabase(this.optimizeDatabase);
        }

        return project;
    }

    /**
     * Calls the completion synchronously on the calling thread, passing null when no project is
     * stored for the domain.
     */
    protected void fetchProjectWithDomainIdentifier(int domainId, Completion completion) {
        WTOptProject project = this.projectWithDomainIdentifier(domainId);
        if (project != null) {
            project.linkTestsWithDatabase(this.optimizeDatabase);

            completion.completion(project);
        } else {
            completion.completion(null);
        }
    }



    protected interface Completion {
        void completion(WTOptProject project);
    }

    /*
     * Cookies
     */
    protected HashMap temporaryControlCookieStorage() {
        if (this.temporaryControlCookieStorage == null) {
            this.temporaryControlCookieStorage = new HashMap<>();
        }

        return this.temporaryControlCookieStorage;
    }

    protected List cachedTestsForLocation(String location) {
        return cachedTestsForLocation(location, "current");
    }

    /**
     * Each test gets its project for the same cache status. That project's tests field is set to
     * the whole list for the location, so a location with three tests gives every linked project
     * that same three-element list.
     */
    List cachedTestsForLocation(String location, String cacheStatus) {
        List<WTOptTest> testList = this.optimizeDatabase.getTestList(location, cacheStatus);
        Iterator<WTOptTest> iterator = testList.iterator();
        while (iterator.hasNext()) {
            WTOptTest test = iterator.next();
            test.project = optimizeProjectForIdentifier(test.projectIdentifier, cacheStatus);
            if (test.project != null) {
                test.project.tests = testList;
            }
            test.linkFactorsWithDatabase(this.optimizeDatabase, cacheStatus);
        }

        return testList;
    }

    /**
     * Each key of jsCookie names a cookie whose object needs "timeout", "type" and "value". For
     * example, {"_WT.control_a": {"value":"1","type":"persisted","timeout":3600}} with alias "t1"
     * gives a non-discard cookie with path "/t1" that is held in temporary storage. A
     * JSONException stops the loop, but cookies already stored stay.
     */
    protected void saveCookies(JSONObject jsCookie, String testAlias) {
        if (jsCookie == null)
            return;

        try {
            String key;
            boolean discards;
            long date;
            Iterator<String> iterator = jsCookie.keys();
            while (iterator.hasNext()) {
                key = iterator.next();
                JSONObject value = jsCookie.getJSONObject(key);
                date = value.getLong("timeout");
                // Only the exact type "persisted" keeps the cookie. Any other type, such as
                // "session", marks it discard.
                discards = value.getString("type").equals("persisted") ? false : true;
                HttpCookie cookie = new HttpCookie(key, (String)value.get("value"));
                WTPersistentCookieStore.SerializableCookie ourCookie = this.persistentCookieStore.new SerializableCookie(cookie);
                ourCookie.setDomain("cookies.example");
                ourCookie.setDiscard(discards);
                ourCookie.setPath("/" + testAlias);
                ourCookie.setExpire(date);
                // Keys starting with "_WT.control" are held back per alias rather than persisted.
                if (key.startsWith("_WT.control", 0)) {
                    this.temporaryControlCookieStorage.put(testAlias, ourCookie);
                } else {
                    this.persistentCookieStore.add(ourURI, ourCookie);
                }
            }
        } catch (JSONException e) {
            WTCoreLog.e("saveCookies JSONException: " + e.getMessage());
        }
    }

    /**
     * Builds name → {value, type}, where type comes back from the discard flag set in saveCookies.
     * Control cookies still held in temporary storage are not included, and when two stored
     * cookies share a name the later one wins.
     */
    protected Map<String, Object> activeCookieDictionary() {
        Map<String, Object> dictionary = new HashMap<>();
        List<WTPersistentCookieStore.SerializableCookie> cookies = this.persistentCookieStore.get(ourURI);
        if (cookies != null && cookies.size() > 0)
        {
            Iterator<WTPersistentCookieStore.SerializableCookie> iterator = cookies.iterator();
            while(iterator.hasNext()){
                WTPersistentCookieStore.SerializableCookie cookie = iterator.next();
                String type = cookie.getDiscard() ? "session" : "persisted";
                Map<String, Object> cookieItem = new HashMap<>();
                cookieItem.put("value", cookie.getValue());
                cookieItem.put("type", type);
                dictionary.put(cookie.getName(), cookieItem);
            }
        }

        return dictionary;
    }

    /**
     * The cookie is removed from temporary storage as it is persisted, so a second call for the
     * same alias does nothing.
     */
    protected void saveControlCookieForTestAlias(String testAlias) {
        WTPersistentCookieStore.SerializableCookie cookie = this.temporaryControlCookieStorage.get(testAlias);
        if (cookie != null) {
            this.temporaryControlCookieStorage.remove(testAlias);
            this.persistentCookieStore.add(ourURI, cookie);
        }
    }

    /**
     * Drops every cache status from the image map without deleting the image files, all database
     * data, and the pending control cookies.
     */
    protected void flushOptimizeTestCache() {
        downloadedImageCacheMap.clear();
        this.optimizeDatabase.deleteData();
        this.temporaryControlCookieStorage.clear();
    }

    void flushOptimizeTestCurrentCache() {
        this.optimizeDatabase.deleteData("current");
        this.temporaryControlCookieStorage.clear();
        this.areAllTestsCached();
    }

    void flushOptimizeTestTempCache() {
        this.optimizeDatabase.deleteData("temp");
        this.temporaryControlCookieStorage.clear();
    }

    /**
     * Removes the "current" rows first, then registers copies of the staged "temp" images under
     * "current", and only then asks the database to update cache statuses.
     */
    void updateOptimizeTestCacheStatuses() {
        this.flushOptimizeTestCurrentCache();
        this.updateCachedImages();
        this.optimizeDatabase.updateCacheStatuses();
    }

    /**
     * Returns true only when at least one factor exists and every factor has a stored test that
     * reports ready after its factors are linked. No factors gives false. A null database is
     * replaced by the context-free getInstance().
     */
    public boolean areAllTestsCached() {
        if(this.optimizeDatabase == null){
            this.optimizeDatabase = WTOptDatabase.getInstance();
        }

        ArrayList<WTOptFactor> factors = this.optimizeDatabase.getAllFactors();
        if (factors.isEmpty())
            return false;

        for (WTOptFactor optFactor : factors) {
            if (optFactor == null)
                return false;

            optFactor.test = this.optimizeDatabase.getTestForIdentifier(optFactor.testIdentifier);
            if(optFactor.test == null)
                return false;

            optFactor.test.linkFactorsWithDatabase(this.optimizeDatabase);
            if (!optFactor.test.isReady())
                return false;
        }

        return true;
    }

    /**
     * Same check as areAllTestsCached, but every lookup and link uses the "temp" cache status.
     */
    boolean areAllTempTestsCached() {
        if(this.optimizeDatabase == null){
            this.optimizeDatabase = WTOptDatabase.getInstance();
        }

        ArrayList<WTOptFactor> factors = this.optimizeDatabase.getAllFactors("temp");
        if (factors.isEmpty())
            return false;

        for (WTOptFactor optFactor : factors) {
            if (optFactor == null)
                return false;

            optFactor.test = this.optimizeDatabase.getTestForIdentifier(optFactor.testIdentifier, "temp");
            if(optFactor.test == null)
                return false;

            optFactor.test.linkFactorsWithDatabase(this.optimizeDatabase, "temp");
            if (!optFactor.test.isReady())
                return false;
        }

        return true;
    }

    /**
     * Compares milliseconds since the domain's project was last updated with the configured
     * timeout. For example, lastUpdated 1000 ms ago with a 500 ms timeout gives true. Any
     * exception inside the try, such as no stored project, leaves the result false. It reads the
     * store through the shared manager, not through this instance.
     */
    public boolean hasTestsUpdateTimeoutPassed() {
        boolean outdated = false;

         long domainId = Long.valueOf((String)WTOptimizeManager.sharedManager().getConfig().getOptimizeValueForKey("wt_opt_domain_id"));
         try {
            WTOptProject project = WTOptimizeManager.sharedManager().getStore().optimizeDatabase.getProjectsForDomainIdentifier(domainId);
            double lastUpdated = project.lastUpdated;

            double timeoutAfterMilliSeconds = (Double)WTCoreConfigSetting.OPTIMIZE_TESTS_UPDATE_TIMEOUT_MILLISECONDS.getParsedValue();

            double timeSinceLastUpdate = System.currentTimeMillis() - lastUpdated;

             if ( timeoutAfterMilliSeconds < timeSinceLastUpdate )
                outdated = true;
        }
        catch (Exception e)
        {
        }

        return outdated;
    }

    /**
     * Enables optimization if needed and clears every cache before fetching into "current", with
     * completion callbacks that do nothing. Asynchronous runs go through the collector's queue;
     * otherwise the task runs inline and exceptions are only printed.
     */
    public void updateTestCache(final boolean asynchronously) {
        if (!WTOptimizeManager.isEnabled()) {
            WTOptimizeManager.enable();
        }

        final WTOptimizeManager manager = WTOptimizeManager.sharedManager();

        this.flushOptimizeTestCache();

        WTTaskUpdateTestCache task = new WTTaskUpdateTestCache();
        task.cacheStatus = "current";
        task.complete = new WTTaskUpdateTestCache.ICompletionCallback() {

            @Override
            public void singleProjectCompleted(WTOptTaskPollServer task, WTOptProject project, String error) {

            }

            @Override
            public void allProjectsCompleted(WTOptTaskPollServer task, List<WTOptProject> projects, String error) {

            }
        };

        task.isManualCall = true;

        if (asynchronously)
            manager.getCollector().addTaskAsync(task);
        else
        {
            try {
                task.runTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    HashMap<String, HashMap<String, String>> getDownloadedImageCacheMap() {
        return downloadedImageCacheMap;
    }

    /**
     * The first non-empty local path for an image path wins. For example, adding ("temp", "a.png",
     * "/x") and then ("temp", "a.png", "/y") keeps "/x". An entry is replaced only when its stored
     * value is null or empty.
     */
    void addImageCache(String cacheStatus, String imagePath, String localPath) {
        HashMap<String, String> cacheMap = downloadedImageCacheMap.get(cacheStatus);
        if (cacheMap != null) {
            String value = cacheMap.get(imagePath);
            if (value == null || value.isEmpty()) {
                downloadedImageCacheMap.get(cacheStatus).put(imagePath, localPath);
            }
        } else {
            HashMap<String, String> subMap = new HashMap<>();
            subMap.put(imagePath, localPath);
            downloadedImageCacheMap.put(cacheStatus, subMap);
        }
    }

    /**
     * Deletes the file behind each non-empty path, then empties the inner map while keeping the
     * cache status key.
     */
    void deleteCachedImages(String cacheStatus) {
        HashMap<String, String> imageMap = downloadedImageCacheMap.get(cacheStatus);
        if (imageMap != null) {
            Iterator<String> it = imageMap.keySet().iterator();
            String key, value;
            while (it.hasNext()) {
                key = it.next();
                value = imageMap.get(key);
                if (value != null && !value.isEmpty()) {
                    File file = new File(value);
                    file.delete();
                }
            }
            downloadedImageCacheMap.get(cacheStatus).clear();
        }
    }

    /**
     * Streams in 1 KB chunks. The nested finally blocks close the output before the input, even
     * when reading or writing throws.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Only "temp" entries with a non-empty local path are copied and registered under "current".
     */
    void updateCachedImages() {
        String srcCacheStatus = "temp";
        HashMap<String, String> imageMap = downloadedImageCacheMap.get(srcCacheStatus);
        if (imageMap != null) {
            Iterator<String> it = imageMap.keySet().iterator();
            String imagePath, tempLocalPath;
            while (it.hasNext()) {
                imagePath = it.next();
                tempLocalPath = imageMap.get(imagePath);
                if (tempLocalPath != null && !tempLocalPath.isEmpty()) {
                    this.replaceCachedImages(tempLocalPath, imagePath);
                }
            }
        }
    }

    private void replaceCachedImages(String tempLocalPath, String imagePath) {
        // Every "temp" in the path is removed, e.g. "/cache/temp/a.png" becomes "/cache//a.png".
        String localPath = tempLocalPath.replace("temp", "");
        File file = new File(tempLocalPath);
        if (file.exists()) {
            // Make a copy of downloaded image
            File localFile = new File(localPath);
            // An existing copy is kept rather than overwritten, but it is still registered under
            // "current" below.
            if (!localFile.exists())
            {
                try {
                    copyFile(file, localFile);
                } catch (IOException e) {
                    WTCoreLog.e("Failed to replace cached images:", e);
                }
            }

            // Register the copy under the current cache status
            this.addImageCache("current", imagePath, localPath);
        }
    }

    protected void cleanExpiredTests() {
        this.optimizeDatabase.cleanExpiredTests();
    }

    /**
     * Stores mergeInfo in the manager's map under "<wtIdentifier>-<value>", e.g. "banner-2",
     * replacing any earlier entry with that key. An empty identifier or a null context leaves the
     * map unchanged.
     */
    public void collectPageViewInfoWithUniqueValue(Map<String, Map<String, Object>> mergeInfo, String wtIdentifier, int value) {
        if (wtIdentifier.isEmpty() || context == null)
            return;
        Map<String, Map<String, Map<String, Object>>> pageInfo = WTOptimizeManager.sharedManager().getTcrInfoMap();
        String determineElement = wtIdentifier + "-" + value;
        pageInfo.put(determineElement, mergeInfo);
        WTOptimizeManager.sharedManager().setTcrInfoMap(pageInfo);
    }
}
