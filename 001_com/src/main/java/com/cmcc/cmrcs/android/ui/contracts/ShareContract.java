/*
 * Groups the interfaces used for sharing a ShareBean. The Presenter sends the bean to SMS and
 * through share2QQ and share2WX, shows a share panel, builds share parameters from a WebView, and
 * takes activity results. Consumer receives the bean that generateShareParam builds.
 * IWebShareClient.reload refreshes the share button.
 */
package com.cmcc.cmrcs.android.ui.contracts;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.tencent.tauth.IUiListener;

public interface ShareContract {

    interface Consumer {
        void accept(ShareBean shareBean);
    }

    interface IWebShareClient {
        //refresh shareBtn
        void reload();
    }

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        void share2SMS(Activity activity, ShareBean shareBean);
        void destroy();
        void share2QQ(Activity activity, ShareBean shareBean);
        void share2QQ(Activity activity, ShareBean shareBean, IUiListener listener);
        void share2WX(ShareBean shareBean, int scene);
        void displaySharePanel(FragmentActivity activity, @NonNull ShareBean shareBean,
                               boolean isReloadMenu);

        /**
         * The built ShareBean goes to consumer instead of being returned, and consumer is marked
         * non-null.
         */
        void generateShareParam(WebView webView, String originUrl, String dataMd5,
                                @NonNull Consumer consumer);

        void displaySharePanel(FragmentActivity activity, @NonNull ShareBean shareBean,
                               int shareFrom, int eventId, boolean isReloadMenu);

        /**
         * Lets the host pass its own onActivityResult arguments on to the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
