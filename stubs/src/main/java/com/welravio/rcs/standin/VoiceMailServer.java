// Stand-in for the voicemail server of ui.control.CallControl (its address is the setting "voicemail.server"), on
// 127.0.0.1. It keeps each number's voicemail box switch: GET /voicemail/state?phone= answers "on" or "off" (a
// number it has not seen: off), POST /voicemail/switch?phone=&on=true|false sets it and answers the new state.
package com.welravio.rcs.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VoiceMailServer extends LocalServer {
    /** The numbers whose box is on. */
    private final Set<String> on = ConcurrentHashMap.newKeySet();

    public VoiceMailServer() throws IOException {
        server.createContext("/voicemail/", this::handle);
    }

    /** Turns the number's box on or off, as the operator's own service would. */
    public void set(String phone, boolean isOn) {
        if (isOn) {
            on.add(phone);
        } else {
            on.remove(phone);
        }
    }

    public boolean isOn(String phone) {
        return on.contains(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String phone = query.get("phone");
        String path = exchange.getRequestURI().getPath();
        if (phone == null || phone.isEmpty()) {
            reply(exchange, 400, null, (byte[]) null);
            return;
        }
        if ("/voicemail/switch".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            set(phone, Boolean.parseBoolean(query.get("on")));
        } else if (!"/voicemail/state".equals(path)) {
            reply(exchange, 404, null, (byte[]) null);
            return;
        }
        reply(exchange, 200, "text/plain; charset=utf-8", on.contains(phone) ? "on" : "off");
    }
}
