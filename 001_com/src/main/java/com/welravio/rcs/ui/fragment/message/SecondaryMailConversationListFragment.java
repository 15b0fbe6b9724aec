/*
 * Mail variant of the secondary conversation list, supplying the CT_MAIL cache list and a fixed
 * address string.
 */
package com.welravio.rcs.ui.fragment.message;

import com.welravio.rcs.util.ConvCache;

public class SecondaryMailConversationListFragment extends SecondaryConversationListFragment {

    @Override
    protected ConvCache.CacheType getDataList() {
        return ConvCache.CacheType.CT_MAIL;
    }

    @Override
    protected String getAddress() {
        return "@10658139";
    }

}
