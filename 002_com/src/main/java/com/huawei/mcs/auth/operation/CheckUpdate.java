/*
 * Asks the server whether a newer client version exists and passes the answer to a listener.
 * exec() builds a CheckVersion request carrying the client type and a version, adds a routing
 * header built from an account, and sends it. mcsCallback copies the returned version details into
 * authNode, and callback() delivers them. option() must be called before exec() for a custom
 * version to be sent; otherwise the configured application version is used.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.checkVersion.CheckVersionInput;
import com.huawei.mcs.auth.data.checkVersion.CheckVersionOutput;
import com.huawei.mcs.auth.data.checkVersion.NamedParameter;
import com.huawei.mcs.auth.request.CheckVersion;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.tep.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回检查客户端，有否新版本的结果。
 */
public class CheckUpdate extends McsBaseOperation {
    private CheckVersion mRequest;

    private McsAuthListener mCallback;
    private McsAuthNode authNode;

    /**
     * Account used for the routing header; when it is empty, the stored user_account is used
     * instead.
     */
    private String mUserAccount;
    /**
     * Set only by option(); when it is null or empty, the configured applicationVersion is sent.
     */
    private String clientVersion;

    public CheckUpdate(Object invoker, String userAccount,
            McsAuthListener response) {
        init(invoker, userAccount, response);
    }

    // 初始化参数
    public void init(Object invoker, String userAccount,
            McsAuthListener response) {
        if (preInit()) {
            this.mInvoker = invoker;
            this.mCallback = response;
            authNode = new McsAuthNode();
            this.mUserAccount = userAccount;
        }
    }

    @Override
    public void option(Map<String, String> option) {
        // Only the "version" key is read; other keys and a null or empty map change nothing.
        if (option != null && !option.isEmpty()) {
            if (option.containsKey("version")) {
                clientVersion = option.get("version");
            }
        }
    }

    @Override
    public void exec() {
        if (preExec()) {
            NamedParameter tmpKeyValue1 = new NamedParameter();
            tmpKeyValue1.key = "ClientType";
            tmpKeyValue1.value = McsConfig
                    .get("applicationClientType");

            NamedParameter tmpKeyValue2 = new NamedParameter();
            tmpKeyValue2.key = "Version";
            if (!StringUtil.isNullOrEmpty(clientVersion)) {
                tmpKeyValue2.value = clientVersion;
            } else {
                tmpKeyValue2.value = McsConfig.get("applicationVersion");
            }
            // A new request is made on every exec(), and mcsCallback accepts events only from this
            // latest one.
            mRequest = new CheckVersion(mInvoker, this);

            mRequest.input = new CheckVersionInput();
            mRequest.input.namedParameters = new NamedParameter[] {
                    tmpKeyValue1, tmpKeyValue2 };
            Map<String, String> routeInfos = new HashMap<String, String>();
            // The header value has the form routeCode=<account>,type=2, e.g.
            // "routeCode=abc,type=2" for account abc. When neither the given nor the stored
            // account is set, no header is added.
            if (!StringUtil.isNullOrEmpty(mUserAccount)) {
                routeInfos.put("x-ExpRoute-Code",
                        "routeCode=" + mUserAccount + ",type=2");
                mRequest.addRequestHead(routeInfos);
            } else if (!StringUtil.isNullOrEmpty(McsConfig
                    .get("user_account"))) {
                routeInfos.put("x-ExpRoute-Code", "routeCode="
                        + McsConfig
                                .get("user_account")
                        + ",type=2");
                mRequest.addRequestHead(routeInfos);
            }

            mRequest.send();
        }
    }

    @Override
    public void pause() {
        if (prePause()) {
            if (mRequest != null) {
                mRequest.cancel();
            }
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void cancel() {
        if (preCancel()) {
            if (mRequest != null) {
                mRequest.cancel();
            }
            callback(McsEvent.canceled, null, null, null);
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest req, McsEvent event,
            McsParam param) {
        // Events from an older request or for another invoker are ignored and still return 0.
        if (req == mRequest && invoker == mInvoker) {
            CheckVersionOutput output = mRequest.output;

            if (output != null) {
                // Fields are copied one by one into the existing authNode.clientVersion, so a
                // response without version details leaves the node's earlier values in place.
                if (output.clientVesion != null) {
                    authNode.clientVersion.description = output.clientVesion.description;
                    authNode.clientVersion.forceupdate = output.clientVesion.forceupdate;
                    authNode.clientVersion.md5 = output.clientVesion.md5;
                    authNode.clientVersion.name = output.clientVesion.name;
                    authNode.clientVersion.size = output.clientVesion.size;
                    authNode.clientVersion.updateMode = output.clientVesion.updateMode;
                    authNode.clientVersion.url = output.clientVesion.url;
                    authNode.clientVersion.version = output.clientVesion.version;
                }

                result.serverCode = output.resultCode + "";
                result.mcsDesc = output.desc;

                // Success hands the listener the server description; events other than success and
                // error are not forwarded.
                switch (event) {
                case success:
                    status = McsStatus.succeed;
                    callback(event, null, output.desc, null);
                    break;

                case error:
                    doError();
                    break;

                default:
                    break;
                }
            } else {
                // A missing output becomes an IllegalOutputParam error before the inherited error
                // path runs.
                result.mcsDesc = "mRequest.output is null or mRequest.output.clientVersion is null!";
                result.mcsError = McsError.IllegalOutputParam;
                doError();
            }
        }
        return 0;
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc,
            McsParam param) {
        // An error event marks the operation failed and records the error on result before the
        // listener is called; the listener always receives the same authNode.
        if (event == McsEvent.error) {
            status = McsStatus.failed;
            result.mcsDesc = mcsDesc;
            result.mcsError = mcsError;
        }
        if (mCallback != null) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
    }
}
