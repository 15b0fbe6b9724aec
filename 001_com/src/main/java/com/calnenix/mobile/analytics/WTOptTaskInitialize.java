/*
 * Sets up the shared optimize manager: it installs the API manager, client info, HTTP client and a
 * monitor that needs the manager's collector, then removes expired tests from the store.
 */
package com.calnenix.mobile.analytics;

class WTOptTaskInitialize extends WTTask<Void> {
    protected boolean asynchronously = false;

    @Override
    protected Void runTask() throws Exception {
        main();
        return null;
    }

    void main() {
        WTOptimizeManager manager = WTOptimizeManager.sharedManager();
        manager.setAPIManager(new WTOptAPIManager(manager.getConfig()));
        manager.setClientInfo(new WTOptProtectedImportClientInfo(WTOptimizeManager.getContext()));
        manager.setHttpClient(new WTCoreHttpClient());
        WTCoreSendHealthStatus sendHealthStatus = new WTCoreSendHealthStatus(WTOptimizeManager.getContext());
        manager.setRcsMonitor(new WTCoreRcsMonitor(manager.getCollector(), sendHealthStatus));
        // Drop tests that have expired from the store
        WTOptimizeManager.sharedManager().getStore().cleanExpiredTests();
    }
}
