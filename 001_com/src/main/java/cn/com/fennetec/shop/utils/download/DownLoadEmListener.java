package cn.com.fennetec.shop.utils.download;

/**
 * Success is keyed by emId; failure carries only an error code.
 */
public interface DownLoadEmListener {
	/**
	 * 下载成功
	 * 
	 * @param emId
	 */
	public void loadComplete(String emId);

	/**
	 * 下载失败
	 * 
	 * @param errorCode
	 */
	public void loadFailure(int errorCode);
}
