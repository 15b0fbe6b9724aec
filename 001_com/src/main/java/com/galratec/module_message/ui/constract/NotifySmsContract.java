/*
 * Contract for the merged SMS notification screen. The presenter opens a conversation with a
 * context, reports its cache type and removes a callback, while the view is only told to refresh
 * its data.
 */
package com.galratec.module_message.ui.constract;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.ixvono.business.model.Conversation;

/**
 * 短信合并通知界面
 */
public interface NotifySmsContract {
    interface View extends BaseView<Presenter> {

        void  notifyDataSetChanged();


    }

    interface  Presenter extends BasePresenter {

        void removeSecondCallback();

        void openItem(Context context, Conversation conversation);

        ConvCache.CacheType getCacheType();
    }

}
