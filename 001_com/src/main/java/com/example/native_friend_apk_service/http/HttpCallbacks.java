package com.example.native_friend_apk_service.http;

/**
 * The callbacks of the service's HTTP requests.
 */
public interface HttpCallbacks {

	/** Told the answer of a request, on the service's worker thread. */
	interface HttpResponseListener {
		void onHttpResponse(HttpResponse2 response);
	}
}
