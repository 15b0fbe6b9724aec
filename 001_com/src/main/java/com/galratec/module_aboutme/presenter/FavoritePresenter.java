/*
 * Connects the favorites screen to its model. start() asks FavoriteModelImpl to load favorites
 * through the given LoaderManager, and the model reports back through onLoadFinished(), which
 * hands the list to the view. Item clicks go straight to the view, and checkVideoDownload()
 * decides whether a favorite's video file is complete enough to play.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.widget.Toast;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.FavoriteContract;
import com.galratec.module_aboutme.model.FavoriteModel;
import com.galratec.module_aboutme.model.impls.FavoriteModelImpl;
import com.ixvono.business.model.Favorite;

import java.io.File;
import java.util.List;

public class FavoritePresenter implements FavoriteContract.Presenter, FavoriteModel.FavoriteLoadFinishCallback {
    private static final String TAG = FavoritePresenter.class.getSimpleName();

    private final FavoriteModelImpl mFavoriteModel;
    private Context mContext;
    private FavoriteContract.View mView;
    private LoaderManager mLoaderManager;


    public FavoritePresenter(Context mContext, FavoriteContract.View mView, LoaderManager mLoaderManager, Bundle savedInstanceState) {
        this.mContext = mContext;
        this.mView = mView;
        this.mLoaderManager = mLoaderManager;
        this.mFavoriteModel = new FavoriteModelImpl();
    }

    @Override
    public void start() {
        mFavoriteModel.loadFavorites(mContext, mLoaderManager, this);
    }

    @Override
    public void onLoadFinished(List<Favorite> favoriteList) {
        mView.updateFavoriteList(favoriteList);
    }

    //这三个是处理条目相关的事件
    @Override
    public void onItemClick(Favorite favorite) {
        mView.onItemClick(favorite);
    }

    @Override
    public void onItemLongClick(Favorite favorite) {
    }

    /**
     * 判断视频的文件是否已经下载完成
     */
    @Override
    public boolean checkVideoDownload(Favorite favorite) {
        // Returns true only when the file at getExtFilePath() exists, the recorded size is
        // non-zero and the file on disk is at least that long. Otherwise, status 2 with type 50
        // shows the video_broken toast; every other case returns false with no message.
        boolean isFileExist = false;
        long fileSize = favorite.getExtFileSize();
        String filePath = favorite.getExtFilePath();
        long downSize = favorite.getExtDownSize();
        File file = new File(filePath);
        int id = (int) favorite.getId();
        // For example, a recorded size of 5000 with 4000 bytes on disk fails this test, and so
        // does a recorded size of 0 whatever the file length.
        if (file.exists() && fileSize != 0 && fileSize <= file.length()) {//文件下载完成
            isFileExist = true;
        } else if (favorite.getStatus() == 2
                && favorite.getType() == 50) {//下载失败的视频文件不能播放
            BaseToast.makeText(mContext, mContext.getString(R.string.video_broken),
                    Toast.LENGTH_SHORT).show();
        } else if (favorite.getStatus() != 1) {
        }
        return isFileExist;
    }

}
