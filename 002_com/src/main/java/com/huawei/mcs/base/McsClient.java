package com.huawei.mcs.base;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.component.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's HTTP clients. The OSE clients send the requests' paths to the cloud's service address,
 * McsConfig "addr_rif" (plain) or "addr_rif_https"; the transfer client sends to the full upload
 * and download URLs that the service hands out.
 */
public final class McsClient {
    /**
     * One client per server address, kept for the process; a HashMap, so it is only touched under
     * client()'s lock.
     */
    private static final Map<String, HttpClient> sClients = new HashMap<String, HttpClient>();
    private static HttpClient sTransClient;

    private McsClient() {
    }

    public static HttpClient getOseClient() {
        return client(McsConfig.get(McsConfig.ADDR_RIF));
    }

    public static HttpClient getOseHttpsClient() {
        return client(McsConfig.get(McsConfig.ADDR_RIF_HTTPS));
    }

    public static synchronized HttpClient getTransHttpClient() {
        if (sTransClient == null) {
            // No base address, because transfer URLs come whole from the service.
            sTransClient = new HttpClient(null, 2);
        }
        return sTransClient;
    }

    /** One client a server address; null while no address is set. */
    private static synchronized HttpClient client(String address) {
        // Before McsConfig holds an address, callers get null and must handle it.
        if (address == null) {
            return null;
        }
        HttpClient c = sClients.get(address);
        if (c == null) {
            c = new HttpClient(address, 3);
            sClients.put(address, c);
        }
        return c;
    }
}
