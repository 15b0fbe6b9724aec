// Stand-in for the wallet's payment server (the ipos2 SDK posts its XML requests to
// Address.BASE_URL + "CCLI.../{code}.dor"), on 127.0.0.1. Payment is not rebuilt: every request is
// answered that it was not paid (RSPCD NOT_PAID), so no wallet session, order or payment
// goes through. It keeps no wallet accounts either (registration is not rebuilt): the pay-password
// check by which the login screen knows its user (801202) is answered that the number has no
// account (NO_ACCOUNT). It keeps the transaction codes that it was asked.
package com.obvalin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletServer extends LocalServer {
    public static final String NOT_PAID = "PAY999";
    public static final String NO_ACCOUNT = "CLI90001";

    private final List<String> codes = new ArrayList<String>();

    public WalletServer() throws IOException {
        server.createContext("/", this::handle);
        start();
    }

    /** The address to give the wallet (Address.BASE_URL). */
    public String baseUrl() {
        return address() + "/ccaweb/";
    }

    /** The transaction codes asked, in order. */
    public synchronized List<String> codes() {
        return new ArrayList<String>(codes);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m = Pattern.compile("/(\\w+)\\.dor$").matcher(path);
        body(ex);
        String code = m.find() ? m.group(1) : path;
        synchronized (this) {
            codes.add(code);
        }
        String rspcd = NOT_PAID;
        String msg = "未支付";
        if ("801202".equals(code)) {
            rspcd = NO_ACCOUNT;
            msg = "该手机号未注册";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><RSPCD>" + rspcd
                + "</RSPCD><RSPMSG>" + msg + "</RSPMSG></HEAD><BODY><RSPCD>" + rspcd
                + "</RSPCD><ERRORINFO>" + msg + "</ERRORINFO></BODY></ROOT>";
        reply(ex, 200, "text/xml; charset=UTF-8", xml);
    }
}
