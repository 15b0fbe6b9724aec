/*
 * The screen a media preview drives: paging, transfer progress, video time and play state, retry
 * availability and whether a loading view is shown, so the driving code can update the UI without
 * knowing its widgets.
 */
package com.galratec.module_message.file.media.preview;

/**
 * 展示多媒体界面
 */
public interface IPreviewMediaView {

    /**
     * 设置当前页索引
     * @param pageIndex 当前索引
     */
    int setPageIndex(int pageIndex);

    /**
     * 获取当前界面Index
     */
    int getCurrentPageIndex();


    /**
     * 更新消息的状态
     */
    void updateMessageProgressStatus(boolean isSender,int progress);

    /**
     * 更新视频时间
     */
    void updateVideoPlayText(int position, int total);

    /**
     * 更新播放状态
     */
    void updatePlayBtnStatus(boolean isPlaying);

    /**
     * Switches whether the user can retry a failed load.
     */
    void setRetryEnable(boolean retryEnable);

    /**
     * 更新视频播放状态
     */
    void updateVideoPlayStatus(boolean status, boolean hadInit);

    /**
     * Reports whether the loading indicator is currently on screen.
     */
    boolean isDiplayLoadingView();
}
