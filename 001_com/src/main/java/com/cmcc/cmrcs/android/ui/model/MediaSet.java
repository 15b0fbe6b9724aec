/*
 * Groups MediaItems under one set name and path and tracks a selection on top of them. The full
 * list and the selected list are separate. An item counts as selected only while it is in the
 * selected list and its own selected flag is true. getSelectCount and getSelectList filter on that
 * flag, and trimSelectedItem drops entries whose flag was cleared. Removals from the selected list
 * go through MediaItem.equals, so they match by local path.
 */
package com.cmcc.cmrcs.android.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个文件夹的集合，或者说是一种文件的集合
 */
public class MediaSet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mediaSetName; // 文件夹名称
    private String mediaSetPath;// 相册或文件夹路径
    private long lastModify; // 获最后一个媒体文件的的最后修改时间
    private ArrayList<MediaItem> mMediaItemList ;// 详情(所有子文件夹包含文件夹)
    private ArrayList<MediaItem> mSelectedMediaItems; // 选择的媒体文件
    private boolean isSelect = false; // 此文件夹是否被选中
    /**
     * Set only through setNum and independent of getCount, which reads the list size.
     */
    private int num;

    public MediaSet() {
        this.mMediaItemList = new ArrayList<>();
        this.mSelectedMediaItems = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later addMediaItem calls also grow that caller-held list.
     */
    public MediaSet(ArrayList<MediaItem> allItems){
        this.mMediaItemList = allItems;
        this.mSelectedMediaItems = new ArrayList<>();
    }

    /**
     * Replaces the full list but leaves the selected list as is, so it may still hold items absent
     * from the new list.
     */
    public void setMediaItemList(ArrayList<MediaItem> mediaItemList){
        mMediaItemList = mediaItemList;
    }


    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public ArrayList<MediaItem> getSelectedMediaItems() {
        return mSelectedMediaItems;
    }

    public String getMediaSetName() {
        return mediaSetName;
    }

    public void setMediaSetName(String mediaSetName) {
        this.mediaSetName = mediaSetName;
    }

    public String getMediaSetPath() {
        return mediaSetPath;
    }

    public void setMediaSetPath(String mediaSetPath) {
        this.mediaSetPath = mediaSetPath;
    }

    public ArrayList<MediaItem> getMediaList(){
        return mMediaItemList;
    }

    /**
     * Matches by mediaSetPath only; this set's path must be non-null.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (getClass() == o.getClass()) {
            return this.mediaSetPath.equals(((MediaSet) o).mediaSetPath);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return super.hashCode();
    }

    public void addMediaItem(MediaItem item) {
        mMediaItemList.add(item);
    }

    public int getMediaItemCounts() {
        return mMediaItemList.size();
    }

    /**
     * Returns at most count items from the front. Example: count 4 with 2 items gives a length-2
     * array. A negative count makes a negative array size and throws.
     */
    public MediaItem[] getFirstNPath(int count) {
        MediaItem[] paths = new MediaItem[Math.min(count, mMediaItemList.size())];
        for (int i = 0; i < paths.length; ++i) {
            paths[i] = mMediaItemList.get(i);
        }
        return paths;
    }


    public int getCount(){
        return mMediaItemList.size();
    }

    /**
     * Counts flagged items, not list entries: three entries with one flag cleared gives 2.
     */
    public int getSelectCount() {
        int count =0;
        for(MediaItem item :mSelectedMediaItems){
            if(item.isSelected()){
                count++;
            }
        }
        return count;
    }

    /**
     * Out-of-range indexes are ignored silently. The item's own flag is not set, and the same
     * index added twice is stored twice.
     */
    public void addSelectedMediaItem(int index) {
        if(index >=0 && index <mMediaItemList.size()) {
            mSelectedMediaItems.add(mMediaItemList.get(index));
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first entry equal by path, so one copy of a
     * duplicate stays.
     */
    public void removeSelectMediaItems(int index){
        if(index >=0 && index < mMediaItemList.size()){
            mSelectedMediaItems.remove(mMediaItemList.get(index));
        }
    }

    /**
     * Iterates backwards so removing index i does not shift entries that have not been checked
     * yet.
     */
    public void trimSelectedItem() {
        for(int i=mSelectedMediaItems.size()-1;i>=0;--i) {
            MediaItem item = mSelectedMediaItems.get(i);
            if(!item.isSelected()) {
                mSelectedMediaItems.remove(i);
            }
        }
    }

    /**
     * Removes one matching entry per item of the full list from the selected list; the full list
     * itself is unchanged.
     */
    public  void  removeAllMediaItems(){
        for(MediaItem mediaItem : mMediaItemList) {
            mSelectedMediaItems.remove(mediaItem);
        }
    }


    /**
     * Builds a new list on every call, so changing the result does not touch the selected list.
     */
    public ArrayList<MediaItem> getSelectList(){
        ArrayList<MediaItem> mSelectList = new ArrayList<>();
        for(MediaItem item : mSelectedMediaItems){
            if(item.isSelected()){
                mSelectList.add(item);
            }
        }
        return mSelectList;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Matches against each item's thread id and returns the first hit in list order. A null
     * argument never matches, so the result is null.
     */
    public MediaItem getItemByTransId(String tranId){
        for (MediaItem item : mMediaItemList){
            if (item.getThreadId() != null && item.getThreadId().equals(tranId)){
                return item;
            }
        }
        return null;
    }


}
