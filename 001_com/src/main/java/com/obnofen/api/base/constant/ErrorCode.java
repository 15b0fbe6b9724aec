/*
 * Holds the integer status codes and the Chinese message texts for the map services as static
 * constants, with no lookup logic, so pairing a code with its text is left to the code using them.
 * The families use separate ranges: 0 is success, 1000001–1000006 are client-side failures,
 * 2010001–2030000 POI errors, 4000001–4000016 route errors, 51xxxxx general service errors,
 * 53xxxxx reverse geocoding, 54xxxxx geocoding and 55xxxxx MSP key errors, so one int identifies
 * its family. Most texts are named MSG_ plus the name of the code they describe.
 */
package com.obnofen.api.base.constant;

public class ErrorCode {
	/**
	 * 请求服务接口、返回成功时错误码
	 */
	public static final int SUCCESS = 0;

	/**
	 * Private and used only by the six client-side codes: adding 1 to 6 gives 1000001 (unknown)
	 * through 1000006 (JSON parse), all below the smallest other code here, 2010001, so none
	 * equals any other code in this class.
	 */
	private static final int ERROR_BASE_VAL = 1000000;
	/**
	 * 未知错误码
	 */
	public static final int ERROR_UNKOWN = ERROR_BASE_VAL + 1;
	/**
	 * URL格式异常
	 */
	public static final int ERROR_URL_MALFORM = ERROR_BASE_VAL + 2;
	/**
	 * 请求IO异常
	 */
	public static final int ERROR_REQUEST_IO = ERROR_BASE_VAL + 3;
	/**
	 * 服务请求接口异常
	 */
	public static final int ERROR_REQUEST_SERVER = ERROR_BASE_VAL + 4;
	/**
	 * 文字编码错误
	 */
	public static final int ERROR_WRONG_STRING_ENCODE = ERROR_BASE_VAL + 5;
	/**
	 * JSON数据解析异常
	 */
	public static final int ERROR_JSON_PARSE = ERROR_BASE_VAL + 6;
	/**
	 * 服务发生异常，请求未被执行成功
	 */
	public static final int SERVES_ERROR = 5100000;
	/**
	 * 地理逆地理  请求超出请求量限制
	 */
    public final static int REVERSEGEOCODE_REQUEST_REFUSE = 5100100;


	/********************* 逆地理部分错误 *********************/
	/**
	 * location为空（空，空字符串） 
	 */
	public final static int REVERSEGEOCODE_PARAMETER_LOCATION_NULL = 5300101;
	/**
	 *  逆地址请求参数location包含非法字符或起止字符
	 */
	public final static int REVERSEGEOCODE_PARAMETER_LOCATION_INVALID = 5300102;
	/**
	 * location格式错误
	 */
	public final static int REVERSEGEOCODE_PARAMETER_FORMATE_ERROR = 5300103;
	/**
	 * 逆地理请求参数location校验异常
	 */
    public final static int REVERSEGEOCODE_PARAMETER_LOCATION_VALIDATE_EXCEPTION = 5300100;
	/**
	 * 逆地理key为空（空，空字符串） 
	 */
	public final static int REVERSEGEOCODE_PARAMETER_KEY_NULL = 5300201;
	/**
	 * 逆地理请求参数key格式错误
	 */
    public final static int REVERSEGEOCODE_PARAMETER_KEY_FORMATE_ERROR = 5300202;
	/**
	 * 逆地理请求参数key已过期
	 */
    public final static int REVERSEGEOCODE_PARAMETER_KEY_OUTDATE = 5300203;
	/**
	 * 逆地理key无效
	 */
    public final static int REVERSEGEOCODE_PARAMETER_KEY_INVALIDE = 5300204;
	/**
	 * 逆地理请求参数key校验异常
	 */
    public final static int REVERSEGEOCODE_PARAMETER_KEY_VALIDATE_EXCEPTION = 5300200;


	/********************* 地理编码部分错误 *********************/
	/**
	 * 	请求地址解析为空（空，空字符串）
	 */
	public final static int GEOCODE_PARAMETER_ADDRESS_NULL = 5400101;
	/**
	 * 地理服务参数address包含非法字符或起始字符非数字
	 */
	public final static int GEOCODE_PARAMETER_ADDRESS_INVALID_NUMBER = 5400102;
	/**
	 * 请求地址解析格式错误
	 */
	public final static int GEOCODE_PARAMETER_ADDRESS_FORMATE_ERROR = 5400103;
	/**
	 * 请求地址解析校验异常
	 */
	public final static int GEOCODE_PARAMETER_ADDRESS_VALIDATE_EXCEPTION = 5400100;

	/* =============== 地理编码key部分 =============== */
	/**
	 * 地理key为空（空，空字符串）
	 */
	public final static int GEOCODE_PARAMETER_KEY_NULL = 5400201;
	/**
	 * 地理key格式错误
	 */
	public final static int GEOCODE_PARAMETER_FORMATE_ERROR = 5400202;
	/**
	 * 地理key已过期
	 */
	public final static int GEOCODE_PARAMETER_KEY_OUTDATE = 5400203;
	/**
	 * 地理key无效
	 */
	public final static int GEOCODE_PARAMETET_KEY_INVALIDE = 5400204;
	/**
	 * 地理key校验异常
	 */
	public final static int GEOCODE_PARAMETER_KEY_VALIDATE_EXCEPTION = 5400200;

	/**
	 * 请求结果为空
	 */
	public final static int GEOCODE_PARAMETER_RESULT_NULL = 5400205;




	/**************************************** MSP KEY错误码 ****************************************/
	/**
	 * 请求参数flag不符合预期
	 */
	public final static int MSP_KEY_PARAMETER_FLAG_NOEXPECT = 5500101;
	/**
	 * 请求参数异常
	 */
	public final static int MSP_KEY_PARAMETER_EXCEPTION = 5500100;



	/**
	 * 导航服务错误码
	 */
	public static final int ROUTE_OK = 0;
	/**
	 * Route codes count up from 4000001; ROUTE_OK shares 0 with SUCCESS and POIERRORCODE_SUCESS,
	 * so zero means success in every family here. Each route code down to ROUTE_ERROR has a
	 * MSG_ROUTE_ text with the same suffix further down.
	 */
	public static final int ROUTE_ERROR_KEY = 4000001;
	public final static int ROUTE_ERROR_REJECT = 4000002;
	public final static int ROUTE_ERROR_IP = 4000003;
	public final static int ROUTE_ERROR_SERVICE = 4000004;
	public final static int ROUTE_ERROR_OVER_QUOTA = 4000005;
	public final static int ROUTE_ERROR_INVALID_PARAMS = 4000006;
	public final static int ROUTE_ERROR_START_POINT = 4000007;
	public final static int ROUTE_ERROR_END_POINT = 4000008;
	public final static int ROUTE_ERROR_WAY_POINT = 4000009;
	public final static int ROUTE_ERROR_START_END_POINT_TOO_CLOSE = 4000010;
	/**
	 * Point errors come in matching triples for start, end and way point: 4000007 to 4000009
	 * reject the point itself and 4000011 to 4000013 mean no road was found for it, so a bad start
	 * point gives 4000007 or 4000011.
	 */
	public final static int ROUTE_ERROR_NO_ROADS_FOR_START_POINT = 4000011;
	public final static int ROUTE_ERROR_NO_ROADS_FOR_END_POINT = 4000012;
	public final static int ROUTE_ERROR_NO_ROADS_FOR_WAY_POINT = 4000013;
	public final static int ROUTE_ERROR_ROAD_TOO_LONG = 4000014;
	/**
	 * ROUTE_ERROR, 4000016, is the highest route code and pairs with MSG_ROUTE_ERROR, the generic
	 * other-error text.
	 */
	public final static int ROUTE_ERROR = 4000016;

	/**
	 * 导航POI错误码
	 */
	public final static int POIERROECODE_KEY_UNTRUE = 2010009;// 请求key与绑定平台不符
	/**
	 * POI codes group by their ten-thousands digit: 201xxxx for key, permission, IP, quota and
	 * rate failures, 202xxxx for protocol and parameter failures, and 2030000 for a failed service
	 * response. They are listed out of numeric order, for example 2010009 before 2010003, so find
	 * one by value rather than by position.
	 */
	public final static int POIERRORCODE_ACCESS_EXCESS = 2010003;// 访问已超出日访问量
	public final static int POIERRORCODE_ACCESS_FREQUENTLY = 2010004;// 单位时间内访问过于频繁
	public final static int POIERRORCODE_AGREEMENT_ILLGATLITY = 2020002;// 请求协议非法
	public final static int POIERRORCODE_DDNS_ERROR = 2010006;// 绑定域名无效
	public final static int POIERRORCODE_DELETE_KEY = 2010013;// Key被删除
	public final static int POIERRORCODE_DIGITAL_SIGNATURE = 2010007;// 数字签名未通过验证
	public final static int POIERRORCODE_IP_ERROR = 2010005;// IP白名单出错，发送请求的服务器IP不在IP白名单内
	public final static int POIERRORCODE_IP_OVERRUN = 2010010;// IP访问超限
	public final static int POIERRORCODE_KEY_UPDATE = 2010001;// key不正确或过期
	public final static int POIERRORCODE_LACK_PARAMETER = 2020001;// 缺少必填参数
	public final static int POIERRORCODE_LACK_PERMISSION = 2010012;// 权限不足，服务请求被拒绝
	public final static int POIERRORCODE_MD5_ERROR = 2010008;// MD5安全码未通过验证
	public final static int POIERRORCODE_NOSUPPORT_HTTPS = 2010011;// 服务不支持https请求
	public final static int POIERRORCODE_NO_PERMISSION = 2010002;// 没有权限使用相应的服务或者请求接口的路径拼写错误
	public final static int POIERRORCODE_PARAMETER_ERROR = 2020000;// 请求参数非法
	public final static int POIERRORCODE_QPS_LIMIT = 2010015;// 受单机QPS限流限制
	public final static int POIERRORCODE_QPS_OVERRUN = 2010014;// QPS超限
	public final static int POIERRORCODE_SEVER_LOAD = 2010016;// 服务器负载过高
	public final static int POIERRORCODE_SOURCE_NOUSE = 2010017;// 请求的资源不可用
	public final static int POIERRORCODE_SERACH_OVERRANGE = 2020800;// 搜索范围不在基地可以提供的范围内
	/**
	 * 2020000, 2020004 and 2020005 are three separate codes whose texts
	 * MSG_POIERRORCODE_PARAMETER_ERROR, _PARAMS_ILLGATLITY and _REQUEST_ILLGATLITY hold the same
	 * string, so a shown message alone cannot tell them apart.
	 */
	public final static int POIERRORCODE_PARAMS_ILLGATLITY = 2020004;// 请求参数非法
	public final static int POIERRORCODE_REQUEST_ILLGATLITY = 2020005;// 请求参数非法
	public final static int POIERRORCODE_UNKNOWN_ERROR = 2020003; // 其他未知错误
	public final static int POIERRORCODE_SERVER_ERROR = 2030000; // 服务响应失败

	/**
	 * The POI success text is POISUCESS_MSG rather than MSG_ plus the code name, and it holds the
	 * same string as MSG_SUCCESS.
	 */
	public final static int POIERRORCODE_SUCESS = 0; // 请求成功
	/******************************** 错误信息 ****************************************/

	public final static String POISUCESS_MSG = "请求成功";


	/**
	 * 导航 错误信息
	 */
	public final static String MSG_ROUTE_ERROR_KEY = "非法KEY";
	/**
	 * Each route text is found by putting MSG_ before the code name, e.g. MSG_ROUTE_ERROR_REJECT
	 * goes with ROUTE_ERROR_REJECT, 4000002; nothing in this class ties the two, so a new route
	 * code needs its text added under the matching name.
	 */
	public final static String MSG_ROUTE_ERROR_REJECT = "业务拒绝";
	public final static String MSG_ROUTE_ERROR_IP = "用户IP没有通过鉴权";
	public final static String MSG_ROUTE_ERROR_SERVICE = "导航服务异常或无法访问";
	public final static String MSG_ROUTE_ERROR_OVER_QUOTA = "请求超出配额";
	public final static String MSG_ROUTE_ERROR_INVALID_PARAMS = "请求参数非法";
	public final static String MSG_ROUTE_ERROR_START_POINT = "起点错误";
	public final static String MSG_ROUTE_ERROR_END_POINT = "终点错误";
	public final static String MSG_ROUTE_ERROR_START_END_POINT_TOO_CLOSE = "起点和终点距离太近";
	public final static String MSG_ROUTE_ERROR_NO_ROADS_FOR_START_POINT = "起点没有找到道路";
	public final static String MSG_ROUTE_ERROR_NO_ROADS_FOR_END_POINT = "终点没有找到道路";
	public final static String MSG_ROUTE_ERROR_WAY_POINT = "途经点错误";
	public final static String MSG_ROUTE_ERROR_NO_ROADS_FOR_WAY_POINT = "途经点没有找到道路";
	public final static String MSG_ROUTE_ERROR_ROAD_TOO_LONG = "规划路线过长";
	public final static String MSG_ROUTE_ERROR = "其他错误";

	/**
	 * 服务错误信息
	 */
	public final static String MSG_SERVES_ERROR = "服务发生异常，请求未被执行成功";

	/**
	 * 基础错误信息
	 */
	public final static String MSG_ERROR_UNKOWN = "未知错误";
	/**
	 * These pair with the ERROR_BASE_VAL codes by name, e.g. MSG_ERROR_REQUEST_IO with
	 * ERROR_REQUEST_IO, 1000003, and MSG_ERROR_JSON_PARSE with 1000006.
	 */
	public final static String MSG_ERROR_URL_MALFORM = "URL格式错误";
	public final static String MSG_ERROR_REQUEST_IO = "请求IO错误";
	public final static String MSG_ERROR_REQUEST_SERVER = "请求服务发生错误";
	public final static String MSG_ERROR_WRONG_STRING_ENCODE = "文字编码错误";
	public final static String MSG_ERROR_JSON_PARSE = "JSON数据解析错误";


	/**
	 * 成功
	 */
	public final static String MSG_SUCCESS = "请求成功";

	/**
	 * POI 错误信息
	 */

	public final static String MSG_POIERRORCODE_KEY_UPDATE = "key不正确或过期";
	/**
	 * POI texts follow the POI code names exactly, including the KEY_UNTRUE constant whose prefix
	 * is spelled POIERROECODE in both places, so a match by name must keep that spelling.
	 */
	public final static String MSG_POIERRORCODE_NO_PERMISSION = "没有权限使用相应的服务或者请求接口的路径拼写错误";
	public final static String MSG_POIERRORCODE_ACCESS_EXCESS = "访问已超出日访问量";
	public final static String MSG_POIERRORCODE_ACCESS_FREQUENTLY = "单位时间内访问过于频繁";
	public final static String MSG_POIERRORCODE_IP_ERROR = "IP白名单出错，发送请求的服务器IP不在IP白名单内";
	public final static String MSG_POIERRORCODE_DDNS_ERROR = "绑定域名无效";
	public final static String MSG_POIERRORCODE_DIGITAL_SIGNATURE = "数字签名未通过验证";
	public final static String MSG_POIERRORCODE_MD5_ERROR = "MD5安全码未通过验证";
	public final static String MSG_POIERROECODE_KEY_UNTRUE = "请求key与绑定平台不符";
	public final static String MSG_POIERRORCODE_IP_OVERRUN = "IP访问超限";
	public final static String MSG_POIERRORCODE_NOSUPPORT_HTTPS = "服务不支持https请求";
	public final static String MSG_POIERRORCODE_LACK_PERMISSION = "权限不足，服务请求被拒绝";
	public final static String MSG_POIERRORCODE_DELETE_KEY = "Key被删除";
	public final static String MSG_POIERRORCODE_QPS_OVERRUN = "QPS超限";
	public final static String MSG_POIERRORCODE_QPS_LIMIT = "受单机QPS限流限制";
	public final static String MSG_POIERRORCODE_SEVER_LOAD = "服务器负载过高";
	public final static String MSG_POIERRORCODE_SOURCE_NOUSE = "所请求的资源不可用";
	public final static String MSG_POIERRORCODE_PARAMETER_ERROR = "请求参数非法";
	public final static String MSG_POIERRORCODE_LACK_PARAMETER = "缺少必填参数";
	public final static String MSG_POIERRORCODE_AGREEMENT_ILLGATLITY = "请求协议非法";
	public final static String MSG_POIERRORCODE_PARAMS_ILLGATLITY = "请求参数非法";
	public final static String MSG_POIERRORCODE_REQUEST_ILLGATLITY = "请求参数非法";
	public final static String MSG_POIERRORCODE_UNKNOWN_ERROR = "其他未知错误";
	public final static String MSG_POIERRORCODE_SERVER_ERROR = "服务响应失败";

	/**
	 * 地理编码 错误信息
	 */

	public final static String MSG_GEOCODE_PARAMETER_ADDRESS_NULL = "地理请求服务参数address为空";
	/**
	 * Geocode texts pair by name with the 54xxxxx codes; there the hundreds digit is 1 for address
	 * checks and 2 for key checks, and last digits 00 mark the general validation exception, e.g.
	 * 5400100 for address and 5400200 for key.
	 */
	public final static String MSG_GEOCODE_PARAMETER_ADDRESS_VALIDATE_EXCEPTION = "地理请求参数address验证异常";
	public final static String MSG_GEOCODE_PARAMETER_ADDRESS_INVALID_NUMBER = "地理服务参数address包含非法字符或起止字符非数字";
	public final static String MSG_GEOCODE_PARAMETER_ADDRESS_FORMATE_ERROR = "地理服务请求参数address格式错误";
	public final static String MSG_GEOCODE_PARAMETER_KEY_NULL = "地理请求参数key为空";
	public final static String MSG_GEOCODE_PARAMETER_KEY_VALIDATE_EXCEPTION = "地理请求参数key验证异常";
	public final static String MSG_GEOCODE_PARAMETER_KEY_OUTDATE = "地理请求参数key已过期";
	public final static String MSG_GEOCODE_PARAMETET_KEY_INVALIDE = "地理请求参数key无效";
	/**
	 * Its code, GEOCODE_PARAMETER_RESULT_NULL at 5400205, falls in the 54002xx key group although
	 * the text describes an empty result, so a test on that range also catches it.
	 */
	public final static String MSG_GEOCODE_PARAMETER_RESULT_NULL = "地理请求结果为空";
	/**
	 * Goes with GEOCODE_PARAMETER_FORMATE_ERROR, 5400202; the text and the 54002xx value both
	 * place it among the key checks, apart from the address format error at 5400103.
	 */
	public final static String MSG_GEOCODE_PARAMETER_FORMATE_ERROR = "地理请求参数key格式错误";


	/**
	 * MSP KEY
	 */
	public final static String MSG_MSP_KEY_PARAMETER_EXCEPTION = "MSP同步接口KEY请求参数异常";
	/**
	 * The MSP texts go with 5500100, the general parameter exception, and 5500101, the flag check,
	 * following the same 00 and 01 pattern as the geocode groups.
	 */
	public final static String MSG_MSP_KEY_PARAMETER_FLAG_NOEXPECT = "MSP同步接口KEY请求参数flag未在预期";
	/**
	 * REVERSEGEOCODE
	 */

	public final static String MSG_REVERSEGEOCODE_PARAMETER_LOCATION_NULL = "逆地理请求参数location为空";
	/**
	 * Reverse-geocode texts pair by name with the 53xxxxx codes, hundreds digit 1 for location and
	 * 2 for key; for example 5300102 is a location with illegal characters and 5300200 the general
	 * key validation exception.
	 */
	public final static String MSG_REVERSEGEOCODE_PARAMETER_LOCATION_VALIDATE_EXCEPTION = "逆地理请求参数location验证异常";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_LOCATION_INVALID = "逆地理请求location包含非法字符或起止字符";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_FORMATE_ERROR = "逆地理请求参数location格式错误";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_KEY_NULL = "逆地理服务请求参数key为空";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_KEY_VALIDATE_EXCEPTION = "逆地理请求参数key验证异常";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_KEY_OUTDATE = "逆地理请求参数key已过期";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_KEY_INVALIDE = "逆地理请求参数key无效";
	public final static String MSG_REVERSEGEOCODE_PARAMETER_KEY_FORMATE_ERROR = "逆地理请求参数key格式错误";
	/**
	 * Its code, REVERSEGEOCODE_REQUEST_REFUSE, is 5100100 in the general service range beside
	 * SERVES_ERROR at 5100000, outside the 53xxxxx range of the other reverse-geocode codes.
	 */
	public final static String MSG_REVERSEGEOCODE_REQUEST_REFUSE = "逆地理服务请求超出流量限制，拒绝请求";


}
