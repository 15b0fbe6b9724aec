package com.chinamobile.SmsParsing;

import android.content.Context;

import com.chinamobile.mp.MpModel;
import com.chinamobile.stat.ClickStatBuilder;
import com.chinamobile.util.StatisticsReporter;
import com.chinamobile.util.UrlHelper;

/** A menu's web item: the click is counted, then the menu's listener opens the page under the item's name. */
class ViewCallback implements UrlHelper.Callback {
    private final Context mContext;
    private final MpModel mModel;
    private final String mName;
    private final ClickEventHandler.MpEventListener mListener;

    ViewCallback(Context context, MpModel model, String name, ClickEventHandler.MpEventListener listener) {
        mContext = context;
        mModel = model;
        mName = name;
        mListener = listener;
    }

    @Override
    public void onOpen(String url) {
        // A fresh builder for each click, so nothing carries over between clicks. The time is
        // taken when the item is opened.
        ClickStatBuilder click = new ClickStatBuilder().setSource("MP").setMsgType("0").setCardType("0")
                .setPort(mModel.getPort()).setClickCount("1").setName(mName)
                .setTime(SmsParsingManager.getInstance(mContext).UsingCurrentTime());
        StatisticsReporter.getInstance().report(mContext, StatisticsReporter.CLICK_TYPE, click.build());
        // The click is reported before the page opens.
        mListener.openUrl(url, mName);
    }
}
