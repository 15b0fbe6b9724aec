/*
 * Lazily created single BaseManager whose init only runs the inherited setup and whose onDestory
 * does nothing, so destroying it releases no state here.
 */
package com.obvalin.circles.manager;

public class CircleStartManager extends BaseManager {

    private static CircleStartManager INSTANCE;

    private CircleStartManager() {
    }

    static final CircleStartManager getCircleStartManager(){
        synchronized (CircleStartManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new CircleStartManager();
            }
        }
        return INSTANCE;
    }

    public void init(){
        super.init();
    }


    @Override
    public void onDestory() {
    }
}
