/*
 * Runs one request-response exchange as a Runnable. It sends the request text to the URL through
 * NetworkManager, waits for the reply, turns it into a ResponseBean with the supplied
 * TextMessageParser, and reports that bean to the ProcessListener. A missing reply is reported as
 * a bean with RESP_NET_ERROR, and a missing or failed parse as a bean with RESP_PARSER_ERROR.
 * Every reported bean carries the requestKey given at construction. run blocks on the network call
 * and calls onDone on the same thread, so running it on the UI thread blocks that thread.
 */
package com.brinofen.ipos2.sys;

import android.content.Context;

import com.brinofen.ipos2.util.Global;

public class TextMessageProcess implements Runnable {

	private Context context;

	private String url;

	private String request;

	private String response;

	private TextMessageParser parser;

	private String requestKey;

	private ProcessListener processListener;

	private ResponseBean responseBean;

	/**
	 * Passed unchanged to the NetworkManager constructor; the shorter constructor uses 1.
	 */
	private int netReadSecond = 1;

	public TextMessageProcess(Context context, String requestKey, String url,
			String request, TextMessageParser parser,
			ProcessListener processListener, int netReadSecond) {
		this.context = context;
		this.url = url;
		this.request = request;
		this.parser = parser;
		this.requestKey = requestKey;
		this.processListener = processListener;
		this.netReadSecond = netReadSecond;
	}

	public TextMessageProcess(Context context, String requestKey, String url,
			String request, TextMessageParser parser,
			ProcessListener processListener) {
		this(context, requestKey, url, request, parser, processListener, 1);
	}

	@Override
	public void run() {
		NetworkManager n = new NetworkManager(context, netReadSecond);
		response = n.SendAndWaitResponse(request, url);
		// With no listener, the response is still fetched, but the result is dropped after
		// logging.
		if (processListener == null) {
			Global.debug("processListener can not be null");
		} else if (response == null) {
			responseBean = new ResponseBean();
			responseBean.setRequestKey(requestKey);
			responseBean.setResponseCode(ResponseBean.RESP_NET_ERROR);
			processListener.onDone(responseBean);
		} else if (parser == null) {

			responseBean = new ResponseBean();
			responseBean.setRequestKey(requestKey);
			responseBean.setResponseCode(ResponseBean.RESP_PARSER_ERROR);
			processListener.onDone(responseBean);
		} else {
			responseBean = parser.parser(response);
			if (responseBean == null) {
				responseBean = new ResponseBean();
				responseBean.setRequestKey(requestKey);
				responseBean.setResponseCode(ResponseBean.RESP_PARSER_ERROR);
				processListener.onDone(responseBean);
			} else {
				// The request key overwrites whatever the parser set, so the listener can match
				// the bean to its request.
				responseBean.setRequestKey(requestKey);
				processListener.onDone(responseBean);
			}
		}

	}

}
