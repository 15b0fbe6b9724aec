package com.ixvono.business.contact.photoselector;

/**
 * One picture of the phone's albums in the picture chooser: its file path and whether it is chosen; the first
 * entry of a list may be the camera entry, which has no path.
 */
public class AlbumPicture {

    private String originalPath;
    /**
     * False by default, so a new picture is unchosen until setChecked(true).
     */
    private boolean checked;
    private boolean first;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
