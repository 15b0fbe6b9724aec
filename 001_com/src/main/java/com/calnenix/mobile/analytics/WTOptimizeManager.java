package com.calnenix.mobile.analytics;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide manager for optimize tests, conversions and WebView cookie sync. It is Cloneable so
 * disable() and enable() can park and restore the shared instance. Object.clone copies fields
 * shallowly, so the parked copy shares the maps, store and notification executor with the instance
 * it was taken from.
 */
public class WTOptimizeManager implements Cloneable{

    /**
     * Callback delivering the tests found for a project location
     */
    public interface ICompletionCallback{
        public void complete(List<WTOptTest> testsInLocation, String errorMessage);
    }

    // Lazily created singleton holder
    private static class SingletonHolder {
        /**
         * Built through the do-nothing String constructor, so the store, config, collector and API
         * manager start out null. They are filled later through the setters, or lazily by the
         * getters once a context is known.
         */
        private static WTOptimizeManager INSTANCE = new WTOptimizeManager((String)null);
    }

    /**
     * Registered with the Application at most once. setApplication only registers while this is
     * still null.
     */
    private static WTOptimizeActivityLifecycleCallbacks optimizeActivityLifecycleCallbacks = null;
    /**
     * Holds the application context, never an Activity, so no Activity outlives its lifecycle
     * through this static.
     */
    private static Context context = null;
    private static Application application = null;
    /**
     * Non-null only while the manager is disabled. It holds the parked instance that enable()
     * restores.
     */
    private static WTOptimizeManager INSTANCE_COPY = null;

    private WTCoreHttpClient httpClient;
    private WTConfig config = null;
    private WTOptStore optimizeStore = null;
    private WTOptAPIManager apiManager = null;
    private WTOptProtectedImportClientInfo clientInfo = null;
    private WTDataCollector collector = null;
    private Object viewedPage = null;
    /**
     * Each poll task is mapped to the caller's callback so the shared poll callback can route a
     * result back to whoever started that fetch.
     */
    private Map<WTOptTaskPollServer, ICompletionCallback> completionList = new HashMap<>();
    private Map<String, Map<String, Map<String, Object>>> tcrInfoMap = new HashMap<>(); 
    private WTCoreRcsMonitor rcsMonitor = null;
    /**
     * A single thread, so observers receive notifications one at a time, in the order they were
     * posted, and never on the posting thread.
     */
    private final ExecutorService notificationQueue = Executors.newSingleThreadExecutor();
    private final FactorIsReadyHelper factorIsReadyHelper = new FactorIsReadyHelper();
    private final ConversionInsertHelper conversionInsertHelper = new ConversionInsertHelper();
    private final ConversionDeleteHelper conversionDeleteHelper = new ConversionDeleteHelper();
    private final ConversionSendHelper conversionSendHelper = new ConversionSendHelper();
    private final ProjectInsertHelper projectInsertHelper = new ProjectInsertHelper();
    /**
     * Maps each tracked WebView client to the test alias and location whose page-view conversion
     * it reports.
     */
    private Map<WTWebViewClient, ConversionInfoBean> webViewConversions = new HashMap<>();
    private WTWebViewClient.OnPageLoadedCallback pageViewConversionCallback = new onPageLoadedCallback();

    /**
     * Wrapper class for WebView conversion event
     */
    private class ConversionInfoBean {
        String testAlias;
        String projectLocation;

        ConversionInfoBean(String testAlias, String projectLocation) {
            this.testAlias = testAlias;
            this.projectLocation = projectLocation;
        }
    }

    /**
     * Protected constructor to prevent instantiation outside of WTOptimizeManager
     */
    @SuppressWarnings("unused")
    protected WTOptimizeManager(String str) {

    }

    /**
     *  The constructor for WTOptimizeManager internal use.
     */
    private WTOptimizeManager() {
        // Requires the static context to be set first; a null context fails here.
        optimizeStore = new WTOptStore(context.getApplicationContext());

        // The collector is fetched and initialization run only when an Application has been
        // supplied. Otherwise the manager stays uninitialized.
        if (application != null) {
            collector = WTDataCollector.getInstance();

            // A "TESTING" preference skips initialization so tests can drive
            // runInitializationTasks themselves.
            if(!isTesting()){
                runInitializationTasks(true);
            }
        }
    }

    /*** NOTIFICATION METHODS ***/

    protected void shutdownNotification() {
        // Once shut down, any later postNotification submit is rejected by the executor.
        notificationQueue.shutdown();
    }

    /* Fire a notification for the event. */
    protected void postNotification(final String notificationName, final Object data) {
        if (notificationName.isEmpty()) {
            return;
        }

        if(notificationName.equals("WTFactorIsReady")) {
            class AsyncFactorNotificationTask implements Runnable {
                Object factor;

                public AsyncFactorNotificationTask(Object factor) {
                    this.factor = factor;
                }

                @Override
                public void run() {
                    factorIsReadyHelper.notifyConfigChange(factor);
                }
            }

            notificationQueue.submit(new AsyncFactorNotificationTask(data));

        } else if(notificationName.equals("WTConversionWasInserted")) {
            class AsyncConversionInsertNotificationTask implements Runnable {
                Object conversion;

                public AsyncConversionInsertNotificationTask(Object conversion) {
                    this.conversion = conversion;
                }

                @Override
                public void run() {
                    conversionInsertHelper.notifyConfigChange((WTOptConversion)conversion);
                }
            }

            notificationQueue.submit(new AsyncConversionInsertNotificationTask(data));

        } else if(notificationName.equals("WTConversionWasDeleted")) {
            class AsyncConversionDeleteNotificationTask implements Runnable {
                Object conversion;

                public AsyncConversionDeleteNotificationTask(Object conversion) {
                    this.conversion = conversion;
                }

                @Override
                public void run() {
                    conversionDeleteHelper.notifyConfigChange((WTOptConversion)conversion);
                }
            }

            notificationQueue.submit(new AsyncConversionDeleteNotificationTask(data));

        } else if(notificationName.equals("WTConversionWasSent")) {
            class AsyncConversionSendNotificationTask implements Runnable {
                Object conversion;

                public AsyncConversionSendNotificationTask(Object conversion) {
                    this.conversion = conversion;
                }

                @Override
                public void run() {
                    conversionSendHelper.notifyConfigChange((WTOptConversion)conversion);
                }
            }

            notificationQueue.submit(new AsyncConversionSendNotificationTask(data));

        } else if(notificationName.equals("WTProjectWasInserted")) {
            class AsyncProjectInsertNotificationTask implements Runnable {
                Object project;

                public AsyncProjectInsertNotificationTask(Object project) {
                    this.project = project;
                }

                @Override
                public void run() {
                    projectInsertHelper.notifyConfigChange((WTOptProject) project);
                }
            }

            notificationQueue.submit(new AsyncProjectInsertNotificationTask(data));

        }
    }

    /**
     * Sets the client info for the wtOptimizeManager object
     * @param clientInfo WTOptProtectedImportClientInfo object
     */
    protected void setClientInfo(WTOptProtectedImportClientInfo clientInfo) {
        // Writes to the shared instance, not to this, so calling it on any instance changes the
        // singleton.
        sharedManager().clientInfo = clientInfo;
    }

    /**
     * Returns client information (private).
     * @return WTOptProtectedImportClientInfo object
     */
    protected WTOptProtectedImportClientInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * (private) set the WTConfig for wtOptimizeManager
     * @param config We call shared manager config object here
     */
    protected void setConfig(WTConfig config) {
        sharedManager().config = config;
    }

    /**
     * Grab the config for the instance of WTOptimizeManager that exists
     * @return WTConfig
     */
    public WTConfig getConfig() {
        // Lazily builds a config from the stored context. With no context it may still return
        // null.
        if(sharedManager().config == null && context != null) {
            sharedManager().config = new WTConfig(context);
        }
        return sharedManager().config;
    }

    /**
     * Set the store for WTOptimizeManager
     * @param optimizeStore WTOptStore
     */
    protected void setStore(WTOptStore optimizeStore) {
        sharedManager().optimizeStore = optimizeStore;
    }

    /**
     * Get the store for WTOptimizeManager
     * @return WTOptStore
     */
    public WTOptStore getStore() {
        // Lazily creates the store once a context exists, because the singleton's constructor
        // leaves it null.
        if(sharedManager().optimizeStore == null && context != null) {
            sharedManager().optimizeStore = new WTOptStore(context);
        }
        return sharedManager().optimizeStore;
    }

    /**
     * Set the API manager for wtOptManager.
     * @param apiManager WTOptApiManager
     */
    protected void setAPIManager(WTOptAPIManager apiManager) {
        sharedManager().apiManager = apiManager;
    }

    /**
     * Retrieve WTOptAPIManager from WTOptimizeManager
     * @return WTOptAPIManager
     */
    protected WTOptAPIManager getAPIManager() {
        return sharedManager().apiManager;
    }

    /**
     * Set the data collector object which is used to dispatch events etc.
     * @param collector WTDataCollector object
     */
    protected void setCollector(WTDataCollector collector) {
        sharedManager().collector = collector;
    }

    /**
     * Retrieve the data collector object
     * @return WTDataCollector object
     */
    public WTDataCollector getCollector() {
        if (sharedManager().collector == null) {
            sharedManager().collector = WTDataCollector.getInstance();
        }

        return sharedManager().collector;
    }

    /**
     * Set the context of this object to the application context.
     * @param contxt Android context
     */
    protected static void setContext(Context contxt) {
        // The application context is kept so a passed Activity is not retained.
        context = contxt.getApplicationContext();
    }

    /**
     * Runs the config loading task followed by the initialization task,
     * either on the collector's queue or directly on the calling thread.
     */
    void runInitializationTasks(boolean async) {

        WTOptTaskLoadConfig lTask = new WTOptTaskLoadConfig();
        WTOptTaskInitialize iTask = new WTOptTaskInitialize();

        // Tells the initialize task which mode it is running in.
        iTask.asynchronously = async;

        if (async == true){
            collector.addTaskAsync(lTask);
            collector.addTaskAsync(iTask);
        } else {
            lTask.main();
            iTask.main();
        }
    }

    /**
     * This lets you set the application and at the same time get back the shared manager
     * @param appl Application instance
     * @return WTOptimizeManager instance
     */
    public static WTOptimizeManager sharedManager(Application appl) {
        // A null application just returns the instance without registering anything. While the
        // manager is disabled, the returned instance is null.
        if(appl != null) {
            setApplication(appl);
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Traditional shared manager - returns the instance of WTOptimizeManager.
     * @return WTOptimizeManager instance
     */
    protected static WTOptimizeManager sharedManager() {
        // Returns null while the manager is disabled, so callers chaining on it fail until
        // enable() runs.
        return SingletonHolder.INSTANCE;
    }

    /**
     * (private) download an image from a URL (used internally by optimize)
     * @param url URL location of an image
     * @param completionBlock the completion block to execute once we have the image
     */
    protected void downloadImageURL(URL url, WTOptTaskDownloadImage.ICompletionCallback completionBlock) {
        // Any exception from setting up or starting the download is logged and swallowed, and the
        // completion block is then not called.
        try {
            WTOptTaskDownloadImage downloadTask = new WTOptTaskDownloadImage();
            downloadTask.imageURL = url;
            downloadTask.completionBlock = completionBlock;

            downloadTask.execute();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /***  Store Instances  ***/

    /**
     * Retrieve all factors for an ID
     * @param identifier get factors by optimize ID
     * @return array list of all factors with this identifier in all tests and projects
     */
    public ArrayList<WTOptFactor> optimizeFactorsForIdentifier(String identifier) {
        return optimizeStore.optimizeFactorsForIdentifier(identifier);
    }

    /**
     * Count of projects
     * @return long number of projects found in the store
     */
    public long projectCount() { return optimizeStore.projectCount(); }

    /**
     * count of all tests in the system
     * @return long number of tests in the store
     */
    public long testCount() { return optimizeStore.testCount(); }

    /**
     * count of factors
     * @return long number of factors in the store
     */
    public long factorCount() { return optimizeStore.factorCount(); }

    /**
     * Set the application context for this class of manager and register the activity lifecycle
     * callbacks.
     * @param appl application object
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected static synchronized void setApplication(Application appl) {
        // The first application's context wins; later calls keep it.
        if(context == null) {
            context = appl.getApplicationContext();
        }

        // Activity lifecycle callbacks need API 14. The null check keeps a repeat call from
        // registering a second time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                optimizeActivityLifecycleCallbacks == null) {
            appl.registerActivityLifecycleCallbacks(getActivityLifecycleCallbacks());
        }

        // The data collector is given the application on every call, even when the context was
        // already set.
        WTDataCollector.setApplication(appl);
    }

    /**
     * Wrapper for getting or creating the activity callback object based on the application
     * @return Registered object for activity callbacks
     */
    protected static synchronized Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        if (optimizeActivityLifecycleCallbacks == null) {
            optimizeActivityLifecycleCallbacks = new WTOptimizeActivityLifecycleCallbacks();
        }
        return optimizeActivityLifecycleCallbacks;
    }

    /**
     * Returns the context
     * @return android context object
     */
    protected static Context getContext() {
        return context;
    }

    /**
     * Reads a boolean flag from the app's private preferences file named after its package. It
     * returns false when the flag is absent.
     */
    private boolean isTesting(){
        boolean testing = false;

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if ( sp != null){
            testing = sp.getBoolean("TESTING", false);
        }
        
        return testing;
    }

    /*** POST METHODS ***/

    /**
     * Trigger a conversion for a user provided project using a provided ID
     * @param conversionTestAlias unique ID defined when creating project conversion
     * @param projectLocation location of the project that will receive the conversion
     * @param conversionPoint conversion point passed on with the conversion event
     * @return WTCoreKeyValuePairs with the event data, or null if no test matches the alias
     */
    public WTCoreKeyValuePairs triggerConversionEvent(String conversionTestAlias, String projectLocation, String conversionPoint) {
        WTCoreKeyValuePairs event = null;
        WTOptConversion conversion = new WTOptConversion();

        // The conversion is sent only when the alias resolves to a test that has a project.
        // Otherwise the method returns null and nothing is queued.
        conversion.test = optimizeStore.optimizeTestForAlias(conversionTestAlias);
        if (conversion.test != null && conversion.test.project != null) {
            conversion.project = conversion.test.project;
            conversion.projectLocation = projectLocation;
            conversion.conversionPoint = conversionPoint;
            conversion.conversionType = WTOptConversion.WTConversionType.WTConversionTypeNormal;

            event = triggerEventForConversion(conversion);
        }

        return event;
    }

    /**
     * Trigger an event for a conversion
     * @param conversion WTOptConversion object
     * @return WT dictionary that was delivered to the data collector
     */
    protected WTCoreKeyValuePairs triggerEventForConversion(WTOptConversion conversion) {
        // The returned dictionary is the one handed to the collector task, so callers see exactly
        // what will be processed.
        WTCoreKeyValuePairs dictionary = WTCoreEventBuilder.eventForConversion(conversion);
        WTCoreTaskProcessEvent task = new WTCoreTaskProcessEvent(dictionary, collector, false);
        this.collector.addTaskAsync(task);

        return dictionary;
    }

    /**
     * Returns false and registers nothing unless both the alias and the location are non-empty. A
     * later call for the same client replaces its alias and location.
     */
    protected boolean enableTrackConversionInWebView(WTWebViewClient client,String conversionTestAlias, String projectLocation){
        boolean retVal = true;
        if(conversionTestAlias != null && projectLocation != null
                && (!conversionTestAlias.isEmpty()) && (!projectLocation.isEmpty()) ){
            //setClientPageLoadedCallBack for tracking page views
            client.setOnPageLoadedCallback(pageViewConversionCallback);
            //put conversion test alias for tracking page views
            webViewConversions.put(client,new ConversionInfoBean(conversionTestAlias, projectLocation));
        }else{
            WTCoreLog.e("Failed to enable track page view conversion in WebView!");
            retVal = false;
        }

        return retVal;
    }

    class onPageLoadedCallback implements WTWebViewClient.OnPageLoadedCallback {

        @Override
        public void onPageLoaded(WebView myWebView, String url, WTWebViewClient client) {
            // Pages loaded in clients never enabled for tracking have no entry and are ignored.
            ConversionInfoBean info = webViewConversions.get(client);
            if(info != null){
                triggerPageView(myWebView, info.testAlias, info.projectLocation);
            }
        }
    }

    /**
     * Trigger a page view event for Optimize conversion
     * @param pageId object identifying the viewed page
     * @param conversionTestAlias unique ID defined when creating conversion
     * @param projectLocation destination of the conversion
     * @return WTCoreKeyValuePairs object - dictionary of normalized data sent to the data collector
     */
    public WTCoreKeyValuePairs triggerPageView(Object pageId, String conversionTestAlias, String projectLocation) {
        WTCoreKeyValuePairs event = null;

        // Reference equality: the same page object reports only once until triggerPageViewEnd
        // clears it. viewedPage is only updated when the alias matches a test with a project, so
        // an unmatched alias does not block a later report.
        if (viewedPage != pageId) {
            WTOptTest test = optimizeStore.optimizeTestForAlias(conversionTestAlias);

            if (test != null && test.project != null) {
                // Save Control Cookies
                optimizeStore.saveControlCookieForTestAlias(conversionTestAlias);

                // Save page viewed
                viewedPage = pageId;

                WTOptConversion conversion = new WTOptConversion();
                conversion.test = test;
                conversion.project = test.project;
                conversion.testAlias = conversionTestAlias;
                conversion.conversionType = WTOptConversion.WTConversionType.WTConversionTypePageView;
                conversion.projectLocation = projectLocation;
                conversion.conversionPoint = null;

                /* Generate and post event. */
                event = WTCoreEventBuilder.eventForConversion(conversion);
                WTCoreTaskProcessEvent task = new WTCoreTaskProcessEvent(event, collector, false);
                collector.addTaskAsync(task);
            }
        }

        return event;
    }

    /**
     * Clears the last viewed page so the next page view is recorded again.
     */
    public void triggerPageViewEnd() {
        // Lets the same page object be reported again on its next view.
        viewedPage = null;
    }

    /**
     * Fetch or otherwise return an array of tests for a target location
     * @param projectLocation the target location for the project
     * @param customData other DCS data
     * @param completion handler for completion of polling service
     */
    public void fetchTestLocation(String projectLocation, WTCoreKeyValuePairs customData, final ICompletionCallback completion) {

        final WTDataCollector dataCollector = WTDataCollector.getInstance();

        // Without an account GUID nothing is polled and the completion callback is never invoked.
        String accountGUID = dataCollector.getConfigValue("wt_opt_account_guid");

        if (accountGUID != null && accountGUID.length() != 0) {
            WTOptTaskPollServer t = new WTOptTaskPollServer(this);

            // Map the task to the specific callback handler
            completionList.put(t, completion);


            t.projectLocation = projectLocation;
            t.customData = customData;
            t.taskCompletionBlock = new WTOptTaskPollServer.ICompletionCallback() {
                @Override
                public void singleProjectCompleted(WTOptTaskPollServer task, WTOptProject project, String error) {

                    final ICompletionCallback completionCallback = completionList.get(task);
                    // Null and empty error strings both count as success.
                    boolean error_found = (error != null && !error.isEmpty());

                    // Return error here
                    if (error_found) {
                        WTCoreLog.e("Error fetching in the moment tests:" + error);
                        if (null != completionCallback) {
                            // On error the callback receives no tests, only the message.
                            completionCallback.complete(null, error);
                        }
                    } else if (null != completionCallback) {

                        // Factor downloads must finish before the tests are returned. A null
                        // project leaves the task's test list unset.
                        final WTOptTaskWaitForFactorDownloads download = new WTOptTaskWaitForFactorDownloads();

                        // Tests from project
                        if(null != project) {
                            download.tests = project.tests;
                        }

                        download.downloadCompletion = new WTOptTaskWaitForFactorDownloads.ICompletionCallback() {
                            @Override
                            public void completeBlock(List<WTOptTest> processedTests, String error) {
                                if (error != null && !error.isEmpty()) {
                                    completionCallback.complete(null, error);
                                } else {
                                    completionCallback.complete(processedTests, null);
                                }
                            }
                        };

                        // Add task to collector
                        collector.addTaskAsync(download);
                    }
                }

                @Override
                public void allProjectsCompleted(WTOptTaskPollServer task, List<WTOptProject> projects, String error) {
                    // The per-project callback already delivered the results. The call without a
                    // project list is the task's last one, so the callback mapping is dropped then.
                    if (projects == null) {
                        completionList.remove(task);
                    }
                    WTCoreLog.d("All Projects Completed.");
                }
            };

            // Queue the poll task on the collector
            this.collector.addTaskAsync(t);
        } else {
            WTCoreLog.e("Missing Account GUID");
        }
    }

    /**
     * synchronize session cookies with webview
     * @param myWebView: only support WebView now
     */
    public void synchronizeSessionWithWebView(Object myWebView){

        /* nothing to synchronize while the collector is suspended */
        if ( collector.isSuspended() ){
            // Nothing is synchronized while the collector is suspended. Non-WebView objects are
            // ignored.
            return;
        }

        if ( myWebView instanceof WebView ){
            synchronizeSessionWithUIWebView(myWebView);
        }else{
            return;
        }
    }

    /**
     * Registers the "HTMLOUT" bridge, then loads a javascript: URL that passes the active cookies
     * to the page's writeJSONCookies function.
     */
    protected void synchronizeSessionWithUIWebView(Object myWebView){
        ((WebView)myWebView).addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        String script = transformCookiesIntoJson();
        ((WebView)myWebView).loadUrl(script);
    }

    private class MyJavaScriptInterface {

        @JavascriptInterface
        public void someCallback(String html) {
            WTCoreLog.d("msg from js Interface:" + html);
        }
    }

    /**
     * Example result: a cookie map {a=1} gives javascript:writeJSONCookies({"cookies":{"a":"1"}}).
     * Null is returned when the map is null or empty, or when JSON building fails.
     */
    private String transformCookiesIntoJson(){//return javascript url, or null when there are no cookies

        //get copy of cookie map
        Map<String, Object> cookieMap = optimizeStore.activeCookieDictionary();
        String jsCookieStr = null;

        JSONObject jsCookieJson = new JSONObject();
        JSONObject cookieJson = WTCoreMapToJsonHelper.mapToJson(cookieMap);
        if ( cookieMap != null && cookieMap.size() > 0 ){
            try {
                jsCookieJson.put("cookies", cookieJson);
                jsCookieStr = String.format( "javascript:writeJSONCookies(%s)", jsCookieJson.toString() );
            } catch (JSONException e) {
                WTCoreLog.e("transformCookiesIntoJson exception:" + e.getMessage());
                return jsCookieStr;
            }
        }
        return jsCookieStr;
    }

    protected void setRcsMonitor(WTCoreRcsMonitor rcsMonitor) {
        this.rcsMonitor = rcsMonitor;
    }

    protected void setHttpClient(WTCoreHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    protected WTCoreHttpClient getHttpClient() {
        return this.httpClient;
    }

    static void disable(){
        try {
            // The clone is parked first, then the holder is cleared, so sharedManager() returns
            // null until enable() is called. If cloning fails, the manager stays enabled.
            INSTANCE_COPY = (WTOptimizeManager)SingletonHolder.INSTANCE.clone();
            SingletonHolder.INSTANCE = null;
        } catch (CloneNotSupportedException e) {
           e.printStackTrace();
        }
    }

    static void enable(){
        if ( INSTANCE_COPY != null ){
            try {
                // Restores a clone of the parked copy and clears the copy, so isEnabled reports
                // true again. Calling it while already enabled does nothing.
                SingletonHolder.INSTANCE = (WTOptimizeManager)INSTANCE_COPY.clone();
                INSTANCE_COPY = null;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    static boolean isEnabled(){
        // Enabled exactly when no parked copy exists.
        return INSTANCE_COPY == null ? true : false;
    }

    /**
     * Trigger an event to send all the viewed optimize tests to collector
     */
    public void triggerEventForViewedOptimizeTests(){
        WTDataCollector dataCollector = WTDataCollector.getInstance();
        int apiVerion = dataCollector.getConfig().getDcApiVersion();

        // DC API version 3 sends one hit per viewed test. Any other version sends a single
        // combined hit.
        if ( 3 == apiVerion ){
            List<WTCoreKeyValuePairs> kvpList = WTCoreEventBuilder.eventForPageViewWithOptimizeTests();
            // With version 3 and no tests, the method returns before tcrInfoMap is cleared.
            if (kvpList == null || kvpList.isEmpty()){
                //don't send requests if no tests exist
                return;
            }
            for (WTCoreKeyValuePairs kvp: kvpList){
                WTTask<Map<String, Object>> task = new WTCoreTaskProcessEvent(kvp, dataCollector);
                dataCollector.addTaskAsync(task);
            }
        }else{
            WTCoreKeyValuePairs kvponeFile = WTCoreEventBuilder.eventForPageWithOptimizeTests();
            WTTask<Map<String, Object>> task = new WTCoreTaskProcessEvent(kvponeFile, dataCollector);
            dataCollector.addTaskAsync(task);
        }
        
        //clear tcrInfoMap once the hits have been queued
        tcrInfoMap.clear();
    }

    public void setTcrInfoMap(Map<String, Map<String, Map<String, Object>>> _tcrInfoMap) {
        this.tcrInfoMap = _tcrInfoMap;
    }

    public Map<String, Map<String, Map<String, Object>>> getTcrInfoMap() {
        return tcrInfoMap;
    }


    /**
     * Reads the click listener from View's private fields by reflection. It returns null when the
     * view has none, or when those fields or classes are not present on this Android version.
     */
    static View.OnClickListener getOnClickListener(View view) {
        View.OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String lInfoStr = "android.view.View$ListenerInfo";

        try {
            Field listenerField = Class.forName(viewStr).getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if (listenerField != null) {
                listenerField.setAccessible(true);
                listenerInfo = listenerField.get(view);
            }
            Field clickListenerField = Class.forName(lInfoStr).getDeclaredField("mOnClickListener");

            if (clickListenerField != null && listenerInfo != null) {
                retrievedListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (NoSuchFieldException e) {
            WTCoreLog.e("Reflection: No Such Field: " + e.getMessage());
        } catch (IllegalAccessException e1) {
            WTCoreLog.e("Reflection: Illegal Access:" + e1.getMessage());
        } catch (ClassNotFoundException e2) {
            WTCoreLog.e("Reflection: Class Not Found:" + e2.getMessage());
        }

        return retrievedListener;
    }


    /*** Nested classes ***/

    class FactorIsReadyHelper extends Observable {
        public void notifyConfigChange(Object data) {
            // notifyObservers does nothing unless setChanged is called first. clearChanged resets
            // the flag for the next event.
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }

    class ConversionInsertHelper extends Observable {
        public void notifyConfigChange(WTOptConversion data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }

    class ConversionDeleteHelper extends Observable {
        public void notifyConfigChange(WTOptConversion data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }

    class ConversionSendHelper extends Observable {
        public void notifyConfigChange(WTOptConversion data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }

    class ProjectInsertHelper extends Observable {
        public void notifyConfigChange(WTOptProject data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
