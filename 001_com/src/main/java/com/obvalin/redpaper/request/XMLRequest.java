/*
 * Volley request that decodes the response body as text and delivers a pull parser already set up
 * on that text, so the listener reads the XML events itself.
 */
package com.obvalin.redpaper.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 处理xml响应
 */
public class XMLRequest extends Request<XmlPullParser> {
	private final Response.Listener<XmlPullParser> mListener;// 接口监听类

	public XMLRequest(int method, String url,
                      Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	public XMLRequest(String url, Response.Listener<XmlPullParser> listener, Response.ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}

	@Override
	protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
		try {
			// A new factory and parser are made for each response, so parsers are never shared
			// between requests. The listener gets the parser before any event has been read.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			String xmlString = null;
			xmlString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			parser.setInput(new StringReader(xmlString));
			return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Failure to create the parser, to decode the body or to attach the input is reported
			// as a ParseError to the error listener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(XmlPullParser response) {
		mListener.onResponse(response);
	}
}
