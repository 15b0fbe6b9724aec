package com.chinamobile.SmsParsing;

import android.content.Context;

import com.chinamobile.mp.MpModel;
import com.chinamobile.stat.ClickStatBuilder;
import com.chinamobile.util.StatisticsReporter;
import com.chinamobile.util.UrlHelper;

/** A menu's search item: the click is counted, then the menu's listener opens the address. */
class SearchCallback implements UrlHelper.Callback {
    private final ClickStatBuilder mClick;
    private final MpModel mModel;
    private final String mName;
    private final Context mContext;
    private final ClickEventHandler.MpEventListener mListener;

    SearchCallback(ClickStatBuilder click, MpModel model, String name, Context context,
                   ClickEventHandler.MpEventListener listener) {
        mClick = click;
        mModel = model;
        mName = name;
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onOpen(String url) {
        // Filled at click time rather than in the constructor, so the recorded time is when the
        // search item was opened.
        mClick.setSource("MP").setMsgType("0").setCardType("0").setPort(mModel.getPort()).setClickCount("1")
                .setName(mName).setTime(SmsParsingManager.getInstance(mContext).UsingCurrentTime());
        // The report is sent before the listener is called, so a failure while opening the address
        // can't lose the count.
        StatisticsReporter.getInstance().report(mContext, StatisticsReporter.CLICK_TYPE, mClick.build());
        mListener.search(url, mName);
    }
}
