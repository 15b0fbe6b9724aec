package com.galratec.module_message.ui.data;

/**
 * A local picture, video or music file offered in the file picker's list (absent from this tree, written
 * from ChooseFileImgVedioMusicAdapter): its path and the name shown.
 */
public class ImgVedioAudioModel {
    /**
     * Both fields are fixed at construction; the constructor checks nothing, so either may be
     * null.
     */
    private final String filepath;
    private final String filename;

    public ImgVedioAudioModel(String filepath, String filename) {
        this.filepath = filepath;
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilename() {
        return filename;
    }
}
