package com.welravio.rcs.base.permission;

/**
 * Told once a runtime permission that a screen asked for is held: onPermissionGranted when it
 * was held already, onPermissionGrantedByUser when the user has just granted it.
 */
public abstract class PermissionCallback2 {

    public abstract void onPermissionGranted();

    public void onPermissionGrantedByUser() {
        onPermissionGranted();
    }
}
