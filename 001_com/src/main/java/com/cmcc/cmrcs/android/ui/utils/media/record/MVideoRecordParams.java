/*
 * Holds one set of video recording settings: frame size, frame rate, video bit rate, encoder codes
 * and output format code. Sets are ordered by frame pixel count.
 */
package com.cmcc.cmrcs.android.ui.utils.media.record;

public class MVideoRecordParams implements Comparable<MVideoRecordParams> {
    private int frameWidth;
    private int frameHeight;
    private int frameRate;
    private int videoBitRate;
    private int videoEncoder;
    private int audioEncoder;
    private int format;

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getVideoEncoder() {
        return videoEncoder;
    }

    public int getFormat() {
        return format;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    @Override
    public int compareTo(MVideoRecordParams another) {
        // Subtracts frame areas, so larger frames sort later; e.g. 1920x1080 (2073600) against
        // 1280x720 (921600) is positive. Different shapes with equal area, such as 1280x720 and
        // 720x1280, compare as 0.
        return (this.frameHeight * this.frameWidth)
                - (another.getFrameHeight() * another.getFrameWidth());
    }

    @Override
    public String toString() {
        // Leaves out the encoder and format fields.
        return "MCameraParams [frameWidth=" + frameWidth + ", frameHeight="
                + frameHeight + ", frameRate=" + frameRate + ", videoBitRate="
                + videoBitRate + "]";
    }

    public void setFormat(int fileFormat) {
        // 参见 MediaRecorder.OutputFormat
        format = fileFormat;

    }

    public void setVideoEncoder(int videoCodec) {
        // 参见 MediaRecorder.VideoEncoder
        videoEncoder = videoCodec;

    }

    public void setAudioEncoder(int audioCodec) {
        audioEncoder = audioCodec;
    }
}
