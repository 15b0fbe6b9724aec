/*
 * A process-wide, lazily created holder for one flag that tells whether the contact selector
 * Activity should finish. It uses double-checked locking on a volatile field, so only the first
 * calls can take the class lock.
 */
package com.cmcc.cmrcs.android.data.contact.data;

/**
 * 联系人选择器相关状态的指示类
 */
public class ContactSelectorStateCache {

    private static volatile ContactSelectorStateCache contactSelectorStateCache = null;

    /**
     * 选择器Activity是否需要结束
     */
    private boolean selectorActivityNeedFinish = false;

    public ContactSelectorStateCache() {
        selectorActivityNeedFinish = false;
    }

    public static ContactSelectorStateCache getInstance() {
        if (contactSelectorStateCache == null) {
            synchronized (ContactSelectorStateCache.class) {
                if (contactSelectorStateCache == null) {
                    contactSelectorStateCache = new ContactSelectorStateCache();
                }
            }
        }
        return contactSelectorStateCache;
    }

    public boolean isSelectorActivityNeedFinish() {
        return selectorActivityNeedFinish;
    }

    /**
     * Whatever value is set here stays until it is set again, and every caller of getInstance sees
     * it.
     */
    public void setSelectorActivityNeedFinish(boolean selectorActivityNeedFinish) {
        this.selectorActivityNeedFinish = selectorActivityNeedFinish;
    }

}
