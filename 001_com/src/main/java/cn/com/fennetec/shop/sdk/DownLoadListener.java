package cn.com.fennetec.shop.sdk;

/**
 * 下载监听
 */
public interface DownLoadListener {
}
