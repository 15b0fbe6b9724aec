/*
 * Base class for route searches. It keeps the option passed to the constructor. When the request
 * parameters are built, it adds JSON output plus the origin and destination as
 * "longitude,latitude" text. Subclasses call super.onPrepareParams first and then add their own
 * keys.
 */
package com.obnofen.api.base.http.task.route;

import android.content.Context;

import com.obnofen.api.base.http.task.JsonHttpTask;
import com.obnofen.api.services.route.RouteSearchOption;

import java.util.Map;

public abstract class
        BaseRouteSearchHttpTask <TResult> extends JsonHttpTask<TResult> {
    private RouteSearchOption mOption;

    public BaseRouteSearchHttpTask(Context context, RouteSearchOption option) {

        super(context);
        mOption = option;
    }


    @Override
    public void onPrepareRequestHeader(Map<String, String> headers) {
    }

    @Override
    public void onPrepareParams(Map<String, String> params) {
        super.onPrepareParams(params);
        params.put("output", "json");
        // Longitude comes before latitude, so an origin at latitude 39.9, longitude 116.4 is sent
        // as "116.4,39.9".
        params.put("origin", mOption.getOrigin().longitude + "," +  String.valueOf(mOption.getOrigin().latitude));
        params.put("destination", mOption.getDestination().longitude + "," + mOption.getDestination().latitude);
    }
}
