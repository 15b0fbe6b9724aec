/*
 * Callbacks InputtipsSearch invokes: one when a search begins and one with the status, the result
 * and the original option.
 */
package com.obnofen.api.services.inputtips;

import com.obnofen.api.services.model.SearchStatus;

public interface OnInputtipsSearchListener {
    void onInputtipsSearchStart();//搜索开始

    void onInputtipsSearched(SearchStatus searchStatus, InputtipsResult data, InputtipsSearchOption searchOption);
}
