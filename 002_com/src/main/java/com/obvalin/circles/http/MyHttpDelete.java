package com.obvalin.circles.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * HTTP DELETE request that can carry an entity body.
 */
public class MyHttpDelete extends HttpEntityEnclosingRequestBase {

    public final static String METHOD_NAME = "DELETE";

    /**
     * Creates a request whose URI must be set before it is executed.
     */
    public MyHttpDelete() {
        super();
    }

    /**
     * @param uri The URI to send the DELETE to
     * @throws IllegalArgumentException if the uri is invalid.
     */
    public MyHttpDelete(final String uri) {
        super();
        setURI(URI.create(uri));
    }
    
    public MyHttpDelete(final URI uri) {
        super();
        setURI(uri);
    }
    
    /**
     * @return The HTTP method name (DELETE).
     */
    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}
