/*
 * Immutable set of arguments for loading a contact photo, built only through its Builder.
 * RcsMsgUtil.loadPhoto reads the ImageView, the number and the raw id from it. The Builder's three
 * constructors cover the required view and number, with an optional scroll flag or with a message
 * tag and list view as well, and chained setters add the raw id, icon resource and random id.
 */
package com.welravio.rcs.util.mesage;

import android.widget.ImageView;
import android.widget.ListView;

public class RcsPhotoData {
    private final ImageView imageView;
    private final long rawId;
    private final int iconResId;
    private final String number;
    private final long randomID;
    private final boolean isScroll;
    private final ListView mListView;
    private String msgtag;
    public String getMsgtag() {
        return msgtag;
    }
    public ListView getmListView() {
        return mListView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public long getRawId() {
        return rawId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getNumber() {
        return number;
    }

    public long getRandomID() {
        return randomID;
    }

    /**
     * Copies every Builder field at call time; values not set keep the Builder defaults: 0 for the
     * numbers and null for the list view and tag.
     */
    public RcsPhotoData(Builder builder) {
        imageView = builder.imageView;
        rawId = builder.rawId;
        iconResId = builder.iconResId;
        number = builder.number;
        randomID = builder.randomID;
        isScroll = builder.isScroll;
        mListView = builder.listView;
        msgtag=builder.msgtag ;
    }

    public static class Builder {
        private ImageView imageView;
        /**
         * Default 0, which loadPhoto treats as unknown and resolves by looking the number up in
         * the contacts cache.
         */
        private long rawId;
        private int iconResId = 0;
        private String number;
        private boolean isScroll;
        private long randomID = 0;
        private ListView listView;
        private String msgtag;
        /**
         * 首先构造必须的两个参数
         */
        public Builder(ImageView imageView, String number) {
            this.imageView=imageView ;
            this.number=number ;
            this.isScroll=false ;
        }
        /**
         * The only constructor that sets the list view and message tag.
         */
        public Builder(ImageView imageView, String number ,String msgtag,ListView listView,boolean isScroll) {
            this.imageView = imageView;
            this.number = number;
            this.listView=listView ;
            this.msgtag=msgtag ;
            this.isScroll = isScroll;
        }
        /**
         * Like the two-argument form but with a chosen scroll flag; the list view and tag stay
         * null.
         */
        public Builder(ImageView imageView, String number,boolean isScroll) {
            this.imageView=imageView ;
            this.number=number ;
            this.isScroll=isScroll ;
        }
        //设置可选参数
        public Builder rawId(long rawId) {
            this.rawId=rawId ;
            return this;
        }
        public Builder iconResId(int iconResId) {
            this.iconResId=iconResId ;
            return this;
        }
        public Builder randomID(long randomID) {
            this.randomID=randomID ;
            return this;
        }

        /**
         * Each call makes a new instance from the current values, so one Builder can be reused.
         */
        public RcsPhotoData build() {
            return new RcsPhotoData(this);
        }
    }

}
