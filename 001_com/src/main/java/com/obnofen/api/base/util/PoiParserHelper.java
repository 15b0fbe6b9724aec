/*
 * Turns JSON records from a point-of-interest search response into Poi and SuggestCity objects,
 * and translates the service's numeric error codes into internal codes and message texts. All four
 * methods are static and share no state, so they can be called in any order. Each parser reads one
 * record and copies only the keys present in it, so absent keys leave the model's default values.
 * The internal codes that parsePoiErrorCodeToInt returns are exactly the keys that
 * parsePoiErrorCodeToMsg recognises, so the two can be chained.
 */
package com.obnofen.api.base.util;

import com.obnofen.api.services.model.LatLon;
import com.obnofen.api.services.poisearch.model.Poi;
import com.obnofen.api.services.poisearch.model.SuggestCity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper with only static methods; nothing is ever instantiated or cached here.
 */
public class PoiParserHelper {
  
  /**
   * Returns null for a null record; otherwise always returns a new Poi. Fields are filled key by
   * key, and each field only changes if its key exists in the record. The JSONException in the
   * signature is never raised by the body, because every read goes through the opt* accessors.
   * Those return defaults instead of throwing on wrong types.
   */
  public static Poi parseJSONToPoi(final JSONObject r) throws JSONException{
    Poi p = null;
    if(r != null){
      p = new Poi();
      if(r.has("POIID")){
        p.id = r.optString("POIID");
      }
      if(r.has("NAME")){
        p.name = r.optString("NAME");
      }
      if(r.has("CITY_NAME")){
        p.cityName = r.optString("CITY_NAME");
      }
      if(r.has("citycode")){
        p.cityCode = r.optString("citycode");
      }
      if(r.has("ADDRESS")){
        p.address = r.optString("ADDRESS");
      }
      if(r.has("TELEPHONE")){
        p.telePhone = r.optString("TELEPHONE");
      }
      // Coordinates default to 0 when X or Y is missing or empty. A record without position data
      // therefore still gets a LatLon at (0, 0) rather than a null latLon.
      double lon = 0;
      double lat = 0;
      // The empty-string guard keeps "" from going to optDouble, which would yield NaN instead of
      // the 0 default. A non-numeric, non-empty value still becomes NaN.
      if(r.has("X")&&!r.optString("X").equals("")){
        lon = r.optDouble("X");
      }
      if(r.has("Y")&&!r.optString("Y").equals("")){
        lat = r.optDouble("Y");
      }
      // X is longitude and Y is latitude, and the constructor takes latitude first. For example,
      // X=116.4 and Y=39.9 give LatLon(39.9, 116.4).
      p.latLon = new LatLon(lat,lon);
      if(r.has("SPELL")){
        p.spell = r.optString("SPELL");
      }
      if(r.has("SPELLABBR")){
        p.spellAbbr = r.optString("SPELLABBR");
      }
      if(r.has("ENGLISH_NAME")){
        p.nameEn = r.optString("ENGLISH_NAME");
      }
      if(r.has("ADMIN_NAME")){
        p.adminName = r.optString("ADMIN_NAME");
      }
      if(r.has("PROVINCE_NAME")){
        p.proviceName = r.optString("PROVINCE_NAME");
      }
      if(r.has("ROAD_NAME")){
        p.roadName = r.optString("ROAD_NAME");
      }
      if(r.has("ROAD")){
        p.roadId = r.optString("ROAD");
      }
      // From here on, some keys are copied only when their text is non-empty. An empty
      // PRICE_AVERAGE leaves priceAverage at its default, while keys such as COUPON copy an empty
      // string through unchanged.
      if(r.has("PRICE_AVERAGE")&&!r.optString("PRICE_AVERAGE").equals("")){
        p.priceAverage= r.optString("PRICE_AVERAGE");
      }
      if(r.has("COUPON")){
        p.couponURL = r.optString("COUPON");
      }
      if(r.has("TUANGOU_FLAG")&&!r.optString("TUANGOU_FLAG").equals("")){
        p.tuangouFlag = r.optString("TUANGOU_FLAG");
      } 
      if(r.has("POST_CODE")){
        p.postCode = r.optString("POST_CODE");
      }
      if(r.has("OPCONDITION")){
        p.opcondition = r.optString("OPCONDITION");
      }
      if(r.has("LOGO")){
        p.logo = r.optString("LOGO");
      }
      if(r.has("SPECIAL")){
        p.special = r.optString("SPECIAL");
      }
      if(r.has("CARWASH")){
        p.carwash = r.optString("CARWASH");
      }
      if(r.has("BUS_ROUTE")){
        p.busRoute = r.optString("BUS_ROUTE");
      }
      if(r.has("RENT_COUNT")&&!r.optString("RENT_COUNT").equals("")){
        p.rentCount = r.optString("RENT_COUNT");
      } 
      if(r.has("SERVICE_SCORE")&&!r.optString("SERVICE_SCORE").equals("")){
        p.serviceScore= r.optString("SERVICE_SCORE");
      } 
      if(r.has("SURROUNGING_SCORE")&&!r.optString("SURROUNGING_SCORE").equals("")){
        p.surroungineScore= r.optString("SURROUNGING_SCORE");
      }
      if(r.has("TASTE_SCORE")&&!r.optString("TASTE_SCORE").equals("")){
        p.tastScore = r.optString("TASTE_SCORE");
      }
      if(r.has("STAR_LEVEL")&&!r.optString("STAR_LEVEL").equals("")){
        p.startLevel = r.optString("STAR_LEVEL");
      }
      if(r.has("MOBILE")){
        p.mobile = r.optString("MOBILE");
      }
      if(r.has("CONTENT")){
        p.content = r.optString("CONTENT");
      }
      if(r.has("RECOMMEND_DISH")){
        p.recommendDish= r.optString("RECOMMEND_DISH");
      }
      if(r.has("INTRODUCTION")){
        p.introduction= r.optString("INTRODUCTION");
      }
      if(r.has("VIEW_DETAIL_INTRO")){
        p.viewDetialIntro = r.optString("VIEW_DETAIL_INTRO");
      }
      if(r.has("CUISINE")){
        p.cuisine = r.optString("CUISINE");
      }
      if(r.has("OPERATION")){
        p.operation =r.optString("OPERATION") ;
      }
      // TICKET_PRICE is read once up front so its text can be checked twice. The field is set only
      // when the key exists and its text is neither empty nor the literal word "null".
      String ss = r.optString("TICKET_PRICE");
      if(r.has("TICKET_PRICE")&&!ss.equals("")&&!ss.equals("null")){
        p.ticketPrice = r.optString("TICKET_PRICE");
      }
      if(r.has("REGION")){
        p.region = r.optString("REGION") ;
      }
      if(r.has("INSTALLATION")){
        p.installation = r.optString("INSTALLATION");
      }
      if(r.has("ATMOSPHERE")){
        p.atmosphere = r.optString("ATMOSPHERE") ;
      }
      if(r.has("RECOMMENDATION")&&!r.optString("RECOMMENDATION").equals("")){
        p.recommendation = r.optString("RECOMMENDATION") ;
      }
      if(r.has("RESERVATION")&&!r.optString("RESERVATION").equals("")){
        p.reservation = r.optString("RESERVATION") ;
      }
      if(r.has("COMPARTMENT_FLAG")&&!r.optString("COMPARTMENT_FLAG").equals("")){
        p.compartmentFlag = r.optString("COMPARTMENT_FLAG") ;
      }
      if(r.has("WLAN")&&!r.optString("WLAN").equals("")){
        p.wlanFlag = r.optString("WLAN") ;
      }
      if(r.has("PARKING_FLAG")&&!r.optString("PARKING_FLAG").equals("")){
        p.parkingFlag = r.optString("PARKING_FLAG") ;
      }
      if(r.has("PARK_FEE")){
        p.parkFee = r.optString("PARK_FEE") ;
      }
      if(r.has("PARK_COUNT")&&!r.optString("PARK_COUNT").equals("")){
        p.parkCount = r.optString("PARK_COUNT") ;
      }
      if(r.has("DISCOUNT")&&!r.optString("DISCOUNT").equals("")){
        p.discount = r.optString("DISCOUNT") ;
      }
      if(r.has("FEE_INFO")){
        p.feeInfo = r.optString("FEE_INFO") ;
      }
      // distance is read as a double and narrowed to float. A non-numeric, non-empty value becomes
      // NaN.
      if(r.has("distance")&&!r.optString("distance").equals("")){
        p.distance = (float) r.optDouble("distance") ;
      }
      if(r.has("ORIENTATION")){
        p.orientation =r.optString("ORIENTATION");
      }
      // The EX-prefixed keys and the lower-case keys such as attend and shangmeng are mapped to
      // fields whose names are taken as they stand. The empty-text guard applies only to some of
      // them, for example EX003 but not EX018.
      if(r.has("EX018")){
        p.carwashComID = r.optString("EX018");
      }
      if(r.has("EX016")){
        p.carwashContent = r.optString("EX016");
      }
      if(r.has("attend")){
        p.carwashTicket = r.optString("attend");
      }
      if(r.has("IMG")){
        p.img = r.optString("IMG");
      }
      if(r.has("EX003")&&!r.optString("EX003").equals("")){
        p.runtimeParkFlag = r.optString("EX003");
      }
      // The null check on p always passes inside this block, because p was assigned a new Poi
      // above. These fields behave like the unguarded ones: set whenever the key exists.
      if(p != null && r.has("EX019")){
        p.runtimeParkID = r.optString("EX019");
      }
      if(r.has("EX022")&&!r.optString("EX022").equals("")){
        p.runtimeParkPrice = r.optString("EX022");
      }
      if(p != null && r.has("EX021")){
        p.runtimeParkPriceUnit= r.optString("EX021");
      }
      if(p != null && r.has("EX028")){
        p.runtimeParkPartner= r.optString("EX028");
      }
      if(r.has("EX037")&&!r.optString("EX037").equals("")){
        p.tuanFlag = r.optString("EX037");
      }
      if(r.has("EX036")&&!r.optString("EX036").equals("")){
        p.meituanFlag = r.optString("EX036");
      }
      if(r.has("shangmeng")&&!r.optString("shangmeng").equals("")){
        p.ctripTicketFlag = r.optString("shangmeng");
      }
      if(r.has("EX001")&&!r.optString("EX001").equals("")){
        p.lyTicketFlag= r.optString("EX001");
      }
      if(r.has("EX002")&&!r.optString("EX002").equals("")){
        p.viewInfoFlag= r.optString("EX002");
      }
      if(p != null && r.has("EX014")){
        p.ctripID= r.optString("EX014");
      }
      if(p != null && r.has("EX015")){
        p.lyID= r.optString("EX015");
      }
      if(p != null && r.has("EX017")){
        p.viewDetailInfo = r.optString("EX017");
      }
      if(r.has("EX008")&&!r.optString("EX008").equals("")){
        p.supportViewGuideFlag= r.optString("EX008");
      }
      if(r.has("EX006")&&!r.optString("EX006").equals("")){
        p.guide51Flag= r.optString("EX006");
      }
      if(p != null && r.has("EX024")){
        p.guide51ID = r.optString("EX024");
      }
      if(r.has("EX026")&&!r.optString("EX026").equals("")){
        p.guide51Fee = r.optString("EX026");
      }
      if(r.has("EX007")&&!r.optString("EX007").equals("")){
        p.touchChinaFlag= r.optString("EX007");
      }
      if(p != null && r.has("EX025")){
        p.touchChinaID = r.optString("EX025");
      }
      if(r.has("EX027")&&!r.optString("EX027").equals("")){
        p.touchChinaFee= r.optString("EX027");
      }
      if(r.has("EX040")&&!r.optString("EX040").equals("")){
        p.supportHotScenicFlag = r.optString("EX040");
      }
      if(p != null && r.has("EX029")){
        p.roadVideoURL = r.optString("EX029");
      }
      // The WEB key is stored in roadVideoImg, not in a field named after the key.
      if(p != null && r.has("WEB")){
        p.roadVideoImg = r.optString("WEB");
      }
      if(r.has("EX038")&&!r.optString("EX038").equals("")){
        p.roadVideoFreeFlag = r.optString("EX038");
      }
      if(p != null && r.has("EX030")){
        p.roadVideoPartner= r.optString("EX030");
      }
      if(r.has("EX039")&&!r.optString("EX039").equals("")){
        p.raodVideoFlag = r.optString("EX039");
      }
    }
    return p;
  }
  /**
   * Returns null for a null record; otherwise it returns a SuggestCity filled from whichever of
   * the five keys are present.
   */
  public static SuggestCity parseJsonToCity(final JSONObject r) throws JSONException{
    SuggestCity p = null;
    if(r != null){
      p = new SuggestCity();
      if(r.has("name")){
        p.name = r.optString("name");
      }
      // Both name and ename write the same field, and ename is read second. When a record holds
      // both, ename wins: {"name":"A","ename":"B"} leaves name as "B".
      if(r.has("ename")){
        p.name = r.optString("ename");
      }
      if(r.has("adcode")){
        p.adCode = r.optString("adcode");
      }
      if(r.has("citycode")){
        p.cityCode = r.optString("citycode");
      }
      if(r.has("resultnum")){
        // optInt returns 0 when resultnum is not numeric, so a malformed count reads as zero
        // results.
        p.resultNum = r.optInt("resultnum");
      }
    }
    return p;
  }
  
  /**
   * Maps the service's error-code text to an internal code by adding 2000000 to each listed code.
   * For example, "10003" becomes 2010003 and "20800" becomes 2020800.
   */
  public static int parsePoiErrorCodeToInt(String s) {
    int i = 0;
    // Any parse failure, including null or non-numeric text such as "abc", is swallowed and leaves
    // i at 0.
    try{
      i = Integer.parseInt(s);
    }catch(Exception e){
      
    }
    // Codes that are not listed, and unparsable input, both fall through the switch and return 0.
    // That is the same value parsePoiErrorCodeToMsg maps to its first, success-status entry.
    int retInt = 0;
    // The listed codes come in three groups: 10001 to 10017, 20000 to 20005 plus 20800, and 30000.
    // Each group keeps its original offset inside the 2010000, 2020000 and 2030000 ranges.
    switch(i){
      case 10001:retInt = 2010001;break;
      case 10002:retInt = 2010002;break;
      case 10003:retInt = 2010003;break;
      case 10004:retInt = 2010004;break;
      case 10005:retInt = 2010005;break;
      case 10006:retInt = 2010006;break;
      case 10007:retInt = 2010007;break;
      case 10008:retInt = 2010008;break;
      case 10009:retInt = 2010009;break;
      case 10010:retInt = 2010010;break;
      case 10011:retInt = 2010011;break;
      case 10012:retInt = 2010012;break;
      case 10013:retInt = 2010013;break;
      case 10014:retInt = 2010014;break;
      case 10015:retInt = 2010015;break;
      case 10016:retInt = 2010016;break;
      case 10017:retInt = 2010017;break;
      case 20000:retInt = 2020000;break;
      case 20001:retInt = 2020001;break;
      case 20002:retInt = 2020002;break;
      case 20003:retInt = 2020003;break;
      case 20004:retInt = 2020004;break;
      case 20005:retInt = 2020005;break;
      case 20800:retInt = 2020800;break;
      case 30000:retInt = 2030000;break;
    }
    return retInt;
  }

  /**
   * Returns the message text for an internal code from parsePoiErrorCodeToInt, or for 0. Any other
   * value returns an empty string, so callers get a non-null result for every input.
   */
  public static String parsePoiErrorCodeToMsg(int errorCode) {
    String ret = "";
    // The case values match the outputs of parsePoiErrorCodeToInt one for one. Adding a code there
    // needs a matching case here, or its message will come back empty.
    switch(errorCode){
      case 0:ret = "请求成功";break;
      case 2010001:ret = "key不正确或过期";break;
      case 2010002:ret = "没有权限使用相应的服务或者请求接口的路径拼写错误";break;
      case 2010003:ret = "访问已超出日访问量";break;
      case 2010004:ret = "单位时间内访问过于频繁";break;
      case 2010005:ret = "IP白名单出错，发送请求的服务器IP不在IP白名单内";break;
      case 2010006:ret = "绑定域名无效";break;
      case 2010007:ret = "数字签名未通过验证";break;
      case 2010008:ret = "MD5安全码未通过验证";break;
      case 2010009:ret = "请求key与绑定平台不符";break;
      case 2010010:ret = "IP访问超限";break;
      case 2010011:ret = "服务不支持https请求";break;
      case 2010012:ret = "权限不足，服务请求被拒绝";break;
      case 2010013:ret = "Key被删除";break;
      case 2010014:ret = "QPS超限";break;
      case 2010015:ret = "受单机QPS限流限制";break;
      case 2010016:ret = "服务器负载过高";break;
      case 2010017:ret = "所请求的资源不可用";break;
      
      // 2020000, 2020004 and 2020005 share identical text. Callers that need to tell these apart
      // must compare the integer code, not the message.
      case 2020000:ret = "请求参数非法";break;
      case 2020001:ret = "缺少必填参数";break;
      case 2020002:ret = "请求协议非法";break;
      case 2020003:ret = "其他未知错误";break;
      case 2020004:ret = "请求参数非法";break;
      case 2020005:ret = "请求参数非法";break;
      case 2020800:ret = "搜索范围不在基地可提供的范围内";break;
      // 2030000 is the only code in the third range, matching the single 30000 case in
      // parsePoiErrorCodeToInt.
      case 2030000:ret = "服务响应失败";break;
    }
    return ret;
  }

}
