/*
 * Volley request that turns a response body into an XmlPullParser and passes it to the listener.
 * The body is decoded with the charset from the response headers and loaded into a new parser that
 * has not been advanced, so the listener drives parsing itself by calling next().
 */
package com.obvalin.redpaper.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Volley的XML请求
 * 
 * 
 */
public class XMLRequest extends Request<XmlPullParser> {
	private final Response.Listener<XmlPullParser> mListener;
	private final String TAG = "RP_SDK_XMLRequest";

	public XMLRequest(String url, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
		// Defaults to GET.
		this(Method.GET, url, listener, errorListener);
	}

	public XMLRequest(int method, String url, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	protected void deliverResponse(XmlPullParser response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
		try {
			// An unknown charset or a failure to create the parser becomes a ParseError; malformed
			// XML shows up only later, when the listener reads from the parser.
			String xmlString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			 
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			return Response.success(xmlPullParser, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

}
