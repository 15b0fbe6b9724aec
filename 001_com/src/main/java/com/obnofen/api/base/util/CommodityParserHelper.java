/*
 * Turns one JSON record into one of four commodity models: car-wash ticket, group-buy deal,
 * scenic-spot ticket or real-time parking. Each method creates a new model and copies each known
 * upper-case key into its field only when the key is present, then returns the model. Keys that
 * are absent leave the model's field defaults unchanged. The methods share no state, so they can
 * be called in any order. jsonParseToGroudBuy also skips every value whose string form is empty,
 * while the other three check only that the key is present.
 */
package com.obnofen.api.base.util;

import com.obnofen.api.services.commoditysearch.model.CarWashTicket;
import com.obnofen.api.services.commoditysearch.model.GroudBuy;
import com.obnofen.api.services.commoditysearch.model.RealTimePark;
import com.obnofen.api.services.commoditysearch.model.SpotTicket;
import com.obnofen.api.services.model.LatLon;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityParserHelper {

    /**
     * Every field is guarded only by has(), so a key that is present with an empty string still
     * overwrites the field with "". Here POIID fills poiIdn and POI_ID fills poiId, while
     * jsonParseToGroudBuy pairs them the other way round, so check the field names before moving
     * values between models.
     */
    public static CarWashTicket jsonParseToNewData(JSONObject jsonObject) throws JSONException {
        CarWashTicket carWashTicket = new CarWashTicket();
        if (jsonObject.has("CARWASH_ID"))
            carWashTicket.carwashId = jsonObject.optString("CARWASH_ID");

        if (jsonObject.has("POIID"))
            carWashTicket.poiIdn = jsonObject.optString("POIID");

        if (jsonObject.has("COMMODITY_NAME"))
            carWashTicket.commodityName = jsonObject.optString("COMMODITY_NAME");

        if (jsonObject.has("COMMODITY_RULES"))
            carWashTicket.commodityRules = jsonObject.optString("COMMODITY_RULES");

        if (jsonObject.has("COUPON_ID"))
            carWashTicket.couponId = jsonObject.optString("COUPON_ID");

        if (jsonObject.has("PARTNER_NAME"))
            carWashTicket.partnerName = jsonObject.optString("PARTNER_NAME");

        if (jsonObject.has("POI_ID"))
            carWashTicket.poiId = jsonObject.optString("POI_ID");

        if (jsonObject.has("UPDATETIME"))
            carWashTicket.updateTime = jsonObject.optString("UPDATETIME");
        return carWashTicket;
    }

    /**
     * A field is set only when its key exists and its string form is not empty, so blank values
     * keep the GroudBuy defaults instead of storing "". Each call returns a new object.
     */
    public static GroudBuy jsonParseToGroudBuy(JSONObject jsonObject) throws JSONException {
        GroudBuy data = new GroudBuy();
        if (jsonObject.has("AREA") && !jsonObject.optString("AREA").equals(""))
            data.area = jsonObject.optString("AREA");

        if (jsonObject.has("AREACODE") && !jsonObject.optString("AREACODE").equals(""))
            data.areaCode = jsonObject.optString("AREACODE");

        if (jsonObject.has("COUPON_CERTIFICATE") && !jsonObject.optString("COUPON_CERTIFICATE").equals(""))
            data.couponCertificate = jsonObject.optString("COUPON_CERTIFICATE");

        if (jsonObject.has("DISTRICTNAME") && !jsonObject.optString("DISTRICTNAME").equals(""))
            data.districtName = jsonObject.optString("DISTRICTNAME");

        if (jsonObject.has("ENDTIME") && !jsonObject.optString("ENDTIME").equals(""))
            data.endTime = jsonObject.optString("ENDTIME");

        if (jsonObject.has("IMGRUL") && !jsonObject.optString("IMGRUL").equals(""))
            data.imgUrl = jsonObject.optString("IMGRUL");

        // optBoolean accepts only a boolean or the text "true" or "false" in any case. A non-empty
        // value such as "1" passes the guard but still yields false.
        if (jsonObject.has("IS_VALIDAT") && !jsonObject.optString("IS_VALIDAT").equals(""))
            data.isValidat = jsonObject.optBoolean("IS_VALIDAT");

        // Both coordinates start at 0, so location is always set: {"LAT":"31.2"} with no LNG gives
        // LatLon(31.2, 0). A non-numeric value such as "abc" passes the empty check, and optDouble
        // then returns NaN.
        double lat = 0, lng = 0;
        if (jsonObject.has("LAT") && !jsonObject.optString("LAT").equals(""))
            lat = jsonObject.optDouble("LAT");
        if (jsonObject.has("LNG") && !jsonObject.optString("LNG").equals(""))
            lng = jsonObject.optDouble("LNG");
        data.location = new LatLon(lat, lng);

        if (jsonObject.has("MERCHANTENDTIME") && !jsonObject.optString("MERCHANTENDTIME").equals(""))
            data.merchantendTime = jsonObject.optString("MERCHANTENDTIME");

        if (jsonObject.has("ONLINESTATE") && !jsonObject.optString("ONLINESTATE").equals(""))
            data.onlineState = jsonObject.optBoolean("ONLINESTATE");

        if (jsonObject.has("POIID") && !jsonObject.optString("POIID").equals(""))
            data.poiId = jsonObject.optString("POIID");

        // POIID goes to poiId and POI_ID goes to poiIdn, the reverse of jsonParseToNewData.
        if (jsonObject.has("POI_ID") && !jsonObject.optString("POI_ID").equals(""))
            data.poiIdn = jsonObject.optString("POI_ID");

        // The double is narrowed to float, so "12.5" becomes 12.5f, but values with more
        // significant digits can lose precision. A non-numeric value ends up as NaN.
        if (jsonObject.has("PRICE") && !jsonObject.optString("PRICE").equals(""))
            data.price = (float) jsonObject.optDouble("PRICE");

        if (jsonObject.has("SHOPID") && !jsonObject.optString("SHOPID").equals(""))
            data.shopId = jsonObject.optString("SHOPID");

        if (jsonObject.has("SHORTTITLE") && !jsonObject.optString("SHORTTITLE").equals(""))
            data.shortTitle = jsonObject.optString("SHORTTITLE");

        if (jsonObject.has("SOURCE") && !jsonObject.optString("SOURCE").equals(""))
            data.source = jsonObject.optString("SOURCE");

        if (jsonObject.has("STARTTIME") && !jsonObject.optString("STARTTIME").equals(""))
            data.startTime = jsonObject.optString("STARTTIME");

        if (jsonObject.has("STORE_ADDRESS") && !jsonObject.optString("STORE_ADDRESS").equals(""))
            data.storeAddress = jsonObject.optString("STORE_ADDRESS");

        if (jsonObject.has("STORE_DESC") && !jsonObject.optString("STORE_DESC").equals(""))
            data.storeDesc = jsonObject.optString("STORE_DESC");

        if (jsonObject.has("STORE_LOGOURL") && !jsonObject.optString("STORE_LOGOURL").equals(""))
            data.storeLogourl = jsonObject.optString("STORE_LOGOURL");

        if (jsonObject.has("STORE_NAME") && !jsonObject.optString("STORE_NAME").equals(""))
            data.storeName = jsonObject.optString("STORE_NAME");

        if (jsonObject.has("STORE_PHONE") && !jsonObject.optString("STORE_PHONE").equals(""))
            data.storePhone = jsonObject.optString("STORE_PHONE");

        if (jsonObject.has("STORE_TYPE") && !jsonObject.optString("STORE_TYPE").equals(""))
            data.storeType = jsonObject.optString("STORE_TYPE");

        if (jsonObject.has("TAG") && !jsonObject.optString("TAG").equals(""))
            data.tag = jsonObject.optString("TAG");

        if (jsonObject.has("TITLE") && !jsonObject.optString("TITLE").equals(""))
            data.title = jsonObject.optString("TITLE");

        // optInt truncates a fractional value, so "3.7" gives 3. Text that is not a number gives
        // 0.
        if (jsonObject.has("TUANGOU_NUMBER") && !jsonObject.optString("TUANGOU_NUMBER").equals(""))
            data.tuangouNumber = jsonObject.optInt("TUANGOU_NUMBER");

        if (jsonObject.has("VALIDEND") && !jsonObject.optString("VALIDEND").equals(""))
            data.validEnd = jsonObject.optString("VALIDEND");

        if (jsonObject.has("VALIDSTART") && !jsonObject.optString("VALIDSTART").equals(""))
            data.validStart = jsonObject.optString("VALIDSTART");

        // VALUE is narrowed to float the same way as PRICE, with the same NaN result for text that
        // is not a number.
        if (jsonObject.has("VALUE") && !jsonObject.optString("VALUE").equals(""))
            data.value = (float) jsonObject.optDouble("VALUE");

        if (jsonObject.has("WAPLOC") && !jsonObject.optString("WAPLOC").equals(""))
            data.waploc = jsonObject.optString("WAPLOC");
        return data;
    }

    /**
     * Unlike jsonParseToGroudBuy, keys are checked only for presence, so empty strings are copied
     * as they are. Only IS_FANXIAN also needs a non-empty value before optBoolean reads it.
     */
    public static SpotTicket jsonParseToSpot(JSONObject jsonObject) throws JSONException {
        SpotTicket spotTicket = new SpotTicket();
        if (jsonObject.has("BOOKING_TIME"))
            spotTicket.bookingTime = jsonObject.optString("BOOKING_TIME");

        if (jsonObject.has("DESCRIPTION"))
            spotTicket.description = jsonObject.optString("DESCRIPTION");

        if (jsonObject.has("EFFECT_DATE"))
            spotTicket.effectDate = jsonObject.optString("EFFECT_DATE");

        if (jsonObject.has("EXPIRE_DATE"))
            spotTicket.expireDate = jsonObject.optString("EXPIRE_DATE");

        // FANXIAN is read as a number and narrowed to float; a value that is present but not
        // numeric stores NaN.
        if (jsonObject.has("FANXIAN"))
            spotTicket.fanxian = (float) jsonObject.optDouble("FANXIAN");

        if (jsonObject.has("FEE_ITEMS"))
            spotTicket.feeItems = jsonObject.optString("FEE_ITEMS");

        // POIID fills the field named id, while POI_ID below fills poiId.
        if (jsonObject.has("POIID"))
            spotTicket.id = jsonObject.optString("POIID");

        if (jsonObject.has("INTR"))
            spotTicket.intr = jsonObject.optString("INTR");

        if (jsonObject.has("IS_FANXIAN") && !jsonObject.optString("IS_FANXIAN").equals(""))
            spotTicket.isFanxian = jsonObject.optBoolean("IS_FANXIAN");

        if (jsonObject.has("NAME"))
            spotTicket.name = jsonObject.optString("NAME");

        if (jsonObject.has("PLACE"))
            spotTicket.place = jsonObject.optString("PLACE");

        if (jsonObject.has("POI_ID"))
            spotTicket.poiId = jsonObject.optString("POI_ID");

        if (jsonObject.has("POLICYID"))
            spotTicket.policyId = jsonObject.optString("POLICYID");

        // PRICE is parsed and narrowed to float, so a present but non-numeric value stores NaN.
        if (jsonObject.has("PRICE"))
            spotTicket.price = (float) jsonObject.optDouble("PRICE");

        if (jsonObject.has("PRODUCTIONID"))
            spotTicket.productionId = jsonObject.optString("PRODUCTIONID");

        if (jsonObject.has("RESTRICTION"))
            spotTicket.restriction = jsonObject.optString("RESTRICTION");

        if (jsonObject.has("SCENERYID"))
            spotTicket.sceneryId = jsonObject.optString("SCENERYID");

        if (jsonObject.has("SUBTITLE1"))
            spotTicket.subTitle1 = jsonObject.optString("SUBTITLE1");

        if (jsonObject.has("SUBTITLE2"))
            spotTicket.subTitle2 = jsonObject.optString("SUBTITLE2");

        if (jsonObject.has("SUBTITLE3"))
            spotTicket.subtitle3 = jsonObject.optString("SUBTITLE3");

        // TCPRICE stays a string, unlike PRICE above, so no rounding or NaN can come from it.
        if (jsonObject.has("TCPRICE"))
            spotTicket.tcprice = jsonObject.optString("TCPRICE");

        if (jsonObject.has("TITLE"))
            spotTicket.title = jsonObject.optString("TITLE");

        if (jsonObject.has("TYPE"))
            spotTicket.type = jsonObject.optString("TYPE");

        if (jsonObject.has("UPDATE_TIME"))
            spotTicket.updateTime = jsonObject.optString("UPDATE_TIME");

        if (jsonObject.has("URL"))
            spotTicket.url = jsonObject.optString("URL");

        if (jsonObject.has("WARNING"))
            spotTicket.warning = jsonObject.optString("WARNING");
        return spotTicket;
    }

    /**
     * Copies the day and night charging fields and the identifiers as strings, each only when its
     * key exists. Nothing is parsed as a number, so numeric JSON values come back in their string
     * form.
     */
    public static RealTimePark jsonParseToRealTime(JSONObject jsonObject) throws JSONException {
        RealTimePark realTimePark = new RealTimePark();
        if (jsonObject.has("CHARGE_DAYSTANDARD"))
            realTimePark.chargeDayStandard = jsonObject.optString("CHARGE_DAYSTANDARD");

        if (jsonObject.has("CHARGE_DAYTIME"))
            realTimePark.chargeDaytime = jsonObject.optString("CHARGE_DAYTIME");

        if (jsonObject.has("CHARGE_NIGHTSTANDARD"))
            realTimePark.chargeNightStandard = jsonObject.optString("CHARGE_NIGHTSTANDARD");

        if (jsonObject.has("CHARGE_NIGHTTIME"))
            realTimePark.chargeNightTime = jsonObject.optString("CHARGE_NIGHTTIME");

        if (jsonObject.has("ID"))
            realTimePark.id = jsonObject.optString("ID");

        if (jsonObject.has("PARTNER_ID"))
            realTimePark.partnerId = jsonObject.optString("PARTNER_ID");

        if (jsonObject.has("PARTNER_NAME"))
            realTimePark.partnerName = jsonObject.optString("PARTNER_NAME");

        if (jsonObject.has("POI_ID"))
            realTimePark.poiId = jsonObject.optString("POI_ID");

        return realTimePark;
    }
}
