/*
 * Sends HTTP POST requests and returns the response body as a string, using one of two client
 * stacks. connServerForResult checks network availability, posts a JSON body with Apache
 * HttpClient, and reports failures as the sentinel strings declared below. doPost opens a
 * connection through getURLConnection, optionally writes a text body, and buffers the whole
 * response through copy. It returns null on any failure.
 */
package com.chinamobile.rcs.contacts.sync.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class NetworkUtilities {
    /**
     * Returned in place of a body on failure, so callers must compare the result against these
     * strings to tell an error from content.
     */
    public static final String CLIENT_PROTOCOL_EXCEPTION = "client procotol exception";
    public static final String NETWORK_IO_EXCEPTION = "network io exception";
    /**
     * 1 × 60 × 1000 = 60000 ms, used by doPost for both the connect and read timeouts.
     */
    public static final int HTTP_REQUEST_TIMEOUT_MS = 1 * 60 * 1000;

    /**
     * 做网络访问
     */
    public static String connServerForResult(Context context, String url, JSONObject jsonObj) {
        String result = "";

        // With no network available, returns NETWORK_IO_EXCEPTION without building any request.
        if (!ApplicationUtils.isNetworkAvailable(context)) {
            result = NETWORK_IO_EXCEPTION;
        } else {
            pLog("connServerForResult start");
            HttpPost httppost = new HttpPost(url);
            HttpClient client = null;

            try {
                client = new DefaultHttpClient();
                // Both timeouts here are 15000 ms, separate from HTTP_REQUEST_TIMEOUT_MS.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000); // 连接超时
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000); // 读取超时

                // jsonObj must be non-null; otherwise the NullPointerException reaches the generic
                // catch and yields NETWORK_IO_EXCEPTION.
                httppost.setEntity(new StringEntity(jsonObj.toString()));
                pLog("URL==" + url + ", jsonObj==" + jsonObj.toString());
                HttpResponse response = client.execute(httppost);
                int status = response.getStatusLine().getStatusCode();
                pLog("http execute status==" + status);
                // Any other status, e.g. 404, leaves result as the empty string rather than an
                // error marker.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    pLog(result);
                }

            } catch (ClientProtocolException e) {
                pLog("protocol error");
                e.printStackTrace();
                result = CLIENT_PROTOCOL_EXCEPTION;
            } catch (IOException e) {
                pLog("IO error");
                e.printStackTrace();
                result = NETWORK_IO_EXCEPTION;
            } catch (Exception e) {
                e.printStackTrace();
                result = NETWORK_IO_EXCEPTION;
            }

        }
        return result;
    }

    public static void pLog(String content) {
        Log.i("plog", content);
    }

    private static final int IO_BUFFER_SIZE = 4 * 1024;

    // 文本
    public static String doPost(Context context, String... params) {
        HttpURLConnection connection = null;
        try {
            // params[0] is the target URL; an empty params array throws, and the outer catch turns
            // that into a null return.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }

            String m_sTargetURL = params[0];
            // A null connection from an unparseable URL makes the next call throw, so the method
            // returns null.
            connection = (HttpURLConnection) getURLConnection(context, m_sTargetURL);

            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "GB2312");
            connection.setRequestProperty("content-type", "text/html");
            connection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);

            connection.connect();

            OutputStream out = null;
            InputStream in = null;
            try {
                // The optional second parameter is the request body; the writer is closed before
                // the response is read.
                if (params.length > 1) {
                    OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
                    osw.write(params[1]);
                    osw.close();
                }

                in = connection.getInputStream();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                out = new BufferedOutputStream(baos, IO_BUFFER_SIZE);
                // The entire response is held in memory, then decoded with the platform default
                // charset.
                copy(in, out);
                out.flush();
                baos.toByteArray();
                String result = new String(baos.toByteArray());
                return result;
            } finally {
                // These closes run before the outer finally disconnects the connection.
                if (in != null) in.close();
                if (out != null) out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the address cannot be parsed or opened.
     */
    public static URLConnection getURLConnection(Context context, String address2) {
        URLConnection urlc = null;
        try {
            URL url = new URL(address2);
            urlc = url.openConnection();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlc;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        // Copies chunks of up to IO_BUFFER_SIZE bytes until end of stream; neither stream is
        // closed here.
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
}
