package com.chinamobile.todoview.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.chinamobile.addressbook.bean.QueryFrequentByIdResponse;
import com.chinamobile.addressbook.bean.SearchCorporateContactsResponse;
import com.chinamobile.addressbook.bean.queryCorporateContactsResponse;
import com.chinamobile.email.common.AppState;
import com.chinamobile.todoview.bean.BaseNewResponse;
import com.chinamobile.todoview.bean.EmailTicketResponse;
import com.chinamobile.volley.Response;
import com.chinamobile.volley.VolleyError;
import com.chinamobile.volley.i;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The MOA server's client: its address (AppState.serverUrl), the session of the MOA sign-in that its
 * requests carry, and the request queue. checkSession asks whether the session still holds.
 */
public class ApiClient {

    /**
     * Built once on the application context, so the queue holds no activity.
     */
    private static ApiClient sInstance;
    /**
     * StringRequest2 reads this for each request. Requests sent after setSession carry the new
     * value, and while it is null no session header is sent.
     */
    private static String sSession;

    private final RequestQueue queue;

    private ApiClient(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiClient(context);
        }
        return sInstance;
    }

    /** The MOA server's address (ending in '/'): the app's setting, AppState.serverUrl. */
    public static String getServerUrl() {
        // post appends the path directly, so the address must end in '/', e.g. ".../" +
        // "searchUser".
        return AppState.serverUrl;
    }

    public static void setSession(String session) {
        sSession = session;
    }

    public static String getSession() {
        return sSession;
    }

    /**
     * params go as the JSON body. The listener gets the status, which is "4000" while the session
     * holds.
     */
    public void checkSession(Map<String, String> params, final i.b<BaseNewResponse> listener, i.a errorListener) {
        post("checkSession", params, BaseNewResponse.class, listener, errorListener);
    }

    /** One page of an address book (target: which one) under params' orgId, as departments and people. */
    public void queryContacts(String target, Map<String, Object> params,
            final Response.Listener<queryCorporateContactsResponse> listener, final Response.ErrorListener errorListener) {
        // This is a copy, so adding "target" leaves the caller's map unchanged.
        Map<String, Object> all = new HashMap<>(params);
        all.put("target", target);
        // post takes the i types; these two hand the answer and the error on to the Response
        // listeners, which must not be null.
        post("queryContacts", all, queryCorporateContactsResponse.class, new i.b<queryCorporateContactsResponse>() {
            @Override
            public void a(queryCorporateContactsResponse response) {
                listener.onResponse(response);
            }
        }, new i.a() {
            @Override
            public void a(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    /** The people whose name holds params' userName. */
    public void searchUser(Map<String, Object> params, i.b<SearchCorporateContactsResponse> listener, i.a errorListener) {
        post("searchUser", params, SearchCorporateContactsResponse.class, listener, errorListener);
    }

    /** The user's frequent contacts. */
    public void queryFrequentContacts(Map<String, Object> params, i.b<QueryFrequentByIdResponse> listener,
            i.a errorListener) {
        post("queryFrequent", params, QueryFrequentByIdResponse.class, listener, errorListener);
    }

    /** A ticket of the session's user for the mail server's sign-in (status "4000" with the ticket). */
    public void acquireDataTicket(Map<String, String> params, i.b<EmailTicketResponse> listener, i.a errorListener) {
        post("acquireDataTicket", params, EmailTicketResponse.class, listener, errorListener);
    }

    /** Records one of the user's operations (its system, title, kind and result) on the server; nothing waits on it. */
    public void addOperationLog(Map<String, Object> params) {
        // Both callbacks are empty, so the server's answer and any error are dropped.
        post("addOperationLog", params, BaseNewResponse.class, new i.b<BaseNewResponse>() {
            @Override
            public void a(BaseNewResponse response) {
            }
        }, new i.a() {
            @Override
            public void a(VolleyError error) {
            }
        });
    }

    /** Posts params as JSON to the server's path and hands its answer, read as type, to listener. */
    private <T> void post(String path, Map<String, ?> params, final Class<T> type, final i.b<T> listener,
            i.a errorListener) {
        // The map becomes the JSON object body, and Gson reads the answer text into type on
        // delivery.
        StringRequest2 request = new StringRequest2(Request.Method.POST, getServerUrl() + path,
                new JSONObject(params).toString(), new i.b<String>() {
                    @Override
                    public void a(String response) throws org.json.JSONException {
                        listener.a(new Gson().fromJson(response, type));
                    }
                }, errorListener);
        // The tag is the path, so RequestQueue.cancelAll(path) cancels every pending request of
        // that kind.
        addRequest(request, path);
    }

    public void addRequest(Request<?> request, Object tag) {
        request.setTag(tag);
        queue.add(request);
    }
}
