package com.calnenix.mobile.analytics;

import java.util.List;

/**
 * Polls every configured optimize project location. Before the first poll it flushes the cache named
 * by cacheStatus, and it forwards poller results to complete.
 */
class WTTaskUpdateTestCache extends WTTask<Void> {

    boolean isManualCall = false;
    String cacheStatus = "current";
    private boolean isCancelled = false;

    ICompletionCallback complete;

    protected static interface ICompletionCallback {
        public void allProjectsCompleted(WTOptTaskPollServer task, List<WTOptProject> projects, String error);
        public void singleProjectCompleted(WTOptTaskPollServer task, WTOptProject project, String error);
    }

    @Override
    protected boolean canBeDisabled() {
        return true;
    }

    @Override
    protected void cancelTask() {
        super.cancelTask();
        // Set after the base cancel so that a task cancelled before it runs skips main().
        isCancelled = true;
    }

    @Override
    protected Void runTask() throws Exception {
        // skip the work if the task was cancelled before it ran
        if (!isCancelled) {
            main();
        }
        return null;
    }

    private void main() {
        try {
            // Locations are separated by commas, whitespace or both, so "a, b" gives two pollers.
            String[] projectLocationsArray = ((String)WTCoreConfigSetting.OPTIMIZE_PROJECT_LOCATIONS.getParsedValue()).split("[,\\s]+");
            // Flushing happens once, before the first poller runs, so each location's projects are
            // kept. Any other cacheStatus flushes nothing.
            if (cacheStatus.equals("current")) {
                WTOptimizeManager.sharedManager().getStore().flushOptimizeTestCurrentCache();
            }
            else if (cacheStatus.equals("temp")) {
                WTOptimizeManager.sharedManager().getStore().flushOptimizeTestTempCache();
            }
            for (String projectLocation : projectLocationsArray) {
                WTOptTaskPollServer poller = new WTOptTaskPollServer(WTOptimizeManager.sharedManager());
                poller.projectLocation = projectLocation;
                poller.isManualCall = isManualCall;
                poller._cacheStatus = cacheStatus;
                // complete must be set before the task runs, because these callbacks use it
                // without a null check.
                poller.taskCompletionBlock = new WTOptTaskPollServer.ICompletionCallback() {
                    @Override
                    public void allProjectsCompleted(WTOptTaskPollServer task, List<WTOptProject> projects, String error) {
                        complete.allProjectsCompleted(task, projects, error);
                    }

                    @Override
                    public void singleProjectCompleted(WTOptTaskPollServer task, WTOptProject project, String error) {
                        complete.singleProjectCompleted(task, project, error);
                    }
                };
                // Pollers run one after another on this thread.
                poller.runTask();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }



}
