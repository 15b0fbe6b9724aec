package com.huawei.tep.component.net.http;

import com.huawei.tep.exception.TepParamErrorException;

import java.io.OutputStream;
import java.util.List;

/**
 * Http form task, like the form in HTML.
 */
public class HttpFormTask extends HttpRequestTask {
	
	private static final String BOUNDARY = "---------------------------7d33a816d302b6";
	
	/**
	 * Construct a form task
	 * @param request To be executed
	 * @param callback Callback
	 */
	public HttpFormTask(IHttpRequest request, IHttpCallback callback) {
		super(request, callback);
	}
	
	@Override
	protected void checkParameters() throws TepParamErrorException{		
		super.checkParameters();
		if (!(mRequest instanceof FormRequest)){
			throw new RuntimeException("Unsupported request: " + mRequest.getClass().toString());
		}
	}
	
	/**
	 * @see HttpRequestTask#createRuntimeRequestHeaders()
	 */
	@Override
	protected List<NameValuePair> createRuntimeRequestHeaders(){
		List<NameValuePair> headers = super.createRuntimeRequestHeaders();
		
		// Content-type
		headers.add(new NameValuePair("Content-Type", "multipart/form-data; boundary=" + BOUNDARY));
		
		// Calculate the content length
		List<FormPart> parts = ((FormRequest)mRequest).getParts();
		// Must match writeBody exactly: leading CRLF, per part "--", boundary and CRLF plus the
		// part, then "--", boundary, "--" and CRLF.
		long contentLength = 2; // Leading CRLF
		for (FormPart part : parts){
			contentLength += BOUNDARY.length()+2+2+part.getLength(); // "--", boundary and CRLF
		}
		contentLength += BOUNDARY.length()+2+2+2; // Tail
		headers.add(new NameValuePair("Content-Length", String.valueOf(contentLength)));
		
		return headers;
	}
	
	/**
	 * @see HttpRequestTask#writeBody(OutputStream)
	 */
	@Override
	protected void writeBody(OutputStream os) throws Exception{		
		List<FormPart> parts = ((FormRequest)mRequest).getParts();
		byte[] bytes = "--".getBytes();
		// Begin
		os.write(FormPart.CRLF_bytes);
		// For each part
		for (FormPart part : parts){
			os.write(bytes); // --
			os.write(BOUNDARY.getBytes());
			os.write(FormPart.CRLF_bytes);		
			part.write(os);
		}
		// Tail-- --
		os.write(bytes);
		os.write(BOUNDARY.getBytes());
		// The closing boundary has a trailing "--" marking the end of the multipart body.
		os.write(bytes);
		os.write(FormPart.CRLF_bytes);
		os.flush();
	}

}
