package core.httpmail.request;

/**
 * 发起一次HTTP请求的回调
 */
public interface HttpRequestListener {

	/**
	 * 登录超时了
	 */
	public void onSessionValid();
}
