/*
 * Waits until every factor of the given tests that is not yet ready reports ready, then calls
 * downloadCompletion once with the tests. runTask registers this task as an Observer on each such
 * factor and counts them, finishing at once when the count is zero. update is invoked by a factor
 * with itself as the argument; it detaches each ready factor and decrements the count until it
 * reaches zero.
 */
package com.calnenix.mobile.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

class WTOptTaskWaitForFactorDownloads extends WTTask<Void> implements Observer {
    private boolean isCancelled = false;

    private List<WTOptFactor> waitingFor = new ArrayList<WTOptFactor>();
    /**
     * Grows together with waitingFor in runTask and shrinks together with it in update; reaching
     * zero triggers the callback.
     */
    private int waitingForCount = 0;

    protected List<WTOptTest> tests = null;

    protected ICompletionCallback downloadCompletion = null;

    protected WTOptTaskWaitForFactorDownloads(){
    }

    @Override
    protected void cancelTask(){
        super.cancelTask();
        isCancelled = true;
    }

    @Override
    protected Void runTask() throws Exception {
        if (isCancelled == false){
            if (this.tests != null) {
                Iterator testIter = this.tests.iterator();
                while(testIter.hasNext()) {
                    WTOptTest test = (WTOptTest) testIter.next();


                    Iterator factorIter = test.factors.iterator();
                    while (factorIter.hasNext()) {
                        WTOptFactor factor = (WTOptFactor)factorIter.next();
                        // A factor shared by several tests is tracked only once, because contains
                        // rejects it after the first add.
                        if (factor.isReady() == false && this.waitingFor.contains(factor) == false) {
                            this.waitingForCount++;

                            this.waitingFor.add(factor);
                            // this task observes the factor until it is ready
                            factor.addObserver(this);
                        }
                    }
                }
            }

            if (this.waitingForCount == 0) {

                if (this.downloadCompletion != null) {
                    this.downloadCompletion.completeBlock(this.tests, (String)null);
                }
                completeOperation();
            }
        }
        return null;
    }

    /**
     * Expects the notifying factor as arg; notifications sent while the factor is still not ready
     * are ignored, and the observer stays attached.
     */
    public void update(Observable o, Object arg) {
        WTOptFactor factor = (WTOptFactor)arg;

        if (factor.isReady() == true) {
            factor.deleteObserver(this);

            this.waitingFor.remove(factor);

            this.waitingForCount--;


            if (this.waitingForCount == 0) {

                if (this.downloadCompletion != null) {
                    this.downloadCompletion.completeBlock(this.tests, (String)null);
                }

                completeOperation();
            }
        }
    }

    /**
     * Detaches this task from any factors still listed in waitingFor.
     */
    private void completeOperation() {
        Iterator<WTOptFactor> factorIter = waitingFor.iterator();

        while (factorIter.hasNext()) {
            WTOptFactor factor = (WTOptFactor) factorIter.next();
            factor.deleteObserver(this);
        }
    }

    @Override
    protected boolean canBeDisabled(){
        return true;
    }

    /**
     * Each call made from this class passes the tests list as given and a null error.
     */
    protected interface ICompletionCallback {
        void completeBlock(List<WTOptTest> testResults, String error);
    }
}
