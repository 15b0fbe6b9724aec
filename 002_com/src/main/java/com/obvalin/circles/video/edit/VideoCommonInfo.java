/*
 * Holds the editing choices shared between video-editing screens in one process-wide object, such
 * as the video path, filter, theme, music, sticker and soundtrack selections and their click
 * positions. Screens reach it through getInstance, so a value set on one screen is seen by the
 * next until it is overwritten.
 */
package com.obvalin.circles.video.edit;

import android.graphics.Bitmap;

public class VideoCommonInfo {
    /**
     * This field is public and writable. Setting it to null makes the next getInstance build a new
     * object with the initial values below.
     */
    public static VideoCommonInfo mInstance;
    private String VideoPath;//视频路径
    private String filtername;//滤镜
    private String themename;//主题
    private String musicname;//音乐
    /**
     * A Bitmap stored here stays reachable for as long as the instance holds it. setmBitmap(null)
     * releases the reference.
     */
    private Bitmap mBitmap;
    private String decorateindex;
    private String imageText;
    private String soundTrackUri;//音频本地
    /**
     * Initial values: sticker position, soundtrack position and sticker type start at -1,
     * soundtrack mark at 0, and CannelActivity at 1. A replaced instance starts from these again.
     */
    private int decoratepos = -1;
    private int soundtrackPos = -1;
    private int soundtrackMark = 0;
    private int CannelActivity = 1;//标记是从哪点击进入裁剪模块
    private int themeclickposition = 0;//主题的位置
    private int filterclickpostion = 0;//滤镜点击的位置
    private int deocratetype = -1;//贴纸类型
    private int ScreenWidth;//屏幕宽度


    /**
     * The first call creates the object and later calls return the same one. The implicit public
     * constructor still allows separate instances to be created with new, and those are not
     * shared.
     */
    public static VideoCommonInfo getInstance() {
        if (mInstance == null) {
            mInstance = new VideoCommonInfo();
        }
        return mInstance;
    }

    public String getFiltername() {
        return filtername;
    }

    public void setFiltername(String filtername) {
        this.filtername = filtername;
    }

    public String getThemename() {
        return themename;
    }

    public void setThemename(String themename) {
        this.themename = themename;
    }

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public int getThemeclickposition() {
        return themeclickposition;
    }

    public void setThemeclickposition(int themeclickposition) {
        this.themeclickposition = themeclickposition;
    }

    public int getFilterclickpostion() {
        return filterclickpostion;
    }

    public void setFilterclickpostion(int filterclickpostion) {
        this.filterclickpostion = filterclickpostion;
    }

    public int getCannelActivity() {
        return CannelActivity;
    }

    public void setCannelActivity(int cannelActivity) {
        CannelActivity = cannelActivity;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getDecorateindex() {
        return decorateindex;
    }

    public void setDecorateindex(String decorateindex) {
        this.decorateindex = decorateindex;
    }

    public int getDeocratetype() {
        return deocratetype;
    }

    public void setDeocratetype(int deocratetype) {
        this.deocratetype = deocratetype;
    }

    public String getImageText() {
        return imageText;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public String getSoundTrackUri() {
        return soundTrackUri;
    }

    public void setSoundTrackUri(String soundTrackUri) {
        this.soundTrackUri = soundTrackUri;
    }

    public int getDecoratepos() {
        return decoratepos;
    }

    public void setDecoratepos(int decoratepos) {
        this.decoratepos = decoratepos;
    }

    public int getSoundtrackPos() {
        return soundtrackPos;
    }

    public void setSoundtrackPos(int soundtrackPos) {
        this.soundtrackPos = soundtrackPos;
    }

    public int getSoundtrackMark() {
        return soundtrackMark;
    }

    public void setSoundtrackMark(int soundtrackMark) {
        this.soundtrackMark = soundtrackMark;
    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

}
