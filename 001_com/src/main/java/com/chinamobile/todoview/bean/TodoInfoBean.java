package com.chinamobile.todoview.bean;

import java.util.List;

/** The MOA server's to-do list: whether it answered, and the to-do items (var). */
public class TodoInfoBean {

    private boolean success;
    /**
     * No code here sets it, so it may be null; check it before iterating.
     */
    private List<VarBean> var;

    public boolean isSuccess() {
        return success;
    }

    public List<VarBean> getVar() {
        return var;
    }

    /** One to-do: title, sender, type (dtype), start time, the page that handles it and how it shows. */
    public static class VarBean {
        private String title;
        private String sender;
        private String dtype;
        private String stime;
        private String url;
        /**
         * supported and nativeHead read false unless the item sets them.
         */
        private boolean supported;
        private boolean nativeHead;

        public String getTitle() {
            return title;
        }

        public String getSender() {
            return sender;
        }

        public String getDtype() {
            return dtype;
        }

        public String getStime() {
            return stime;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSupported() {
            return supported;
        }

        public boolean isNativeHead() {
            return nativeHead;
        }
    }
}
