/*
 * Carries a method name and an ordered list of key/value parameter pairs inside BossInfo. bossInfo
 * starts null, while its paramInfos list starts empty.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginH5Response implements Serializable{


    public class BossInfo implements Serializable{
        public String method;
        public List<ParamInfo> paramInfos =new ArrayList<ParamInfo>();
        public class ParamInfo implements Serializable{
            public String param_key;
            public String param_value;
        }
    }

    public BossInfo bossInfo;
}
