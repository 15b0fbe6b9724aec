/*
 * Runs one HTTP call on whatever thread executes it and reports the outcome through an
 * AsyncHttpResponseHandler. run wraps the work in onStart and onFinish, and turns any throwable
 * that escapes into onFailure. makeRequestWithRetries calls makeRequest while it returns true, and
 * lets the optional RetryRequestHandler decide after transport exceptions; when it stops on an
 * exception it throws a ConnectException that wraps the last cause. makeRequest executes the
 * request, reads the body as text or streams it to storeData in download mode, then routes on the
 * HTTP status and on the status field parsed from the JSON body. The attempt counters are instance
 * fields that are never reset, so a second run would start with the counts left by the first.
 */
package com.obvalin.circles.http;

import android.text.TextUtils;

import com.obvalin.circles.response.GenericResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.log.LogF;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class AsyncHttpRequest implements Runnable {

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final AsyncHttpResponseHandler responseHandler;
    /**
     * Attempt number handed to the retry handler. Both processFailure and makeRequestWithRetries
     * pre-increment it, so the first query sees 1 and each later query sees one more, whichever
     * path asked.
     */
    private int executionCount;
    /**
     * A status line with this code skips failure reporting and retry; makeRequest only calls
     * onTokenExpired with the url.
     */
    public static final int TOKEN_INVALIDATE_CODE = 600;

    private FetchTokenProxy proxy;
    private RetryRequestHandler retryRequestHandler;
    /**
     * Counts NoHttpResponseException across passes. makeRequest retries locally while the value
     * before incrementing is at most 1, so the first two are absorbed and the third is rethrown.
     */
    int count = 0;
    /**
     * Same local limit as count, but for ConnectTimeoutException: two timeouts are retried and the
     * third is rethrown.
     */
    int timeOutCount = 0;
    int attemptCount = 0;
    /**
     * Taken once from the request URI and reused for logging, as the file name passed to
     * storeData, and as the argument of onTokenExpired.
     */
    private String url;
    private boolean isDownload;//是否处于下载模式
    private static final String TAG = "AsyncHttpRequest";

    public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, AsyncHttpResponseHandler responseHandler, FetchTokenProxy proxy) {
        this(client, context, request, responseHandler, proxy, false);
    }

    /**
     * isDownload switches makeRequest from buffering the body as text to streaming a 200 response
     * into storeData.
     */
    public AsyncHttpRequest(AbstractHttpClient client, HttpContext context, HttpUriRequest request, AsyncHttpResponseHandler responseHandler, FetchTokenProxy proxy, boolean isDownload) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
        this.isDownload = isDownload;
        this.proxy = proxy;
        url = request.getURI().toString();

    }

    @Override
    public void run() {
        try {
            if (responseHandler != null) {
                responseHandler.onStart();
            }
            // Any throwable that escapes the loop lands in the catch below and becomes onFailure
            // with a null body. This includes the ConnectException thrown when retries stop and
            // the InterruptedException from an interrupted thread.
            makeRequestWithRetries();
            if (responseHandler != null) {
                LogF.d(TAG, "request finish,responseHandler onFinish");
                responseHandler.onFinish();
            }
        } catch (Throwable e) {
            if (responseHandler != null) {
                responseHandler.onFailure(e, null);
                responseHandler.onFinish();
                LogF.d(TAG, "request finish,but fail,responseHandler,onFailure, onFinish");

            }
        }
    }

    /**
     * Reports the failure unless the retry handler asks for another attempt. It returns that
     * decision so makeRequest can pass it up to the loop. It increments the executionCount field
     * for the query, and without a handler it always reports and returns false.
     */
    private boolean processFailure(Throwable e, int executionCount2, HttpResponse response, String responseBody) {
        boolean retry = false;
        if (retryRequestHandler != null) {
            retry = retryRequestHandler.retryRequest(e, ++executionCount, response);
            if (!retry) {

                responseHandler.onFailure(e, responseBody);
                responseHandler.onFinish();
                LogF.d(TAG, "request finish,fail,responseHandler,onFailure");
            }
        } else {

            responseHandler.onFailure(e, responseBody);
            responseHandler.onFinish();
            LogF.d(TAG, "request finish,fail,responseHandler,onFailure");
        }

        return retry;
    }

    private boolean makeRequest() throws Exception {

        // Checked before each attempt, so an interrupt ends the loop. InterruptedException is not
        // among the loop's catches and goes straight to run.
        if (Thread.currentThread().isInterrupted()) {

            LogF.d(TAG, "InterruptedException throw new InterruptedException(); ");
            throw new InterruptedException();

        } else {
            boolean retry = false;
            try {
                LogF.d(TAG, "begin request,url = " + url);
                // Turns off the Expect: 100-continue handshake on the client's shared parameters
                // before each execute.
                HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
                HttpResponse response = client.execute(request, context);
                if (responseHandler != null) {
                    StatusLine statusLine = response.getStatusLine();

                    String responseBody = null;

                    try {
                        HttpEntity entity = null;
                        HttpEntity temp = response.getEntity();
                        if (temp != null) {
                            // In normal mode the whole body is buffered and decoded as UTF-8. In
                            // download mode the raw stream of a 200 response is handed to storeData, and
                            // responseBody stays null.
                            if (!isDownload) {
                                entity = new BufferedHttpEntity(temp);
                                // EntityUtils uses the charset from the Content-Type header when
                                // there is one; UTF-8 is only the fallback.
                                responseBody = EntityUtils.toString(entity, "UTF-8");
                            } else if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                                // A missing Content-Length leaves fileSize at 0, and a value of
                                // "2048" gives 2048. A non-numeric value throws
                                // NumberFormatException, which the IOException catch below does
                                // not take, so the loop handles it as a RuntimeException.
                                Header contentLengthField = response.getFirstHeader("Content-Length");
                                Header contentEncodingField = response.getFirstHeader("Content-Encoding");
                                long fileSize = 0;

                                if (contentLengthField != null) {
                                    fileSize = Long.parseLong(contentLengthField.getValue());
                                }
                                // Gzip bodies are unwrapped before storeData, so the handler
                                // receives decompressed bytes. The GZIPInputStream constructor
                                // reads the gzip header, and an IOException raised there goes to
                                // the catch below.
                                if (contentEncodingField != null && contentEncodingField.getValue().equalsIgnoreCase("gzip")) {
                                    responseHandler.storeData(url, new GZIPInputStream(temp.getContent()), fileSize);
                                } else {
                                    responseHandler.storeData(url, temp.getContent(), fileSize);
                                }
                            }


                        }
                    } catch (IOException e) {
                        // Reading or decoding failed. The status-code routing below is skipped,
                        // and the retry decision goes straight back to the loop.
                        retry = processFailure(e, executionCount, response, null);
                        LogF.d(TAG, "IOException when  EntityUtils.toString,retry  = " + retry + ",url = " + url);
                        return retry;
                    }
                    
                    int statusCode = statusLine.getStatusCode();
                    LogF.d(TAG, "send request url = " + url + " statusCode = " + statusCode);
                    // Outside download mode a 200 status is not enough for success. The body must be non-empty, and its
                    // parsed status must be 200 or 0. Any other parsed status is reported with the
                    // server's errormsg.
                    if (statusCode == HttpStatus.SC_OK) {
                        LogF.d(TAG, "send request success,url = " + url);
                        try {
                            JsonHandler handler = new JsonHandler(GenericResponse.class);
                            LogF.d(TAG, responseBody);
                            //返回responseBody为空时，
                            //调用responseHandler.onFailure
                            if (isDownload) {
                                // In download mode the data already went to storeData, so success
                                // carries a null body.
                                responseHandler.onSuccess(statusCode, response.getAllHeaders(), responseBody);
                            } else if (TextUtils.isEmpty(responseBody)) {
                                responseHandler.onFailure(new HttpResponseException(-1, "responseBody is null"), responseBody);
                            } else {
                                GenericResponse response_ = (GenericResponse) handler.parseToBean(responseBody);
                                // For example, a parsed status of 0 or 200 counts as success,
                                // while 500 calls onFailure with errormsg as both the exception
                                // message and the content.
                                if (response_.status != HttpStatus.SC_OK && response_.status != 0) {
                                    LogF.d(TAG, "handler.parseToBean Exception~~~,responseBody = " + responseBody);
                                    responseHandler.onFailure(new HttpResponseException(response_.status, response_.errormsg),
                                            response_.errormsg);
                                } else {
                                    responseHandler.onSuccess(statusCode, response.getAllHeaders(), responseBody);
                                }
                            }
                        } catch (Exception e) {
                            //处理在responseHandler.onSuccess过程中抛出的异常，
                            //catch住，不允许异常崩溃
                            LogF.d(TAG, "exeception when request success handler");
                            e.printStackTrace();
                            // An exception thrown while parsing or inside onSuccess is turned into
                            // a failure, and the retry handler decides whether another attempt follows.
                            retry = processFailure(new HttpResponseException(statusCode, "success callback exception"), executionCount, response, responseBody);
                        }
                    } else if (statusCode == TOKEN_INVALIDATE_CODE) {
                        // retry stays false, so the loop ends without another attempt. The boolean
                        // returned by onTokenExpired is discarded.
                        responseHandler.onTokenExpired(url);
                    } else {
                        // Covers every other HTTP status, including a non-200 in download mode,
                        // where responseBody is still null.
                        retry = processFailure(new HttpResponseException(statusCode, statusLine.getReasonPhrase()), executionCount, response, responseBody);
                        LogF.d(TAG, "send request status is not 200,statusCode = " + statusCode + ",retry = " + retry + ",url = " + url
                                + ",responseBody = " + responseBody);
                    }
                }
            } catch (NoHttpResponseException e) {
                e.printStackTrace();
                LogF.d(TAG, "NoHttpResponseException when execute,retry count = " + count);
                // Trace: count 0 gives a retry and count becomes 1; count 1 gives a retry and
                // count becomes 2; count 2 rethrows. The exception then reaches the loop's
                // IOException catch, where the retry handler decides.
                if (count++ > 1) {
                    // retries used up, rethrow it
                    throw e;
                }
                retry = true;
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                LogF.d(TAG, "ConnectTimeoutException when execute,retry count = " + timeOutCount);
                if (timeOutCount++ > 1) {
                    // retries used up, rethrow it
                    throw e;
                }
                retry = true;
            } catch (HttpHostConnectException e) {
                e.printStackTrace();
                // Caught before the general IOException because it is a subtype. The refused
                // connection is reported at once with a fixed content string and is not retried.
                responseHandler.onFailure(e, "1024");
            } catch (IOException e) {
                e.printStackTrace();
                LogF.d(TAG, "IOException when execute,retry count = " + count + ",throw it to parent");
                // Other I/O errors go up to makeRequestWithRetries, whose catches ask the retry
                // handler.
                throw e;
            }
            return retry;
        }

    }

    /**
     * Repeats makeRequest until it returns false, and then returns normally. An
     * UnknownHostException stops the loop at once. Other IOExceptions and RuntimeExceptions ask
     * the retry handler, and with no handler the first one stops the loop. The catch order
     * matters: UnknownHostException, SocketException and SocketTimeoutException are all
     * IOExceptions, and NullPointerException is a RuntimeException.
     */
    private void makeRequestWithRetries() throws Exception {

        boolean retry = true;
        Exception cause = null;
        while (retry) {
            try {
                retry = makeRequest();
                if (!retry) {
                    return;
                }

            } catch (UnknownHostException e) {
                // don't retry if the host can't be resolved
                cause = e;
                retry = false;
                LogF.d(TAG, "makeRequestWithRetries  UnknownHostException,don't retry,url = " + url);
            } catch (SocketException e) {
                if (retryRequestHandler == null) {
                    retry = false;
                } else {
                    retry = retryRequestHandler.retryRequest(e, ++executionCount, null);
                }
                LogF.d(TAG, "makeRequestWithRetries  SocketException,url = " + url + ",e = " + e.getMessage() + ",retry = " + retry);
                cause = e;
            } catch (SocketTimeoutException e) {
                if (retryRequestHandler == null) {
                    retry = false;
                } else {
                    retry = retryRequestHandler.retryRequest(e, ++executionCount, null);
                }
                LogF.d(TAG, "makeRequestWithRetries  SocketTimeoutException,url = " + url + ",e = " + e.getMessage() + ",retry = " + retry);
                cause = e;
            } catch (IOException e) {
                if (retryRequestHandler == null) {
                    retry = false;
                } else {
                    retry = retryRequestHandler.retryRequest(e, ++executionCount, null);
                }
                LogF.d(TAG, "makeRequestWithRetries  IOException,url = " + url + ",e = " + e.getMessage() + ",retry = " + retry);
                cause = e;
            } catch (NullPointerException e) {
                // an NPE from HttpClient is treated as an IOException
                cause = new IOException("NPE in HttpClient" + e.getMessage());
                if (retryRequestHandler == null) {
                    retry = false;
                } else {
                    retry = retryRequestHandler.retryRequest(cause, ++executionCount, null);
                }
                LogF.d(TAG, "makeRequestWithRetries  NullPointerException,url = " + url + ",e = " + e.getMessage() + ",retry = " + retry);
            } catch (RuntimeException e) {
                if (retryRequestHandler == null) {
                    retry = false;
                } else {
                    retry = retryRequestHandler.retryRequest(e, ++executionCount, null);
                }
                LogF.d(TAG, "makeRequestWithRetries  RuntimeException,url = " + url + ",e = " + e.getMessage() + ",retry = " + retry);
                cause = e;
            }
        }
        // Reached only after a catch set retry to false, so cause holds the last exception seen.
        ConnectException ce = new ConnectException();

        ce.initCause(cause);
        throw ce;


    }

    /**
     * Must be set before run for retry decisions to apply; without it every failure is final.
     */
    public void setRetryHandler(RetryRequestHandler retryHandler) {
        this.retryRequestHandler = retryHandler;
    }

    /**
     * Receives the exception, the 1-based attempt number and the response if there is one (null
     * for transport errors). Returning true makes the loop call makeRequest again.
     */
    public interface RetryRequestHandler {
        boolean retryRequest(Throwable exception, int executionCount, HttpResponse response);
    }
}
