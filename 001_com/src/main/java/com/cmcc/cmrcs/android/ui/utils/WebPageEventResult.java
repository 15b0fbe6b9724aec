/*
 * Plain holder for a request name and its response string, read by WebPageEventBus when it arrives
 * on the event bus. The constants give the known request names and the three share outcomes.
 */
package com.cmcc.cmrcs.android.ui.utils;

public class WebPageEventResult {
    public static final String REQUEST_SHARE_WEB_PAGE = "share_web_page";
    public static final String RESPONSE_SHARE_WEB_PAGE_SUCCESS = "success";
    public static final String RESPONSE_SHARE_WEB_PAGE_CANCEL = "cancel";
    public static final String RESPONSE_SHARE_WEB_PAGE_FAIL = "fail";

    public static final String REQUEST_WELFARE_COLLECT_COINS_NEWTALK = "collect_coins_new_talk";

    private String mRequest;
    private String mResponse;
    /**
     * The no-argument constructor leaves both fields null, so the setters must fill them before
     * the object is used.
     */
    public WebPageEventResult(){

    }
    public WebPageEventResult(String request, String response){
        mRequest = request;
        mResponse = response;
    }

    public String getRequest() {
        return mRequest;
    }

    public void setRequest(String request) {
        this.mRequest = request;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        this.mResponse = response;
    }
}
