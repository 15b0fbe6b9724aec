package com.chinamobile.precall.entity;

/** The cache-check answer: its data says by redisFlag whether the local cache must be renewed. */
public class CheckCacheHttpResult extends BaseHttpResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Stays 0 when the answer omits the flag. A missing data object leaves getData null.
         */
        private int redisFlag;

        public int getRedisFlag() {
            return redisFlag;
        }
    }
}
