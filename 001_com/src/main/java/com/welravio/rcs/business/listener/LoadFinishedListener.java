package com.welravio.rcs.business.listener;

import com.chinamobile.rcs.contacts.model.BaseContact;

import java.util.List;

/** Told of the recent conversations' contacts once they are loaded (ChinasoftInterface.loadConversationList). */
public interface LoadFinishedListener {
    void onLoadFinished(List<BaseContact> list);
}
