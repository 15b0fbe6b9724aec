/*
 * Runs one HTTP request on a background thread and reports each stage through the task's callback.
 * run picks either an HttpURLConnection path or a shared Apache HttpClient path from the request's
 * connect type. Both paths check the URL, build a URI whose query can fall back to the request's
 * params string, send headers and an optionally gzipped body, then store the response headers
 * under lowercase names, read the whole body into an IResponse and call onResponseCode and then
 * onResult. Cancellation works by checking the task state between stages: CANCEL, PAUSE or TIMEOUT
 * become an InterruptedException, which is reported as onCancel rather than onError. The Apache
 * client is one static instance, built lazily and shared by every task.
 */
package com.huawei.tep.component.net.http;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.tep.component.task.BaseTask;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.exception.TepParamErrorException;
import com.huawei.tep.utils.FileUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpRequestTask extends BaseTask
{
    private static final String TAG = "HttpRequestTask";

    /**
     * The request description read at every stage; the shown code never reassigns it after
     * construction.
     */
    protected IHttpRequest mRequest;
    // 可能被其他线程修改
    protected volatile IHttpCallback mCallback;

    /**
     * Buffer size for the buffered body output and response input on the HttpURLConnection path.
     * It is static and not final, so changing it affects every task.
     */
    protected static int DEFAULT_BUFFER_SIZE = 8 * 1024;

    /**
     * Shared by all tasks on the HttpClient path and never replaced once built, so the proxy and
     * per-route limits read when it was created stay in force for later tasks.
     */
    private static DefaultHttpClient sClient = null;
    /**
     * -1 means unknown. It is set from a runtime Content-Length header in
     * setRequestHeaders(HttpRequestBase), or else from the body length in run_HttpClient, and is
     * handed to the wrapper entity. As an instance field it keeps its value if the same task runs
     * again.
     */
    private long contentLength = -1;

    public HttpRequestTask(IHttpRequest request, IHttpCallback listener)
    {
        mRequest = request;
        mCallback = listener;
    }

    public IHttpRequest getHttpRequest()
    {
        return mRequest;
    }

    IHttpCallback getCallback()
    {
        return mCallback;
    }

    void setCallback(IHttpCallback mCallback)
    {
        this.mCallback = mCallback;
    }

    /**
     * onStart always comes first and onFinish last, whether the request succeeds, fails or is
     * cancelled, because both run paths catch every Throwable.
     */
    @Override
    public void run()
    {
        // 设为后台线程优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        mCallback.onStart(mRequest);

        // 0表示使用HttpURLConnection
        if (mRequest.getHttpConnectType() == 0)
        {
            run_HttpURLConnection();
        }
        else
        {
            run_HttpClient();
        }
        mCallback.onFinish(mRequest);
    }

    /**
     * Order matters here: properties and headers must be set before connect, and the body is
     * written after it. FINISH is set only after onResult returns. Every failure is routed through
     * handleException, and the finally block releases the connection and stream in all cases.
     */
    protected void run_HttpURLConnection()
    {
        HttpURLConnection httpConn = null;
        InputStream responseIn = null;
        try
        {
            checkParameters();
            httpConn = createConnection();

            setConnectionProperty(httpConn);
            setRequestHeaders(httpConn);

            // Checking before connect means a task cancelled while its headers were being built
            // never opens a socket.
            checkInterrput();
            httpConn.connect();

            // 写Body内容
            if (Request.canOutput(mRequest.getRequestMethod()))
            {
                OutputStream out = new BufferedOutputStream(httpConn.getOutputStream(),
                        DEFAULT_BUFFER_SIZE);
                // The gzip stream wraps the buffered one, so compressed bytes get buffered. The
                // matching Content-Encoding header comes from createRuntimeRequestHeaders, which
                // reads the same flag.
                if (isWriteWithGzip())
                {
                    out = new GZIPOutputStream(out);
                }

                writeBody(out);

                out.flush();
                // Closing also writes the gzip trailer; flush alone would leave the compressed
                // body unfinished.
                out.close();
            }

            checkInterrput();

            // 读取响应
            int responseCode = httpConn.getResponseCode();
            IResponse response = createResponse();
            response.setResponseCode(responseCode);
            // 将HTTP头的Key全部改成小写
            Map<String, String> headerFields = new HashMap<String, String>();
            // Keys that differ only in case merge into one entry. getHeaderField returns a single
            // value per name, so repeated headers keep only one value.
            for (Map.Entry<String, List<String>> entry : httpConn.getHeaderFields().entrySet())
            {
                if (entry.getKey() == null) // 忽略StatusLine里的内容
                    continue;
                headerFields.put(entry.getKey().toLowerCase(Locale.US),
                        httpConn.getHeaderField(entry.getKey()));
            }
            response.setHeaderFields(headerFields);

            // 处理HTTP头
            handleResponseHeaders(response);

            if (HttpConfig.needWriteLog(3))
                Logger.d(TAG, "responseCode: " + responseCode);

            // This fires before the body is read, so the callback can act on the status and
            // headers early.
            mCallback.onResponseCode(mRequest, response);

            try
            {
                // For error statuses getInputStream throws FileNotFoundException, and the body of
                // the error response is then read from the error stream.
                responseIn = httpConn.getInputStream();
            }
            catch (FileNotFoundException e)
            {
                // 错误响应时改读错误流
                responseIn = httpConn.getErrorStream();
            }

            // GZIP解码
            String encoding = httpConn.getContentEncoding();
            // Decoding depends only on the response's Content-Encoding, matched without regard to
            // case. Any other encoding is passed through as raw bytes.
            if ("gzip".equalsIgnoreCase(encoding))
            {
                responseIn = new GZIPInputStream(responseIn);
            }

            responseIn = new BufferedInputStream(responseIn, DEFAULT_BUFFER_SIZE);
            readResponseData(responseIn, response);

            mCallback.onResult(mRequest, response);
            // Because FINISH comes after onResult, an exception thrown by the callback lands in
            // handleException and the state becomes ERROR.
            setState(ITask.State.FINISH);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
        finally
        {
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
            FileUtil.closeStream(responseIn);
        }
    }

    /**
     * Only an empty or null URL is rejected here. A malformed URL fails later in parseURI and is
     * reported through onError.
     */
    protected void checkParameters() throws TepParamErrorException
    {
        if (StringUtil.isNullOrEmpty(mRequest.getRequestUrl()))
        {
            throw new TepParamErrorException("URL is null");
        }
    }

    /**
     * Uses parseURI so the params-string fallback applies, and toASCIIString percent-encodes
     * non-ASCII characters. The configured proxy applies to both plain and https URLs, and the
     * protocol is compared in lowercase.
     */
    protected HttpURLConnection createConnection() throws MalformedURLException, ProtocolException,
            IOException, Exception
    {
        URI uri = parseURI();
        URL uc = new URL(uri.toASCIIString());
        Proxy proxy = HttpConfig.getProxy();
        if (proxy != null)
        {
            if (HttpConfig.needWriteLog(4))
                Logger.i(TAG, "Open with proxy: " + proxy.toString());
        }

        if (uc.getProtocol().toLowerCase(Locale.US).equals("https"))
        {
            return getHttpsConn(uc, proxy);
        }

        return (HttpURLConnection) (proxy == null ? uc.openConnection() : uc.openConnection(proxy));

    }

    /**
     * Everything here must happen before connect, since a connection rejects these settings once
     * connected. The SDK_INT test is true from API 14 on. Timeouts are passed through unchanged in
     * milliseconds.
     */
    protected void setConnectionProperty(HttpURLConnection httpConn) throws Exception
    {
        // 高版本系统上不复用连接
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13)
        {
            httpConn.setRequestProperty("Connection", "close");
        }
        httpConn.setInstanceFollowRedirects(mRequest.isFollowRedirects());
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod(mRequest.getRequestMethod());
        httpConn.setConnectTimeout(mRequest.getConnectTimeout());
        httpConn.setReadTimeout(mRequest.getReadTimeout());
        if (Request.canOutput(mRequest.getRequestMethod()))
        {
            httpConn.setDoOutput(true);
        }
    }

    protected HttpURLConnection getHttpsConn(URL url, Proxy proxy) throws IOException
    {
        trustAllHosts();
        HttpsURLConnection httpsConn = (HttpsURLConnection) (proxy == null ? url.openConnection()
                : url.openConnection(proxy));

        httpsConn.setHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session)
            {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        return httpsConn;
    }

    private SSLContext createTrustAllSSLContext() throws NoSuchAlgorithmException,
                    KeyManagementException
    {
        TrustManager mTrustAllMgr = new X509TrustManager() {

            public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                    String authType) throws CertificateException
            {
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                    String authType) throws CertificateException
            {
            }

            public X509Certificate[] getAcceptedIssuers()
            {
                return new X509Certificate[] {};
            }
        };

        TrustManager[] mTrustAllCerts = new TrustManager[] { mTrustAllMgr };

        SSLContext sc;
        sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new java.security.SecureRandom());
        return sc;
    }

    protected void trustAllHosts()
    {
        try
        {
            HttpsURLConnection.setDefaultSSLSocketFactory(createTrustAllSSLContext()
                    .getSocketFactory());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null body leaves the stream empty, but the request is still sent with output enabled; with
     * gzip on, closing the stream still produces an empty gzip stream. Subclasses can override
     * this to stream a body.
     */
    protected void writeBody(OutputStream out) throws Exception
    {
        // 写Body内容
        byte[] body = mRequest.getBody();
        if (body != null)
        {
            out.write(body);
        }
        else
        {
            if (HttpConfig.needWriteLog(5))
                Logger.w(TAG, "No http body");
        }
    }

    /**
     * Runtime headers are applied after the caller's, and setRequestProperty replaces a header of
     * the same name. For example, a caller-supplied Content-Encoding is overwritten by gzip when
     * gzip writing is on.
     */
    protected void setRequestHeaders(HttpURLConnection httpConn)
    {
        List<NameValuePair> requestProperties = mRequest.getRequestProperties();
        if (requestProperties != null && requestProperties.size() > 0)
        {
            for (NameValuePair nvp : requestProperties)
            {
                httpConn.setRequestProperty(nvp.getName(), nvp.getValue());
            }
        }

        List<NameValuePair> runtimeHeaders = createRuntimeRequestHeaders();
        if (runtimeHeaders != null && runtimeHeaders.size() > 0)
        {
            for (NameValuePair nvp : runtimeHeaders)
            {
                httpConn.setRequestProperty(nvp.getName(), nvp.getValue());
            }
        }
    }

    /**
     * A hook for headers computed at send time. On the HttpClient path a Content-Length entry is
     * not sent as a header but captured into contentLength.
     */
    protected List<NameValuePair> createRuntimeRequestHeaders()
    {
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        if (isWriteWithGzip())
        {
            headers.add(new NameValuePair("Content-Encoding", "gzip"));
        }
        return headers;
    }

    /**
     * A factory hook so subclasses can supply their own IResponse; the checked exception is
     * declared for such overrides.
     */
    protected IResponse createResponse() throws ClassNotFoundException
    {
        return new Response();
    }

    /**
     * An empty hook, called after the header map is stored and before onResponseCode. An exception
     * thrown here ends the request as an error.
     */
    protected void handleResponseHeaders(IResponse response) throws Exception
    {

    }

    /**
     * Reads the whole body into memory in 1024-byte chunks; an empty body yields a zero-length
     * array. It does not close the input, which the callers close in their finally blocks.
     */
    protected void readResponseData(InputStream in, IResponse response) throws Exception
    {
        // 读取响应
        ByteArrayOutputStream baos = null;
        try
        {
            baos = new ByteArrayOutputStream(1024);
            byte[] buf = new byte[1024];
            int len = in.read(buf);
            while (len != -1)
            {
                baos.write(buf, 0, len);
                len = in.read(buf);
            }

            response.setBytes(baos.toByteArray());
        }
        finally
        {
            if (baos != null)
                baos.close();
        }
    }

    /**
     * An InterruptedException, whether from checkInterrput or rethrown from the wrapper entity,
     * leaves the state untouched, so the CANCEL, PAUSE or TIMEOUT set by whoever interrupted
     * stays. Every other failure sets ERROR before onError.
     */
    protected void handleException(Throwable e)
    {
        if (e instanceof InterruptedException)
        {
            mCallback.onCancel(mRequest);
        }
        else
        {
            setState(ITask.State.ERROR);
            mCallback.onError(mRequest, e);
        }
    }

    /**
     * The same stages as the HttpURLConnection path, with these differences: no Connection: close
     * header, headers set through setHeader, the body sent through a wrapper entity, the request
     * aborted on failure, and the input not wrapped in a BufferedInputStream.
     */
    protected void run_HttpClient()
    {
        if (HttpConfig.needWriteLog(2))
            Logger.v(TAG, "run_HttpClient");

        HttpRequestBase request = null;
        InputStream responseIn = null;
        try
        {
            checkParameters();

            // createHttpClient checks sClient again before building one.
            if (sClient == null)
            {
                createHttpClient();
            }

            URI uri = parseURI();
            request = createHttpRequest(uri);
            setConnectionProperty(request);
            setRequestHeaders(request);

            checkInterrput();

            HttpRequestTaskWrapperEntity wrapper = null;

            // Of the request types createHttpRequest builds, only HttpPost and HttpPut carry an
            // entity. For them the wrapper gets this task and the length, where -1 means unknown.
            if (request instanceof HttpEntityEnclosingRequest)
            {
                HttpEntityEnclosingRequest enclosingRequest = (HttpEntityEnclosingRequest) request;
                // Example: with no runtime Content-Length header and a 300-byte body,
                // contentLength becomes 300. With neither a header nor a body, it stays -1.
                if (contentLength == -1 && mRequest.getBody() != null)
                    contentLength = mRequest.getBody().length;
                wrapper = new HttpRequestTaskWrapperEntity(this, contentLength);
                enclosingRequest.setEntity(wrapper);
            }

            HttpResponse response;
            try
            {
                response = sClient.execute(request);
            }
            catch (IOException e)
            {
                // The wrapper records that it stopped because of an interruption. Rethrowing that
                // exception in place of the IOException makes handleException report onCancel
                // instead of onError.
                if (wrapper != null && wrapper.isInterrupted())
                {
                    throw wrapper.getInterruptedException();
                }
                else
                {
                    // 不是被取消或暂停引起的错误
                    throw e;
                }

            }

            checkInterrput();

            int responseCode = response.getStatusLine().getStatusCode();
            IResponse msg = createResponse();
            msg.setResponseCode(responseCode);
            // 将HTTP头的Key全部改成小写
            Map<String, String> headerFields = new HashMap<String, String>();
            // Names are lowercased, and a later header with the same name overwrites an earlier
            // one, so the last value wins.
            for (Header h : response.getAllHeaders())
            {
                if (HttpConfig.needWriteLog(2))
                    Logger.v(TAG, "Hader: " + h.getName() + ": " + h.getValue());
                headerFields.put(h.getName().toLowerCase(Locale.US), h.getValue());
            }
            msg.setHeaderFields(headerFields);

            // 处理HTTP头
            handleResponseHeaders(msg);

            if (HttpConfig.needWriteLog(3))
                Logger.d(TAG, "responseCode: " + responseCode);

            mCallback.onResponseCode(mRequest, msg);

            // With no entity, no bytes are set on msg, but onResult is still called.
            if (response.getEntity() != null)
            {
                responseIn = response.getEntity().getContent();

                // GZIP解码
                Header encoding = response.getEntity().getContentEncoding();
                if (encoding != null
                        && "gzip".equalsIgnoreCase(encoding.getValue()))
                {
                    responseIn = new GZIPInputStream(responseIn);
                }

                readResponseData(responseIn, msg);
            }

            mCallback.onResult(mRequest, msg);
            setState(ITask.State.FINISH);
        }
        catch (Throwable e)
        {
            // Aborting releases the connection held from the shared manager, so a failed task does
            // not keep one of the route's limited connections.
            if (request != null)
                request.abort();
            handleException(e);
        }
        finally
        {
            // On success the entity stream is closed here after being read in full; nothing else
            // consumes it.
            FileUtil.closeStream(responseIn);
        }
    }

    /**
     * Example of the per-route limit: 3 common, 2 download and 1 upload threads allow 6
     * connections per route. The retry handler allows 0 retries and never resends requests that
     * were already sent. The proxy becomes the client's default route proxy. sClient is assigned
     * last, once configuration is complete.
     */
    protected synchronized void createHttpClient() throws Exception
    {
        if (sClient == null)
        {
            HttpParams params = new BasicHttpParams();
            // 每个目标地址的最大连接数为各类线程数之和
            int maxPerRoute = HttpConfig.getCommonHttpThreadNum()
                    + HttpConfig.getDownloadThreadNum() + HttpConfig.getUploadThreadNum();
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxPerRoute));

            SSLContext mTrustAllCtx = createTrustAllSSLContext();
            SSLSocketFactory sf = new MySSLSocketFactory(mTrustAllCtx);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            Scheme sch = new Scheme("https", sf, 443);

            SchemeRegistry schreg = new SchemeRegistry();
            schreg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schreg.register(sch);

            ThreadSafeClientConnManager conmgr = new ThreadSafeClientConnManager(params, schreg);
            DefaultHttpClient client = new DefaultHttpClient(conmgr, params);

            // 不重试
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

            HttpHost proxy = HttpConfig.getHttpHost();
            if (proxy != null)
            {
                if (HttpConfig.needWriteLog(4))
                    Logger.i(TAG, "Open with proxy: " + proxy.toString());

                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            sClient = client;
        }
    }

    /**
     * Methods are matched exactly and case-sensitively, so "get" is unsupported and the method
     * returns null. The per-request params override the client's defaults: timeouts in
     * milliseconds, socket buffer size and redirect handling.
     */
    protected HttpRequestBase createHttpRequest(URI uri) throws Exception
    {
        HttpRequestBase request;
        if (mRequest.getRequestMethod().equals("GET"))
        {
            request = new HttpGet(uri);
        }
        else if (mRequest.getRequestMethod().equals("POST"))
        {
            request = new HttpPost(uri);
        }
        else if (mRequest.getRequestMethod().equals("PUT"))
        {
            request = new HttpPut(uri);
        }
        else if (mRequest.getRequestMethod().equals("DELETE"))
        {
            request = new HttpDelete(uri);
        }
        else if (mRequest.getRequestMethod().equals("OPTIONS"))
        {
            request = new HttpOptions(uri);
        }
        else if (mRequest.getRequestMethod().equals("TRACE"))
        {
            request = new HttpTrace(uri);
        }
        else
        {
            if (HttpConfig.needWriteLog(6))
                Logger.e(TAG, "Unsupported method for HttpClient: " + mRequest.getRequestMethod());
            return null;
        }

        HttpParams params = request.getParams();
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, mRequest.getConnectTimeout());
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, mRequest.getReadTimeout());
        params.setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, mRequest.getSocketBufferSize());
        params.setParameter(ClientPNames.HANDLE_REDIRECTS, mRequest.isFollowRedirects());

        return request;
    }

    /**
     * An empty hook on the HttpClient path. Unlike the HttpURLConnection path, nothing adds
     * Connection: close here.
     */
    protected void setConnectionProperty(HttpRequestBase request) throws Exception
    {

    }

    /**
     * As on the HttpURLConnection path, runtime headers come after the caller's and replace any of
     * the same name.
     */
    protected void setRequestHeaders(HttpRequestBase request)
    {
        List<NameValuePair> requestProperties = mRequest.getRequestProperties();
        if (requestProperties != null && requestProperties.size() > 0)
        {
            for (NameValuePair nvp : requestProperties)
            {
                request.setHeader(nvp.getName(), nvp.getValue());
            }
        }

        List<NameValuePair> runtimeHeaders = createRuntimeRequestHeaders();
        if (runtimeHeaders != null && runtimeHeaders.size() > 0)
        {
            for (NameValuePair nvp : runtimeHeaders)
            {
                // Content-Length is not set as a header; it goes to the wrapper entity through
                // contentLength. A non-numeric value makes parseLong throw, which ends in onError.
                if (nvp.getName().equals("Content-Length"))
                {
                    contentLength = Long.parseLong(nvp.getValue());
                }
                else
                {
                    request.setHeader(nvp.getName(), nvp.getValue());
                }
            }
        }
    }

    protected URI parseURI() throws Exception
    {
        String strUri = mRequest.getRequestUrl();
        URL url = new URL(strUri);
        String query = null;
        if (!TextUtils.isEmpty(url.getQuery()))
        {
            query = url.getQuery();
        }
        else
        {
            query = mRequest.getParamsString();
            if (TextUtils.isEmpty(query))
            {
                query = null;
            }
        }

        URI uri;
        if (url.getPort() != -1)
        {
            uri = new URI(url.getProtocol(), url.getHost() + ":" + url.getPort(), url.getPath(),
                    query, null);
        }
        else
            uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), query, null);

        if (HttpConfig.needWriteLog(4))
            Logger.i(TAG, "URI: " + uri.toASCIIString());

        return uri;
    }

    protected boolean isWriteWithGzip()
    {
        return mRequest.isWriteWithGzip();
    }

    /**
     * The exception is raised from the task state, not the thread's interrupt flag. Because it is
     * checked only at stage boundaries, a cancel takes effect at the next check and not during
     * blocking I/O.
     */
    protected final void checkInterrput() throws InterruptedException
    {
        // 检查线程状态，配合cancel或pause的InterruptedException使用
        if (getState() == ITask.State.CANCEL || getState() == ITask.State.PAUSE
                || getState() == ITask.State.TIMEOUT)
        {
            Logger.i(TAG,
                    "Request " + mRequest.getRequestID() + " interrputed, state = " + getState());
            throw new InterruptedException("CanceledOrPaused");
        }
    }
}
