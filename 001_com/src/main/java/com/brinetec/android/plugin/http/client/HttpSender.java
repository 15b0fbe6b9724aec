/*
 * Sends one HTTP GET or POST and returns the response body as text, keeping cookies from one call
 * to the next. Callers set the url, method, params and, optionally, a cookie, timeouts or cookie
 * store, then call send. send builds the request and passes it to execute. execute builds a new
 * client for each call, runs the request and writes the client's cookie store back into this
 * object. It also copies a matching JSESSIONID cookie into sessionId and SessionStore, and records
 * the status code, which stays readable afterwards.
 */
package com.brinetec.android.plugin.http.client;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.brinetec.android.plugin.session.SessionStore;

public final class HttpSender
{
    /**
     * Raw Cookie header value; send attaches it to POST requests only.
     */
    private String cookie;

    /**
     * Shared across calls: execute gives it to each new client and then replaces it with that
     * client's store, so server-set cookies carry into the next send.
     */
    private CookieStore cookieStore;

    /**
     * Status of the last completed response; it stays 0 until a send finishes.
     */
    private int statusCode;

    /**
     * In seconds; execute multiplies it by 1000, so the default 120 becomes 120000 ms.
     */
    private int soTimeout = 120;

    private String url;

    private String charset = "UTF-8";

    /**
     * Name/value pairs that become the URL-encoded body of a POST, encoded with charset.
     */
    private List params;

    /**
     * Compared ignoring case; any value other than "post" makes send issue a GET.
     */
    private String method = "post";

    private String userAgent;
    
    private int connectTimeout = 10;
    /**
     * Value of the last JSESSIONID cookie whose domain appears in url.
     */
    private String sessionId;

    public HttpSender()
    {

    }

    /**
     * Returns the body only for status 200 and null for anything else, so callers need
     * getStatusCode to tell a 404 from an empty 200.
     */
    private String execute(HttpUriRequest httpUriRequest)
        throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
        CertificateException
    {
        // 创建SSL socket factory
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

        // 设置http参数
        HttpParams HttpParams = new BasicHttpParams();

        // Seconds to milliseconds: the default 10 becomes a 10000 ms connect timeout.
        HttpConnectionParams.setConnectionTimeout(HttpParams, connectTimeout * 1000);

        HttpConnectionParams.setSoTimeout(HttpParams, soTimeout * 1000);

        HttpConnectionParams.setSocketBufferSize(HttpParams, 8192);

        HttpClientParams.setRedirecting(HttpParams, true);
        if (userAgent != null)
        {
            HttpProtocolParams.setUserAgent(HttpParams, userAgent);
        }

        HttpProtocolParams.setVersion(HttpParams, HttpVersion.HTTP_1_1);

        HttpProtocolParams.setContentCharset(HttpParams, charset);

        // 设置HTTP scheme
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));

        // A fresh connection manager is built per call and shut down in the finally block, so no
        // connection is reused between sends.
        ClientConnectionManager connMgr = new ThreadSafeClientConnManager(HttpParams, registry);

        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(connMgr, HttpParams);

        // Brings back the cookies kept from earlier calls, or from setCookieStore, before the
        // request runs.
        if (cookieStore != null)
        {
            defaultHttpClient.setCookieStore(cookieStore);
        }

        try
        {
        HttpResponse httpResponse = defaultHttpClient.execute(httpUriRequest);

        // 保存会话
        cookieStore = defaultHttpClient.getCookieStore();

        if (cookieStore != null)
        {
            List<Cookie> cookies = cookieStore.getCookies();

            if (!cookies.isEmpty())
            {
            	for(Cookie cookie : cookies)
            	{
                	// Plain substring test: a cookie whose domain string occurs anywhere in url
                	// matches. url must be non-null here, and the loop stops at the first match.
                	if("JSESSIONID".equalsIgnoreCase(cookie.getName()) && url.contains(cookie.getDomain()))
                	{
                		sessionId = cookie.getValue();
                		// Also publishes the id through the static SessionStore, so code without
                		// this sender can read it.
                		SessionStore.setSessionId(sessionId);
                		break;
                	}
            	}
            }
        }

        statusCode = httpResponse.getStatusLine().getStatusCode();

        if (statusCode == HttpStatus.SC_OK)
        {
            // The return value is computed before the finally block runs, so the body is read
            // before the connection manager closes.
            return EntityUtils.toString(httpResponse.getEntity());
        }
        else
        {
            return null;
        }
        }
        finally
        {
            // Runs on both normal return and exceptions, releasing the sockets of this one-off
            // client.
            connMgr.shutdown();
        }

    }

    /**
     * url must be set first. On the POST branch, params and charset feed the form entity.
     */
    public final String send()
        throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
        CertificateException
    {
        if ("post".equalsIgnoreCase(method))
        {
            HttpPost httpPost = new HttpPost(url);

            if (cookie != null)
            {
                httpPost.setHeader("Cookie", cookie);
            }

            httpPost.setEntity(new UrlEncodedFormEntity(params, charset));

            return execute(httpPost);
        }
        else
        {
            // A GET carries no body and no manual Cookie header; only cookies from cookieStore go
            // with it.
            HttpGet httpGet = new HttpGet(url);
            return execute(httpGet);
        }
    }

    public final void setSoTimeout(int soTimeout)
    {
        this.soTimeout = soTimeout;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final void setParams(List params)
    {
        this.params = params;
    }

    public final void setCookieStore(CookieStore cookieStore)
    {
        this.cookieStore = cookieStore;
    }

    public final String getSessionId() {
		return sessionId;
	}
    
    public final void setMethod(String method)
    {
        this.method = method;
    }

    public final CookieStore getCookieStore()
    {
        return cookieStore;
    }

    public final void setCookie(String cookie)
    {
        this.cookie = cookie;
    }

	/**
	 * Restores the 10-second connect timeout that execute uses.
	 */
	public final void resetConnectTimeout() {
		this.connectTimeout  = 10;
	}
	
	public final int getStatusCode() {
		return statusCode;
	}
	
}
