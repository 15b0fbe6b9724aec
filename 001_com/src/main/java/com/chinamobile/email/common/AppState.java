/*
 * Holds process-wide mutable state in static fields: sync and notification flags, a session token,
 * the server address and app identity, and user lists for picking mail recipients. Any class reads
 * or writes them directly without locking, and all values return to these defaults when the
 * process restarts.
 */
package com.chinamobile.email.common;

import com.chinamobile.todoview.bean.UserInfo;

import java.util.ArrayList;

public class AppState {
    public static boolean showNotify = true;
    public static boolean needSync = false;
    public static boolean isDebug = false;
    public static boolean isSending = false;
    // session token
    public static String sessionToken = "";
    public static String serverUrl = "https://server.example/";
    public static String appId = "4000";
    public static String appVersion = "2.1.9";
    public static ArrayList<UserInfo> userList = new ArrayList<>();
    public static ArrayList<UserInfo> selectedUserList = new ArrayList<>();
    /**
     * To, Cc and Bcc recipients are kept in separate lists.
     */
    public static ArrayList<UserInfo> toUserList = new ArrayList<>();
    public static ArrayList<UserInfo> ccUserList = new ArrayList<>();
    public static ArrayList<UserInfo> bccUserList = new ArrayList<>();

    public static ArrayList<UserInfo> searchUserList = new ArrayList<>();
}
