/*
 * Wraps the OAuth2 singleton's login and token requests in static methods. These methods translate
 * its callbacks into this class's own callback interfaces, log failures under TAG, and skip
 * notification when the caller passes a null callback. The login flows (SMS code, password,
 * one-key, HK) store both returned tokens through saveAccessToken and saveRefreshToken before
 * reporting success, while the refresh-based flows store only the new access token. The
 * no-argument getUamToken chains the others: it gets an access token cache-first, requests a uam
 * token with it, and on selected failures forces one refresh and retries. clearTokenCache empties
 * both stored tokens.
 */
package com.ixvono.core.oauth;

import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.IsNewUserUtils;
import com.ixvono.common.utils.LogF;

public class OAuth2Helper {
    private static final String TAG = "OAuth2Helper";

    /**
     * onFail receives the error int exactly as the OAuth2 request reported it; no mapping happens
     * for the SMS-code request.
     */
    public interface GetSmsCodeCallBack {
        public void onSuccess();

        public void onFail(int error);
    }

    /**
     * 获取验证码
     * @param number 手机号
     * */
    public static void getSmsCode(String number, GetSmsCodeCallBack callBack) {
        LogF.i(TAG, "getSmsCode ");
        // Nothing is stored on success, so the caller's onSuccess carries no arguments.
        OAuth2.getInstance().getSmsCode(number, new OAuth2.GetSmsCodeCallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int error) {
                LogF.i(TAG, "getSmsCode onFail " + error);
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /**
     * Shared by the SMS, password, HK, cache-login, refresh and cache-first flows. In every one of
     * them, onSuccess carries only the access token, never the refresh token.
     */
    public interface GetTokenCallBack {
        public void onSuccess(String accessToken);

        public void onFail(int error);
    }

    /**
     * 通过验证码登录
     * @param number 号码
     * @param smsCode 验证码
     * */
    public static void getTokenBySmsCode(String number, String smsCode, GetTokenCallBack callBack) {
        LogF.i(TAG, "getTokenBySmsCode ");
        OAuth2.getInstance().getTokenBySmsCode(number, smsCode,
                new OAuth2.GetAccessTokenCallBack() {
                    @Override
                    public void onSuccess(String accessToken, String refreshToken) {
                        // Both tokens are saved before the caller is notified, so the saves are
                        // complete by the time onSuccess runs. The refresh-based methods below
                        // read a refresh token back through getRefreshToken.
                        OAuth2.getInstance().saveAccessToken(accessToken);
                        OAuth2.getInstance().saveRefreshToken(refreshToken);
                        if (callBack != null) {
                            callBack.onSuccess(accessToken);
                        }
                    }

                    @Override
                    public void onFail(int error) {
                        LogF.i(TAG, "getTokenBySmsCode onFail " + error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
    }

    /**
     * 通过密码登录
     * @param number 号码
     * @param passwd 密码
     * */
    public static void getTokenByPassword(String number, String passwd, GetTokenCallBack callBack) {
        LogF.i(TAG, "getTokenByPassword ");
        OAuth2.getInstance().getTokenByPassword(number, passwd,
                new OAuth2.GetAccessTokenCallBack() {
                    @Override
                    public void onSuccess(String accessToken, String refreshToken) {
                        // Same save-then-notify sequence as getTokenBySmsCode; only the OAuth2
                        // request differs.
                        OAuth2.getInstance().saveAccessToken(accessToken);
                        OAuth2.getInstance().saveRefreshToken(refreshToken);
                        if (callBack != null) {
                            callBack.onSuccess(accessToken);
                        }
                    }

                    @Override
                    public void onFail(int error) {
                        LogF.i(TAG, "getTokenByPassword onFail " + error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
    }

    /**
     * Cache Login 获取token
     * */
    public static void getTokenForCacheLogin(GetTokenCallBack callBack) {
        LogF.i(TAG, "getTokenForCacheLogin ");
        // Reads the stored refresh token and hands it to getTokenByRefresh. The whole body matches
        // getAccessToken apart from the log text.
        String refreshToken = OAuth2.getInstance().getRefreshToken();
        OAuth2.getInstance().getTokenByRefresh(refreshToken, new OAuth2.RefreshTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                // The refresh callback yields only an access token, so only that is saved and the
                // stored refresh token is left as it was.
                OAuth2.getInstance().saveAccessToken(accessToken);
                if (callBack != null) {
                    callBack.onSuccess(accessToken);
                }
            }

            @Override
            public void onFail(int error) {
                LogF.i(TAG, "getTokenForCacheLogin onFail " + error);
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /**
     * Used only by getTokenForOneKeyLogin, whose success also reports the number looked up for the
     * new access token.
     */
    public interface GetTokenNumCallBack {
        public void onSuccess(String accessToken, String number);

        public void onFail(int error);
    }

    /**
     * One key 登录
     * @param uamToken uamtoken
     * */
    public static void getTokenForOneKeyLogin(String uamToken, GetTokenNumCallBack callBack) {
        LogF.i(TAG, "getTokenForOneKeyLogin ");
        OAuth2.getInstance().getTokenByUamToken(uamToken,
                new OAuth2.GetAccessTokenCallBack() {
                    @Override
                    public void onSuccess(final String accessToken, final String refreshToken) {
                        // A successful uam-token exchange is not yet final. The number is looked
                        // up with the new access token first, and the tokens are saved only if
                        // that lookup succeeds.
                        IsNewUserUtils.getUserNumber(accessToken, new IsNewUserUtils.GetUserNumberCallback() {
                            @Override
                            public void onSuccess(String number) {
                                OAuth2.getInstance().saveAccessToken(accessToken);
                                OAuth2.getInstance().saveRefreshToken(refreshToken);
                                if (callBack != null) {
                                    callBack.onSuccess(accessToken, number);
                                }
                            }

                            @Override
                            public void onFail(int error) {
                                // On lookup failure the lookup's own error is only logged. The
                                // caller receives ERROR_GET_USERNUMBER_FAIL (1008000), and neither
                                // token is saved even though the uam exchange succeeded.
                                LogF.i(TAG, "getTokenForOneKeyLogin getUserNumber  onFail " + error);
                                if (callBack != null) {
                                    callBack.onFail(OAuth2Error.ERROR_GET_USERNUMBER_FAIL);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int error) {
                        LogF.i(TAG, "getTokenForOneKeyLogin onFail " + error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
    }

    /**
     * 香港号码登录
     * @param uamToken uamtoken
     * */
    public static void getTokenForHKLogin(String uamToken, GetTokenCallBack callBack) {
        LogF.i(TAG, "getTokenForHKLogin ");
        // Same uam-token exchange as getTokenForOneKeyLogin, but without the number lookup, so the
        // tokens are saved as soon as the exchange succeeds.
        OAuth2.getInstance().getTokenByUamToken(uamToken, new OAuth2.GetAccessTokenCallBack() {
            @Override
            public void onSuccess(String accessToken, String refreshToken) {
                OAuth2.getInstance().saveAccessToken(accessToken);
                OAuth2.getInstance().saveRefreshToken(refreshToken);
                if (callBack != null) {
                    callBack.onSuccess(accessToken);
                }
            }

            @Override
            public void onFail(int error) {
                LogF.i(TAG, "getTokenForHKLogin onFail " + error);
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /**
     * 刷新accesstoken
     * */

    public static void getAccessToken(GetTokenCallBack callBack) {
        LogF.i(TAG, "getAccessToken ");
        // Always sends the stored refresh token and never consults the access-token cache. This is
        // why getUamToken uses it to replace a token that was just rejected.
        String refreshToken = OAuth2.getInstance().getRefreshToken();
        OAuth2.getInstance().getTokenByRefresh(refreshToken, new OAuth2.RefreshTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                OAuth2.getInstance().saveAccessToken(accessToken);
                if (callBack != null) {
                    callBack.onSuccess(accessToken);
                }
            }

            @Override
            public void onFail(int error) {
                LogF.i(TAG, "getAccessToken onFail " + error);
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /**
     * 获取token,优先从缓存中读取，缓存为空时通过refresh token刷新
     */
    public static void getAccessTokenCacheFirst(GetTokenCallBack callBack) {
        LogF.i(TAG, "getAccessTokenCacheFirst ");
        // TextUtils.isEmpty is true for both null and "", so either value falls through to the
        // refresh below.
        String token = OAuth2.getInstance().getAccessTokenCache();
        if (!TextUtils.isEmpty(token)) {
            // On this path onSuccess runs on the calling thread before this method returns, with
            // no request and no save.
            if (callBack != null) {
                callBack.onSuccess(token);
            }

            return;
        }

        // Reached only when the cache is empty; from here on the method behaves like
        // getAccessToken.
        String refreshToken = OAuth2.getInstance().getRefreshToken();
        OAuth2.getInstance().getTokenByRefresh(refreshToken, new OAuth2.RefreshTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                OAuth2.getInstance().saveAccessToken(accessToken);
                if (callBack != null) {
                    callBack.onSuccess(accessToken);
                }
            }

            @Override
            public void onFail(int error) {
                LogF.i(TAG, "getAccessTokenCacheFirst onFail " + error);
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    /**
     * 由access token获取sip密码
     * @param accessToken 接入票据
     * */
    public static void getSipPassword(String accessToken, GetSipPasswordCallBack callBack) {
        LogF.i(TAG, "getSipPassword ");
        // The SIP password is passed through and not stored. The caller supplies the access token,
        // so no cache lookup or refresh happens here.
        OAuth2.getInstance().getSipPassword(accessToken,
                new OAuth2.GetSipPasswordCallBack() {
                    @Override
                    public void onSuccess(String sipPassword) {
                        if (callBack != null) {
                            callBack.onSuccess(sipPassword);
                        }
                    }

                    @Override
                    public void onFail(int error) {
                        LogF.i(TAG, "getSipPassword onFail " + error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
    }

    public interface GetSipPasswordCallBack {
        public void onSuccess(String sipPassword);

        public void onFail(int error);
    }

    /**
     * 通过accesstoken获取uamtoken
     *@param accessToken 接入票据
     *  */

    public static void getUamToken(String accessToken, GetUamTokenCallBack callBack) {
        LogF.i(TAG, "getUamToken ");
        // This overload uses the given access token as is and never retries. The no-argument
        // overload below adds the cache lookup and one retry.
        OAuth2.getInstance().getUamToken(accessToken,
                new OAuth2.GetUamTokenCallBack() {
                    @Override
                    public void onSuccess(String uamToken) {
                        if (callBack != null) {
                            callBack.onSuccess(uamToken);
                        }
                    }

                    @Override
                    public void onFail(int error) {
                        LogF.i(TAG, "getUamToken onFail " + error);
                        if (callBack != null) {
                            callBack.onFail(error);
                        }
                    }
                });
    }

    /**
     * 获取uamtoken
     * */
    public static void getUamToken(final GetUamTokenCallBack callBack) {
        LogF.i(TAG, "getUamToken ");
        // Step one obtains an access token, from the cache if present and otherwise by refresh. A
        // failure at this step goes straight to the caller through the onFail below.
        getAccessTokenCacheFirst(new GetTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {

                // Step two requests the uam token with the access token from step one.
                OAuth2.getInstance().getUamToken(accessToken,
                        new OAuth2.GetUamTokenCallBack() {
                            @Override
                            public void onSuccess(String uamToken) {
                                if (callBack != null) {
                                    callBack.onSuccess(uamToken);
                                }
                            }

                            @Override
                            public void onFail(int error) {

                                // 400 或 500以下 时刷新accesstoken后重试一次
                                if (OAuth2Error.ERROR_REQUEST_UAM_TOKEN_RESPONSE_400 == error
                                        || (error == OAuth2Error.ERROR_REQUEST_UAM_TOKEN_RESPONSE_500_L
                                        && error != OAuth2Error.ERROR_REQUEST_UAM_TOKEN_RESPONSE_429)) {
                                    // The condition holds for 1006400 and 1006003 only; 1006429,
                                    // 1006002 and every other code take the else branch.
                                    // getAccessToken forces a refresh rather than reading the
                                    // cache, which may still hold the token that was just
                                    // rejected.
                                    getAccessToken(new GetTokenCallBack() {
                                        @Override
                                        public void onSuccess(String accessToken) {

                                            // The retry happens only once: whatever this second
                                            // request reports is passed to the caller with no
                                            // further refresh.
                                            OAuth2.getInstance().getUamToken(accessToken,
                                                    new OAuth2.GetUamTokenCallBack() {
                                                        @Override
                                                        public void onSuccess(String uamToken) {
                                                            if (callBack != null) {
                                                                callBack.onSuccess(uamToken);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFail(int error) {
                                                            LogF.i(TAG, "getUamToken onFail " + error);
                                                            if (callBack != null) {
                                                                callBack.onFail(error);
                                                            }
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onFail(int error) {
                                            // If the forced refresh fails, the caller gets the
                                            // refresh error rather than the original uam error.
                                            LogF.i(TAG, "getUamToken onFail " + error);
                                            if (callBack != null) {
                                                callBack.onFail(error);
                                            }
                                        }
                                    });
                                } else {
                                    // Codes that are not retried, such as 1006429, are reported
                                    // unchanged.
                                    LogF.i(TAG, "getUamToken onFail " + error);
                                    if (callBack != null) {
                                        callBack.onFail(error);
                                    }
                                }
                            }
                        });

            }

            @Override
            public void onFail(int error) {
                // A failure while getting the first access token ends the flow before any uam
                // request is made.
                LogF.i(TAG, "getUamToken onFail " + error);
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }


    public interface GetUamTokenCallBack {
        public void onSuccess(String uamToken);

        public void onFail(int error);
    }

    /**清除token  */
    public static void clearTokenCache() {
        // Both stored tokens are overwritten with empty strings rather than null. A later login
        // flow saves new ones through the same setters.
        OAuth2.getInstance().saveAccessToken("");
        OAuth2.getInstance().saveRefreshToken("");
    }
}
