/*
 * Declares the contract for loading a list of favorites through an Android LoaderManager and
 * handing the finished list to a callback.
 */
package com.galratec.module_aboutme.model;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.cmcc.cmrcs.android.ui.model.BaseModel;
import com.ixvono.business.model.Favorite;

import java.util.List;

public interface FavoriteModel extends BaseModel{
    void loadFavorites(Context context, LoaderManager lm,FavoriteLoadFinishCallback callback);

    void loadMoreFavorites(LoaderManager lm);

    /**
     * Receives the loaded list once a load finishes.
     */
    interface FavoriteLoadFinishCallback {
        void onLoadFinished(List<Favorite> favoriteList);
    }

}
