package com.welravio.rcs.http.request;

import com.galratec.module_aboutme.http.httputil.MulticallRechargeHttpConstants;

/** The charging platform's services (paths under its address), as the newer client names them. */
public class RequestCodes {
    /**
     * Each value is taken from the newer client's constants, so both clients post to the same
     * paths.
     */
    public static final String PRODUCT_LIST = MulticallRechargeHttpConstants.QUERY_PRODUCTS;
    public static final String PRE_ORDER = MulticallRechargeHttpConstants.PRE_ORDER_PRODUCT;
    public static final String ORDER = MulticallRechargeHttpConstants.ORDER;
    public static final String HISTORY = MulticallRechargeHttpConstants.QUERY_CHARGE_RECORD;
    /**
     * PACKAGE_BALANCE and QUERY_DURATION are the same constant, so both post to one path.
     */
    public static final String PACKAGE_BALANCE = MulticallRechargeHttpConstants.QUERY_ACOUNT;
    public static final String QUERY_DURATION = MulticallRechargeHttpConstants.QUERY_ACOUNT;
    public static final String PAY_AGREEMENT = MulticallRechargeHttpConstants.ZFXY_URL;
}
