/*
 * Holds the named values that DriveRoutes.strategy refers to. Each value is a distinct power of
 * two, so OR-ing several keeps each one testable by a bitwise AND; for example, TIME_FIRST |
 * JAM_AVOID is 5.
 */
package com.obnofen.api.services.route.model;

public class DriveStrategy {
    /**
     * 时间优先
     */
    public static int TIME_FIRST= 1;
    /**
     * 距离优先
     */
    public static int DISTANCE_FIRST= 2;
    /**
     * 智能拥堵规避
     */
    public static int JAM_AVOID = 4;
    /**
     * 费用优先（不走收费道路）
     */
    public static int FEE_AVOID = 8;
    /**
     *不走高速
     */
    public static int HIGHWAY_AVOID = 16;
    /**
     * 高速优先
     */
    public static int HIGHWAY_FIRST= 32;
    /**
     * 多路径
     */
    public static int MULTIPLE_ROUTES = 32768;

    private int mStrategy = 0;

    private DriveStrategy(int strategy) {
        mStrategy=strategy;
    }

    public int getStrategy() {
        return mStrategy;
    }
}
