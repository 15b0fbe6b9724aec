/*
 * A plain result holder with public fields and no constructor, so each field starts as null, false
 * or zero until the parsing code fills it.
 */
package com.chinamobile.SmsParsing;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SmsAnalysisData {
    //解析模板id,名称
    public String templateId;
    public String templateName;
    //规则解析后的key-value数组
    public JSONArray keyValueJson;
    //模板视图资源数据
    public String viewJson;
    //是否校验
    public boolean isVerification;
    //模板资源id
    public int viewJsonId;
    public List<HashMap<String, String>> listDefinedAd;
}
