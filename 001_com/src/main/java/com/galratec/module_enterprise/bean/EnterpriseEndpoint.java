/*
 * Supplies enterprise service URLs and client credentials for each environment. Each environment
 * is an anonymous BaseEnterpriseEndpoint that only gives its QA flag and host paths. The base
 * class appends fixed endpoint paths to the host and picks the client id and key from the QA flag.
 * Host paths are checked on every URL call rather than at construction, so a bad host throws
 * IllegalArgumentException only when a URL is requested. CURRENT is fixed once, when the interface
 * is initialised.
 */
package com.galratec.module_enterprise.bean;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface EnterpriseEndpoint {

    String exitTeamUrl();

    String oaTitleUrl();

    String smapSessionDataUrl();

    String oaDetailUrl();

    String oaModuleInfoUrl();

    String clientId();

    String shaKey();

    String logStorageUrl();

    String getEnterpriseIdByGoupIdUrl();

    String defaultTeamSettingUrl();

    String defaultLoginStateUrl();

    String defaultLoginStateSettingUrl();

    String teamManagerUrl();

    EnterpriseEndpoint QA = new BaseEnterpriseEndpoint() {
        @Override
        boolean isQa() {
            return true;
        }

        @Override
        String hostPath() {
            return "http://203.0.113.85/rcsoa_home_ws_tx";
        }

        @Override
        String teamManagerUrlHostPath() {
            return "http://203.0.113.85/rcsoa_tx";
        }
    };

    /**
     * teamManagerUrl is overridden to return an empty string, so the null team-manager host is
     * never passed to the base-class check through that method.
     */
    EnterpriseEndpoint NEW_QA = new BaseEnterpriseEndpoint() {
        @Override
        boolean isQa() {
            return true;
        }

        @Override
        String hostPath() {
            return "http://203.0.113.17/rcsoa.h5";
        }

        @Override
        String teamManagerUrlHostPath() {
            return null;
        }

        @Override
        public String teamManagerUrl() {
            return "";
        }
    };

    String RELEASE_DEFAULT_URL = "https://oa.enterprise.example/rcsoa_home_ws";

    EnterpriseEndpoint RELEASE = new BaseEnterpriseEndpoint() {
        @Override
        boolean isQa() {
            return false;
        }

        // The release host is read from URL configuration on every call, so it can change at
        // runtime. An empty result makes every host-based URL method throw.
        @Override
        String hostPath() {
            return UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_moa_home_url");
        }

        @Override
        String teamManagerUrlHostPath() {
            return "https://oa.enterprise.example/rcsoa";
        }
    };

    EnterpriseEndpoint QA_IPV6 = new BaseEnterpriseEndpoint() {
        @Override
        boolean isQa() {
            return true;
        }

        @Override
        String hostPath() {
            return "http://203.0.113.136/rcsoa_home_ws_tx";
        }

        @Override
        String teamManagerUrlHostPath() {
            return "http://203.0.113.136/rcsoa_tx";
        }
    };

    EnterpriseEndpoint RELEASE_IPV6 = new BaseEnterpriseEndpoint() {
        @Override
        boolean isQa() {
            return false;
        }

        @Override
        String hostPath() {
            return "http://203.0.113.132/rcsoa_home_ws";
        }

        @Override
        String teamManagerUrlHostPath() {
            return "http://203.0.113.132/rcsoa";
        }
    };

    /**
     * Evaluated once when the interface is initialised, and it selects only QA or RELEASE; the
     * IPv6 and NEW_QA endpoints must be referenced directly.
     */
    EnterpriseEndpoint CURRENT = EnvUtils.isEnterpriseTestEnvironment() ? QA : RELEASE;


    /**
     * These equal what teamManagerUrl() builds for QA and RELEASE from their team-manager hosts.
     */
    String QA_TEAM_MANAGER_URL = "http://203.0.113.85/rcsoa_tx/view/application/user/user_company_list.jsp";
    String RELEASE_TEAM_MANAGER_URL = "https://oa.enterprise.example/rcsoa/view/application/user/user_company_list.jsp";

    /**
     * clientId() and shaKey() return the QA pair when isQa() is true and the release pair
     * otherwise.
     */
    String QA_CLIENTID = "YOUR_QA_CLIENT_ID";
    String QA_SHAKEY = "YOUR_QA_SHA_KEY";

    String RELEASE_CLIENTID = "YOUR_RELEASE_CLIENT_ID";
    String RELEASE_SHAKEY = "YOUR_RELEASE_SHA_KEY";

    abstract class BaseEnterpriseEndpoint implements EnterpriseEndpoint {

        // 检查地址是否合法
        private void checkHostPath(String hostPath) {
            if (TextUtils.isEmpty(hostPath)) {
                throw new IllegalArgumentException("hostPath 不能为空!");
            }
            if (hostPath.endsWith("/")) {
                throw new IllegalArgumentException("hostPath 不能以/结尾");
            }
        }

        abstract boolean isQa();

        private String host() {
            String hostPath = hostPath();
            checkHostPath(hostPath);
            return hostPath;
        }

        abstract String hostPath();

        @Override
        public String exitTeamUrl() {
            return host() + "/leaveTeam/quitForRefactor.do";
        }

        @Override
        public String oaTitleUrl() {
            return host() + "/indexdata/getEnterpriseAccountInfos.do";
        }

        @Override
        public String smapSessionDataUrl() {
            return host() + "/auth/smap/getSessionData.do";
        }

        @Override
        public String oaDetailUrl() {
            return host() + "/indexdata/getAccountIndexData.do";
        }

        @Override
        public String oaModuleInfoUrl() {
            return host() + "/indexdata/getModuleInfos.do";
        }

        @Override
        public String clientId() {
            return isQa() ? QA_CLIENTID : RELEASE_CLIENTID;
        }

        @Override
        public String shaKey() {
            return isQa() ? QA_SHAKEY : RELEASE_SHAKEY;
        }

        @Override
        public String logStorageUrl() {
            return host() + "/logInfo/logStorage.do";
        }

        @Override
        public String getEnterpriseIdByGoupIdUrl() {
            return host() + "/enterpriseGroup/queryEnterpriseIdByGroupId.do";
        }

        @Override
        public String defaultTeamSettingUrl() {
            return host() + "/default/setDefaultEnterprise.do";
        }

        @Override
        public String defaultLoginStateUrl() {
            return host() + "/default/getDefaultLoginState.do";
        }

        @Override
        public String defaultLoginStateSettingUrl() {
            return host() + "/default/setDefaultLoginState.do";
        }

        @Override
        public String teamManagerUrl() {
            // Uses the separate team-manager host, not host(), and validates it the same way.
            return teamManagerUrlHost() + "/view/application/user/user_company_list.jsp";
        }

        private String teamManagerUrlHost() {
            String hostPath = teamManagerUrlHostPath();
            checkHostPath(hostPath);
            return hostPath;
        }

        abstract String teamManagerUrlHostPath();
    }

}
