/*
 * Runs a forward geocode. onPrepareParams sends the address and, when given, the city, and
 * processJsonResult turns the reply into a GeocodeResult holding at most one Geocode. A status of
 * "0" maps the info text to an error code and message. Any other status counts as success and
 * parses the geocode field. The code and message are written to searchStatus after the try, so
 * this happens even when parsing throws.
 */
package com.obnofen.api.base.http.task.geocoder;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.base.util.GeocodeParserHelper;
import com.obnofen.api.base.util.SDKLogger;
import com.obnofen.api.services.geocoder.GeocodeOption;
import com.obnofen.api.services.geocoder.GeocodeResult;
import com.obnofen.api.services.geocoder.model.Geocode;
import com.obnofen.api.services.model.SearchStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理编码
 */
public class GeocodeSearchHttpTask extends JsonHttpTask<GeocodeResult>
{
    /**
     * 地理编码查询条件
     */
    private GeocodeOption mOption = null;

    public GeocodeSearchHttpTask(Context context,GeocodeOption option)
    {
        super(context);
        this.mOption = option;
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
        params.put("address", mOption.getAddress());

        // An empty string is treated like null, so the key is left out instead of being sent
        // blank.
        if(mOption.getCity() != null && !mOption.getCity().equals(""))
        {
            params.put("city", mOption.getCity());
        }
    }

    @Override
    public String getUrl()
    {
        return "http://maps.example:8101/gisService/geo";
    }

    @Override
    protected GeocodeResult processJsonResult(JSONObject jsonObject, SearchStatus searchStatus)
    {
        GeocodeResult geocodeResult = new GeocodeResult();

        // These defaults survive if a JSONException ends the try early. In that case code 0, an
        // empty message and a null geocode are what reach the result and searchStatus.
        int errorCode=0;
        String errorMsg="";
        Geocode geocode = null;
        try
        {
            String status=jsonObject.getString("status");
            //0：请求失败；1：请求成功
            if(status!=null&&status.equals("0")){
            	String info=jsonObject.getString("info");
                errorCode=GeocodeParserHelper.parseGeoErrorCodeToInt(info);
                errorMsg=GeocodeParserHelper.parseErrorCodeToMsg(errorCode);
            }else{
				errorMsg="\u8bf7\u6c42\u6210\u529f";
				if(jsonObject.has("geocode")){
					// The field is read as a string and parsed again into its own JSONObject
					// before it goes to the parser.
					String geostr = jsonObject.getString("geocode");
					JSONObject jsonOb = new JSONObject(geostr);
					geocode=GeocodeParserHelper.JsonParseToGeoResult(jsonOb);
				}
            }
        }
        catch(JSONException e)
        {
            SDKLogger.d("GeocodeSearchHttpTask", e.toString());
        }
        geocodeResult.geocode = geocode;
        searchStatus.setErrorCodeWithMsg(errorCode, errorMsg);
        return geocodeResult;
    }
}
