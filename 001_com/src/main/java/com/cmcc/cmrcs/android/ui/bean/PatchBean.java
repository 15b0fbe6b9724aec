/*
 * Holds the patch query response: a code, message and status string, plus a body describing the
 * patch file. Gson SerializedName annotations fix the JSON keys of the body fields. The body
 * exposes getters for the path, size, version and MD5, while appLower and appUper are read through
 * their public fields.
 */
package com.cmcc.cmrcs.android.ui.bean;

import com.google.gson.annotations.SerializedName;

public class PatchBean {

    public  int code;
    public  PatchBody data;
    public  String hotfixesStatus;
    public  String msg;

    public static class PatchBody {

        @SerializedName("fileSize")
        public  String fileSize;
        @SerializedName("patchVersion")
        public  String patchVersion;
        @SerializedName("appLower")
        public  String appLower;
        /**
         * The field and its key both use this spelling, so both must change together.
         */
        @SerializedName("appUper")
        public  String appUper;
        @SerializedName("httpPath")
        public  String httpPath;
        @SerializedName("fileMD5")
        public  String fileMD5;

        public String getHttpPath() {
            return httpPath;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getPatchVersion() {
            return patchVersion;
        }

        public String getFileMD5() {
            return fileMD5;
        }
    }
}
