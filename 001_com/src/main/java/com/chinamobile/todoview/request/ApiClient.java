package com.chinamobile.todoview.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.chinamobile.todoview.bean.BaseNewResponse;
import com.chinamobile.volley.i;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * The MOA server's client: its address (setServerUrl), the session of the MOA sign-in that its
 * requests carry, and the request queue. checkSession asks whether the session still holds.
 */
public class ApiClient {

    private static ApiClient sInstance;
    private static String sServerUrl;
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

    /** The MOA server's address (ending in '/'). */
    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    public static String getServerUrl() {
        return sServerUrl;
    }

    public static void setSession(String session) {
        sSession = session;
    }

    public static String getSession() {
        return sSession;
    }

    public void checkSession(Map<String, String> params, final i.b<BaseNewResponse> listener, i.a errorListener) {
        StringRequest2 request = new StringRequest2(Request.Method.POST, sServerUrl + "checkSession",
                new JSONObject(params).toString(), new i.b<String>() {
                    @Override
                    public void a(String response) throws org.json.JSONException {
                        listener.a(new Gson().fromJson(response, BaseNewResponse.class));
                    }
                }, errorListener);
        addRequest(request, "checkSession");
    }

    public void addRequest(Request<?> request, Object tag) {
        request.setTag(tag);
        queue.add(request);
    }
}
