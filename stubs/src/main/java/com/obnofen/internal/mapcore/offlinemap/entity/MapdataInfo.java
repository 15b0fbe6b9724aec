// Stand-in for the obnofen map SDK's MapdataInfo (not in the source): one offline map file, its code and level,
// its size, how much of it is downloaded and the name it is saved under.
package com.obnofen.internal.mapcore.offlinemap.entity;

public class MapdataInfo {
    private int code;
    private int level;
    private int size;
    private int downloadsize;
    private String path;

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDownloadsize() {
        return downloadsize;
    }

    public void setDownloadsize(int downloadsize) {
        this.downloadsize = downloadsize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
