/*
 * Throttles clicks through one shared static timestamp, so calls from any screen count against
 * each other; initLastClickTime clears it so the next check passes.
 */
package com.chinamobile.app.utils.ui;

/**
 * 防止点击过快
 */
public class NoDoubleClickUtils {

    // 上一次点击时间
    private static long lastClickTime;
    // 两次点击间隔不能少于1000ms
    private static final int SPACE_TIME = 1000;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * 判断两次点击的间隔，如果小于1000，则认为是多次无效点击
     *
     * @return 小于返回true,否则false
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        // Stored even on a rejected click, so taps 600 ms apart keep failing.
        lastClickTime = currentTime;
        return isClick2;
    }

}
