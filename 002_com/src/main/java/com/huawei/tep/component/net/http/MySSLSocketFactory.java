package com.huawei.tep.component.net.http;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/** Apache HttpClient's socket factory over the task's trust-all SSL context. */
class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * Apache's factory makes its sockets from the given context.
     */
    MySSLSocketFactory(SSLContext context) {
        super(context);
    }
}
