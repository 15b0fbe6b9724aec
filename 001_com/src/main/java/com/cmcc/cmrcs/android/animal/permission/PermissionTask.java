/*
 * A plain holder for one permission request: the permission names, the messages for a floating tip
 * shown while asking, a priority and a result callback. It is passed to
 * PermissionManager.requestPermission and read back by that manager's listener.
 */
package com.cmcc.cmrcs.android.animal.permission;

/**
 * 权限申请对象
 *
 */

public class PermissionTask {
    // 申请的权限
    private String[] permissions;

    // 在申请权限期间显示的浮层信息
    private String[] messages;

    // 申请权限的优先级
    private int priority;

    private PermissionsCallback callback;

    /**
     * Leaves the arrays and callback null and the priority 0, so the setters must fill them before
     * the task is used.
     */
    public PermissionTask() {

    }

    public PermissionTask(String[] permission, String[] messages, int priority, PermissionsCallback callback) {
        this.permissions = permission;
        this.messages = messages;
        this.priority = priority;
        this.callback = callback;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Despite the singular name, this replaces the whole array, storing the caller's array
     * reference as given.
     */
    public void setPermission(String[] permission) {
        this.permissions = permission;
    }

    public String[] getMessages() {
        return messages;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public PermissionsCallback getCallback() {
        return callback;
    }

    public void setCallback(PermissionsCallback callback) {
        this.callback = callback;
    }
}
