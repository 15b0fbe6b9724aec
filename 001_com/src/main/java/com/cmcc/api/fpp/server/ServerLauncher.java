/*
 * Starts the login upload thread once per instance. Each start() call re-reads the flag and
 * initializes the manager when it is set. Only the first call fills the shared static LoginConfig
 * addresses for the configured environment and launches a daemon RecordUploader. stopLogin()
 * interrupts that thread.
 */
package com.cmcc.api.fpp.server;

import android.content.Context;

import com.cmcc.api.fpp.login.FlagChecker;
import com.cmcc.api.fpp.login.LoginConfig;
import com.cmcc.api.fpp.login.RecordUploader;
import com.cmcc.api.fpp.login.FppManager;

/**
 * 启动login server.
 */
public class ServerLauncher {

    /**
     * Static, so it is shared by all instances and overwritten by every start() call.
     */
    private static boolean enabled = false;
    private RecordUploader loginThread = null;
    /**
     * Set after the thread starts, so later start() calls neither rewrite LoginConfig nor launch a
     * second thread.
     */
    private boolean configured = false;
    private Context context = null;

    ServerLauncher(Context context) {
        this.context = context;
    }

    /**
     * Before start() this does nothing. It keeps loginThread and configured as they are, so a
     * later start() will not relaunch the thread.
     */
    public void stopLogin() {
        if (null != loginThread) {
            loginThread.interrupt();
        }
    }

    public void start() {

        // This check and the init run on every call, even after configuration is done.
        enabled = FlagChecker.check();

        if (enabled) {
            FppManager.getInstance().init(context);
        }

        if (!configured) {
            switch (LoginConfig.environment) {
            case ENV_ONLINE_LCOP:
                LoginConfig.host = "203.0.113.10";
                LoginConfig.port = "9018";
                LoginConfig.baseUrl = "http://" + LoginConfig.host;
                LoginConfig.serverUrl = LoginConfig.baseUrl + ":" + LoginConfig.port;
                LoginConfig.secondaryUrl = "http://" + "203.0.113.11:7008";
                break;
            case ENV_LANXUN:
                LoginConfig.host = "adapter.example";
                LoginConfig.port = "18080";
                LoginConfig.baseUrl = "http://" + LoginConfig.host;
                LoginConfig.serverUrl = LoginConfig.baseUrl + ":" + LoginConfig.port
                        + "/FPP_AD/adapter";
                LoginConfig.secondaryUrl = LoginConfig.baseUrl + ":" + LoginConfig.port
                        + "/FPP_AD/adapter";
                break;
            case ENV_CMRI:
                LoginConfig.host = "203.0.113.12";
                LoginConfig.port = "18080";
                LoginConfig.baseUrl = "http://" + LoginConfig.host;
                LoginConfig.serverUrl = LoginConfig.baseUrl + ":" + LoginConfig.port
                        + "/FPP_AD/adapter";
                LoginConfig.secondaryUrl = LoginConfig.baseUrl + ":" + LoginConfig.port
                        + "/FPP_AD/adapter";
                break;
            }

            // The addresses are filled in before the uploader is created and started.
            loginThread = new RecordUploader(context, enabled);
            // As a daemon thread it does not keep the JVM alive.
            loginThread.setDaemon(true);
            loginThread.start();
            configured = true;
        }
    }
}
