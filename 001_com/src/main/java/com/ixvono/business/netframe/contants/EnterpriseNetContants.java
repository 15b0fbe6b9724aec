/*
 * Constants shared by the enterprise network classes: endpoint method names, page sizes, and
 * identifiers sent with requests. URL_RELEASE and URL_QA are the only fields read from string
 * resources, so the first read of either runs class initialization and calls
 * MyApplication.getAppContext(). That context must exist by then. The other fields are
 * compile-time constants.
 */
package com.ixvono.business.netframe.contants;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;

public class EnterpriseNetContants {
    /**
     * Page size sent as rowCount on each department-detail request in EnterpriseNetImpl; callers
     * choose only the offset.
     */
    public static final int DEFAULT_ROWCOUNT = 100;
    public static final String JSON_RPC = "2.0";
    public static final String TOKEN_TYPE = "RCS";
    /**
     * Sent as checkPrivilege in the contact-id and EuserID searches of SearchEnterpriseNetImpl.
     */
    public static final String QYTXL_TOKEN = "1";

    /**
     * Server error codes, kept as strings rather than numbers.
     */
    public static class ErrorCode {
        public static String NO_COMPANY1 = "-50006";
        public static String NO_COMPANY = "-50004";
    }


    public static final String KEY = "YOUR_AES_KEY_HERE";


    public static final int DEFAULT_REQUEST_NUM = 100;
    public static final String APP_ID = "YOUR_APP_ID";

    public static final String URL_RELEASE = MyApplication.getAppContext().getString(R.string.enterprise_url);
    public static final String URL_QA = MyApplication.getAppContext().getString(R.string.enterprise_url_oa);
    /**
     * Endpoint method names. The impl classes either pass them to RequestCommon.add or set them as
     * ErpReqParams.method in a hand-built JSON body.
     */
    public static final String IO_SEARCH_MULTI = "eab/io/query";
    public static final String IO_SEARCH_POSITION = "eab/io/searchContactsByPosition";
    public static final String GET_ENTERPRISE_CACHE_PKG = "eab/io/sync/getEnterpriseCachePkg"; //获取组织架构信息
    public static final String GET_OFFLINE_CACHE = "eab/io/sync/cache/getDataVersion";// 离线缓存
    public static final String SEARCH_DEPARTMENT = "eab/department/search";  //获取部门信息
    public static final String ENTERPRISE_GET_LIST = "eab/enterprise/getList"; // 获取企业列表
    public static final String ENTERPRISE_BY_ID = "eab/enterprise/getListByGroupid"; //根据groupid获取企业列表
    public static final String DEPARTMENT_GET_DETAIL = "eab/getDepartmentDetail"; //获取部门详情
    public static final String GET_DISPLAY_CONTENTS = "eab/template/getDisplayContents"; //获取账号相关信息
    public static final String DEPARTMENT_UPDATE = "eab/department/check/update"; // 增量更新部门信息
    public static final String GET_LINKED_ENTERPRISE = "eab/enterprise/getLinkedEnterprise"; //获取关联子企业
    public static final String CALLING_INFO = "phonemark/getCallingColleagueInfo"; //根据呼入号码获取呼叫者信息
    public static final String AUTH_TOKEN_LOGIN = "auth/token/login"; //登录获取session

    /**
     * FROM and CLIENT_ID go into every contact search body, and CLIENT_ID also into the cache-file
     * download query.
     */
    public static final String FROM = "hefeixin_android";
    public static final String CLIENT_ID = "4";
    public static final String CLIENT_TYPE_ID = "5";
}
