/*
 * Single callback carrying two flags: the grant result, and whether the caller should finish its
 * page.
 */
package com.galratec.module_contact.interfaces;

/**
 * 读联系人权限，1.申请/2.申请后是否授权成功；3.授权失败是否要关掉当前页面
 */
public interface IRequestContactPermissionCallback {
    void requestContactPermissionCallback(boolean isSuccess, boolean isFinish);
}
