/*
 * Polls the optimize server for projects and passes the results to a completion callback. runTask
 * checks the send health captured at construction and then either starts a background thread that
 * runs main or reports a skipped window. main builds a JSON payload from config, stored cookies,
 * device info and customData, POSTs it to the base URL plus control/<domainId>, and parses the
 * reply as either one project object or an array of them. Each project with a body goes through
 * handleOneObject, which either reports a server error or stores the project. projectLocation,
 * customData and taskCompletionBlock feed this path, and the constructor sets none of them.
 */
package com.calnenix.mobile.analytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WTOptTaskPollServer extends WTTask<Void> {

    /**
     * Set by cancelTask but read only at the start of runTask, so it does not stop a poll that is
     * already running on its thread.
     */
    private boolean isCancelled = false;
    private WTCoreSendHealthStatus healthStatus = null;
    private WTCoreHttpClient httpClient = null;
    protected String projectLocation = null;
    protected WTCoreKeyValuePairs customData = null;

    protected ICompletionCallback taskCompletionBlock = null;

    boolean isManualCall = false;

    String _cacheStatus = "current";


    protected WTOptTaskPollServer(WTOptimizeManager optimizeManager){
        healthStatus = optimizeManager.getCollector().getEventSender().getSendHealth();
        httpClient = optimizeManager.getHttpClient();
    }

    @Override
    protected void cancelTask(){
        super.cancelTask();
        isCancelled = true;
    }

    @Override
    protected Void runTask() throws Exception {
        if (isCancelled == false) {
            // When the health check fails, no thread starts and the callback gets only a
            // single-project call with a null project and the 666-coded message.
            if (healthStatus.isOk())

                new Thread(new Runnable() { // poll the server on a separate thread
                    public void run() {
                        main();
                    }
                }).start();
            else {
                WTCoreLog.i("Skipping send window due to no events, low battery, or no network connection");
                if (this.taskCompletionBlock != null) {
                    this.taskCompletionBlock.singleProjectCompleted(this, (WTOptProject)null, "666:Skipping send window due to no events, low battery, or no network connection");
                }
            }
        }
        return null;
    }

    private void main() {
        // When the manager is disabled, main returns before any request is made and the callback
        // receives no call at all.
        if (! WTOptimizeManager.isEnabled()) {
            return;
        }

        WTOptimizeManager optimizeManager = WTOptimizeManager.sharedManager();
        WTOptStore optimizeStore = optimizeManager.getStore();
        WTConfig config = optimizeManager.getConfig();

        // Clears the downloaded image entries kept under this cache status before new projects are
        // fetched; if there is no entry for that status, this step is skipped.
        HashMap<String, String > map = optimizeStore.getDownloadedImageCacheMap().get(this._cacheStatus);

        if (map != null)
            optimizeStore.getDownloadedImageCacheMap().get(this._cacheStatus).clear();

        // Both settings are stored as strings and parsed here, outside the try block, so a missing
        // or non-numeric value throws on the poll thread and no callback is made.
        long timeout = Long.valueOf((String) config.getOptimizeValueForKey("wt_opt_request_timeout_millis"));
        long domainId = Long.valueOf((String)config.getOptimizeValueForKey("wt_opt_domain_id"));

        Map<String, Object> customDataMap = payload();
        JSONObject payload = WTCoreMapToJsonHelper.mapToJson(customDataMap);

        WTCoreLog.d("payload put data :" + payload.toString());

        URL optURL = this.baseURLWithDomainId(domainId);

        try {
            // The timeout is narrowed to int for the client, and any failure from the POST or from
            // the JSON parsing below goes to the catch that reports to both callbacks.
            String retStr = this.httpClient
                    .getURLByPost(optURL,
                                    payload.toString().getBytes("UTF-8"),
                                    "application/json", false, (int)timeout);

            if (! retStr.startsWith("[")) { // a single project is returned as one object

                JSONObject project = new JSONObject(retStr);

                if (project.has("body")) {
                    WTOptProject finalProject = this.handleOneObject(project, domainId, _cacheStatus);

                    if (finalProject != null && this.taskCompletionBlock != null) {
                        this.taskCompletionBlock.singleProjectCompleted(this, finalProject, (String)null);
                    }
                }
            } else { // multiple projects are returned as an array
                if (! retStr.startsWith("[")) {
                    String errStr = "Error parsing response from the Optimize server. :Malformed JSON payload returned from the Optimize server.";

                    if (this.taskCompletionBlock != null) {
                        this.taskCompletionBlock.singleProjectCompleted(this, (WTOptProject) null, errStr);
                        this.taskCompletionBlock.allProjectsCompleted(this, (List<WTOptProject>) null, errStr);
                    }
                    return ;
                }

                JSONArray projects = new JSONArray(retStr);

                List<WTOptProject> retProjectLists = new LinkedList<WTOptProject>();

                // A project is added to the list only when it was stored and a callback exists, so
                // the list passed to allProjectsCompleted holds just the reported projects.
                for (int i=0; i<projects.length(); i++) {
                    JSONObject store = projects.getJSONObject(i);

                    if (store != null && store.has("body")) {
                        WTOptProject finalProject = this.handleOneObject(store, domainId, _cacheStatus);

                        if (finalProject != null && this.taskCompletionBlock != null) {

                            this.taskCompletionBlock.singleProjectCompleted(this, finalProject, (String)null);
                            retProjectLists.add(finalProject);
                        }
                    }

                }
                this.taskCompletionBlock.allProjectsCompleted(this, retProjectLists, (String)null);
            }
        } catch( Exception getURLByPostE) {

            // Any exception from the request, the parsing or the storing is reported through both
            // callbacks with a getURLByPost exception prefix, and the return skips the closing
            // calls below.
            if (this.taskCompletionBlock != null ) {
                this.taskCompletionBlock.singleProjectCompleted(
                        this, (WTOptProject)null, "getURLByPost exception:" + getURLByPostE.getMessage());
                this.taskCompletionBlock.allProjectsCompleted(
                        this, (List<WTOptProject>)null, "getURLByPost exception:" + getURLByPostE.getMessage());
            }
            return;
        }

        // This is reached after any response that parsed without an exception, so such a poll ends
        // with a single-project call and an all-projects call carrying nulls, after any calls
        // already made above.
        if (this.taskCompletionBlock != null) {
            this.taskCompletionBlock.singleProjectCompleted(this, (WTOptProject)null, (String)null);
            this.taskCompletionBlock.allProjectsCompleted(this, (List<WTOptProject>)null, (String)null);
        }
    }

    /**
     * Returns the stored project, or null when the body holds a message whose errorCode is above
     * zero. In that case code and message go to both callbacks as code:message; for example,
     * errorCode 404 with no errorMessage gives 404:null. A message with no errorCode, or with a
     * code of zero, still leads to the project being stored.
     */
    private WTOptProject handleOneObject(JSONObject project, long domainId, String cacheStatus) throws JSONException{
        WTOptProject finalProject = null;

        JSONObject body = project.getJSONObject("body");

        if (body != null && body.has("message")) { // the server reported an error

            JSONObject message = body.getJSONObject("message");
            if (message != null) {
                int errorCode = 0;
                if (message.has("errorCode")) {
                    errorCode = message.getInt("errorCode");
                }

                String errorMessage = null;
                if (message.has("errorMessage")) {
                    errorMessage = message.getString("errorMessage");
                }

                if (errorCode > 0) {
                    if (this.taskCompletionBlock != null) {
                        this.taskCompletionBlock.singleProjectCompleted(this, (WTOptProject)null, errorCode + ":" + errorMessage);
                        this.taskCompletionBlock.allProjectsCompleted(this, (List<WTOptProject>)null, errorCode + ":" + errorMessage);
                    }
                    return finalProject;
                }
            }
        }
        //save to database
        finalProject = WTOptimizeManager.sharedManager().getStore().storeProjectWithData(project.toString().getBytes(), domainId, projectLocation, cacheStatus);

        return finalProject;
    }

    /**
     * Appends control/<id> directly to the wt_opt_url_base value, so a base ending in a slash with
     * id 42 gives .../control/42; if the result is malformed it is logged and null is returned.
     */
    private URL baseURLWithDomainId(long id) {

        WTOptimizeManager optManager = WTOptimizeManager.sharedManager();
        WTConfig optConfig = optManager.getConfig();

        String serverURLString = (String) optConfig.getOptimizeValueForKey("wt_opt_url_base");

        String controlStr = String.format("control/%d", id);

        serverURLString+= controlStr;

        URL serverURL = null;

        try {
            serverURL = new URL(serverURLString);
        } catch (MalformedURLException e) {

            WTCoreLog.e("baseURLWithDomainId id:" + id + ", exception:" + e.getMessage());
        }

        return serverURL;
    }


    /**
     Builds the request payload used to poll the server.

     @return the payload map
     */
    protected Map<String, Object> payload() {

        WTOptimizeManager optManager = WTOptimizeManager.sharedManager();
        WTConfig optConfig = optManager.getConfig();

        String keyToken = (String) optConfig.getOptimizeValueForKey("wt_opt_key_token");
        // Boolean.valueOf gives true only for the string true in any letter case, so a missing or
        // different value selects active mode.
        boolean staging = Boolean.valueOf((String)optConfig.getOptimizeValueForKey("wt_opt_staging_mode"));

        Map<String, Object> dictionary;

        dictionary = new HashMap<String, Object>();

        dictionary.put("keyToken", keyToken);
        dictionary.put("s_mode", staging?"staging":"active");

        dictionary.put("url", projectLocation);

        Map<String, Object> dicCookies = optManager.getStore().activeCookieDictionary();
        dictionary.put("cookies", dicCookies);

        dictionary.put("_WT.encrypted", "true");


        Map<String, String> dicDataParams = WTOptProtectedImportClientInfo.getDeviceInfo();



        // Device info is merged only into customData that was already set. When customData is null
        // it is replaced by an empty pair set, and data goes out without device info. The merged
        // pairs stay in the field for later calls.
        if (this.customData == null) {
            this.customData = new WTCoreKeyValuePairs();
        } else {
            if (dicDataParams != null) {
                this.customData.putAll(dicDataParams);
            }
        }


        dictionary.put("data", this.customData);

        return dictionary;
    }

    /**
     * singleProjectCompleted receives either a stored project with a null error, a null project
     * with a code:message or exception text, or nulls for both in the closing call;
     * allProjectsCompleted receives the list of reported projects or null.
     */
    protected interface ICompletionCallback {
        void singleProjectCompleted(WTOptTaskPollServer serverTask, WTOptProject oneProject, String error);

        public void allProjectsCompleted(WTOptTaskPollServer serverTask, List<WTOptProject> projects, String error);
    }

    @Override
    protected boolean canBeDisabled(){
        return true;
    }
}
