/*
 * Fetches a mail-service endpoint with Volley and turns the response body into a typed entity with
 * Gson, issuing a GET when no body is given and a POST when one is. The caller's header map and
 * body string are sent as given. After parsing, the entity's own status decides what happens next:
 * success goes to the caller's listener, an invalid session starts a fresh login request on the
 * shared queue, and any other status goes to the error listener.
 */
package core.httpmail.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import core.helper.Account;
import core.helper.net.BaseJsonRequest;
import core.helper.net.HttpUrlHelper;
import core.helper.net.HttpXmlBuilder;
import core.helper.net.VolleyConnectManager;
import core.httpmail.control.entity.BaseEntity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class BaseRequest<T extends BaseEntity> extends Request<T> {

	private final Gson gson = new Gson();
	/**
	 * Class Gson maps each JSON response into, so T must match the body's shape.
	 */
	private final Class<T> clazz;
	/**
	 * When null, getHeaders falls back to Volley's default headers.
	 */
	private final Map<String, String> headers;
	private final Response.Listener<T> listener;
	private Account mAccount;
	/**
	 * Set only by the POST constructor and stays null for GET, so getBody then uses Volley's
	 * default.
	 */
	private String mBody;

	public BaseRequest(String url, Account account, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.CommonListener errorLisener) {
		super(Method.GET, url, errorLisener);
		this.mAccount = account;
		this.clazz = clazz;
		this.headers = headers;
		this.listener = listener;
	}
	
	public BaseRequest(String url, Account account, Class<T> clazz, Map<String, String> headers,
			String requestBody, Response.Listener<T> listener, Response.CommonListener errorLisener) {
		super(Method.POST, url, errorLisener);
		this.mAccount = account;
		this.mBody = requestBody;
		this.clazz = clazz;
		this.headers = headers;
		this.listener = listener;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected void deliverResponse(T response) {
		// A null parse result triggers no callback; when the session is invalid, the caller's
		// success listener is not called, only a login request is sent.
		if (response != null) {
			if (response.isSuccess()) {
				listener.onResponse(response);
			} else if (response.isInvalidSession()) {
				login();
			} else {
				deliverError(new VolleyError());
			}
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {

		return super.getParams();
	}

	@Override
	public String getBodyContentType() {
		return super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// String.getBytes() without an argument encodes with the platform default charset.
		return mBody != null ? mBody.getBytes() : super.getBody();
	}
	
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {   
			// The charset comes from the Content-Type response header through HttpHeaderParser.
			String jsonString = new String(response.data,
		                                        HttpHeaderParser.parseCharset(response.headers));  
			result = Response.success(gson.fromJson(jsonString, clazz),  
					HttpHeaderParser.parseCacheHeaders(response)); 
        }catch (UnsupportedEncodingException e) {
			// Both decoding and JSON failures become a ParseError, which Volley passes to the
			// error listener.
			result = Response.error(new ParseError(e));
        }catch (JsonSyntaxException e) {   
        	result = Response.error(new ParseError(e));   
        } 

		return result;
	}
	
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		return super.parseNetworkError(volleyError);
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		
	}
	
	// 会话失效时重新登录
	private void login(){
		// The login body is XML built from the stored account, and the request runs on the queue
		// VolleyConnectManager holds.
		BaseJsonRequest request = new BaseJsonRequest(HttpUrlHelper.getUrlWithFunc("https://mail.corp.example/RmWeb/mail", 
				"user:login"), HttpXmlBuilder.buildLoginXml(mAccount), 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							"S_OK".equals(json.get("code"));
						} catch (Exception e) {
						}
					}
			
		},new Response.CommonListener() {
			
			@Override
			public void onProccessResponse(int state) {}
			
			@Override
			public void onProccessPost(int read, int total) {}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed login is reported through this request's own error listener.
				deliverError(error);
			}
		});
		VolleyConnectManager.addRequest(request);
	}
	
}
