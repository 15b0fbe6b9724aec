package com.zentezo.strangecallssdk.https;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a JSON request to the lookup server (https or http, as the url says) and returns its answer's text. */
public class HttpsProcess {

    /**
     * Always posts the body through HttpProcess.post, which owns and disconnects the connection.
     */
    public String HttpURL(Context context, String url, String body, boolean isPost) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        return HttpProcess.post(conn, body);
    }
}
