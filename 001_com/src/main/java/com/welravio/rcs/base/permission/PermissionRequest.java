package com.welravio.rcs.base.permission;

/**
 * A request for runtime permissions: the permissions, the reason shown for each, the request code
 * and who is told once they are held.
 */
public class PermissionRequest {

    private final String[] permissions;
    private final String[] rationales;
    private final int requestCode;
    private final PermissionCallback2 callback;

    public PermissionRequest(String[] permissions, String[] rationales, int requestCode, PermissionCallback2 callback) {
        this.permissions = permissions;
        this.rationales = rationales;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String[] getRationales() {
        return rationales;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback2 getCallback() {
        return callback;
    }
}
