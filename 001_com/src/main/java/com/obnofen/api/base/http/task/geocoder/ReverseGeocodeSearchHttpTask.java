/*
 * Runs a reverse geocode. onPrepareParams sends the location, the optional extensions and the POI
 * page index, and processJsonResult builds a ReverseGeocodeResult holding at most one RegeoCode.
 * Only a status of "0" is a failure: its info text is mapped to an error code and message. Any
 * other status takes the success branch and parses the regeocode object if it is present. The code
 * and message are written to searchStatus after the try, whether or not parsing succeeded.
 */
package com.obnofen.api.base.http.task.geocoder;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.GeocodeParserHelper;
import com.obnofen.api.base.util.LatLonParser;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.geocoder.ReverseGeocodeOption;
import com.obnofen.api.services.geocoder.ReverseGeocodeResult;
import com.obnofen.api.services.geocoder.model.RegeoCode;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逆地理编码
 */
public class ReverseGeocodeSearchHttpTask extends JsonHttpTask<ReverseGeocodeResult>
{
    /**
     * Must be non-null when onPrepareParams runs, since every parameter is read from it.
     */
    private ReverseGeocodeOption mOption = null;

    public ReverseGeocodeSearchHttpTask(Context context, ReverseGeocodeOption option)
    {
        super(context);
        mOption = option;
    }

    @Override
    public void onPrepareRequestHeader(Map<String, String> headers)
    {
        //此处留空。
    }

    @Override
    public void onPrepareParams(Map<String, String> params)
    {
        super.onPrepareParams(params);
        // The location's parts are joined with a comma by LatLonParser.
        params.put("location", LatLonParser.formatLatLonToString(mOption.getLocation(),","));
        // Null or empty extensions leave the key out, so the server sees no value rather than a
        // blank one.
        if(mOption.getExtensions() != null && !mOption.getExtensions().equals(""))
        {
            params.put("extensions", mOption.getExtensions());
        }
        // The page number goes straight into the String map, so getPageNumber supplies a String
        // here.
        params.put("poiPageIndex", mOption.getPageNumber());
    }

    @Override
    public String getUrl()
    {
        return "http://maps.example:8101/gisService/regeo";
    }

    @Override
    protected ReverseGeocodeResult processJsonResult(JSONObject jsonObject,SearchStatus searchStatus)

    {
        ReverseGeocodeResult reverseGeocodeResult = new ReverseGeocodeResult();
        //1：成功；0：失败
        String status;
        // These defaults stay in place if a JSONException ends the try early. Then code 0, an
        // empty message and a null regeoCode reach the result and searchStatus.
        int errorCode=0;
        String errorMsg="";
        RegeoCode regeoCode = null;
        try
        {
            status = jsonObject.getString("status");
            if(status.equals("0")){
            	String info=jsonObject.getString("info");
                errorCode=GeocodeParserHelper.parseGeoErrorCodeToInt(info);
                errorMsg=GeocodeParserHelper.parseErrorCodeToMsg(errorCode);
            }else{
				errorMsg="\u8bf7\u6c42\u6210\u529f";
		        // 判空处理
                if(jsonObject.has("regeocode") && jsonObject.getJSONObject("regeocode") != null)
                {
                    regeoCode = GeocodeParserHelper.JsonParseToReGeoResult(jsonObject.getJSONObject("regeocode"));
                }
            }
        }
        catch(JSONException e)
        {
            SDKLogger.d("ReverseGeocodeSearchHttpTask", e.toString());
        }
        reverseGeocodeResult.regeoCode = regeoCode;
        searchStatus.setErrorCodeWithMsg(errorCode, errorMsg);
        return reverseGeocodeResult;
    }

}
