/*
 * Volley JSON-object request that sends POST unless the last constructor picks another method, and
 * can replace the inherited body and headers. A non-null string body is sent as its bytes instead
 * of the serialized JSONObject. A non-null header map is returned whole instead of the parent's
 * headers. Response parsing and the listeners stay with JsonObjectRequest.
 */
package core.helper.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class BaseJsonRequest extends JsonObjectRequest {

	private String mBody;
	private Map<String, String> mHead;

	public BaseJsonRequest(String url, String body, Response.Listener<JSONObject> listener,
			Response.CommonListener errorListener) {
		// The cast selects the JSONObject constructor for the null argument; the string kept in
		// mBody becomes the body through getBody.
		super(Method.POST, url, (JSONObject) null, listener, errorListener);
		mBody = body;
	}

	public BaseJsonRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.CommonListener errorListener) {
		super(Method.POST, url, jsonRequest, listener, errorListener);
	}

	public BaseJsonRequest(String url, Map<String, String> head,
			JSONObject oldRequest, Response.Listener<JSONObject> listener,
			Response.CommonListener errorListner) {
		super(com.android.volley.Request.Method.POST, url, oldRequest,
				listener, errorListner);
		mHead = head;
	}

	public BaseJsonRequest(String url, Map<String, String> head,
			String bodyStr, Response.Listener<JSONObject> listener,
			Response.CommonListener errorListner) {
		super(com.android.volley.Request.Method.POST, url,
				(JSONObject) null, listener, errorListner);
		mHead = head;
		mBody = bodyStr;
	}

	public BaseJsonRequest(int method, String url, Map<String, String> head,
			Response.Listener<JSONObject> listener, Response.CommonListener errorListner) {
		super(method, url, (JSONObject) null, listener, errorListner);
		mHead = head;
		mBody = null;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The map replaces the inherited headers entirely rather than being merged with them.
		if (mHead != null)
			return mHead;
		return super.getHeaders();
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
	public byte[] getBody() {
		if (mBody != null) {
			// Encodes with the platform default charset, which is UTF-8 on Android.
			return mBody.getBytes();
		}
		return super.getBody();
	}
	
	@Override
	public String getBodyContent() {
		return mBody;
	}
}
