package com.welravio.rcs.ui.adapter.message;

/** A picture, video or music file offered in the older file picker's list: its name and path. */
public class ChooseFileItem {
    /**
     * Both values are fixed at construction. The name is given by the caller, not taken from the
     * path.
     */
    private final String name;
    private final String path;

    public ChooseFileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
