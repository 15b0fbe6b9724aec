/*
 * Holds auto-configuration result data: Start carries a success flag plus CPMP id, SetToken only
 * success.
 */
package com.zenrimex.rcs.jrsdk;

class JRAutoConfigResult {

    public static class Start {

        /**
         * 是否成功
         */
        public boolean isSucceed;

        /**
         * CPMP id.
         */
        public int cpId;

    }

    public static class SetToken {

        /**
         * 是否成功
         */
        public boolean isSucceed;

    }

}
