package cn.com.fennetec.shop.utils.download;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** An answer of the shop's HttpClient: its status, headers, length and body (bytes or stream). */
public class HttpResponse {
	private int mResponseCode;
	/**
	 * Stored as given, not copied, so later changes to the map show here.
	 */
	private Map<String, List<String>> mHeaderFields;
	private int mContentLength;
	private byte[] mBytes;
	private InputStream mInputStream;

	public int getResponseCode() {
		return mResponseCode;
	}

	public void setResponseCode(int responseCode) {
		mResponseCode = responseCode;
	}

	public void setHeaderFields(Map<String, List<String>> headerFields) {
		mHeaderFields = headerFields;
	}

	public void setContentLength(int contentLength) {
		mContentLength = contentLength;
	}

	public byte[] getBytes() {
		return mBytes;
	}

	public void setBytes(byte[] bytes) {
		// The array is shared with the caller, not copied.
		mBytes = bytes;
	}

	public void setInputStream(InputStream inputStream) {
		mInputStream = inputStream;
	}
}
