/*
 * Holds a number-lookup response as a body with number, operator code and np state, plus a header
 * with system time, result code and message. The Gson SerializedName keys pin the JSON names, so
 * renaming a field does not change what is read. All the classes implement Serializable.
 */
package com.cmcc.cmrcs.android.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NumIsCMCCBean implements Serializable {

    public CMCCBody body;
    public CMCCHeader header;
    /**
     * Non-static inner classes, so each instance is tied to an outer NumIsCMCCBean.
     */
    public class CMCCBody implements Serializable{

         @SerializedName("number")
         public String number;
         @SerializedName("operatorCode")
         public String operatorCode;
         @SerializedName("npState")
         public String npState;

    }

    public class CMCCHeader implements Serializable {

         @SerializedName("systemTime")
         public String systemTime;
         @SerializedName("resultCode")
         public String resultCode;
         @SerializedName("resultMessage")
         public String resultMessage;

    }

}
