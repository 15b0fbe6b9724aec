/*
 * Favorites list contract: the view shows a List of Favorite items, and both View and Presenter
 * declare onItemClick and onItemLongClick, so click events can pass between them. The presenter
 * also answers a boolean check for a video item.
 */
package com.galratec.module_aboutme.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.model.Favorite;

import java.util.List;

public interface FavoriteContract {

    /**
     * Fragment tags, one for each favorite kind. As interface fields they are implicitly public
     * static final constants, so they can be used without an instance.
     */
    String FAVORITE_FRAGMENT_TAG = "favorite_fragment";

    String FAVORITE_UNKNOW_FILE_FRAGMENT_TAG = "favorite_unknow_file_fragment";

    String FAVORITE_IMAGE_FRAGMENT_TAG = "favorite_image_fragment";

    String FAVORITE_AUDIO_FRAGMENT_TAG = "favorite_audio_fragment";

    String FAVORITE_VIDEO_FRAGMENT_TAG = "favorite_video_fragment";

    String FAVORITE_CARD_FRAGMENT_TAG = "favorite_card_fragment";

    String FAVORITE_TV_FRAGMENT_TAG = "favorite_tv_fragment";

    interface View extends BaseView<Presenter>{
        void updateFavoriteList(List<Favorite> favoriteList);
        void onItemLongClick(Favorite favorite);
        void onItemClick(Favorite favorite);
    }

    interface Presenter extends BasePresenter{
        void onItemLongClick(Favorite favorite);
        void onItemClick(Favorite favorite);
        boolean checkVideoDownload(Favorite item);
    }

}
