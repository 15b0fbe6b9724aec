package com.zenrimex.rcs.jrsdk;

/**
 * Input holders for the auto-config start and token-setting requests.
 */
class JRAutoConfigParam {

    /**
     * Only the ARCS mode reads account, password and addr. The business mode leaves them unused.
     */
    public static class Start {

        /**
         * 号码方式为业务, 否则机型ARCS.
         */
        public boolean isBusiness;

        /**
         * 账户, 机型ARCS专用.
         */
        public String account;

        /**
         * 密码, 机型ARCS专用.
         */
        public String password;

        /**
         * 机型ARCS地址, 机型ARCS专用.
         */
        public String addr;

        /**
         * CPMP token.
         */
        public String token;

    }

    public static class SetToken {

        /**
         * CPMP id.
         */
        public int cpId;

        /**
         * CPMP token.
         */
        public String token;

    }

}
