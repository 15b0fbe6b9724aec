/*
 * Holds one selectable template resource: its name, list position, icon, config and download
 * fields, lists of material image and video paths, audio names, a type and a download status. The
 * class is Serializable, but the icon Bitmap is transient, so a deserialized copy has a null icon
 * and must load it again. Each material setter reuses one list per kind and replaces its contents.
 */
package com.obvalin.circles.video.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模板界面的资源信息
 * 
 */
public class TemplateSelectorModel implements Serializable {

	/**
	 * Fixing this value means serialized data is matched against it rather than a value computed
	 * from the class shape; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 5006870051929144169L;
	//下载配置参数的文件的名称
    private String configXMLName = null;
    private int applicability;//动态特效适用镜头数
    private String index = null; //列表中的位置
    private String name = null; //资源名称
    private transient Bitmap icon = null; //资源图标

    private String resdownloadname = null;
    /**
     * Download id and progress are only stored and returned here; no method in this class changes
     * them on its own.
     */
    private int resdownloadid = 0;
    private int resdownloadProgress = 0;
    // 动态水印
    private String watermarkIcon = null; // 水印图片名称

    // 动画图片素材
    private ArrayList<String> images = null;
    // 动画视频素材
    private ArrayList<String> videos = null;
    // 声音素材,名称带路径,如：/sdcard/music/sample.mp3
    private String audioname;

    private String iconname; //图标名称
    private String soundtrackName; // 声音文件原始名称
    /**
     * Values for the type field.
     */
    public static final int TYPE_WATER_MARK = 1;
    public static final int TYPE_FRAME = 2;
    private int type;
    public static final int STATUS_LOCAL = 0;
    public static final int STATUS_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_DOWNLOAD_SUCC = 3;
    /**
     * Holds one of the STATUS_* values; new instances start as STATUS_LOCAL.
     */
    private int status = STATUS_LOCAL;// 0：本地文件，1：网络未下载，2：正在下载，3：下载成功

    public int getResdownloadProgress() {
        return resdownloadProgress;
    }

    public void setResdownloadProgress(int resdownloadProgress) {
        this.resdownloadProgress = resdownloadProgress;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        // Replacing the icon recycles the previous bitmap unless it is the same object or already
        // recycled, so callers must not keep drawing the old bitmap once a new one or null has
        // been passed in.
        if (this.icon != null && this.icon != icon && !this.icon.isRecycled()){
            this.icon.recycle();
            this.icon = null;
        }
        this.icon = icon;
    }
    
    public String getIconName() {
        return iconname;
    }

    public void setIconName(String iconname) {
        this.iconname = iconname;
    }

    public int getApplicability() {
        return applicability;
    }

    public void setApplicability(int applicability) {
        this.applicability = applicability;
    }

    public String getAudioName() {
        return audioname;
    }

    public void setAudioName(String audioname) {
        this.audioname = audioname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResDownloadName() {
        return resdownloadname;
    }

    public void setResDownloadName(String resdownloadname) {
        this.resdownloadname = resdownloadname;
    }

    public int getResDownloadId() {
        return resdownloadid;
    }

    public void setResDownloadId(int resdownloadid) {
        this.resdownloadid = resdownloadid;
    }

    public String getConfigXMLName() {
        return configXMLName;
    }

    public void setConfigXMLName(String configXMLName) {
        this.configXMLName = configXMLName;
    }

    public String getWatermarkIcon() {
        return watermarkIcon;
    }

    public void setWatermarkIcon(String watermarkIcon) {
        this.watermarkIcon = watermarkIcon;
    }

    public ArrayList<String> getMaterialImages() {
        return images;
    }

    /**
     * Fills the images list from a semicolon-separated string after clearing earlier entries; null
     * or empty input leaves the list empty but non-null. Example: "a.png;b.png" gives two entries,
     * and trailing empty parts are dropped by split.
     */
    public void setMaterialImages(String imges) {
        if (images == null) {
            images = new ArrayList<String>();
        } else {
            images.clear();
        }
        if (!TextUtils.isEmpty(imges)) {
            String[] list = imges.split(";");
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    images.add(list[i]);
                }
            } else {
                // split returns an empty array when the input holds only separators, such as ";",
                // and in that case the raw string itself is stored as the single entry.
                images.add(imges);
            }
        }
    }

    /**
     * Copies the elements, so later changes to the argument list do not reach this model, while
     * getMaterialImages hands out the internal list itself.
     */
    public void setMaterialImages(ArrayList<String> imge) {
        if (images == null) {
            images = new ArrayList<String>();
        } else {
            images.clear();
        }
        if (imge != null && imge.size() > 0) {
            for (String lStr : imge) {
                images.add(lStr);
            }
        }
    }

    public ArrayList<String> getMaterialVideos() {
        return videos;
    }

    /**
     * Same parsing as the string overload of setMaterialImages, but into the videos list.
     */
    public void setMaterialVideos(String imges) {
        if (videos == null) {
            videos = new ArrayList<String>();
        } else {
            videos.clear();
        }
        if (!TextUtils.isEmpty(imges)) {
            String[] list = imges.split(";");
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    videos.add(list[i]);
                }
            } else {
                videos.add(imges);
            }
        }
    }

    /**
     * Copies into the videos list the same way the list overload of setMaterialImages does.
     */
    public void setMaterialVideos(ArrayList<String> imge) {
        if (videos == null) {
            videos = new ArrayList<String>();
        } else {
            videos.clear();
        }
        if (imge != null && imge.size() > 0) {
            for (String lStr : imge) {
                videos.add(lStr);
            }
        }
    }

    public String getAudioSDCardPath() {
        TextUtils.isEmpty(audioname);
        return null;
    }

    /***
     * 获取主题音乐文件的路径
     * @return
     */
    public String getAudioAssetPath() {
        if (status == STATUS_LOCAL) {
            TextUtils.isEmpty(audioname);
        }
        return null;
    }

    public String getPictureToString() {
        return pictureToString;
    }

    public void setPictureToString(String pictureToString) {
        this.pictureToString = pictureToString;
    }

    /**
     * Stored apart from the images and videos lists; the material setters do not update these
     * strings.
     */
    private String pictureToString;
    private String videoToString;
    
    public String getVideoToString() {
        return videoToString;
    }

    public void setVideoToString(String videoToString) {
        this.videoToString = videoToString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public String getSoundTrackName() {
        return soundtrackName;
    }
    
    public void setSoundTrackName(String soundTrackName){
        this.soundtrackName = soundTrackName;
    }
}
