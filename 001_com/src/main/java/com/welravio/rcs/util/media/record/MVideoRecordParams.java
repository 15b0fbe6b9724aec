/*
 * Holds one recording configuration: frame size, frame rate, video bit rate, container format and
 * audio and video encoder codes, ordered by frame area.
 */
package com.welravio.rcs.util.media.record;

public class MVideoRecordParams implements Comparable<MVideoRecordParams> {
    private int frameWidth;
    private int frameHeight;
    private int frameRate;
    private int videoBitRate;
    /**
     * format and the two encoder fields hold integer codes that MVideoRecordParamsUtil fills from
     * CamcorderProfile fields.
     */
    private int format;
    private int videoEncoder;
    private int audioEncoder;

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getVideoEncoder() {
        return videoEncoder;
    }

    // see
    // MediaRecorder.setOutputFormat
    public int getFormat() {
        return format;
    }

    // see
    // MediaRecorder.setAudioEncoder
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
        int compare = frameHeight * frameWidth - another.getFrameHeight() * another.getFrameWidth();
        return compare;
    }

    @Override
    public String toString() {
        return "MCameraParams [frameWidth=" + frameWidth + ", frameHeight=" + frameHeight
                + ", frameRate=" + frameRate + ", videoBitRate=" + videoBitRate + "]";
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setVideoEncoder(int videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    public void setAudioEncoder(int audioEncoder) {
        this.audioEncoder = audioEncoder;
    }
}
