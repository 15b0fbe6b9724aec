package com.ixvono.business.contact.photoselector;

/**
 * One album of the phone's pictures (the first one stands for all pictures): its name, how many pictures it holds,
 * the path of its newest picture, and whether it is the chosen album.
 */
public class AlbumModel {

    private final String name;
    private int count;
    private final String recent;
    private boolean checked;

    public AlbumModel(String name, int count, String recent) {
        // A new album starts unchosen.
        this(name, count, recent, false);
    }

    public AlbumModel(String name, int count, String recent, boolean checked) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.checked = checked;
    }

    /**
     * Only the count changes after construction; name and recent are final, so a newer picture
     * needs a new AlbumModel.
     */
    public void increaseCount() {
        count++;
    }
}
