/*
 * Callbacks set on EmShopSDK for package additions, deletions and reordering.
 */
package cn.com.fennetec.shop.sdk;

/**
 * 监听表情包添加、删除和排序变化
 */
public interface OnEmPackageChangedListener {
    //服务商回调
    public void onAdd(String userId);
    public void onDelete(String packageId);
    public void onSort();
}
