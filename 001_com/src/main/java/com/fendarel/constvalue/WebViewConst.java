/*
 * Defines a single string key, ACCESS_TOKEN_KEY, for an access token.
 */
package com.fendarel.constvalue;

public class WebViewConst {
    public static final String ACCESS_TOKEN_KEY = "access_token_key";
}
