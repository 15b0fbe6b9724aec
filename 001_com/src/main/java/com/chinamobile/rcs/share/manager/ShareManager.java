/*
 * Keeps one process-wide instance that passes text, image and web-page share requests to a
 * ShareUtils built around the latest Context given. getInstance must be called first, because it
 * stores the Context in the static field that the constructor reads. A later call with a different
 * Context replaces the ShareUtils, so shares and result receivers then use that new Context.
 */
package com.chinamobile.rcs.share.manager;

import android.content.Context;

import com.chinamobile.rcs.share.util.IShareActionListener;

/**
 * 分享Api管理类
 */

public final class ShareManager implements ShareMethod {

    /**
     * Instance
     */
    private static ShareManager shareManager;

    /**
     * context
     */
    public static Context context = null;

    private ShareUtils shareUtils;

    /**
     * 私用构造函数
     */
    private ShareManager() {
        // Reads the static context field, which is why getInstance assigns it before it constructs
        // the instance.
        shareUtils = new ShareUtils(context);
    }

    /**
     * 单例模式
     */
    public static ShareManager getInstance(Context mContext) {
        // Compared before the assignment below. Passing the same Context again keeps the existing
        // ShareUtils and any receiver it has registered.
        boolean contextChanged = context != mContext;
        context = mContext;
        if (shareManager == null) {
            synchronized (ShareManager.class) {
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
            }
        } else if (contextChanged) {
            shareManager.shareUtils = new ShareUtils(mContext);
        }
        return shareManager;
    }

    /**
     * 分享文本
     *
     * @param text
     */
    @Override
    public void shareText(String text, IShareActionListener listener) {
        shareUtils.shareText(text, listener);
    }

    /**
     * 分享图片
     *
     * @param imagePath 图片的本地地址
     */
    @Override
    public void shareImage(String imagePath, IShareActionListener listener) {
        shareUtils.shareImg(imagePath, listener);
    }

    /**
     * 分享网页
     *
     * @param title     标题
     * @param text      描述
     * @param imageUrl  图片url
     * @param targetUrl 链接Url
     */
    @Override
    public void shareWebPage(String title, String text, String imageUrl, String targetUrl, IShareActionListener listener) {
        shareUtils.shareWebPage(title, text, imageUrl, targetUrl, listener);
    }

    /**
     * 销毁广播
     */
    public void onDestroy() {
        // Reaches only the current ShareUtils; a ShareUtils that getInstance has already replaced
        // is not touched here.
        shareUtils.onDestroy();
    }
}
