package com.welravio.rcs.ui.adapter.gallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album of the older client's gallery (a folder's pictures, the videos, all of them), and the
 * pictures and videos that a screen hands on to be sent (as the extra "key_image_list"). The chosen
 * items are those marked selected.
 */
public class MediaSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<MediaItem> items;
    /**
     * These positions are cleared along with the items by clear.
     */
    private final ArrayList<Integer> positions = new ArrayList<>();
    private String name;
    private String coverPath;
    private int count;
    private int currentIndex;
    private boolean selected;

    public MediaSet() {
        items = new ArrayList<>();
    }

    /** A set over the given items (an ArrayList is kept, not copied). */
    public MediaSet(List<MediaItem> items) {
        setItems(items);
    }

    /**
     * All three getters return the live list, so changes made through it change the set.
     */
    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public ArrayList<MediaItem> getAllItems() {
        return items;
    }

    public ArrayList<MediaItem> getMediaList() {
        return items;
    }

    /** The first n items (fewer when the set is smaller), e.g. for an album's cover. */
    public MediaItem[] getItems(int n) {
        // n must not be negative. For example, n of 4 on a set of 2 items gives 2 items. The
        // result is a new array, but its items are the set's own.
        return items.subList(0, Math.min(n, items.size())).toArray(new MediaItem[0]);
    }

    public void setItems(List<MediaItem> items) {
        // An ArrayList is kept, so the caller's later changes show here. Any other list is copied.
        // A null list throws.
        this.items = items instanceof ArrayList ? (ArrayList<MediaItem>) items : new ArrayList<>(items);
    }

    public void add(MediaItem item) {
        items.add(item);
    }

    public void addItem(MediaItem item) {
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the items and positions are cleared. The name, cover, count and flags stay, and reset
     * also sets the index back to 0.
     */
    public void clear() {
        items.clear();
        positions.clear();
    }

    public void clearItems() {
        clear();
    }

    public void reset() {
        clear();
        currentIndex = 0;
    }

    /** Marks the item at the index as chosen. */
    public void select(int index) {
        // The index must be within the list. The mark is on the item itself, so every set holding
        // that item sees it.
        items.get(index).setSelected(true);
    }

    public void addSelectedIndex(int index) {
        select(index);
    }

    public void addSelected(int index) {
        select(index);
    }

    /** Takes the item at the index off the chosen ones. */
    public void removeSelected(int index) {
        items.get(index).setSelected(false);
    }

    public int size() {
        return items.size();
    }

    /** Notes the position that an item added had in the list it was chosen from. */
    public void addPosition(int position) {
        positions.add(position);
    }

    /** The items marked selected, in the set's order. */
    public ArrayList<MediaItem> getSelectedItems() {
        ArrayList<MediaItem> selected = new ArrayList<>();
        for (MediaItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    public ArrayList<MediaItem> getSendItems() {
        return getSelectedItems();
    }

    public ArrayList<MediaItem> getImageItems() {
        // Code 0 is images and 1 is videos. Items with codes 2 to 4, or with a message type, are
        // in neither list.
        return itemsOfType(0);
    }

    public ArrayList<MediaItem> getVideoItems() {
        return itemsOfType(1);
    }

    private ArrayList<MediaItem> itemsOfType(int type) {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (MediaItem item : items) {
            if (item.getType() == type) {
                result.add(item);
            }
        }
        return result;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setCurrentPosition(int position) {
        currentIndex = position;
    }

    /** Marks this album as the one the gallery shows. */
    public void setSelected(boolean selected) {
        // This flag marks the album and is separate from the items' selected marks.
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The album's cover: the path of the picture shown for it. */
    public String getPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * The count is stored on its own and is not kept in step with add or clear.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
