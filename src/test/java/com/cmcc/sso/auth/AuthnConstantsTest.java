package com.cmcc.sso.auth;

import static org.junit.Assert.assertSame;

import com.cmcc.sso.values.ResString;

import org.junit.Test;

/** Result code to message: shared numbers, grouped codes and codes without a case. */
public class AuthnConstantsTest {

    @Test
    public void mapsClientAndServerCodes() {
        // One client code from each group, each with its own message; assertSame compares the
        // message objects themselves.
        assertSame(ResString.str_network_disable, AuthnConstants.getResultString(102101));
        assertSame(ResString.str_check_appsign_failed, AuthnConstants.getResultString(102202));
        assertSame(ResString.str_result_double_sim, AuthnConstants.getResultString(102300));
    }

    @Test
    public void unusableResponsesShowAsNetworkErrorExceptIncompatibleSdk() {
        // 102220 and 102223 share the network-error message, while the next code, 102224, has its
        // own.
        assertSame(ResString.str_network_error, AuthnConstants.getResultString(102220));
        assertSame(ResString.str_network_error, AuthnConstants.getResultString(102223));
        assertSame(ResString.str_response_not_compat, AuthnConstants.getResultString(102224));
    }

    @Test
    public void sharedNumbersAndUnknownCodes() {
        // 103118 (source id missing) shows the user-missing message of 103103
        assertSame(AuthnConstants.getResultString(103103), AuthnConstants.getResultString(103118));
        // 103503 is both the login limit and the login blacklist: the blacklist message wins
        assertSame(ResString.str_result_string_sec_login_user_in_blacklist_code,
                AuthnConstants.getResultString(103503));
        // Codes without a case, on either side, fall back to the unknown-error message.
        assertSame(ResString.str_unknow_error, AuthnConstants.getResultString(103000));
        assertSame(ResString.str_unknow_error, AuthnConstants.getResultString(102299));
    }
}
