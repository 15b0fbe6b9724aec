package com.chinamobile.SmsParsing;

import com.chinamobile.stat.EventStatBuilder;
import com.chinamobile.util.UrlHelper;

import java.util.Map;

/** A card's own link (open style 0 or 1): counted as the card's ad, then handed to the card's listener. */
class DefinedAdCallback implements UrlHelper.Callback {
    private final ClickEventHandler.SmsEventListener mListener;
    private final String mOpenStyle;
    private final EventStatBuilder mReport;
    private final Map<String, Object> mCardData;
    private final String mDefinedAdId;

    DefinedAdCallback(ClickEventHandler.SmsEventListener listener, String openStyle, EventStatBuilder report,
                      Map<String, Object> cardData, String definedAdId) {
        mListener = listener;
        mOpenStyle = openStyle;
        mReport = report;
        mCardData = cardData;
        mDefinedAdId = definedAdId;
    }

    @Override
    public void onOpen(String url) {
        // The open style doubles as the report's numeric type, so it must be a decimal string such
        // as "0" or "1". Otherwise parseInt throws before the listener is called.
        mReport.setType(Integer.parseInt(mOpenStyle)).setTemplateId((String) mCardData.get("templateid"))
                .setAdId(mDefinedAdId);
        // The report is filled before the link is handed on, so it carries this card's template
        // and ad.
        mListener.getUrl(mOpenStyle, url);
    }
}
